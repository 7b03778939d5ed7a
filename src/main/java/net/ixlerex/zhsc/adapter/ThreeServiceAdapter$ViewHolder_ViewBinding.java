/*
 * Finds the group title text and the nested list by id in the item view, stores them in the
 * holder, and empties both fields on unbind. Each binding can be unbound once.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class ThreeServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThreeServiceAdapter.ViewHolder target;

  @UiThread
  public ThreeServiceAdapter$ViewHolder_ViewBinding(ThreeServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing or holds a view of another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeServiceAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
