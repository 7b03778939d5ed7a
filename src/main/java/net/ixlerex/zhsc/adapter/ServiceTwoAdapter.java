/*
 * Lists the services of one group as cards showing icon, name and profile text, and passes each
 * card tap to one click callback with its position and item. ServiceAdapter builds one of these
 * per shown group, sets it on the nested grid and registers the callback straight away. The
 * service list is held by reference and may be null, which counts as empty.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class ServiceTwoAdapter extends RecyclerView.Adapter<ServiceTwoAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * May be null; getItemCount then returns 0, so no row is ever bound.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> mServiceListBeanList;
    private ServiceClickInterFace serviceClickInterFace;

    public ServiceTwoAdapter(Context context, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceListBeanList) {
        this.mServiceListBeanList = serviceListBeanList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the RecyclerView does not take part in inflating the card.
        View inflate = View.inflate(mContext, R.layout.item_main_tab_service, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Final so the click listener below can capture it; the tap reports this bind-time
        // position and item.
        final HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = mServiceListBeanList.get(position);

        String serviceAndroidurl = serviceListBean.getServiceAndroidurl();
        // The icon URL is Constants.BASE_URL followed by the service's Android path.
        Glide.with(mContext).load(Constants.BASE_URL + serviceAndroidurl).into(holder.mItemServiceImg);
        holder.mItemServiceName.setText(serviceListBean.getServiceName());
        holder.mItemServiceContent.setText(serviceListBean.getServiceProfile());
        // Replaced on each bind, so a recycled card reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceClickInterFace.itemClick(position, serviceListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mServiceListBeanList == null ? 0 : mServiceListBeanList.size();
    }

    public void setServiceOnClick(ServiceClickInterFace serviceOnClick) {
        this.serviceClickInterFace = serviceOnClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemServiceName;
        private TextView mItemServiceContent;
        private ImageView mItemServiceImg;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemServiceName = itemView.findViewById(R.id.tv_item_service_name);
            mItemServiceContent = itemView.findViewById(R.id.tv_item_service_content);
            mItemServiceImg = itemView.findViewById(R.id.iv_item_service_img);
        }
    }

    public interface ServiceClickInterFace {
        void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }
}
