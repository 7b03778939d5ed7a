/*
 * Assigns ServiceRedactActivity's five view fields (two text views, one image view and two
 * RecyclerViews) from their layout ids, and clears them on unbind. The one-argument constructor
 * uses the activity's decor view as the lookup root. Each lookup requires the view to exist with
 * the declared type, and unbind may be called only once.
 */
package net.ixlerex.zhsc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class ServiceRedactActivity_ViewBinding implements Unbinder {
  private ServiceRedactActivity target;

  @UiThread
  public ServiceRedactActivity_ViewBinding(ServiceRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceRedactActivity_ViewBinding(ServiceRedactActivity target, View source) {
    this.target = target;

    // The quoted field names identify which binding failed when a required view cannot be found or
    // cast.
    target.mServiceRedactCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_service_redact_cancel, "field 'mServiceRedactCancelTv'", TextView.class);
    target.mServiceRedactTv = Utils.findRequiredViewAsType(source, R.id.tv_service_redact, "field 'mServiceRedactTv'", TextView.class);
    target.mServiceRedactBackIv = Utils.findRequiredViewAsType(source, R.id.iv_service_redact_back, "field 'mServiceRedactBackIv'", ImageView.class);
    target.mServiceRedactListRv = Utils.findRequiredViewAsType(source, R.id.rv_service_redact_recycler, "field 'mServiceRedactListRv'", RecyclerView.class);
    // rv_all_service_redact fills a second RecyclerView, separate from rv_service_redact_recycler.
    target.mAllServiceRedactListRv = Utils.findRequiredViewAsType(source, R.id.rv_all_service_redact, "field 'mAllServiceRedactListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRedactActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the activity no longer holds the views.
    target.mServiceRedactCancelTv = null;
    target.mServiceRedactTv = null;
    target.mServiceRedactBackIv = null;
    target.mServiceRedactListRv = null;
    target.mAllServiceRedactListRv = null;
  }
}
