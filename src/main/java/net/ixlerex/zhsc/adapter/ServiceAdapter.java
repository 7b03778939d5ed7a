/*
 * Shows a list of service groups, each as a row with a title, a fixed label, an optional banner
 * image and, for groups flagged to show services, a nested two-column grid of that group's
 * services. The whole list is replaced through setList, which redraws every row. Clicks flow out
 * through two callbacks. Taps on the label report the group's position. Taps inside a nested grid
 * are forwarded from ServiceTwoAdapter to the service callback with the position within that group
 * and the tapped item.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.LogUtils;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList runs; setList stores the caller's
     * list reference itself.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();
    private ServiceClickInterFace serviceClickInterFace;
    private MoreServiceClickInterFace moreServiceClickInterFace;

    public ServiceAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the RecyclerView does not take part in inflating the row.
        View inflate = View.inflate(mContext, R.layout.item_service_one_list, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        HomeResponse.DataBean.AppGroupsBean appGroupsBean = serviceGroups.get(i);
        String groupTitle = appGroupsBean.getGroupTitle();
        boolean showService = appGroupsBean.isShowService();

        // Both branches read the group's banner, so each group must carry one, or a
        // NullPointerException follows. They set title, label and banner alike and differ in
        // whether the nested grid is shown and filled.
        if (showService) {
            LogUtils.d("showService",showService);
            HomeResponse.DataBean.AppGroupsBean.BannerBean banner = appGroupsBean.getBanner();
            String img = banner.getImg();
            banner.getLink();

            holder.mItemService.setText(groupTitle);
            holder.mItemMore.setText("更多");
            // A null or empty path hides the banner; otherwise the path is appended to
            // Constants.BASE_URL, so "/a.png" loads BASE_URL + "/a.png".
            if (!TextUtils.isEmpty(img)) {
                holder.mHomeImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img).into(holder.mHomeImage);
                holder.mHomeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                // Set explicitly because holders are recycled and may still show an earlier
                // group's banner.
                holder.mHomeImage.setVisibility(View.GONE);
            }
            holder.mTwoRecyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter and layout manager are built on every bind, so the grid always shows
            // the current group's services.
            createTwoRecyclerView(holder.mTwoRecyclerView, serviceGroups.get(i).getServiceList());
        } else {
            String img = appGroupsBean.getBanner().getImg();
            holder.mItemService.setText(groupTitle);
            holder.mItemMore.setText("更多");
            if (!TextUtils.isEmpty(img)) {
                holder.mHomeImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img).into(holder.mHomeImage);
            } else {
                holder.mHomeImage.setVisibility(View.GONE);
            }
            holder.mTwoRecyclerView.setVisibility(View.GONE);
        }

        // The listener keeps the bind-time position i and checks for a registered callback only
        // when tapped, so the callback can be set after rows are bound.
        holder.mItemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreServiceClickInterFace != null) {
                    moreServiceClickInterFace.setClick(i);
                }
            }
        });
    }

    private void createTwoRecyclerView(RecyclerView recyclerView, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        ServiceTwoAdapter serviceTwoAdapter = new ServiceTwoAdapter(mContext, serviceList);
        // Two columns, filled row by row and scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(serviceTwoAdapter);
        // Forwards nested taps unchanged; the position is within the group's service list, not the
        // outer list.
        serviceTwoAdapter.setServiceOnClick(new ServiceTwoAdapter.ServiceClickInterFace() {
            @Override
            public void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
                serviceClickInterFace.itemClick(position, serviceListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceGroups.size();
    }

    /**
     * Every row is rebound, since notifyDataSetChanged gives no detail about what changed.
     */
    public void setList(List<HomeResponse.DataBean.AppGroupsBean> serviceGroups) {
        this.serviceGroups = serviceGroups;
        notifyDataSetChanged();
    }

    public void setServiceOnClick(ServiceClickInterFace serviceClickInterFace) {
        this.serviceClickInterFace = serviceClickInterFace;
    }
    public void setMoreServiceOnClick(MoreServiceClickInterFace moreServiceClickInterFace) {
        this.moreServiceClickInterFace = moreServiceClickInterFace;
    }


    /**
     * Fields are package-visible so ServiceAdapter$MyViewHolder_ViewBinding can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_service)
        TextView mItemService;
        @BindView(R.id.tv_item_more)
        TextView mItemMore;
        @BindView(R.id.rcv_two_recycler)
        RecyclerView mTwoRecyclerView;
        @BindView(R.id.rl_item_service_one_layout)
        RelativeLayout mServiceLayout;
        @BindView(R.id.iv_home_img)
        ImageView mHomeImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ServiceClickInterFace {
        void itemClick(int pos, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);

    }

    public interface MoreServiceClickInterFace {
        void setClick(int pos);
    }
}
