/*
 * Models one page of news: the inherited data holds this page's items, and total, declared on the
 * response itself rather than in data, gives the overall count used to decide whether more pages
 * remain. Each item implements MultiItemEntity and hands newType to a multi-type adapter as its
 * view type.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 分页新闻列表的返回: total 为新闻总数，data 为本页新闻。
 */
public class MessageNewsResponse extends BaseResponse<List<MessageNewsResponse.DataBean>> {

    /**
     * For example, with total 25 and pages of 10, two pages load 20 items, so one more page
     * remains; once the loaded count reaches total, stop.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    /**
     * 一条新闻。newType 决定样式: 0 纯文字，1 一张图，2 三张图。
     */
    public static class DataBean implements MultiItemEntity {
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

        /**
         * Returns the same value as getItemType, so either can be used.
         */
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

        /**
         * Pass this straight to new Date(long); no conversion from seconds is needed.
         */
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public int getItemType() {
            return newType;
        }

        /**
         * 标签，strokeColor 形如 "#RRGGBB"。
         */
        public static class FontListBean {
            /**
             * Parse it with an Android color parser such as Color.parseColor, which accepts this
             * form.
             */
            private String labelName;
            private String strokeColor;

            public String getLabelName() {
                return labelName;
            }

            public String getStrokeColor() {
                return strokeColor;
            }
        }

        /**
         * 图片，filePath 相对于 BASE_URL。
         */
        public static class FileListBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
