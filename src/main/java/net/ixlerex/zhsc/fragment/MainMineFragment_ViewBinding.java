package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

/**
 * Binds the views in MainMineFragment's layout to its fields and sends their clicks to
 * target.onClick. Create it on the UI thread after the fragment's view exists, and call unbind
 * exactly once when that view is torn down.
 */
public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * Each View field below holds one clickable view so that unbind can remove its listener. The
   * constructor sets them and unbind nulls them.
   */
  private View view2131231513;

  private View view2131231566;

  private View view2131231384;

  private View view2131231263;

  private View view2131231259;

  private View view2131231330;

  private View view2131231337;

  private View view2131231332;

  private View view2131231313;

  private View view2131231454;

  private View view2131231516;

  private View view2131231394;

  private View view2131231366;

  private View view2131231326;

  private View view2131231328;

  private View view2131231577;

  private View view2131296828;

  /**
   * Every lookup here is required. A missing id, or a view of another type, throws, and the
   * message carries the quoted field and method text. So a layout edit that drops or retypes one
   * of these views fails at bind time, not later as a null.
   */
  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleBar'", TextView.class);
    // The view is looked up once as a plain View and then cast for the field, so the field and the
    // click listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "field 'mineSetting' and method 'onClick'");
    target.mineSetting = Utils.castView(view, R.id.iv_mine_setting, "field 'mineSetting'", ImageView.class);
    view2131231513 = view;
    // The listener captures target, which is why unbind must clear it. Debouncing drops a repeat
    // click that arrives before the first one has been handled, so a double tap opens one screen,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so onClick must tell them apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_user_name, "field 'mUserName' and method 'onClick'");
    target.mUserName = Utils.castView(view, R.id.tv_mine_user_name, "field 'mUserName'", TextView.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'minePhoto' and method 'onClick'");
    target.minePhoto = Utils.castView(view, R.id.iv_mine_photo, "field 'minePhoto'", ImageView.class);
    view2131231384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are display only. They get no listener, so there is nothing to clear for
    // them in unbind beyond the field.
    target.mineSignture = Utils.findRequiredViewAsType(source, R.id.tv_mine_signature, "field 'mineSignture'", TextView.class);
    target.mineIntegral = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'mineIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_sign_in, "field 'mEveryDaySingin' and method 'onClick'");
    target.mEveryDaySingin = Utils.castView(view, R.id.ll_mine_sign_in, "field 'mEveryDaySingin'", LinearLayout.class);
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'mNoSignin' and method 'onClick'");
    target.mNoSignin = Utils.castView(view, R.id.iv_sign_in, "field 'mNoSignin'", ImageView.class);
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The signed-in icon likewise has a field but no click listener.
    target.mSignedin = Utils.findRequiredViewAsType(source, R.id.iv_signed_in, "field 'mSignedin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_favorite, "field 'mineFavorite' and method 'onClick'");
    target.mineFavorite = Utils.castView(view, R.id.ll_mine_favorite, "field 'mineFavorite'", LinearLayout.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_comment, "field 'mineComment' and method 'onClick'");
    target.mineComment = Utils.castView(view, R.id.ll_mine_comment, "field 'mineComment'", LinearLayout.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_likes, "field 'mineLikes' and method 'onClick'");
    target.mineLikes = Utils.castView(view, R.id.ll_mine_likes, "field 'mineLikes'", LinearLayout.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_identity_attestation, "field 'identityAttestation' and method 'onClick'");
    target.identityAttestation = Utils.castView(view, R.id.tv_mine_identity_attestation, "field 'identityAttestation'", TextView.class);
    view2131231313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_history_message, "field 'historyMessage' and method 'onClick'");
    target.historyMessage = Utils.castView(view, R.id.tv_mine_history_message, "field 'historyMessage'", TextView.class);
    view2131231454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_system_setup, "field 'systemSetup' and method 'onClick'");
    target.systemSetup = Utils.castView(view, R.id.tv_mine_system_setup, "field 'systemSetup'", TextView.class);
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_declare, "field 'mMineWorkTv' and method 'onClick'");
    target.mMineWorkTv = Utils.castView(view, R.id.tv_mine_declare, "field 'mMineWorkTv'", TextView.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_pay, "field 'mMinePayTv' and method 'onClick'");
    target.mMinePayTv = Utils.castView(view, R.id.tv_mine_pay, "field 'mMinePayTv'", TextView.class);
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_suggest, "field 'mMineSuggestTv' and method 'onClick'");
    target.mMineSuggestTv = Utils.castView(view, R.id.tv_mine_suggest, "field 'mMineSuggestTv'", TextView.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_consult, "field 'mMineConsultTv' and method 'onClick'");
    target.mMineConsultTv = Utils.castView(view, R.id.tv_mine_consult, "field 'mMineConsultTv'", TextView.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_complain, "field 'mMineComplainTv' and method 'onClick'");
    target.mMineComplainTv = Utils.castView(view, R.id.tv_mine_complain, "field 'mMineComplainTv'", TextView.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no fragment field, so unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. target is cleared before anything else so that
   * check holds. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so it does not keep a destroyed view tree
    // alive.
    target.toolbarInclude = null;
    target.mTitleBar = null;
    target.mineSetting = null;
    target.mUserName = null;
    target.minePhoto = null;
    target.mineSignture = null;
    target.mineIntegral = null;
    target.mEveryDaySingin = null;
    target.mNoSignin = null;
    target.mSignedin = null;
    target.mineFavorite = null;
    target.mineComment = null;
    target.mineLikes = null;
    target.identityAttestation = null;
    target.historyMessage = null;
    target.systemSetup = null;
    target.mMineWorkTv = null;
    target.mMinePayTv = null;
    target.mMineSuggestTv = null;
    target.mMineConsultTv = null;
    target.mMineComplainTv = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target.
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
    view2131231454.setOnClickListener(null);
    view2131231454 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
