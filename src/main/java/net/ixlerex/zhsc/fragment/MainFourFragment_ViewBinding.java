/*
 * Connects MainFourFragment's six view fields to views found by id under a given root view, and
 * clears them again. The constructor looks up each view with findRequiredViewAsType, which throws
 * when a view is missing or of another type and names the field in its message. unbind sets the
 * same six fields to null and may run only once per binding.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainFourFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks a binding that has already been cleared.
   */
  private MainFourFragment target;

  @UiThread
  public MainFourFragment_ViewBinding(MainFourFragment target, View source) {
    this.target = target;

    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleBar'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_four_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_main_four_img, "field 'mImage'", ImageView.class);
    target.partyMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_main_four_party_message, "field 'partyMessageRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_main_four_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFourFragment target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarInclude = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mImage = null;
    target.partyMessageRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
