/*
 * Converts JSON text into Java structures: getMap copies one object's keys into a HashMap, getList
 * applies getMap to each object of an array, and parseJson returns a Gson JsonObject instead of
 * org.json types. The two org.json methods print the stack trace on bad input instead of throwing.
 */
package net.ixlerex.zhsc.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {
    /**
     * 将json格式的字符串解析成Map对象
     */
    public static Map<String, Object> getMap(String jsonString)  {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Only top-level keys are copied; nested objects and arrays stay as the JSONObject or
            // JSONArray values that get returns.
            Iterator keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = (String) keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed text yields null, so callers must check before use.
            return null;
        }

    }
    /**
     *  解析json格式的字符串数据
     */
    public static List<Map<String, Object>> getList(String jsonString) {
        // Stays null when the text is not an array, because the list is only created after
        // JSONArray parses.
        List<Map<String, Object>> list = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject;
            list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element throws here and ends the loop, leaving the list with the
                // entries before it; [{...},{...},5] gives two maps.
                jsonObject = jsonArray.getJSONObject(i);
                list.add(getMap(jsonObject.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static JsonObject parseJson(String jsonString){
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(jsonString);
        // Gson's getAsJsonObject throws IllegalStateException when the text parses to an array or
        // a primitive.
        return  element.getAsJsonObject();
    }
}
