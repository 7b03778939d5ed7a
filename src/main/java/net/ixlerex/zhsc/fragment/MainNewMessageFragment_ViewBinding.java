/*
 * Binds the fragment's three views by resource id when constructed and clears those fields again
 * in unbind.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class MainNewMessageFragment_ViewBinding implements Unbinder {
  private MainNewMessageFragment target;

  @UiThread
  public MainNewMessageFragment_ViewBinding(MainNewMessageFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name
    // appears in the error if it does not.
    target.mMessageSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_new_message_search, "field 'mMessageSearchLl'", LinearLayout.class);
    target.mMessageTl = Utils.findRequiredViewAsType(source, R.id.tl_message, "field 'mMessageTl'", TabLayout.class);
    target.mMessageVp = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mMessageVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewMessageFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageSearchLl = null;
    target.mMessageTl = null;
    target.mMessageVp = null;

    // Dropping the reference marks the bindings as released and makes later unbind calls fail.
    this.target = null;
  }
}
