/*
 * Finds AccountSecurityActivity's five view fields by id inside a given view and assigns them, and
 * unbind sets them back to null. Every lookup is required, so a missing id or a view of the wrong
 * type throws in the constructor, naming the field involved.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // With no source view, the lookups search the activity's window decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.rl_account_security_change_phone, "field 'changePhone'", RelativeLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_security_phone, "field 'mPhone'", TextView.class);
    target.passwordManagement = Utils.findRequiredViewAsType(source, R.id.rl_account_security_password_management, "field 'passwordManagement'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Because target is set to null on the first call, calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.changePhone = null;
    target.mPhone = null;
    target.passwordManagement = null;
  }
}
