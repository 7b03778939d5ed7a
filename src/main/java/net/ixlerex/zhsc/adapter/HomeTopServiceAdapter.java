/*
 * Binds each service in a group to a cell with an icon and a name. The icon's relative path is
 * joined to Constants.BASE_URL and loaded into the image view with Glide, and the service name is
 * set as the caption text.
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
import net.ixlerex.zhsc.response.HomeDataResponse;

import zity.net.basecommonmodule.Constants;

public class HomeTopServiceAdapter extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {
    public HomeTopServiceAdapter(int layoutResId, @Nullable List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        String serviceAndroidurl = item.getServiceAndroidurl();

        // The path is joined as a plain string, so it must start just where the base URL ends.
        Glide.with(mContext).load(Constants.BASE_URL+serviceAndroidurl).into((ImageView) helper.getView(R.id.iv_main_tab_list_img));

        helper.setText(R.id.tv_main_tab_introduce,item.getServiceName());
    }
}
