/*
 * Shows news messages in a RecyclerView with three row layouts, picked per item by its news type:
 * 0 for a row with no image, 1 for a row with one image and 2 for a row with three images.
 * getItemViewType reads that type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the holder by its class, drawing each font entry as a coloured tag. The
 * list is empty until setList hands one in. A tap on a row reports its position and news id to the
 * listener set with setClickListener.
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
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

/**
 * <p>类含义：消息的Adapter<br/>
 */
public class MessageNewsAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, build tag TextViews, load the tag drawable and start Glide loads.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setList is called.
     */
    private List<MessageNewsResponse.DataBean> newsAllData;
    /**
     * Null until setClickListener is called.
     */
    private OnClickNewsListener onClickNewsListener;

    public MessageNewsAdapter(Context context) {
        newsAllData = new ArrayList<>();
        this.mContext = context;
    }

    public void setClickListener(OnClickNewsListener onClickNewsListener) {
        this.onClickNewsListener = onClickNewsListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is what getItemViewType returned, the item's getNewType. Only 0, 1 and 2 get a
        // holder here.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view0 = View.inflate(mContext, R.layout.item_main_two_one, null);
                viewHolder = new NewsItemViewHolder0(view0);
                break;
            case 1:
                View view1 = View.inflate(mContext, R.layout.item_main_two_list, null);
                viewHolder = new NewsItemViewHolder1(view1);
                break;
            case 2:
                View view2 = View.inflate(mContext, R.layout.item_main_two_three, null);
                viewHolder = new NewsItemViewHolder2(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not a fresh type lookup, picks the branch. Each branch reads the
        // item at position itself.
        if (holder instanceof NewsItemViewHolder0) {
            //一行对应索引
            MessageNewsResponse.DataBean oneData = newsAllData.get(position);
            NewsItemViewHolder0 oneViewHolder = (NewsItemViewHolder0) holder;
            oneViewHolder.mOneTitle.setText(oneData.getNewsTitle());
            List<MessageNewsResponse.DataBean.FontListBean> fontList = oneData.getFontList();
            List<StyleItem> styleList = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();      //风格List
            // styleBeanList is one list shared by every StyleItem built here, and item k is handed
            // it right after bean k is appended at index k. For a font list of 3 entries, this
            // gives 3 items and 3 beans.
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();                        //风格类
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();    //风格Bean
                styleBean.setLabelName(fontList.get(k).getLabelName());
                styleBean.setStrokeColor(fontList.get(k).getStrokeColor());
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleList.add(styleItem);
            }
            //先清除view
            oneViewHolder.mLinearLayout1.removeAllViews();
            //for循环遍历
            for (int i = 0; i < styleList.size(); i++) {
                //循环创建文本框
                TextView textView = new TextView(mContext);
                // Item i's labels hold bean i at index i, so tag i shows the label name of
                // fontList entry i.
                textView.setText(styleList.get(i).getLabels().get(i).getLabelName());
                // White text on the coloured tag.
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                // 2dp, used for the left margin between tags and for the top and bottom padding.
                int dp2px = SizeUtils.dp2px(2);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Read back and cast so the margin can be set on the LinearLayout params just
                // attached.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(dp2px, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                // 4dp, the left and right padding.
                int dp2px2 = SizeUtils.dp2px(4);
                textView.setPadding(dp2px2, dp2px, dp2px2, dp2px);
                textView.setTextSize(SizeUtils.sp2px(4));
                //设置背景 风格
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                // This cast needs main_tab_bag to be a shape drawable, or it throws
                // ClassCastException. It is mutated so that the colours set below are this tag's
                // own, not the state shared by drawables from the same resource.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
                // The stroke is 1dp wide and takes the entry's stroke colour. Color.parseColor
                // throws IllegalArgumentException on a string it cannot parse, which ends the
                // whole bind.
                gradientDrawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                // The fill uses the same colour as the stroke, so each tag is one solid colour
                // behind white text.
                gradientDrawable.setColor(Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                // Tags are added in font list order. The earlier removeAllViews keeps a reused
                // holder from still showing the tags of the item it showed before.
                oneViewHolder.mLinearLayout1.addView(textView);
            }
            //评论次数
            oneViewHolder.mOneComent.setText(oneData.getCommentCount() + "");
            //点赞次数
            oneViewHolder.mOneLike.setText(oneData.getDzCount() + "");
            // The creation time goes through its string form to a long. Long.valueOf throws
            // NumberFormatException unless that text is a decimal integer.
            String time = oneData.getCreateTime() + "";
            long second_time = Long.valueOf(time);
            //处理时间
            oneViewHolder.mOneTime.setText(DataUtils.getTime(second_time));
        } else if (holder instanceof NewsItemViewHolder1) {
            //二行对应索引
            MessageNewsResponse.DataBean twoData = newsAllData.get(position);
            NewsItemViewHolder1 twoViewHolder = (NewsItemViewHolder1) holder;
            twoViewHolder.mTwoTitle.setText(twoData.getNewsTitle());
            //加载图片
            List<MessageNewsResponse.DataBean.FileListBean> photoList = twoData.getFileList();
            // Only the first file is shown. With no files the image is cleared, so a reused holder
            // does not keep its previous image.
            if (photoList != null && photoList.size() > 0) {
                // The image address is Constants.BASE_URL followed by the file's path.
                Glide.with(mContext).load(Constants.BASE_URL + photoList.get(0).getFilePath()).into(twoViewHolder.mTwoImg);
            } else {
                Glide.with(mContext).clear(twoViewHolder.mTwoImg);
            }
            //将风格添加到风格Item里面
            List<MessageNewsResponse.DataBean.FontListBean> fontList = twoData.getFontList();
            List<StyleItem> styleList = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();      //风格List
            // Same tag building as in the type 0 branch: item k gets the shared list just after
            // bean k is added, so item i's labels hold bean i at index i.
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();                        //风格类
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();    //风格Bean
                styleBean.setLabelName(fontList.get(k).getLabelName());
                styleBean.setStrokeColor(fontList.get(k).getStrokeColor());
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleList.add(styleItem);
            }
            //先清除view
            twoViewHolder.mLinearLayout2.removeAllViews();
            //for循环遍历
            for (int i = 0; i < styleList.size(); i++) {
                //循环创建文本框
                TextView textView = new TextView(mContext);
                // Tag i shows the label of fontList entry i.
                textView.setText(styleList.get(i).getLabels().get(i).getLabelName());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                int dp2px = SizeUtils.dp2px(2);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(dp2px, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                int dp2px2 = SizeUtils.dp2px(4);
                textView.setPadding(dp2px2, dp2px, dp2px2, dp2px);
                textView.setTextSize(SizeUtils.sp2px(4));
                //设置背景 风格
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                // The same shape cast and mutate as in the type 0 branch.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
                // Stroke and fill share the entry's colour. A colour string that cannot be parsed
                // throws and ends the bind.
                gradientDrawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                gradientDrawable.setColor(Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                twoViewHolder.mLinearLayout2.addView(textView);
            }
            //评论次数
            twoViewHolder.mTwoComment.setText(twoData.getCommentCount() + "");
            //点赞次数
            twoViewHolder.mTwoLike.setText(twoData.getDzCount() + "");
            // Same string-to-long conversion as in the type 0 branch. Text that is not a decimal
            // integer throws NumberFormatException.
            String time = twoData.getCreateTime() + "";
            long second_time = Long.valueOf(time);
            //处理时间
            twoViewHolder.mTwoTime.setText(DataUtils.getTime(second_time));
        } else if (holder instanceof NewsItemViewHolder2) {
            //三行对应索引
            MessageNewsResponse.DataBean threeData = newsAllData.get(position);
            NewsItemViewHolder2 threeViewHolder = (NewsItemViewHolder2) holder;
            threeViewHolder.mThreeTitle.setText(threeData.getNewsTitle());
            //加载图片
            List<MessageNewsResponse.DataBean.FileListBean> photoList = threeData.getFileList();
            // Images load only when there are more than two files. The first three are used in
            // order and any further files are ignored. With fewer files, none of the three views
            // gets a new load.
            if (photoList != null && photoList.size() > 2) {
                // File 0 goes to mThreeOneImg, file 1 to mThreeTwoImg and file 2 to mThreeImg.
                Glide.with(mContext).load(Constants.BASE_URL + photoList.get(0).getFilePath()).into(threeViewHolder.mThreeOneImg);
                Glide.with(mContext).load(Constants.BASE_URL + photoList.get(1).getFilePath()).into(threeViewHolder.mThreeTwoImg);
                Glide.with(mContext).load(Constants.BASE_URL + photoList.get(2).getFilePath()).into(threeViewHolder.mThreeImg);
            }
            //将风格添加到风格Item里面
            List<MessageNewsResponse.DataBean.FontListBean> fontList = threeData.getFontList();
            List<StyleItem> styleList = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();      //风格List
            // Same tag building as above, with one StyleItem per font entry, all sharing
            // styleBeanList.
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();                        //风格类
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();    //风格Bean
                styleBean.setLabelName(fontList.get(k).getLabelName());
                styleBean.setStrokeColor(fontList.get(k).getStrokeColor());
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleList.add(styleItem);
            }
            //先清除view
            threeViewHolder.mLinearLayout3.removeAllViews();
            //for循环遍历
            for (int i = 0; i < styleList.size(); i++) {
                //循环创建文本框
                TextView textView = new TextView(mContext);
                textView.setText(styleList.get(i).getLabels().get(i).getLabelName());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                int dp2px = SizeUtils.dp2px(2);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(dp2px, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                int dp2px2 = SizeUtils.dp2px(4);
                textView.setPadding(dp2px2, dp2px, dp2px2, dp2px);
                textView.setTextSize(SizeUtils.sp2px(4));
                //设置背景 风格
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                // The same shape cast and mutate as in the type 0 branch.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
                gradientDrawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                gradientDrawable.setColor(Color.parseColor(styleList.get(i).getLabels().get(i).getStrokeColor()));
                threeViewHolder.mLinearLayout3.addView(textView);
            }
            //评论次数
            threeViewHolder.mThreeComment.setText(threeData.getCommentCount() + "");
            //点赞次数
            threeViewHolder.mThreeLike.setText(threeData.getDzCount() + "");
            // Same conversion as above. Text that is not a decimal integer throws
            // NumberFormatException.
            String time = threeData.getCreateTime() + "";
            long second_time = Long.valueOf(time);
            //处理时间
            threeViewHolder.mThreeTime.setText(DataUtils.getTime(second_time));
        }
        //这里进行点击事件的回调
        final int id = newsAllData.get(position).getNewsId();
        // The id and position are fixed at bind time and captured by the listener. After setList
        // they change only when notifyDataSetChanged rebinds the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setClickListener must be called
                // before any row is tapped.
                onClickNewsListener.clickCallBack(position, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsAllData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's getNewType must be 0, 1 or 2 to match a case in onCreateViewHolder.
        return newsAllData.get(position).getNewType();
    }

    public void setList(List<MessageNewsResponse.DataBean> list) {
        // Keeps the caller's list itself, not a copy. notifyDataSetChanged then rebinds every row.
        this.newsAllData = list;
        notifyDataSetChanged();
    }

    public interface OnClickNewsListener {
        /**
         * position is the row's index at bind time; id is that item's news id.
         */
        void clickCallBack(int position, int id);
    }

    //0行ViewHolder
    private class NewsItemViewHolder0 extends RecyclerView.ViewHolder {

        private final TextView mOneTitle;
        private final LinearLayout mLinearLayout1;
        private final TextView mOneComent;
        private final TextView mOneLike;
        private final TextView mOneTime;

        /**
         * Looks up each view of the type 0 layout once, so binds need no findViewById.
         */
        public NewsItemViewHolder0(@NonNull View itemView) {
            super(itemView);
            mOneTitle = itemView.findViewById(R.id.tv_one_title);
            mLinearLayout1 = itemView.findViewById(R.id.ll_one_stick);
            mOneComent = itemView.findViewById(R.id.tv_one_comment);
            mOneLike = itemView.findViewById(R.id.tv_one_like);
            mOneTime = itemView.findViewById(R.id.tv_one_time);
        }
    }

    //1行ViewHolder
    private class NewsItemViewHolder1 extends RecyclerView.ViewHolder {

        private final TextView mTwoTitle;
        private final ImageView mTwoImg;
        private final LinearLayout mLinearLayout2;
        private final TextView mTwoComment;
        private final TextView mTwoLike;
        private final TextView mTwoTime;

        /**
         * Looks up the views of the type 1 layout once, including the single image.
         */
        public NewsItemViewHolder1(@NonNull View itemView) {
            super(itemView);
            mTwoTitle = itemView.findViewById(R.id.tv_main_two_list_title);
            mTwoImg = itemView.findViewById(R.id.iv_two_img);
            mLinearLayout2 = itemView.findViewById(R.id.ll_two_stick);
            mTwoComment = itemView.findViewById(R.id.tv_two_comment);
            mTwoLike = itemView.findViewById(R.id.tv_two_like);
            mTwoTime = itemView.findViewById(R.id.tv_two_time);
        }
    }

    //2行ViewHolder
    private class NewsItemViewHolder2 extends RecyclerView.ViewHolder {

        private final TextView mThreeTitle;
        private final ImageView mThreeOneImg;
        private final ImageView mThreeTwoImg;
        private final LinearLayout mLinearLayout3;
        /**
         * Shows the third file of a type 2 item.
         */
        private final ImageView mThreeImg;
        private final TextView mThreeComment;
        private final TextView mThreeLike;
        private final TextView mThreeTime;

        /**
         * Looks up the views of the type 2 layout once, including its three images.
         */
        public NewsItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            mThreeTitle = itemView.findViewById(R.id.tv_three_title);
            mThreeOneImg = itemView.findViewById(R.id.iv_three_one_img);
            mThreeTwoImg = itemView.findViewById(R.id.iv_three_two_img);
            mLinearLayout3 = itemView.findViewById(R.id.ll_three_stick);
            mThreeImg = itemView.findViewById(R.id.iv_three_img);
            mThreeComment = itemView.findViewById(R.id.tv_three_comment);
            mThreeLike = itemView.findViewById(R.id.tv_three_like);
            mThreeTime = itemView.findViewById(R.id.tv_three_time);
        }
    }
}
