/*
 * Binds each business-service entry to a single image view. The image path from the data is joined
 * to Constants.BASE_URL and loaded with Glide, and row ids are simply the row positions.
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
 * 业务办理
 */
public class HomeServiceAreaAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean, BaseViewHolder> {

    public HomeServiceAreaAdapter(int layoutResId, @Nullable List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean item) {
        // Only the image is bound; this row layout has no text.
        Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_service_area));
    }

    /**
     * RecyclerView uses these ids only when stable ids are turned on for the adapter. Since an id
     * equals the position, it follows the slot and not the item, so after reordering the same id
     * names a different entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
