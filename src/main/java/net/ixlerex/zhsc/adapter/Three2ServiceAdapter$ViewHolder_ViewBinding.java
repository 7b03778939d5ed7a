/*
 * Fills the holder's image and text fields with views found by id in the item view, and empties
 * them again on unbind. Each binding can be unbound once.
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

public class Three2ServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Three2ServiceAdapter.ViewHolder target;

  @UiThread
  public Three2ServiceAdapter$ViewHolder_ViewBinding(Three2ServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is absent from the item view or names a view of another type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_main_service_list_img, "field 'mImage'", ImageView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_main_service_introduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Three2ServiceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mIntroduce = null;
  }
}
