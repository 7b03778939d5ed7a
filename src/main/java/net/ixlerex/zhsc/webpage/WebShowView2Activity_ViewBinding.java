/*
 * Looks up nine views by resource id under a root view and assigns them to package-visible fields
 * of a WebShowView2Activity, then clears those fields in unbind. The binding happens in the
 * constructor. The one-argument form uses the activity window's decor view as the root, so the
 * activity's content must already be set. Each instance can be unbound only once, because unbind
 * drops its own target reference and throws on a second call.
 */
package net.ixlerex.zhsc.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebShowView2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private WebShowView2Activity target;

    @UiThread
    public WebShowView2Activity_ViewBinding(WebShowView2Activity target) {
        // The decor view is the top of the window's view tree, so every id from the activity
        // layout can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebShowView2Activity_ViewBinding(WebShowView2Activity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted field name only labels that error.
        target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
        target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
        target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
        target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
        target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
        target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
        target.tvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tvTitleBarRightImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebShowView2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind stops at the check
        // above.
        this.target = null;

        target.mTvTitleBarLeft = null;
        target.mTvTitleBarTitle = null;
        target.mTvTitleBarRight = null;
        target.mToolbarInclude = null;
        target.mPb = null;
        target.mSwipe = null;
        target.mFlWebView = null;
        target.tvTitleBarLeftImg = null;
        target.tvTitleBarRightImg = null;
    }
}
