/*
 * Binds each service of a home group into a grid cell with an icon, a name and a profile line.
 * HomeAdapter uses it for the two-column service grid.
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

public class HomeBottom2ServiceAdapter extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {

    public HomeBottom2ServiceAdapter(int layoutResId, @Nullable List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        String serviceAndroidurl = item.getServiceAndroidurl();
        // The icon path is appended directly to Constants.BASE_URL, so it must be a path under
        // that base rather than a full address.
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl)
                .into((ImageView) helper.getView(R.id.iv_item_service_img));
        helper.setText(R.id.tv_item_service_name, item.getServiceName());
        helper.setText(R.id.tv_item_service_content, item.getServiceProfile());

    }

}
