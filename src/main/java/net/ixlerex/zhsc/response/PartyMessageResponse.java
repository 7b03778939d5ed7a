package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 党务资讯分页列表的返回: total 为总数，data 为本页新闻。
 */
public class PartyMessageResponse extends BaseResponse<List<PartyMessageResponse.DataBean>> {

    private int total;

    public int getTotal() {
        return total;
    }

    /**
     * 一条党务新闻。newType 决定样式: 0 纯文字，1 一张图，2 三张图。
     */
    public static class DataBean {
        private int newsId;
        private String newsTitle;
        private int newType;
        private List<FontListBean> fontList;
        private List<FileListBean> fileList;
        private int commentCount;
        private int dzCount;
        /** 发布时间，毫秒。 */
        private long createTime;

        public int getNewsId() {
            return newsId;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public int getNewType() {
            return newType;
        }

        public List<FontListBean> getFontList() {
            return fontList;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getDzCount() {
            return dzCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public static class FontListBean {
            private String labelName;
            private String strokeColor;

            public String getLabelName() {
                return labelName;
            }

            public String getStrokeColor() {
                return strokeColor;
            }
        }

        public static class FileListBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
