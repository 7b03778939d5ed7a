/*
 * Binds ten views of a WebShowViewActivity, found by id under a root view, to the activity's
 * fields, and nulls them again on unbind. The ten views are the same nine as the other web page
 * binding plus a LinearLayout. Binding runs in the constructor, so the views must exist when the
 * binding is created. The default root is the window decor view. A binding object serves one
 * bind/unbind cycle.
 */
package net.ixlerex.zhsc.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebShowViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to reject a second call.
     */
    private WebShowViewActivity target;

    @UiThread
    public WebShowViewActivity_ViewBinding(WebShowViewActivity target) {
        // Searching from the decor view reaches the whole window, including any toolbar that is
        // part of the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebShowViewActivity_ViewBinding(WebShowViewActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw at once rather than leave
        // a null field.
        target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
        target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
        target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
        target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
        target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
        target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
        target.tvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tvTitleBarRightImg'", ImageView.class);
        // This binding alone binds the LinearLayout; it is cleared last in unbind, matching this
        // order.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_web_layout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebShowViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is captured locally and then dropped, so the activity's fields can still be
        // cleared after the guard is armed.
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
        target.mLinearLayout = null;
    }
}
