/*
 * Shows one group's services as tiles, each loading its icon through Glide from Constants.BASE_URL
 * joined with the item's Android icon path and showing the service name. The list is held by
 * reference, so changes to the caller's list are what get shown. A listener set through
 * setOnServiceItemClick receives each tap with the row position and its item.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.ThreeServiceResponse;

import zity.net.basecommonmodule.Constants;

public class Three2ServiceAdapter extends RecyclerView.Adapter<Three2ServiceAdapter.ViewHolder> {
    private Context mContext;
    private List<ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList;
    private Three2ServiceAdapter.ServiceItemClickInterFace serviceItemClickInterFace;

    /**
     * No copy of the list is made, and a null list gives zero rows through getItemCount.
     */
    public Three2ServiceAdapter(Context context, List<ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        this.mContext = context;
        this.serviceList = serviceList;
    }

    public void setOnServiceItemClick(Three2ServiceAdapter.ServiceItemClickInterFace serviceItemClickInterFace) {
        this.serviceItemClickInterFace = serviceItemClickInterFace;
    }

    @NonNull
    @Override
    public Three2ServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false with the parent lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_three_service, parent, false);
        return new Three2ServiceAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Three2ServiceAdapter.ViewHolder viewHolder, final int position) {
        // Each bind creates a new click listener for this position and bean, replacing the one
        // left from an earlier bind of the recycled row.
        final ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = serviceList.get(position);
        Glide.with(mContext)
                .load(Constants.BASE_URL + serviceListBean.getServiceAndroidurl())
                .into(viewHolder.mImage);

        viewHolder.mIntroduce.setText(serviceListBean.getServiceName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so one set after binding still takes
                // effect; with none set, taps do nothing.
                if (serviceItemClickInterFace != null) {
                    serviceItemClickInterFace.onItemClick(position, serviceListBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return serviceList == null ? 0 : serviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_main_service_list_img)
        ImageView mImage;
        @BindView(R.id.tv_main_service_introduce)
        TextView mIntroduce;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mImage and mIntroduce from the inflated row before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ServiceItemClickInterFace {
        void onItemClick(int pos, ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }
}
