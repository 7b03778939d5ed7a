/*
 * A DWebView that turns on JavaScript, DOM storage, file access and wide-viewport overview loading
 * in its constructor. It reports each change of scroll position to one optional callback. The
 * callback runs after the superclass has handled the scroll, and setting it to null stops the
 * reports.
 */
package zity.net.basecommonmodule.widgets;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;

import wendu.dsbridge.DWebView;

/**
 * 描述：带JS桥的X5 WebView。自己设置好WebSettings（调用方都不再设置），页面滚动时通知OnScrollChangedCallback
 */
public class ModelExtendDWebView extends DWebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * Only a Context constructor is declared, so the view is built in code.
     */
    public ModelExtendDWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, scrolling behaves as in the superclass.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * 页面滚动回调
     */
    public interface OnScrollChangedCallback {
        /**
         * @param l 页面横向滚动位置
         * @param t 页面纵向滚动位置，0为顶部
         */
        void onScroll(int l, int t);
    }
}
