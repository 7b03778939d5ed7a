/*
 * Connects MainMineFragment to its inflated layout and drives the fragment's single click handler.
 * The constructor looks up each required view id in the source view and stores it in the
 * fragment's matching field. It gives every clickable view a debounced listener that forwards to
 * target.onClick(View), so that one method receives all clicks and must tell them apart by view.
 * Each clickable view is also kept in a private field here, so unbind() can detach its listener
 * after the fragment's own fields are cleared. Calling unbind() a second time fails.
 */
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

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null at the start of unbind(); a null value means the
   * bindings have already been released.
   */
  private MainMineFragment target;

  /**
   * These View fields hold only the clickable views. They let unbind() remove each listener even
   * for views the fragment has no field for.
   */
  private View mineSettingView;

  private View userNameView;

  private View minePhotoView;

  private View everyDaySignInView;

  private View noSigninView;

  private View mineFavoriteView;

  private View mineCommentView;

  private View mineLikesView;

  private View identityAttestationView;

  private View historyMessageView;

  private View systemSetupView;

  private View mineWorkTvView;

  private View minePayTvView;

  private View mineSuggestTvView;

  private View mineConsultTvView;

  private View mineComplainTvView;

  /**
   * The tv_integral view has a listener but no field on the fragment, so this is the only
   * reference to it.
   */
  private View integralView;

  /**
   * Must run on the UI thread. For a view that is both a field and a click target, the view is
   * found once, then cast and assigned, then recorded and given a listener, so all of these use
   * the same View instance. The listeners capture the final target parameter, so the views keep a
   * reference to the fragment until unbind() removes them.
   */
  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife raises an error if the id is missing or the view has the wrong type; the quoted
    // text names the field in that message.
    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleBar'", TextView.class);
    // The lookup uses the plain View type because the same object is needed both for the typed
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "field 'mineSetting' and method 'onClick'");
    target.mineSetting = Utils.castView(view, R.id.iv_mine_setting, "field 'mineSetting'", ImageView.class);
    // Kept so that unbind() can still reach this view after the fragment's mineSetting field has
    // been set to null.
    mineSettingView = view;
    // DebouncingOnClickListener turns rapid repeat taps into a single call to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_user_name, "field 'mUserName' and method 'onClick'");
    target.mUserName = Utils.castView(view, R.id.tv_mine_user_name, "field 'mUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'minePhoto' and method 'onClick'");
    target.minePhoto = Utils.castView(view, R.id.iv_mine_photo, "field 'minePhoto'", ImageView.class);
    minePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The signature and integral text views are display only and get no listener.
    target.mineSignature = Utils.findRequiredViewAsType(source, R.id.tv_mine_signature, "field 'mineSignature'", TextView.class);
    target.mineIntegral = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'mineIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_sign_in, "field 'mEveryDaySignIn' and method 'onClick'");
    target.mEveryDaySignIn = Utils.castView(view, R.id.ll_mine_sign_in, "field 'mEveryDaySignIn'", LinearLayout.class);
    everyDaySignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the iv_sign_in image is clickable; the iv_signed_in image bound below has no listener.
    view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'mNoSignin' and method 'onClick'");
    target.mNoSignin = Utils.castView(view, R.id.iv_sign_in, "field 'mNoSignin'", ImageView.class);
    noSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSignedin = Utils.findRequiredViewAsType(source, R.id.iv_signed_in, "field 'mSignedin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_favorite, "field 'mineFavorite' and method 'onClick'");
    target.mineFavorite = Utils.castView(view, R.id.ll_mine_favorite, "field 'mineFavorite'", LinearLayout.class);
    mineFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_comment, "field 'mineComment' and method 'onClick'");
    target.mineComment = Utils.castView(view, R.id.ll_mine_comment, "field 'mineComment'", LinearLayout.class);
    mineCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_likes, "field 'mineLikes' and method 'onClick'");
    target.mineLikes = Utils.castView(view, R.id.ll_mine_likes, "field 'mineLikes'", LinearLayout.class);
    mineLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_identity_attestation, "field 'identityAttestation' and method 'onClick'");
    target.identityAttestation = Utils.castView(view, R.id.tv_mine_identity_attestation, "field 'identityAttestation'", TextView.class);
    identityAttestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_history_message, "field 'historyMessage' and method 'onClick'");
    target.historyMessage = Utils.castView(view, R.id.tv_mine_history_message, "field 'historyMessage'", TextView.class);
    historyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_system_setup, "field 'systemSetup' and method 'onClick'");
    target.systemSetup = Utils.castView(view, R.id.tv_mine_system_setup, "field 'systemSetup'", TextView.class);
    systemSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_declare, "field 'mMineWorkTv' and method 'onClick'");
    target.mMineWorkTv = Utils.castView(view, R.id.tv_mine_declare, "field 'mMineWorkTv'", TextView.class);
    mineWorkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_pay, "field 'mMinePayTv' and method 'onClick'");
    target.mMinePayTv = Utils.castView(view, R.id.tv_mine_pay, "field 'mMinePayTv'", TextView.class);
    minePayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_suggest, "field 'mMineSuggestTv' and method 'onClick'");
    target.mMineSuggestTv = Utils.castView(view, R.id.tv_mine_suggest, "field 'mMineSuggestTv'", TextView.class);
    mineSuggestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_consult, "field 'mMineConsultTv' and method 'onClick'");
    target.mMineConsultTv = Utils.castView(view, R.id.tv_mine_consult, "field 'mMineConsultTv'", TextView.class);
    mineConsultTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_complain, "field 'mMineComplainTv' and method 'onClick'");
    target.mMineComplainTv = Utils.castView(view, R.id.tv_mine_complain, "field 'mMineComplainTv'", TextView.class);
    mineComplainTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_integral is a different id from tv_mine_integral. It is bound only to receive clicks,
    // which is why the description mentions no field.
    view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fragment's fields are cleared first, then each stored view loses its listener and its
   * reference here. A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before any other cleanup, so a repeated unbind() fails at the check
    // above instead of running partway.
    this.target = null;

    // After this, the fragment no longer holds any of the bound views, although it still holds its
    // other fields.
    target.toolbarInclude = null;
    target.mTitleBar = null;
    target.mineSetting = null;
    target.mUserName = null;
    target.minePhoto = null;
    target.mineSignature = null;
    target.mineIntegral = null;
    target.mEveryDaySignIn = null;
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

    // Setting the listener to null removes the view's reference to the fragment through the
    // anonymous listener.
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    minePhotoView.setOnClickListener(null);
    minePhotoView = null;
    everyDaySignInView.setOnClickListener(null);
    everyDaySignInView = null;
    noSigninView.setOnClickListener(null);
    noSigninView = null;
    mineFavoriteView.setOnClickListener(null);
    mineFavoriteView = null;
    mineCommentView.setOnClickListener(null);
    mineCommentView = null;
    mineLikesView.setOnClickListener(null);
    mineLikesView = null;
    identityAttestationView.setOnClickListener(null);
    identityAttestationView = null;
    historyMessageView.setOnClickListener(null);
    historyMessageView = null;
    systemSetupView.setOnClickListener(null);
    systemSetupView = null;
    mineWorkTvView.setOnClickListener(null);
    mineWorkTvView = null;
    minePayTvView.setOnClickListener(null);
    minePayTvView = null;
    mineSuggestTvView.setOnClickListener(null);
    mineSuggestTvView = null;
    mineConsultTvView.setOnClickListener(null);
    mineConsultTvView = null;
    mineComplainTvView.setOnClickListener(null);
    mineComplainTvView = null;
    // This view has no matching fragment field to clear above, so detaching its listener here is
    // its only cleanup.
    integralView.setOnClickListener(null);
    integralView = null;
  }
}
