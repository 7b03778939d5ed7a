/*
 * Connects ForGetPasswordActivity's six view fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, the two-argument
 * one any given root view.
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

public class ForGetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; null once unbind has run.
   */
  private ForGetPasswordActivity target;

  @UiThread
  public ForGetPasswordActivity_ViewBinding(ForGetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForGetPasswordActivity_ViewBinding(ForGetPasswordActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when the id is missing from source or
    // the view has another type, so a layout mismatch fails here at bind time.
    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mForgetPhone = Utils.findRequiredViewAsType(source, R.id.cet_forget_phone, "field 'mForgetPhone'", ClearEditText.class);
    target.mForgetCode = Utils.findRequiredViewAsType(source, R.id.cet_forget_code, "field 'mForgetCode'", ClearEditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_forget_get_code, "field 'mGetCode'", TextView.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.bt_forget_next_step, "field 'mNextStep'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForGetPasswordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mForgetPhone = null;
    target.mForgetCode = null;
    target.mGetCode = null;
    target.mNextStep = null;
  }
}
