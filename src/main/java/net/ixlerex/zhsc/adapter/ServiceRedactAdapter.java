/*
 * Shows the user's chosen services in a sectioned list under one fixed header label, with each
 * item showing its icon and name. State 0 items also get a delete badge whose tap reports the row
 * position to the edit listener unless the service is fixed. Drag reordering arrives through
 * onItemMove from ItemDragHelperCallback, which swaps two entries in the data list and informs the
 * RecyclerView. Touching an item re-enables long-press dragging on that callback, and setEdit
 * controls whether badges are visible at all.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.ItemDragHelperCallback;
import net.ixlerex.zhsc.weight.MySection;

import zity.net.basecommonmodule.Constants;

public class ServiceRedactAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> implements ItemDragHelperCallback.OnItemMoveListener {
    /**
     * Read on each bind; setEdit redraws all rows so the badges appear or vanish together.
     */
    private boolean edit = false;

    public ServiceRedactAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * The listener types are shared with ServiceAllAdapter, so one implementation can serve both
     * adapters.
     */
    private ServiceAllAdapter.OnItemClickListenerEdit mOnItemClickListenerEdit;

    public void setOnItemClickListenerEdit(ServiceAllAdapter.OnItemClickListenerEdit listener) {
        this.mOnItemClickListenerEdit = listener;
    }

    private ServiceAllAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ServiceAllAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The swap matches notifyItemMoved only for neighbouring positions. From 2 to 3, both
        // trade entries 2 and 3. From 1 to 4, a swap would exchange only entries 1 and 4, while a
        // move also shifts entries 2 to 4.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Returning true reports the move as applied.
        return true;
    }

    /**
     * When null, handleLongPress attaches no touch listener, so touches do not re-enable
     * long-press dragging.
     */
    private ItemDragHelperCallback mItemDragHelperCallback;

    public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
        this.mItemDragHelperCallback = itemDragHelperCallback;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit(){
        return edit;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // Every section header shows the same label, whatever the section's own header text is.
        helper.setText(R.id.tv_all_service_top_title, "定制服务");
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySection item) {
        MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = item.t;
        String serviceAndroidurl = serviceListBean.getServiceAndroidurl();
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, serviceListBean.getServiceName());
        ImageView deleteImg = helper.getView(R.id.delete_img);
        // Shown first so that the final edit check alone decides whether a recycled row hides the
        // badge.
        deleteImg.setVisibility(View.VISIBLE);
        // Only state 0 items get the delete icon and the tap handler. Other items clear both, which
        // a recycled row may still hold.
        if (serviceListBean.getState() == 0) {
            deleteImg.setImageResource(R.drawable.ic_service_redact_delete);
            handleOnClick(helper, serviceListBean);
        } else {
            deleteImg.setImageDrawable(null);
            deleteImg.setOnClickListener(null);
        }
        handleLongPress(helper, serviceListBean);
        if (!edit) helper.getView(R.id.delete_img).setVisibility(View.GONE);
    }

    private void handleOnClick(final BaseViewHolder helper, final MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean) {
        if (mOnItemClickListenerEdit != null) {
            helper.getView(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fixed flag and the position are both read at tap time, so fixed services
                    // never report a delete tap.
                    if (!topServiceListBean.getFixed()) {
                        mOnItemClickListenerEdit.onItemClick(v, helper.getLayoutPosition());
                    }
                }
            });
        }
    }

    private void handleLongPress(final BaseViewHolder holder, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
        if (mItemDragHelperCallback != null) {
            holder.getView(R.id.item_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch re-enables long-press dragging; returning false leaves the touch
                    // for the normal click and long-press handling.
                    mItemDragHelperCallback.setLongPressEnabled(true);
                    return false;
                }
            });
        }
    }


}
