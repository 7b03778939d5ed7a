/*
 * Shows party module entries in a RecyclerView, one image-and-name row each, with every row using
 * one layout. setList supplies the list and rebinds. onBindViewHolder loads the module image with
 * Glide and sets its name. A row tap passes the position and the bound module to the listener set
 * with setOnClick.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import net.ixlerex.zhsc.response.PartyResponse;

import zity.net.basecommonmodule.Constants;

/**
 * <p>类含义：主页党务的Adapter<br/>
 */
public class PartyAdapter extends RecyclerView.Adapter<PartyAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Empty until setList is called, so no rows show before that.
     */
    private List<PartyResponse.DataBean.PartyModuleListBean> partyModuleList;
    private OnClickPartyListener onClickPartyListener;

    public PartyAdapter(Context context) {
        partyModuleList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Must be called before any row is tapped, because the click handler calls the listener with
     * no null check.
     */
    public void setOnClick(OnClickPartyListener onClick) {
        this.onClickPartyListener = onClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_four_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final PartyResponse.DataBean.PartyModuleListBean partyData = partyModuleList.get(position);
        // The image address is Constants.BASE_URL followed by the module's Android path.
        Glide.with(mContext).load(Constants.BASE_URL + partyData.getModuleAndroidurl()).into(holder.mImg);
        holder.mIntroduce.setText(partyData.getModuleName());
        //将条目点击事件传递出去
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean captured at bind time, not a fresh lookup by position.
                onClickPartyListener.clickCallBack(position, partyData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partyModuleList.size();
    }

    public void setList(List<PartyResponse.DataBean.PartyModuleListBean> list) {
        // Keeps the caller's list itself. notifyDataSetChanged rebinds all rows.
        this.partyModuleList = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_main_four_list_img)
        ImageView mImg;
        @BindView(R.id.tv_main_four_introduce)
        TextView mIntroduce;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mImg and mIntroduce through PartyAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickPartyListener {
        void clickCallBack(int position, PartyResponse.DataBean.PartyModuleListBean partyModule);
    }
}
