/*
 * Assigns MainNewHomeFragment's four view fields by looking up required ids in the source view,
 * and sets them back to null in unbind(). No listeners are attached here; the fragment sets up its
 * own clicks and refresh handling.
 */
package net.ixlerex.zhsc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainNewHomeFragment_ViewBinding implements Unbinder {
  private MainNewHomeFragment target;

  @UiThread
  public MainNewHomeFragment_ViewBinding(MainNewHomeFragment target, View source) {
    this.target = target;

    target.mainHomeSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'mainHomeSearchLl'", RelativeLayout.class);
    target.mHomeRefreshSrl = Utils.findRequiredViewAsType(source, R.id.srl_main_home_refresh, "field 'mHomeRefreshSrl'", SmartRefreshLayout.class);
    target.mHomeListRv = Utils.findRequiredViewAsType(source, R.id.rv_main_home_list, "field 'mHomeListRv'", RecyclerView.class);
    target.mBgaMessageIv = Utils.findRequiredViewAsType(source, R.id.biv_home_message, "field 'mBgaMessageIv'", BGAImageView.class);
  }

  /**
   * A second call throws, because target is set to null before the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainNewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHomeSearchLl = null;
    target.mHomeRefreshSrl = null;
    target.mHomeListRv = null;
    target.mBgaMessageIv = null;
  }
}
