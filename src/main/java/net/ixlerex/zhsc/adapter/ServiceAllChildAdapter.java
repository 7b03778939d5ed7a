/*
 * Shows a flat list of services, filling each row with the service's icon, loaded from
 * Constants.BASE_URL plus the item's Android path, and its name. Storing the data, creating rows
 * and dispatching item clicks are left to BaseQuickAdapter. This class only fills in each row as
 * it is bound.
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
import net.ixlerex.zhsc.response.ServiceRedactResponse;

import zity.net.basecommonmodule.Constants;

public class ServiceAllChildAdapter extends BaseQuickAdapter<ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {


    public ServiceAllChildAdapter(int layoutResId, @Nullable List<ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        // The path is used as given and appended directly to the base URL.
        String serviceAndroidurl = item.getServiceAndroidurl();
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, item.getServiceName());
    }
}
