/*
 * Lists the news columns; each NewsCatalogListBean pairs a numeric categoryId with the name shown
 * on its tab.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 资讯栏目的返回: data.newsCatalogList 为栏目，每个栏目一个标签页。
 */
public class MessageNavigationResponse extends BaseResponse<MessageNavigationResponse.DataBean> {

    public static class DataBean {
        private List<NewsCatalogListBean> newsCatalogList;

        public List<NewsCatalogListBean> getNewsCatalogList() {
            return newsCatalogList;
        }

        public static class NewsCatalogListBean {
            /**
             * categoryId is an int that stays 0 when unset, so 0 cannot be told apart from a
             * missing id.
             */
            private int categoryId;
            private String categoryName;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }
    }
}
