/*
 * Connects MainHomeFragment's three view fields to views found by id under a root view, and clears
 * them on unbind. Each lookup throws when its view is missing or of another type, naming the
 * field. Calling unbind a second time throws IllegalStateException.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks a binding that has already been cleared.
   */
  private MainHomeFragment target;

  @UiThread
  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    this.target = target;

    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_recycler, "field 'homeRecyclerView'", RecyclerView.class);
    target.homeSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_home_layout, "field 'homeSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mHomeSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_main_home_layout, "field 'mHomeSearchLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // Checked before clearing, so a repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecyclerView = null;
    target.homeSmartRefreshLayout = null;
    target.mHomeSearchLl = null;
  }
}
