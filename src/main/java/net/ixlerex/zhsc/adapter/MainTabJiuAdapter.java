/*
 * Shows a list of services, each as an icon and a name, and reports row clicks to a listener. The
 * caller creates it with a Context, sets the click listener, and passes in data through setList,
 * which replaces the whole list and redraws every row. Each row's views come from MyViewHolder,
 * whose fields ButterKnife fills when the holder is made. The list starts empty, so nothing is
 * shown until setList is called.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class MainTabJiuAdapter extends RecyclerView.Adapter<MainTabJiuAdapter.MyViewHolder> {


    private Context mContext;
    private OnRecommendClickListener onRecommendClickListener;
    /**
     * Holds the list passed to setList, not a copy of it, so if the caller changes that list
     * later, the adapter must be notified.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens = new ArrayList<>();

    public MainTabJiuAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(OnRecommendClickListener onRecommendClickListener) {
        this.onRecommendClickListener = onRecommendClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局
        View view = View.inflate(mContext, R.layout.item_main_tab_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The bean is read by position from the current list; the click handler below uses this
        // same bean and position.
        final HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = groupChidrens.get(position);
        String serviceAndroidurl = serviceListBean.getServiceAndroidurl();

        Glide.with(mContext).load(Constants.BASE_URL+serviceAndroidurl).into(holder.mImg);

        String serviceName = serviceListBean.getServiceName();
        holder.mIntroduce.setText(serviceName);

        Log.i("aaa",""+serviceListBean.getServiceLink());
        Log.i("serviceStatus",""+serviceListBean.getServiceStatus());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is clicked, since it is called here with
                // no null check.
                onRecommendClickListener.clickCallBack(position,serviceListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupChidrens.size();
    }
    /**
     * The list must not be null, because getItemCount calls size() on it; notifyDataSetChanged
     * then rebinds all rows.
     */
    public void setList(List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens) {
        this.groupChidrens = groupChidrens;
        notifyDataSetChanged();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_main_tab_list_img)
        ImageView mImg;
        @BindView(R.id.tv_main_tab_introduce)
        TextView mIntroduce;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mImg and mIntroduce from itemView, so both are ready before any bind runs.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Gets the position of the clicked row and the bean shown in it, both as they were at bind
     * time.
     */
    public interface OnRecommendClickListener {
        void clickCallBack(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean data);
    }
}
