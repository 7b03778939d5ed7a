/*
 * Binds RegisterSuccessActivity's goLogin field to the bt_go_login button in the window's view
 * tree, and clears it on unbind. A second unbind throws IllegalStateException.
 */
package net.ixlerex.zhsc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target, View source) {
    this.target = target;

    // The lookup fails if bt_go_login is missing or is not an AppCompatButton.
    target.goLogin = Utils.findRequiredViewAsType(source, R.id.bt_go_login, "field 'goLogin'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // The target is cleared first, so this check makes any repeated unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goLogin = null;
  }
}
