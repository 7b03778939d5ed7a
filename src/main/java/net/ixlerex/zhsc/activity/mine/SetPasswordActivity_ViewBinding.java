/*
 * Connects SetPasswordActivity to its layout. The two password inputs, the confirm button and the
 * title-bar views are found by id, cast and stored in the activity. Only the confirm button gets a
 * debouncing listener, which forwards to onClick. unbind may run only once; it nulls the five
 * fields and detaches that listener.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept only so that unbind can remove the confirm button's listener.
   */
  private View confirmView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mSetPassword = Utils.findRequiredViewAsType(source, R.id.aet_set_password_edit, "field 'mSetPassword'", AppCompatEditText.class);
    target.mSetAgainPassword = Utils.findRequiredViewAsType(source, R.id.aet_set_password_edit_again, "field 'mSetAgainPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_set_password_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.bt_set_password_confirm, "field 'mConfirm'", AppCompatButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar back view is bound as a plain field, with no listener here.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetPassword = null;
    target.mSetAgainPassword = null;
    target.mConfirm = null;
    target.titleBarBack = null;
    target.titleBarMiddle = null;

    // Detaching the listener drops its captured reference to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
