/*
 * Connects RealNameAuthentication2Activity to its layout. The constructor looks up each annotated
 * view, assigns it to the activity field, and attaches click listeners to the four tappable views
 * that forward to the activity's onClick. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may run only once.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class RealNameAuthentication2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private RealNameAuthentication2Activity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View frontLayoutView;

  private View backLayoutView;

  private View agreementView;

  private View affirmView;

  @UiThread
  public RealNameAuthentication2Activity_ViewBinding(RealNameAuthentication2Activity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthentication2Activity_ViewBinding(final RealNameAuthentication2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or belongs to another view
    // type; the quoted text names the field in that error.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.mIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card_front, "field 'mIdCardFront'", ImageView.class);
    target.mIdCardReverseSide = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card_reverse_side, "field 'mIdCardReverseSide'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_real_name_text, "field 'mText'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.tv_real_name_text2, "field 'mText2'", TextView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.iv_uploading, "field 'mImgLoading'", ImageView.class);
    target.mImgLoading2 = Utils.findRequiredViewAsType(source, R.id.iv_uploading2, "field 'mImgLoading2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_real_name_layout, "method 'onClick'");
    frontLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the areas apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_layout2, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_real_name_affirm, "method 'onClick'");
    affirmView = view;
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
    RealNameAuthentication2Activity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching the listeners releases the references between the activity
    // and its views.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mIdCardFront = null;
    target.mIdCardReverseSide = null;
    target.mText = null;
    target.mText2 = null;
    target.mImgLoading = null;
    target.mImgLoading2 = null;

    frontLayoutView.setOnClickListener(null);
    frontLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    affirmView.setOnClickListener(null);
    affirmView = null;
  }
}
