/*
 * Binds SystemStepActivity's annotated fields to views found under a root view, and wires click
 * listeners for six of them to the activity's onClick. unbind undoes both steps: it nulls every
 * bound field and detaches each stored listener. It may be called only once per binding.
 */
package net.ixlerex.zhsc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class SystemStepActivity_ViewBinding implements Unbinder {
  private SystemStepActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener after the
   * target's fields have been cleared.
   */
  private View accountSecurityClickTarget;

  private View identityAttestationClickTarget;

  private View exitLoginClickTarget;

  private View pMineHelpClickTarget;

  private View pMineComplaintClickTarget;

  private View mineAboutClickTarget;

  @UiThread
  public SystemStepActivity_ViewBinding(SystemStepActivity target) {
    // Uses the activity window's decor view as the search root, so any id inside the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemStepActivity_ViewBinding(final SystemStepActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type raises an exception; the quoted description
    // names the field in that message.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    // Every clickable row follows the same steps: find the view, cast and assign it to the field,
    // remember it for unbind, then attach a debouncing listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.rl_system_step_account, "field 'accountSecurity' and method 'onClick'");
    target.accountSecurity = Utils.castView(view, R.id.rl_system_step_account, "field 'accountSecurity'", RelativeLayout.class);
    accountSecurityClickTarget = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, so a double
    // tap cannot, for example, open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mSex, mAttestation, titleBarBack and titleBarMiddle are only assigned here; they get no
    // listener from this class.
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_system_setup_sex, "field 'mSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_system_step_identity_attestation, "field 'identityAttestation' and method 'onClick'");
    target.identityAttestation = Utils.castView(view, R.id.rl_system_step_identity_attestation, "field 'identityAttestation'", RelativeLayout.class);
    identityAttestationClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAttestation = Utils.findRequiredViewAsType(source, R.id.tv_system_setup_attestation, "field 'mAttestation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_system_setup_exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = Utils.castView(view, R.id.tv_system_setup_exit_login, "field 'exitLogin'", TextView.class);
    exitLoginClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_help, "field 'pMineHelpTv' and method 'onClick'");
    target.pMineHelpTv = Utils.castView(view, R.id.tv_mine_help, "field 'pMineHelpTv'", TextView.class);
    pMineHelpClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_complaint, "field 'pMineComplaintTv' and method 'onClick'");
    target.pMineComplaintTv = Utils.castView(view, R.id.tv_mine_complaint, "field 'pMineComplaintTv'", TextView.class);
    pMineComplaintClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clear-cache view is assigned without a listener, leaving its click handling to the
    // RxView subscription in the activity.
    target.mMineClearCacheTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_clear_cache, "field 'mMineClearCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_about, "field 'mMineAboutTv' and method 'onClick'");
    target.mMineAboutTv = Utils.castView(view, R.id.tv_mine_about, "field 'mMineAboutTv'", TextView.class);
    mineAboutClickTarget = view;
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
    SystemStepActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.accountSecurity = null;
    target.mSex = null;
    target.identityAttestation = null;
    target.mAttestation = null;
    target.exitLogin = null;
    target.pMineHelpTv = null;
    target.pMineComplaintTv = null;
    target.mMineClearCacheTv = null;
    target.mMineAboutTv = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // stored view reference is cleared.
    accountSecurityClickTarget.setOnClickListener(null);
    accountSecurityClickTarget = null;
    identityAttestationClickTarget.setOnClickListener(null);
    identityAttestationClickTarget = null;
    exitLoginClickTarget.setOnClickListener(null);
    exitLoginClickTarget = null;
    pMineHelpClickTarget.setOnClickListener(null);
    pMineHelpClickTarget = null;
    pMineComplaintClickTarget.setOnClickListener(null);
    pMineComplaintClickTarget = null;
    mineAboutClickTarget.setOnClickListener(null);
    mineAboutClickTarget = null;
  }
}
