/*
 * Finds ChangePhoneNumberActivity's six view fields by id inside a given view, including the two
 * ClearEditText inputs, and assigns them; unbind sets them back to null. Every lookup is required,
 * so a missing id or a view of another type throws in the constructor, with the field's name in
 * the message.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.utils.ClearEditText;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    // The single-argument form searches the activity's window decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
    this.target = target;

    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.mInputNewPhone = Utils.findRequiredViewAsType(source, R.id.cet_change_phone_number_new, "field 'mInputNewPhone'", ClearEditText.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.cet_change_phone_number_code, "field 'mInputCode'", ClearEditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_number_code, "field 'mGetCode'", TextView.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.bt_change_phone_number_next_step, "field 'mNextStep'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberActivity target = this.target;
    // The first unbind sets target to null, so a repeated call throws rather than clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every view field is null, and code that still reads them throws
    // NullPointerException.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mInputNewPhone = null;
    target.mInputCode = null;
    target.mGetCode = null;
    target.mNextStep = null;
  }
}
