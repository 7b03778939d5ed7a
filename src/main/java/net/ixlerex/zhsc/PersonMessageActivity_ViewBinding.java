/*
 * Connects PersonMessageActivity to its layout by finding each required view by id, casting it to
 * the field's type and storing it in the activity. The title-bar back area, the photo row and the
 * sex row also get a debouncing listener that forwards clicks to the activity's onClick. unbind
 * may be called only once; it reverses all of this, nulling fifteen fields and removing the three
 * listeners.
 */
package net.ixlerex.zhsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonMessageActivity_ViewBinding implements Unbinder {
  private PersonMessageActivity target;

  /**
   * Raw references to the three clickable views, kept only so that unbind can detach their
   * listeners.
   */
  private View titleBarBackView;

  private View photoLayoutView;

  private View sexLayoutView;

  @UiThread
  public PersonMessageActivity_ViewBinding(PersonMessageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonMessageActivity_ViewBinding(final PersonMessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. castView then throws if the view is not a RelativeLayout, and
    // the quoted text names the field in that message.
    view = Utils.findRequiredView(source, R.id.rl_title_bar_back, "field 'mTitleBarBack' and method 'onClick'");
    target.mTitleBarBack = Utils.castView(view, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so it must branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    // The remaining display and input fields are bound without listeners, with one lookup-and-cast
    // call each.
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mPersonPhoto = Utils.findRequiredViewAsType(source, R.id.iv_person_photo, "field 'mPersonPhoto'", ImageView.class);
    target.mPersonNickName = Utils.findRequiredViewAsType(source, R.id.et_person_nickname, "field 'mPersonNickName'", AppCompatEditText.class);
    target.mPersonSignature = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'mPersonSignature'", EditText.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'mSelectAddressTv'", TextView.class);
    target.mPersonSave = Utils.findRequiredViewAsType(source, R.id.bt_person_save, "field 'mPersonSave'", AppCompatButton.class);
    target.mPersonNextStep = Utils.findRequiredViewAsType(source, R.id.bt_person_next_step, "field 'mPersonNextStep'", AppCompatButton.class);
    target.mJump = Utils.findRequiredViewAsType(source, R.id.tv_person_jump, "field 'mJump'", TextView.class);
    target.mPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mPersonSex'", TextView.class);
    target.mPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'mPersonPhone'", TextView.class);
    target.mPersonEmail = Utils.findRequiredViewAsType(source, R.id.et_person_email, "field 'mPersonEmail'", AppCompatEditText.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_message_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_person_photo, "field 'mPhotoLayout' and method 'onClick'");
    target.mPhotoLayout = Utils.castView(view, R.id.rl_person_photo, "field 'mPhotoLayout'", RelativeLayout.class);
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_sex_layout, "field 'mSexLayout' and method 'onClick'");
    target.mSexLayout = Utils.castView(view, R.id.rl_person_sex_layout, "field 'mSexLayout'", RelativeLayout.class);
    sexLayoutView = view;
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
    PersonMessageActivity target = this.target;
    // Nulling this.target after the check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity release its views after unbinding.
    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mPersonPhoto = null;
    target.mPersonNickName = null;
    target.mPersonSignature = null;
    target.mSelectAddressTv = null;
    target.mPersonSave = null;
    target.mPersonNextStep = null;
    target.mJump = null;
    target.mPersonSex = null;
    target.mPersonPhone = null;
    target.mPersonEmail = null;
    target.mRelativeLayout = null;
    target.mPhotoLayout = null;
    target.mSexLayout = null;

    // Removing the listeners releases the activity reference that each anonymous listener
    // captured.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
  }
}
