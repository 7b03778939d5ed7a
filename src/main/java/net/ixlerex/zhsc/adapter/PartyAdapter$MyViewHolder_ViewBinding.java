/*
 * Binds the image and introduction views of a PartyAdapter row holder by id, and unbind clears
 * them again. Utils.findRequiredViewAsType throws if a view is missing or of another type.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class PartyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PartyAdapter.MyViewHolder target;

  @UiThread
  public PartyAdapter$MyViewHolder_ViewBinding(PartyAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_main_four_list_img, "field 'mImg'", ImageView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_main_four_introduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIntroduce = null;
  }
}
