/*
 * Links the two views of a MainTabJiuAdapter.MyViewHolder to their ids in the row layout, and
 * unbind later clears them. It is made for ButterKnife.bind, which the holder calls in its
 * constructor.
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

public class MainTabJiuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainTabJiuAdapter.MyViewHolder target;

  @UiThread
  public MainTabJiuAdapter$MyViewHolder_ViewBinding(MainTabJiuAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Looks up each id in the row view and casts it to the field type; a missing view throws at
    // once and names the field in the message.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_list_img, "field 'mImg'", ImageView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_introduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabJiuAdapter.MyViewHolder target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIntroduce = null;
  }
}
