/*
 * Binds the five view fields of a ServiceAdapter.MyViewHolder to views found by ID under a given
 * root view, and clears them again on unbind. The constructor must run before unbind. Unbind nulls
 * the holder reference and every bound field, so the holder's views can no longer be reached
 * through it, and a second unbind throws.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class ServiceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held only until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private ServiceAdapter.MyViewHolder target;

  @UiThread
  public ServiceAdapter$MyViewHolder_ViewBinding(ServiceAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view has a different type, and
    // the message carries the quoted field description.
    target.mItemService = Utils.findRequiredViewAsType(source, R.id.tv_item_service, "field 'mItemService'", TextView.class);
    target.mItemMore = Utils.findRequiredViewAsType(source, R.id.tv_item_more, "field 'mItemMore'", TextView.class);
    target.mTwoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_two_recycler, "field 'mTwoRecyclerView'", RecyclerView.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_service_one_layout, "field 'mServiceLayout'", RelativeLayout.class);
    target.mHomeImage = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'mHomeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated unbind hits the check above and fails.
    this.target = null;

    target.mItemService = null;
    target.mItemMore = null;
    target.mTwoRecyclerView = null;
    target.mServiceLayout = null;
    target.mHomeImage = null;
  }
}
