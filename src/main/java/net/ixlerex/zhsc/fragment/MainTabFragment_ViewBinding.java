/*
 * Connects MainTabFragment's eight annotated view fields to views in its inflated layout, and
 * clears them again on unbind. The constructor looks up each id in source and casts it to the
 * field's type. Lookup fails when a view is missing or has a different type. unbind nulls the same
 * fields and may run only once.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.utils.ANestedScrollView;

public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  /**
   * Each lookup carries the field name for its error message, so a missing or mistyped view points
   * to the field concerned.
   */
  @UiThread
  public MainTabFragment_ViewBinding(MainTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_tab_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView_main_head, "field 'mMarqueeView'", VerticalLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_main_tab_scrollview, "field 'mNestedScrollView'", ANestedScrollView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_img, "field 'mImageView'", ImageView.class);
    target.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_tab_service, "field 'mServiceRecyclerView'", RecyclerView.class);
    target.mInform = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_inform, "field 'mInform'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_tab_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabFragment target = this.target;
    // A second unbind finds target already null and throws, so the binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are nulled, so afterwards the binding
    // holds nothing of the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mMarqueeView = null;
    target.mNestedScrollView = null;
    target.mLinearLayout = null;
    target.mImageView = null;
    target.mServiceRecyclerView = null;
    target.mInform = null;
    target.smartRefreshLayout = null;
  }
}
