/*
 * Models the weather response as nested lists: results, then weather_data inside each result, then
 * a temperature and a weather string for each entry.
 */
package net.ixlerex.zhsc.bean;

import java.util.List;

/**
 * 天气接口的返回: {"results":[{"weather_data":[{"temperature":"..","weather":".."}]}]}，
 * weather_data 的第一条是今天。
 */
public class HomeWeatherBean {
    /**
     * No constructor or setter assigns these fields, so they stay null unless a JSON parser fills
     * them by matching field names such as weather_data.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<WeatherDataBean> weather_data;

        public List<WeatherDataBean> getWeather_data() {
            return weather_data;
        }

        public static class WeatherDataBean {
            private String temperature;
            private String weather;

            public String getTemperature() {
                return temperature;
            }

            public String getWeather() {
                return weather;
            }
        }
    }
}
