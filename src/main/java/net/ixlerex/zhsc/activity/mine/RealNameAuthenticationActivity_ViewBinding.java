/*
 * Binds RealNameAuthenticationActivity's title bar, the name and ID-number inputs and the
 * next-step button, and routes button clicks to the activity's onClick. unbind clears these
 * references and may be called only once.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  private View nextStepView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.aet_real_name, "field 'mRealName'", AppCompatEditText.class);
    target.mIdNumber = Utils.findRequiredViewAsType(source, R.id.aet_id_number, "field 'mIdNumber'", AppCompatEditText.class);
    // Only the next-step button gets a listener here; initTitle sets the listener for the back
    // area.
    view = Utils.findRequiredView(source, R.id.bt_real_name_next_step, "method 'onClick'");
    nextStepView = view;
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
    RealNameAuthenticationActivity target = this.target;
    // Throws on a repeated call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mRealName = null;
    target.mIdNumber = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
