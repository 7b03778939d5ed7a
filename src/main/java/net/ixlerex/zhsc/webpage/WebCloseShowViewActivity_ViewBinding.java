/*
 * Wires ten views from the layout into fields of WebCloseShowViewActivity and releases them again.
 * The one-argument constructor searches the window's decor view, so ids anywhere in the window are
 * found. The two-argument constructor looks up each id under source and casts it. unbind() clears
 * the target reference and then every bound field, and may run only once.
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

public class WebCloseShowViewActivity_ViewBinding implements Unbinder {
  private WebCloseShowViewActivity target;

  @UiThread
  public WebCloseShowViewActivity_ViewBinding(WebCloseShowViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebCloseShowViewActivity_ViewBinding(WebCloseShowViewActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another type. A layout lacking any of these ten ids therefore fails here, at bind
    // time.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
    target.tvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tvTitleBarRightImg'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_web_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebCloseShowViewActivity target = this.target;
    // A second unbind() finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the activity no longer needs them.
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
