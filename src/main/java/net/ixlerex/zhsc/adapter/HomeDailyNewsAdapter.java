/*
 * Renders daily news entries in three layouts picked by item type: 0 shows no picture, 1 shows one
 * picture and 2 shows three. BaseMultiItemQuickAdapter inflates the layout registered for each
 * type in the constructor and then calls convert with the holder. Every branch fills the title,
 * rebuilds the row of coloured tag labels from the item's font list, and sets the comment count,
 * like count and a formatted creation time. The tag code is repeated in all three branches with
 * only the view ids changed, so any change to the tag look has to be made three times. Colours and
 * label names come from the server data and are used as they arrive.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class HomeDailyNewsAdapter extends BaseMultiItemQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean, BaseViewHolder> {



    /**
     * Each type number is tied to one layout, and the item's own type value picks which layout a
     * row gets.
     */
    public HomeDailyNewsAdapter(List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> data) {
        super(data);
        //多个条目
        addItemType(0,R.layout.item_main_two_one);
        addItemType(1,R.layout.item_main_two_list);
        addItemType(2,R.layout.item_main_two_three);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean item) {
        // The view type here is the number the row was created with, so it matches one of the
        // three registered layouts.
        int itemViewType = helper.getItemViewType();
        // Types other than 0, 1 and 2 match no case, and their rows are left unbound.
        switch (itemViewType){
            case 0:
                //标题
                helper.setText(R.id.tv_one_title, item.getNewsTitle());
                //贴纸组合设置
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> fontList = item.getFontList();
                // Two passes build the tags: the first turns each font entry into a StyleItem, the
                // second draws one TextView per StyleItem. The font list must be non-null, because
                // size() is called on it directly.
                List<StyleItem> stickers = new ArrayList<>();
                List<StyleItem.StyleBean> labels = new ArrayList<>();
                // The same labels list is handed to every StyleItem. Item i gets it after i+1
                // beans have been added, so reading index i from item i in the next loop works
                // whether setLabels keeps the list or a copy. For two entries A and B, item 1
                // reads index 1, which is B.
                for (int i = 0; i < fontList.size();i++){
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    String labelName = fontList.get(i).getLabelName();
                    String lableBackground = fontList.get(i).getStrokeColor();
                    styleBean.setLabelName(labelName);
                    styleBean.setStrokeColor(lableBackground);
                    labels.add(styleBean);
                    styleItem.setLabels(labels);
                    stickers.add(styleItem);
                }
                LinearLayout ll_one_stick = helper.getView(R.id.ll_one_stick);
                // Views are cleared first because rows are recycled; without this, each rebind
                // would add more tags to the ones already there.
                ll_one_stick.removeAllViews();

                for (int i = 0;i<stickers.size();i++){

                    // Each tag is a fresh TextView made from code, with white text over a fill
                    // colour taken from the data.
                    TextView tv = new TextView(mContext);
                    String labeloneName = stickers.get(i).getLabels().get(i).getLabelName();
                    tv.setText(labeloneName);
                    //字体颜色
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    // Each tag gets 2dp of space on its left, 2dp of top and bottom padding and
                    // 4dp of side padding.
                    int padding = SizeUtils.dp2px(2);
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layoutParam);
                    // The params are read back and changed in place to set only the left margin;
                    // the other margins stay at zero.
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    param.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(param);

                    int padding_sp = SizeUtils.dp2px((4));
                    tv.setPadding(padding_sp,padding,padding_sp,padding);

                    tv.setTextSize(SizeUtils.sp2px(4));
                    // The background resource must inflate to a GradientDrawable, or the cast on
                    // the next line throws. It is mutated so that its colours are its own, not
                    // shared by every tag drawn from the same resource.
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag));
                    GradientDrawable drawable  = (GradientDrawable) tv.getBackground().mutate();
                    // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything else, including null. The same colour
                    // is used for both stroke and fill, so each tag shows as a solid block.
                    String color = stickers.get(i).getLabels().get(i).getStrokeColor();
                    drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(color));
                    drawable.setColor(Color.parseColor(color));


                    // Tags are added in font-list order, from left to right in the LinearLayout.
                    ll_one_stick.addView(tv);
                }
                //评论数
                helper.setText(R.id.tv_one_comment,String.valueOf(item.getCommentCount()));
                //点赞量
                helper.setText(R.id.tv_one_like,String.valueOf(item.getDzCount()));
                //时间
                helper.setText(R.id.tv_one_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));
                break;
            // The one-picture layout: the title, the first file as its picture, then tags and
            // counts as in type 0.
            case 1:
                //标题
                helper.setText(R.id.tv_main_two_list_title, item.getNewsTitle());
                //一张图片
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FileListBean> imgList = item.getFileList();
                // When the file list is null or empty the image view is cleared, so a recycled row
                // does not keep the last item's picture. Only the first file is used.
                if (imgList != null && imgList.size() > 0){
                    Glide.with(mContext).load(Constants.BASE_URL + imgList.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_two_img));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_two_img));
                }
                //贴纸组合设置
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> twofontList = item.getFontList();
                // Builds the same tags as type 0, drawn into this layout's ll_two_stick container.
                List<StyleItem> twostickers = new ArrayList<>();
                List<StyleItem.StyleBean> twolabels = new ArrayList<>();
                for (int i = 0; i < twofontList.size();i++){
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    String labelName = twofontList.get(i).getLabelName();
                    String lableBackground = twofontList.get(i).getStrokeColor();
                    styleBean.setLabelName(labelName);
                    styleBean.setStrokeColor(lableBackground);
                    twolabels.add(styleBean);
                    styleItem.setLabels(twolabels);
                    twostickers.add(styleItem);
                }
                LinearLayout ll_two_stick = helper.getView(R.id.ll_two_stick);
                // Cleared for the same reason as in type 0, so a rebound row does not gather extra
                // tags.
                ll_two_stick.removeAllViews();

                for (int i = 0;i<twostickers.size();i++){

                    TextView tv = new TextView(mContext);
                    String labeloneName = twostickers.get(i).getLabels().get(i).getLabelName();
                    tv.setText(labeloneName);
                    //字体颜色
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layoutParam);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    param.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(param);

                    int padding_sp = SizeUtils.dp2px((4));
                    tv.setPadding(padding_sp,padding,padding_sp,padding);

                    tv.setTextSize(SizeUtils.sp2px(4));
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag));
                    GradientDrawable drawable  = (GradientDrawable) tv.getBackground().mutate();
                    // Parsed exactly as in type 0; a bad or null colour string throws here as
                    // well.
                    String color = twostickers.get(i).getLabels().get(i).getStrokeColor();
                    drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(color));
                    drawable.setColor(Color.parseColor(color));


                    ll_two_stick.addView(tv);
                }
                //评论数
                helper.setText(R.id.tv_two_comment,String.valueOf(item.getCommentCount()));
                //点赞量
                helper.setText(R.id.tv_two_like,String.valueOf(item.getDzCount()));
                //时间
                helper.setText(R.id.tv_two_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));
                break;
            // The three-picture layout: the first three files of the list fill the three image
            // views in order.
            case 2:
                //标题
                helper.setText(R.id.tv_three_title, item.getNewsTitle());
                //三张图片
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FileListBean> threeimgList = item.getFileList();
                // Indexes 0, 1 and 2 are read, so the pictures are loaded only when all three are
                // there.
                if (threeimgList != null && threeimgList.size() > 2){
                    Glide.with(mContext).load(Constants.BASE_URL + threeimgList.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_one_img));
                    Glide.with(mContext).load(Constants.BASE_URL + threeimgList.get(1).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_two_img));
                    Glide.with(mContext).load(Constants.BASE_URL + threeimgList.get(2).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_img));
                }
                //贴纸组合设置
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> threefontList = item.getFontList();
                // Same tag building as the other two branches, drawn into ll_three_stick.
                List<StyleItem> threestickers = new ArrayList<>();
                List<StyleItem.StyleBean> threelabels = new ArrayList<>();
                for (int i = 0; i < threefontList.size();i++){
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    String labelName = threefontList.get(i).getLabelName();
                    String lableBackground = threefontList.get(i).getStrokeColor();
                    styleBean.setLabelName(labelName);
                    styleBean.setStrokeColor(lableBackground);
                    threelabels.add(styleBean);
                    styleItem.setLabels(threelabels);
                    threestickers.add(styleItem);
                }
                LinearLayout ll_three_stick = helper.getView(R.id.ll_three_stick);
                // Cleared before new tags are added, because the row may be a recycled one.
                ll_three_stick.removeAllViews();

                for (int i = 0;i<threestickers.size();i++){

                    TextView tv = new TextView(mContext);
                    String labeloneName = threestickers.get(i).getLabels().get(i).getLabelName();
                    tv.setText(labeloneName);
                    //字体颜色
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layoutParam);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    param.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(param);

                    int padding_sp = SizeUtils.dp2px((4));
                    tv.setPadding(padding_sp,padding,padding_sp,padding);

                    tv.setTextSize(SizeUtils.sp2px(4));
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag));
                    GradientDrawable drawable  = (GradientDrawable) tv.getBackground().mutate();
                    // The data colour again sets both stroke and fill, so the tag matches the
                    // other layouts.
                    String color = threestickers.get(i).getLabels().get(i).getStrokeColor();
                    drawable.setStroke(SizeUtils.dp2px(1), Color.parseColor(color));
                    drawable.setColor(Color.parseColor(color));


                    ll_three_stick.addView(tv);
                }
                //评论数
                helper.setText(R.id.tv_three_comment,String.valueOf(item.getCommentCount()));
                //点赞量
                helper.setText(R.id.tv_three_like,String.valueOf(item.getDzCount()));
                //时间
                helper.setText(R.id.tv_three_time, String.valueOf(DataUtils.getTime(Long.valueOf(item.getCreateTime()))));
                break;
        }

    }
}
