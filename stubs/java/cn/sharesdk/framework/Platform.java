// Stands in for ShareSDK's Platform: a share target known by its name ("Wechat", "QQ"...), with the
// parameters a share to it carries. Sharing itself goes through Android's share sheet.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** What one share carries, kept by key. */
    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(mParams);
        }
    }
}
