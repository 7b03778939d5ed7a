package net.ixlerex.zhsc.weight;

import java.util.List;

/**
 * 新闻标签的列表，用于新闻列表中的彩色标签。
 */
public class StyleItem {
    private List<StyleBean> labels;

    public List<StyleBean> getLabels() {
        return labels;
    }

    public void setLabels(List<StyleBean> labels) {
        this.labels = labels;
    }

    /**
     * 标签文字和颜色，strokeColor 形如 "#RRGGBB"。
     */
    public static class StyleBean {
        private String labelName;
        private String strokeColor;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }
    }
}
