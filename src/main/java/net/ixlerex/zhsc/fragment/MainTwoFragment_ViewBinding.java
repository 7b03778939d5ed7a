/*
 * Connects MainTwoFragment's eight @BindView fields to views in the inflated layout and later
 * clears them. The constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * casts the view to the field's type and puts the quoted field name in its error if the view is
 * missing or of another type. unbind drops the target and nulls every field, so the fragment keeps
 * no views afterwards.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.VerticalLayout;

public class MainTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that is already cleared.
   */
  private MainTwoFragment target;

  @UiThread
  public MainTwoFragment_ViewBinding(MainTwoFragment target, View source) {
    this.target = target;

    target.mHeatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_two_recycler, "field 'mHeatedRecyclerView'", RecyclerView.class);
    target.mTwoBanner = Utils.findRequiredViewAsType(source, R.id.main_two_banner, "field 'mTwoBanner'", Banner.class);
    target.mHeatedMore = Utils.findRequiredViewAsType(source, R.id.tv_main_two_heated_more, "field 'mHeatedMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_two_more_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_main_two_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_main_two_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.messageMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView_message, "field 'messageMarqueeView'", VerticalLayout.class);
    target.messageSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_main_message_layout, "field 'messageSearchLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTwoFragment target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.mHeatedRecyclerView = null;
    target.mTwoBanner = null;
    target.mHeatedMore = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.mSmartRefreshLayout = null;
    target.messageMarqueeView = null;
    target.messageSearchLl = null;
  }
}
