/*
 * Connects MainThreeFragment's recycler view, refresh layout and search bar fields to views found
 * by id in its layout, and clears them in unbind. Each lookup throws if its id is missing or has
 * another type. unbind detaches the fragment before nulling the fields, so a second call throws
 * IllegalStateException.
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

public class MainThreeFragment_ViewBinding implements Unbinder {
  private MainThreeFragment target;

  @UiThread
  public MainThreeFragment_ViewBinding(MainThreeFragment target, View source) {
    this.target = target;

    // All three ids must exist in the source view passed in, or construction fails at the first
    // one that is missing.
    target.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_main_three_view, "field 'mServiceRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_three_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_service_layout, "field 'mServiceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mServiceLayout = null;
  }
}
