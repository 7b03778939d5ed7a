/*
 * Binds each hot-activity entry to a row with its picture, title and remark. The picture path is a
 * relative one from the data and is joined to Constants.BASE_URL before Glide loads it into the
 * row's image view.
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
 * 热门活动
 */
public class HomeEventsAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean, BaseViewHolder> {

    public HomeEventsAdapter(int layoutResId, @Nullable List<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean> data) {
        super(layoutResId, data);
    }

    /**
     * All three views are set on every bind, so a recycled row shows only the current item's
     * picture and text.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean item) {
        //图片
        Glide.with(mContext).load(Constants.BASE_URL + item.getPicture()).into((ImageView) helper.getView(R.id.iv_home_events));
        //标题
        helper.setText(R.id.tv_home_events_title,item.getTitle());
        //描述
        helper.setText(R.id.tv_home_events_content,item.getRemark());
    }
}
