/*
 * Shows citizen hotspot items as cards built entirely in code. onCreateViewHolder assembles a
 * fixed-width vertical card with an image over a two-line title. onBindViewHolder loads the image
 * through Glide and fills in the title, and a tap reports the item's news type and id to the
 * listener. setList replaces the adapter's own list and redraws everything. The listener may be
 * set before or after binding, because it is read at click time.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.response.MessageResponse;

import zity.net.basecommonmodule.Constants;

/**
 * 市民热点的横向卡片: 每张卡片是一张图片和两行标题，点击回调新闻样式和新闻 id。
 */
public class CitiTenAdapter extends RecyclerView.Adapter<CitiTenAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Owned by the adapter. Callers' lists are copied in, so changing them later does not change
     * what is shown.
     */
    private final List<MessageResponse.DataBean.CitizenHotListBean> mList = new ArrayList<>();
    private OnClickCitizenListener mOnClickCitizenListener;

    public CitiTenAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 复制一份热点，然后刷新列表。
     */
    public void setList(List<MessageResponse.DataBean.CitizenHotListBean> list) {
        // A null list makes addAll throw; an empty list clears all cards.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickCitizenListener listener) {
        this.mOnClickCitizenListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        // Card width is fixed at 140dp. With a density of 2.75, dp2px gives 385 pixels, and each
        // 6dp side margin gives 16 pixels after truncation.
        RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(dp2px(140), ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(dp2px(6), 0, dp2px(6), 0);
        card.setLayoutParams(cardParams);

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(90)));

        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(Color.parseColor("#333333"));
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(0, dp2px(4), 0, 0);
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder keeps the image and title views directly, since they have no ids to look up.
        return new ViewHolder(card, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageResponse.DataBean.CitizenHotListBean bean = mList.get(position);
        // The image address is BASE_URL with the item's image path appended as it is.
        Glide.with(mContext).load(Constants.BASE_URL + bean.getImgPath()).into(holder.mImage);
        holder.mTitle.setText(bean.getNewsTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnClickCitizenListener != null) {
                    mOnClickCitizenListener.clickCallBack(bean.getNewType(), bean.getNewsId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int dp2px(float dp) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;

        ViewHolder(@NonNull View itemView, ImageView image, TextView title) {
            super(itemView);
            this.mImage = image;
            this.mTitle = title;
        }
    }

    public interface OnClickCitizenListener {
        void clickCallBack(int type, int newsId);
    }
}
