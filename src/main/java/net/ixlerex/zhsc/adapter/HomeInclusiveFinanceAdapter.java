/*
 * Binds each finance service to a row made of an icon and a name. The icon path is joined to
 * Constants.BASE_URL and loaded with Glide, and the service name is shown below it.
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

/**
 * 普惠金融
 */
public class HomeInclusiveFinanceAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean, BaseViewHolder> {

    public HomeInclusiveFinanceAdapter(int layoutResId, @Nullable List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean item) {
        // The icon comes from the Android icon path field, not a link, and that path is relative
        // to the server base URL.
        Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce,item.getServiceName());
    }
}
