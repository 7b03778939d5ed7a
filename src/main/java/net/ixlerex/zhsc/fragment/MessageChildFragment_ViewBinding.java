/*
 * ButterKnife binding for MessageChildFragment. The constructor finds the refresh layout and the
 * recycler in the source view by id and stores them in the fragment's fields. The field-name text
 * is used in the error when a view is missing or of the wrong type. unbind nulls both fields and
 * drops the target.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MessageChildFragment_ViewBinding implements Unbinder {
  private MessageChildFragment target;

  @UiThread
  public MessageChildFragment_ViewBinding(MessageChildFragment target, View source) {
    this.target = target;

    target.mMessageRefreshSrl = Utils.findRequiredViewAsType(source, R.id.srl_message_refresh, "field 'mMessageRefreshSrl'", SmartRefreshLayout.class);
    target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.rv_message_recycler, "field 'mMessageListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChildFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRefreshSrl = null;
    target.mMessageListRv = null;
  }
}
