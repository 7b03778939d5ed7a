/*
 * Shows services with an icon, a name and an always-visible delete badge, and can move an item to
 * a new position. Badge taps are registered through addOnClickListener. They therefore reach the
 * child-click listener that BaseQuickAdapter manages, together with the row's position, and are
 * not handled by a listener in this class.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class TestAdapter extends BaseQuickAdapter<HomeResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {

    public TestAdapter(int layoutResId, @Nullable List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        String serviceAndroidurl = item.getServiceAndroidurl();
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl).into((ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce, item.getServiceName());
        // Made visible on each bind, so a recycled row always shows the badge.
        ImageView deleteImg = helper.getView(R.id.delete_img);
        deleteImg.setVisibility(View.VISIBLE);
        // Registered on each bind; BaseQuickAdapter supplies the position when the badge is
        // tapped.
        helper.addOnClickListener(R.id.delete_img);

    }

    /**
     * @param fromPosition 开始的position
     * @param toPosition   结束的position
     * @param data         数据集合
     */
    public void move(int fromPosition, int toPosition, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        // The item is removed from the passed list but inserted into the adapter's own mData. The
        // two steps act on one list only when the caller passes the adapter's data, for example
        // getData(). An out-of-range fromPosition throws here before anything is inserted.
        HomeResponse.DataBean.AppGroupsBean.ServiceListBean movedService = data.remove(fromPosition);
        // Inserting at toPosition after the removal leaves the item at toPosition, as
        // notifyItemMoved reports, in either direction. For example, moving from 1 to 4 gives
        // index 4.
        mData.add(toPosition, movedService);
        notifyItemMoved(fromPosition, toPosition);
    }

}
