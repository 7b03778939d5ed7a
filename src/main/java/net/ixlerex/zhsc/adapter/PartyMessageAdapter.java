/*
 * Renders a list of party news items in a RecyclerView using three layouts, picked per item by its
 * newType value: 0 for a text-only row, 1 for a row with one image and 2 for a row with three
 * images. setList replaces the backing list and refreshes the view. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all index that one list by position, so it must not
 * change without a notify. Each bind fills the title, a row of coloured label chips built from the
 * item's font list, the comment and like counts and the creation time. It then attaches a click
 * listener that passes the position and news id to the registered callback.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

/**
 * 党-信息适配器
 */
public class PartyMessageAdapter extends RecyclerView.Adapter {
    /**
     * Used for every inflation, Glide request and label TextView built by this adapter.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setList is called. setList assigns the caller's
     * list here rather than copying it, so later changes made to that list appear on the next
     * refresh.
     */
    private List<PartyMessageResponse.DataBean> partyMessageListAll = new ArrayList<>();
    /**
     * Optional callback; while it is null, row clicks do nothing.
     */
    private PartyMessageClickInterFace partyMessageClickInterFace;

    public PartyMessageAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the item's newType from getItemViewType, so only the values 0, 1 and 2 map
        // to a layout here.
        switch (viewType) {
            case 0:
                // View.inflate is given no parent, so the layout root's layout_width and
                // layout_height attributes are not applied, and the RecyclerView's layout manager
                // supplies the row's layout params.
                View view1 = View.inflate(mContext, R.layout.item_main_two_one, null);
                return new PartyNewsItemViewHolder0(view1);
            case 1:
                View view2 = View.inflate(mContext, R.layout.item_main_two_list, null);
                return new PartyNewsItemViewHolder1(view2);
            case 2:
                View view3 = View.inflate(mContext, R.layout.item_main_two_three, null);
                return new PartyNewsItemViewHolder2(view3);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class rather than the view type. The three branches repeat the
        // same label-building steps against different views.
        if (holder instanceof PartyNewsItemViewHolder0) {
            // The item is looked up again by position at bind time, so it reflects whatever list
            // setList installed last.
            PartyMessageResponse.DataBean data = partyMessageListAll.get(position);
            PartyNewsItemViewHolder0 itemViewHolder0 = (PartyNewsItemViewHolder0) holder;
            itemViewHolder0.mPartyOneTitle.setText(data.getNewsTitle());

            //加标签
            List<PartyMessageResponse.DataBean.FontListBean> dataList = data.getFontList();
            // Each loop pass adds one bean to the shared stylesBeanList and adds a StyleItem that
            // points at that same list. After n passes, every StyleItem holds all n beans. For
            // example, font labels A and B give two StyleItems, each holding [A, B].
            List<StyleItem> stylesList = new ArrayList<>();
            List<StyleItem.StyleBean> stylesBeanList = new ArrayList<>();
            // getFontList must return a non-null list, since size() is called on it directly. An
            // empty list gives no chips.
            for (int i = 0; i < dataList.size(); i++) {
                StyleItem s = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                styleBean.setLabelName(dataList.get(i).getLabelName());
                styleBean.setStrokeColor(dataList.get(i).getStrokeColor());
                stylesBeanList.add(styleBean);
                s.setLabels(stylesBeanList);
                stylesList.add(s);
            }
            // Recycled holders keep their child views, so the previous item's chips are removed
            // first. Without this, labels from earlier binds would pile up.
            itemViewHolder0.mPartyLinearLayout1.removeAllViews();
            // Takes bean r from StyleItem r. Because every StyleItem shares the full list, this
            // yields the r-th label in font-list order: with [A, B], chip 0 shows A and chip 1
            // shows B.
            for (int r = 0; r < stylesList.size(); r++) {
                TextView textView = new TextView(mContext);
                textView.setText(stylesList.get(r).getLabels().get(r).getLabelName());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                // 2 dp serves as the left margin between chips and as the vertical padding; 4 dp
                // below is the horizontal padding.
                int padding = SizeUtils.dp2px(2);
                // Fresh LinearLayout params are set so that they can be read back and cast below,
                // since the chip is added to a LinearLayout.
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(padding, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                int paddingH = SizeUtils.dp2px(4);
                textView.setPadding(paddingH, padding, paddingH, padding);
                textView.setTextSize(SizeUtils.sp2px(4));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                // The cast requires main_tab_bag to be a shape drawable, mutated so that its
                // colours are not shared by every label from that resource. The stroke colour
                // string must parse with Color.parseColor or an IllegalArgumentException is thrown.
                // It is used for both the border and the fill, while the text stays white.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                //描边
                drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                //设置颜色
                drawable.setColor(Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                itemViewHolder0.mPartyLinearLayout1.addView(textView);
            }

            // Appending an empty string turns the count into text. Passing a bare int to setText
            // would be read as a string resource id instead.
            itemViewHolder0.mPartyOneComent.setText(data.getCommentCount() + "");
            itemViewHolder0.mPartyOneLike.setText(data.getDzCount() + "");

            itemViewHolder0.mPartyOneTime.setText(DataUtils.getTime(data.getCreateTime()));
        } else if (holder instanceof PartyNewsItemViewHolder1) {
            // Same steps as the text-only branch, plus one image taken from the item's file list.
            PartyMessageResponse.DataBean data = partyMessageListAll.get(position);
            PartyNewsItemViewHolder1 itemViewHolder1 = (PartyNewsItemViewHolder1) holder;
            itemViewHolder1.mPartyTwoTitle.setText(data.getNewsTitle());

            List<PartyMessageResponse.DataBean.FileListBean> fileListBeans = data.getFileList();
            // With a null or empty file list the image is cleared, so a recycled holder does not
            // keep an earlier item's picture. Only the first file is shown in this layout.
            if (fileListBeans != null && fileListBeans.size() > 0) {
                PartyMessageResponse.DataBean.FileListBean fileListBean = fileListBeans.get(0);
                // A path containing "http" is loaded as given. Any other path is treated as
                // relative and appended to Constants.BASE_URL, so "upload/a.jpg" loads BASE_URL
                // followed by "upload/a.jpg".
                if (fileListBean.getFilePath().contains("http")) {
                    Glide.with(mContext).load(fileListBeans.get(0).getFilePath()).into(itemViewHolder1.mPartyTwoImg);
                } else {
                    Glide.with(mContext).load(Constants.BASE_URL + fileListBeans.get(0).getFilePath()).into(itemViewHolder1.mPartyTwoImg);
                }
            } else {
                Glide.with(mContext).clear(itemViewHolder1.mPartyTwoImg);
            }

            //加标签
            List<PartyMessageResponse.DataBean.FontListBean> dataList = data.getFontList();
            List<StyleItem> stylesList = new ArrayList<>();
            List<StyleItem.StyleBean> stylesBeanList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                StyleItem s = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                styleBean.setLabelName(dataList.get(i).getLabelName());
                styleBean.setStrokeColor(dataList.get(i).getStrokeColor());
                stylesBeanList.add(styleBean);
                s.setLabels(stylesBeanList);
                stylesList.add(s);
            }
            // Cleared for the same reason as in the text-only branch: recycled rows would
            // otherwise keep old chips.
            itemViewHolder1.mPartyLinearLayout2.removeAllViews();
            for (int r = 0; r < stylesList.size(); r++) {
                TextView textView = new TextView(mContext);
                textView.setText(stylesList.get(r).getLabels().get(r).getLabelName());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                int padding = SizeUtils.dp2px(2);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(padding, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                int paddingH = SizeUtils.dp2px(4);
                textView.setPadding(paddingH, padding, paddingH, padding);
                textView.setTextSize(SizeUtils.sp2px(4));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                //描边
                drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                //设置颜色
                drawable.setColor(Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                itemViewHolder1.mPartyLinearLayout2.addView(textView);
            }

            itemViewHolder1.mPartyTwoComment.setText(data.getCommentCount() + "");
            itemViewHolder1.mPartyTwoLike.setText(data.getDzCount() + "");

            itemViewHolder1.mPartyTwoTime.setText(DataUtils.getTime(data.getCreateTime()));
        } else if (holder instanceof PartyNewsItemViewHolder2) {
            // The three-image branch. Its labels, counts and time are filled exactly as in the
            // other two branches.
            PartyMessageResponse.DataBean data = partyMessageListAll.get(position);
            PartyNewsItemViewHolder2 itemViewHolder2 = (PartyNewsItemViewHolder2) holder;
            itemViewHolder2.mPartyThreeTitle.setText(data.getNewsTitle());

            List<PartyMessageResponse.DataBean.FileListBean> fileListBeans = data.getFileList();
            if (fileListBeans != null && fileListBeans.size() > 2) {
                // Reads entries 0, 1 and 2, so only a list that holds all three is loaded. The
                // base URL is prefixed only when none of the three paths contains "http"; if even
                // one does, all three are loaded unchanged.
                if (!fileListBeans.get(0).getFilePath().contains("http") && !fileListBeans.get(1).getFilePath().contains("http") && !fileListBeans.get(2).getFilePath().contains("http")) {
                    Glide.with(mContext).load(Constants.BASE_URL + fileListBeans.get(0).getFilePath()).into(itemViewHolder2.mPartyThreeOneImg);
                    Glide.with(mContext).load(Constants.BASE_URL + fileListBeans.get(1).getFilePath()).into(itemViewHolder2.mPartyThreeTwoImg);
                    Glide.with(mContext).load(Constants.BASE_URL + fileListBeans.get(2).getFilePath()).into(itemViewHolder2.mPartyThreeImg);
                } else {
                    Glide.with(mContext).load(fileListBeans.get(0).getFilePath()).into(itemViewHolder2.mPartyThreeOneImg);
                    Glide.with(mContext).load(fileListBeans.get(1).getFilePath()).into(itemViewHolder2.mPartyThreeTwoImg);
                    Glide.with(mContext).load(fileListBeans.get(2).getFilePath()).into(itemViewHolder2.mPartyThreeImg);
                }
            }
            //加标签
            List<PartyMessageResponse.DataBean.FontListBean> dataList = data.getFontList();
            List<StyleItem> stylesList = new ArrayList<>();
            List<StyleItem.StyleBean> stylesBeanList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                StyleItem s = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                styleBean.setLabelName(dataList.get(i).getLabelName());
                styleBean.setStrokeColor(dataList.get(i).getStrokeColor());
                stylesBeanList.add(styleBean);
                s.setLabels(stylesBeanList);
                stylesList.add(s);
            }
            // Removes chips left from an earlier bind of this recycled holder.
            itemViewHolder2.mPartyLinearLayout3.removeAllViews();
            for (int r = 0; r < stylesList.size(); r++) {
                TextView textView = new TextView(mContext);
                textView.setText(stylesList.get(r).getLabels().get(r).getLabelName());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                int padding = SizeUtils.dp2px(2);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(padding, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                int paddingH = SizeUtils.dp2px(4);
                textView.setPadding(paddingH, padding, paddingH, padding);
                textView.setTextSize(SizeUtils.sp2px(4));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                //描边
                drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                //设置颜色
                drawable.setColor(Color.parseColor(stylesList.get(r).getLabels().get(r).getStrokeColor()));
                itemViewHolder2.mPartyLinearLayout3.addView(textView);
            }

            itemViewHolder2.mPartyThreeComment.setText(data.getCommentCount() + "");
            itemViewHolder2.mPartyThreeLike.setText(data.getDzCount() + "");

            itemViewHolder2.mPartyThreeTime.setText(DataUtils.getTime(data.getCreateTime()));
        }
        // The news id is read once per bind and captured, together with position, by a new
        // listener. That listener replaces any earlier one on this recycled view.
        final int newid = partyMessageListAll.get(position).getNewsId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partyMessageClickInterFace != null) {
                    partyMessageClickInterFace.onItemClick(position, newid);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the list installed by the last setList call, or the initial empty list.
        return partyMessageListAll.size();
    }

    public void setOnPartyMessageClick(PartyMessageClickInterFace partyMessageClickInterFace) {
        this.partyMessageClickInterFace = partyMessageClickInterFace;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value selects the layout in onCreateViewHolder and must be 0, 1 or 2 to
        // match one of its cases.
        return partyMessageListAll.get(position).getNewType();
    }

    /**
     * Keeps the given list by reference and redraws every row through notifyDataSetChanged, with
     * no per-item change animations.
     */
    public void setList(List<PartyMessageResponse.DataBean> partyMessageListAll) {
        this.partyMessageListAll = partyMessageListAll;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the text-only layout, looked up once when the holder is created so that
     * each bind avoids repeated findViewById calls.
     */
    private class PartyNewsItemViewHolder0 extends RecyclerView.ViewHolder {
        private TextView mPartyOneTitle;
        private TextView mPartyOneTime;
        private LinearLayout mPartyLinearLayout1;
        private TextView mPartyOneComent;
        private TextView mPartyOneLike;

        public PartyNewsItemViewHolder0(@NonNull View itemView) {
            super(itemView);
            mPartyOneTitle = itemView.findViewById(R.id.tv_one_title);
            mPartyLinearLayout1 = itemView.findViewById(R.id.ll_one_stick);
            mPartyOneComent = itemView.findViewById(R.id.tv_one_comment);
            mPartyOneLike = itemView.findViewById(R.id.tv_one_like);
            mPartyOneTime = itemView.findViewById(R.id.tv_one_time);
        }
    }

    /**
     * Holds the views of the single-image layout, including the ImageView that Glide loads into or
     * clears on each bind.
     */
    private class PartyNewsItemViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView mPartyTwoImg;
        private TextView mPartyTwoTitle;
        private TextView mPartyTwoTime;
        private LinearLayout mPartyLinearLayout2;
        private TextView mPartyTwoComment;
        private TextView mPartyTwoLike;

        public PartyNewsItemViewHolder1(@NonNull View itemView) {
            super(itemView);
            mPartyTwoTitle = itemView.findViewById(R.id.tv_main_two_list_title);
            mPartyTwoImg = itemView.findViewById(R.id.iv_two_img);
            mPartyLinearLayout2 = itemView.findViewById(R.id.ll_two_stick);
            mPartyTwoComment = itemView.findViewById(R.id.tv_two_comment);
            mPartyTwoLike = itemView.findViewById(R.id.tv_two_like);
            mPartyTwoTime = itemView.findViewById(R.id.tv_two_time);
        }
    }

    /**
     * Holds the views of the three-image layout. The three ImageViews receive file list entries 0,
     * 1 and 2 in that order.
     */
    private class PartyNewsItemViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView mPartyThreeOneImg;
        private ImageView mPartyThreeTwoImg;
        private ImageView mPartyThreeImg;
        private TextView mPartyThreeTitle;
        private TextView mPartyThreeTime;
        private LinearLayout mPartyLinearLayout3;
        private TextView mPartyThreeComment;
        private TextView mPartyThreeLike;

        public PartyNewsItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            mPartyThreeTitle = itemView.findViewById(R.id.tv_three_title);
            mPartyThreeOneImg = itemView.findViewById(R.id.iv_three_one_img);
            mPartyThreeTwoImg = itemView.findViewById(R.id.iv_three_two_img);
            mPartyLinearLayout3 = itemView.findViewById(R.id.ll_three_stick);
            mPartyThreeImg = itemView.findViewById(R.id.iv_three_img);
            mPartyThreeComment = itemView.findViewById(R.id.tv_three_comment);
            mPartyThreeLike = itemView.findViewById(R.id.tv_three_like);
            mPartyThreeTime = itemView.findViewById(R.id.tv_three_time);
        }
    }

    /**
     * Row click callback. position is the adapter position captured at bind time, and id is the
     * item's news id.
     */
    public interface PartyMessageClickInterFace {
        void onItemClick(int position, int id);
    }
}
