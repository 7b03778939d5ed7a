/*
 * Assigns the five views named by WebTextShowActivity's @BindView fields, found by id under a root
 * view, and nulls them again in unbind. The constructor binds at once, and a second unbind throws.
 */
package net.ixlerex.zhsc.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebTextShowActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind.
     */
    private WebTextShowActivity target;

    @UiThread
    public WebTextShowActivity_ViewBinding(WebTextShowActivity target) {
        // The window's decor view is the root, so the activity layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebTextShowActivity_ViewBinding(WebTextShowActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view has another class; the quoted field
        // name appears only in that error.
        target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
        target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
        target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
        target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
        target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebTextShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first turns a repeated unbind into the exception above.
        this.target = null;

        target.mTvTitleBarLeft = null;
        target.mTvTitleBarTitle = null;
        target.mTvTitleBarRight = null;
        target.mToolbarInclude = null;
        target.mFlWebView = null;
    }
}
