/*
 * Connects the SearchServiceAdapter.ViewHolder fields to views in its row. The constructor looks
 * up the image and name views by id and fails if either is missing or of the wrong type. unbind
 * clears those fields and drops the held target.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class SearchServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchServiceAdapter.ViewHolder target;

  @UiThread
  public SearchServiceAdapter$ViewHolder_ViewBinding(SearchServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_search_service, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_search_service_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
  }
}
