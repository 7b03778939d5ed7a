/*
 * Binds each service of the MainNewHomeResponse data into a cell showing its name and an icon.
 * Glide loads the icon from Constants.BASE_URL joined with the service's Android icon path.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;

import zity.net.basecommonmodule.Constants;

public class HomeApplyAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {

    public HomeApplyAdapter(int layoutResId, @Nullable List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean item) {

        String serviceAndroidurl = item.getServiceAndroidurl();
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl)
                .into((ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce, item.getServiceName());

    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so an id belongs to a slot rather than to a service. The
        // same service moved to another slot gets a new id.
        return position;
    }
}
