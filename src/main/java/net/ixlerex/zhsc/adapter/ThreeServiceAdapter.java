/*
 * Shows a vertical list of service groups, each row a title over a nested four-column grid of that
 * group's services, filled by Three2ServiceAdapter. setList swaps in the groups and redraws the
 * list. Every bind builds a fresh inner adapter and layout manager for the row's grid. Taps on an
 * inner tile are passed on to the listener set through setOnServiceItemClick, with the tile's
 * position inside its group and its item.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.ThreeServiceResponse;

public class ThreeServiceAdapter extends RecyclerView.Adapter<ThreeServiceAdapter.ViewHolder> {
    private List<ThreeServiceResponse.DataBean.AppGroupsBean> serviceGroups;
    private Context context;
    private ThreeServiceItemClick threeServiceItemClick;

    public ThreeServiceAdapter(Context context) {
        // Starts empty so getItemCount returns 0 before setList is called.
        serviceGroups = new ArrayList<>();
        this.context = context;
    }

    public void setOnServiceItemClick(ThreeServiceItemClick threeServiceItemClick) {
        this.threeServiceItemClick = threeServiceItemClick;
    }

    @NonNull
    @Override
    public ThreeServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.three_service_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThreeServiceAdapter.ViewHolder holder, int position) {
        String title = serviceGroups.get(position).getGroupTitle();
        holder.mTitle.setText(title);
        // Called on each bind, so a recycled row's nested list is rebuilt for the new group and
        // does not keep the previous group's adapter.
        createServiceRecyclerView(holder.mRecyclerView, serviceGroups.get(position).getServiceList());
    }

    private void createServiceRecyclerView(RecyclerView recyclerView, List<ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean> list) {
        final Three2ServiceAdapter adapter = new Three2ServiceAdapter(context, list);
        // Four columns: a group of 10 services is laid out as rows of 4, 4 and 2.
        final GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnServiceItemClick(new Three2ServiceAdapter.ServiceItemClickInterFace() {
            @Override
            public void onItemClick(int pos, ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
                // The outer listener is read at tap time, so it may be set after rows were bound.
                if (threeServiceItemClick != null) {
                    threeServiceItemClick.onClickItem(pos, serviceListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceGroups.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service_title)
        TextView mTitle;
        @BindView(R.id.rcy_recycler_view)
        RecyclerView mRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ThreeServiceItemClick {
        void onClickItem(int position, ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }

    /**
     * The list must not be null, because getItemCount calls size on it. The reference is kept, not
     * copied, and notifyDataSetChanged rebinds every row.
     */
    public void setList(List<ThreeServiceResponse.DataBean.AppGroupsBean> serviceGroups) {
        this.serviceGroups = serviceGroups;
        notifyDataSetChanged();
    }
}
