/*
 * Renders a sectioned list of services. Section headers show the section's title. Each item shows
 * its icon, its name and a corner badge. The badge is configured only when an edit listener is
 * registered. It shows a selected icon for state 0 and an add icon for state 1, and only state 1
 * makes it tappable, reporting the row position to the edit listener. The edit flag, changed
 * through setEdit, hides the badge on every item while it is off.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.MySection;

import zity.net.basecommonmodule.Constants;

public class ServiceAllAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    /**
     * Read on each bind; setEdit redraws all rows so a change shows at once.
     */
    private boolean edit = false;

    public ServiceAllAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_all_service_top_title, item.header);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit(){
        return edit;
    }

    private OnItemClickListenerEdit mOnItemClickListenerEdit;

    public void setOnItemClickListenerEdit(OnItemClickListenerEdit listener) {
        this.mOnItemClickListenerEdit = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String data);
    }

    public interface OnItemClickListenerEdit {
        void onItemClick(View view, int position);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, MySection section) {
        MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = section.t;
        String serviceAndroidurl = serviceListBean.getServiceAndroidurl();
        // The icon URL is Constants.BASE_URL followed by the item's Android path.
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, serviceListBean.getServiceName());
        handleOnClick(helper, serviceListBean);
        handleLongPress(helper, serviceListBean);
    }

    private void handleOnClick(final BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
        ImageView deleteImg = helper.getView(R.id.delete_img);
        // Made visible first and hidden again below when not editing, so a recycled row never
        // keeps a stale visibility.
        deleteImg.setVisibility(View.VISIBLE);
        if (mOnItemClickListenerEdit != null) {
            // State 0 drops any listener a recycled row carried; items in any other state than 0
            // or 1 keep the icon and listener the row already had.
            if (serviceListBean.getState() == 0) {
                deleteImg.setOnClickListener(null);
                deleteImg.setImageResource(R.drawable.ic_service_redact_selected);
            } else if (serviceListBean.getState() == 1) {
                deleteImg.setImageResource(R.drawable.ic_service_redact_add);
                //添加点击事件
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time from the whole list, section header
                        // rows included, so it follows the row if items shift after binding.
                        mOnItemClickListenerEdit.onItemClick(v, helper.getLayoutPosition());
                    }
                });
            }
        }

        // When editing is off the badge is hidden whatever the item's state.
        if (!edit) {
            helper.getView(R.id.delete_img).setVisibility(View.GONE);
        }

    }

    private void handleLongPress(final BaseViewHolder holder, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {

    }
}
