/*
 * Lists search services in a RecyclerView, each row showing an icon and the service name. The icon
 * is loaded from Constants.BASE_URL followed by the service's Android URL path. setList swaps in
 * the caller's list and redraws. The holder's fields are filled by ButterKnife when it is created,
 * and a tap on a row passes its position and data item to the listener set with setOnServiceClick,
 * if any.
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

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.SearchServiceResponse;

import zity.net.basecommonmodule.Constants;

/**
 * 搜索服务适配器
 */
public class SearchServiceAdapter extends RecyclerView.Adapter<SearchServiceAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchServiceResponse.DataBean> data = new ArrayList<>();
    private SearchServiceOnItem searchServiceOnItem;

    public SearchServiceAdapter(Context context) {
        mContext = context;
    }

    public void setOnServiceClick(SearchServiceOnItem searchServiceOnItem) {
        this.searchServiceOnItem = searchServiceOnItem;
    }

    @NonNull
    @Override
    public SearchServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the root's layout params
        // without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchServiceAdapter.ViewHolder holder, final int position) {
        // dataBean is final so that the click listener below reports the item bound at this time.
        final SearchServiceResponse.DataBean dataBean = data.get(position);
        // The path is appended to BASE_URL without checking for "http", so it is expected to be
        // relative.
        Glide.with(mContext).load(Constants.BASE_URL + dataBean.getServiceAndroidurl()).into(holder.mImage);
        holder.mName.setText(dataBean.getServiceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchServiceOnItem != null) {
                    searchServiceOnItem.onItem(position, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setList(List<SearchServiceResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_service)
        ImageView mImage;
        @BindView(R.id.tv_search_service_name)
        TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; before this call they are null.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SearchServiceOnItem {
        void onItem(int position, SearchServiceResponse.DataBean dataBean);
    }
}
