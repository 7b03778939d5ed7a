/*
 * Fills RegisterActivity's six view fields from a view tree and clears them again on unbind.
 * Utils.findRequiredViewAsType looks up each id and casts the view to the field's type. The quoted
 * field name is used in the error when a view is missing or has the wrong type.
 */
package net.ixlerex.zhsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the whole window tree under the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'mRegisterPhone'", ClearEditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.cet_register_code, "field 'mRegisterCode'", ClearEditText.class);
    target.mRegisterNextStep = Utils.findRequiredViewAsType(source, R.id.bt_register_next_step, "field 'mRegisterNextStep'", AppCompatButton.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_code, "field 'mGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity holds no references to these views.
    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegisterNextStep = null;
    target.mGetCode = null;
  }
}
