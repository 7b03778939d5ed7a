/*
 * Finds SettingPasswordActivity's five view fields by id and sends clicks on the back area and the
 * finish button to its onClick through DebouncingOnClickListener. unbind sets the fields to null
 * and removes both click listeners.
 */
package net.ixlerex.zhsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener even after the activity's own field is set to
   * null.
   */
  private View titleBarBackView;

  private View settingFinishView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // The window decor view is the root in which every bound id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the raw view so the same reference can be cast to the field type
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_title_bar_back, "field 'mTitleBarBack' and method 'onClick'");
    target.mTitleBarBack = Utils.castView(view, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    titleBarBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // finish does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mSettingPassword = Utils.findRequiredViewAsType(source, R.id.et_setting_password, "field 'mSettingPassword'", ClearEditText.class);
    target.mSettingAgainPassword = Utils.findRequiredViewAsType(source, R.id.et_setting_again_password, "field 'mSettingAgainPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_setting_finish, "field 'mSettingFinish' and method 'onClick'");
    target.mSettingFinish = Utils.castView(view, R.id.bt_setting_finish, "field 'mSettingFinish'", AppCompatButton.class);
    settingFinishView = view;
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
    SettingPasswordActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mSettingPassword = null;
    target.mSettingAgainPassword = null;
    target.mSettingFinish = null;

    // Listeners are removed through the kept references, so no handler still points at the
    // activity after unbind.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    settingFinishView.setOnClickListener(null);
    settingFinishView = null;
  }
}
