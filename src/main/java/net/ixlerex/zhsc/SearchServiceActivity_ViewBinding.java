/*
 * Finds SearchServiceActivity's four view fields by id in a source view, by default the activity's
 * window decor view, and sets them to null again on unbind.
 */
package net.ixlerex.zhsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class SearchServiceActivity_ViewBinding implements Unbinder {
  private SearchServiceActivity target;

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target) {
    // Uses the decor view as the root, so every id must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.cet_search_service, "field 'mClearEditText'", ClearEditText.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_service_cancel, "field 'mCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_search_service, "field 'mRecyclerView'", RecyclerView.class);
    target.mNullLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_null_layout, "field 'mNullLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearEditText = null;
    target.mCancel = null;
    target.mRecyclerView = null;
    target.mNullLayout = null;
  }
}
