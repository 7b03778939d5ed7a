/*
 * Sets the five view fields of ResetPasswordActivity from a view tree and nulls them on unbind.
 * Each id is resolved and cast by Utils.findRequiredViewAsType. The quoted field name is used in
 * the error raised when a view is missing or of another type.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the activity window's decor view when no root view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mResetPassword = Utils.findRequiredViewAsType(source, R.id.cet_reset_password, "field 'mResetPassword'", ClearEditText.class);
    target.mResetPassword2 = Utils.findRequiredViewAsType(source, R.id.cet_reset_password_again, "field 'mResetPassword2'", ClearEditText.class);
    target.mResetConfirm = Utils.findRequiredViewAsType(source, R.id.bt_reset_confirm, "field 'mResetConfirm'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Because target is nulled below, unbind works once and throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding these views after unbinding.
    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mResetPassword = null;
    target.mResetPassword2 = null;
    target.mResetConfirm = null;
  }
}
