package net.ixlerex.zhsc.weight;

import java.util.List;

/**
 * 滚动公告的一行: 公告名称、公告 id 和它的标签。
 */
public class NoticeItem {
    private String noticeName;
    private int noticeId;
    private List<LabelsBean> labels;

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * 标签文字和颜色，strokeColor 形如 "#RRGGBB"。
     */
    public static class LabelsBean {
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
