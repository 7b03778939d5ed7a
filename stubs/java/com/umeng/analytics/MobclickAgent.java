// Stands in for the UMeng analytics MobclickAgent: the analytics service is not part of this build, so
// the page collection mode is only kept.
package com.umeng.analytics;

public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode sPageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }
}
