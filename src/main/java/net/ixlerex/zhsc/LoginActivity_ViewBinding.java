/*
 * Connects LoginActivity to its layout. The constructor finds each required view by id under a
 * root view, casts it to the field's type and stores it in the activity. For six clickable views
 * it also keeps the raw view and attaches a debouncing listener that forwards every click to the
 * activity's single onClick. unbind reverses this and may run only once: it clears the target,
 * nulls all thirteen fields and detaches the six listeners. The constructor must run after the
 * activity's layout is in place, or the first lookup fails.
 */
package net.ixlerex.zhsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These six View fields hold the clickable views only so that unbind can remove their listeners.
   * They are separate from the activity's typed fields, which unbind nulls first.
   */
  private View loginBackView;

  private View signRegisterView;

  private View loginCodeView;

  private View forgetPasswordView;

  private View loginView;

  private View passwordLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not an
    // ImageView. The quoted description only names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "field 'mLoginBack' and method 'onClick'");
    target.mLoginBack = Utils.castView(view, R.id.iv_login_back, "field 'mLoginBack'", ImageView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners passes the clicked view to the same onClick, so that method
        // has to tell the buttons apart, for example by p0.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_register, "field 'mSignRegister' and method 'onClick'");
    target.mSignRegister = Utils.castView(view, R.id.tv_sign_register, "field 'mSignRegister'", TextView.class);
    signRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no extra reference.
    target.mUserNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'mUserNameLayout'", LinearLayout.class);
    target.mLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mLoginUserName'", ClearEditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'mLoginCode' and method 'onClick'");
    target.mLoginCode = Utils.castView(view, R.id.tv_login_verification_code, "field 'mLoginCode'", TextView.class);
    loginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.bt_login, "field 'mLogin'", AppCompatButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_code_username, "field 'mCodeLayout'", LinearLayout.class);
    target.mCodeUserName = Utils.findRequiredViewAsType(source, R.id.et_login_code_username, "field 'mCodeUserName'", ClearEditText.class);
    target.mCodePassword = Utils.findRequiredViewAsType(source, R.id.et_login_code_password, "field 'mCodePassword'", ClearEditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_password, "field 'mPasswordLogin' and method 'onClick'");
    target.mPasswordLogin = Utils.castView(view, R.id.tv_login_password, "field 'mPasswordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing this.target right after the check makes a second unbind call hit this exception
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referencing its views once the bindings are
    // released.
    target.mLoginBack = null;
    target.mSignRegister = null;
    target.mUserNameLayout = null;
    target.mLoginUserName = null;
    target.mLoginPassword = null;
    target.mLoginCode = null;
    target.mForgetPassword = null;
    target.mLogin = null;
    target.mCodeLayout = null;
    target.mCodeUserName = null;
    target.mCodePassword = null;
    target.mGetCode = null;
    target.mPasswordLogin = null;

    // The anonymous listeners capture target, so removing them from the views also drops the path
    // from the views back to the activity.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    signRegisterView.setOnClickListener(null);
    signRegisterView = null;
    loginCodeView.setOnClickListener(null);
    loginCodeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
  }
}
