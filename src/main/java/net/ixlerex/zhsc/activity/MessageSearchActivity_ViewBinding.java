/*
 * Wires MessageSearchActivity's four annotated fields to views in its layout, and clears them
 * again on unbind. The one-argument constructor searches from the activity's decor view. Each
 * lookup fails with an exception if an id is missing or the view has a different type.
 */
package net.ixlerex.zhsc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.utils.ClearEditText;

public class MessageSearchActivity_ViewBinding implements Unbinder {
  private MessageSearchActivity target;

  @UiThread
  public MessageSearchActivity_ViewBinding(MessageSearchActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSearchActivity_ViewBinding(MessageSearchActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and casts it to the field's type. The quoted field name
    // appears in the error if the view is absent.
    target.messageSearchBackIv = Utils.findRequiredViewAsType(source, R.id.iv_message_back, "field 'messageSearchBackIv'", ImageView.class);
    target.messageSearchContentEt = Utils.findRequiredViewAsType(source, R.id.et_message_search_text, "field 'messageSearchContentEt'", ClearEditText.class);
    target.messageSearchListRv = Utils.findRequiredViewAsType(source, R.id.rv_message_search_recycler, "field 'messageSearchListRv'", RecyclerView.class);
    target.messageNotContentRl = Utils.findRequiredViewAsType(source, R.id.rl_not_data_layout, "field 'messageNotContentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearchActivity target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views after unbinding.
    target.messageSearchBackIv = null;
    target.messageSearchContentEt = null;
    target.messageSearchListRv = null;
    target.messageNotContentRl = null;
  }
}
