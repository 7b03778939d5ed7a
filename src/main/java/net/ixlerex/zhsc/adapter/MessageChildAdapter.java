/*
 * Binds news items to one of three row layouts chosen by each item's view type: type 0 loads no
 * picture, type 1 loads the first file of the item and type 2 loads its first three. For every
 * type, convert fills the title, rebuilds the row of coloured tag views from the item's font list,
 * and sets the comment count, like count and formatted creation time. Picture URLs are built by
 * putting Constants.BASE_URL in front of each file path and are loaded with Glide. Tags are
 * rebuilt on every bind because a recycled row still holds the tag views added for an earlier
 * item.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class MessageChildAdapter extends BaseMultiItemQuickAdapter<MessageNewsResponse.DataBean, BaseViewHolder> {

    /**
     * The data list goes to the base adapter, and the three addItemType calls map view types 0, 1
     * and 2 to their layouts.
     */
    public MessageChildAdapter(List<MessageNewsResponse.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_main_two_one);
        addItemType(1, R.layout.item_main_two_list);
        addItemType(2, R.layout.item_main_two_three);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageNewsResponse.DataBean dataBean) {
        // The view type is the one registered in the constructor for this item, so each case reads
        // only the view ids of its own layout.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_one_title, dataBean.getNewsTitle());
                // The font list must not be null, since its size is read without a check; an empty
                // list gives a row with no tags.
                List<MessageNewsResponse.DataBean.FontListBean> fontList1 = dataBean.getFontList();
                List<StyleItem> styleItemList1 = new ArrayList<>();
                // One bean list is shared, because every StyleItem made in the loop is handed the
                // same list, so after the loop each item's labels hold all the beans; for example,
                // two fonts give two StyleItems that both point to the same two-bean list.
                List<StyleItem.StyleBean> styleBeanList1 = new ArrayList<>();
                for (int i = 0; i < fontList1.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontList1.get(i).getLabelName());
                    styleBean.setStrokeColor(fontList1.get(i).getStrokeColor());
                    styleBeanList1.add(styleBean);
                    styleItem.setLabels(styleBeanList1);
                    styleItemList1.add(styleItem);
                }
                LinearLayout llOneStick = helper.getView(R.id.ll_one_stick);
                // Without this the tags of the item this recycled row showed before would stay
                // beside the new ones.
                llOneStick.removeAllViews();
                // Since the label lists are shared, getLabels().get(i) on item i is the i-th bean,
                // so tag i shows the i-th font's name and colour.
                for (int i = 0; i < styleItemList1.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(styleItemList1.get(i).getLabels().get(i).getLabelName());
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    // padding, 2dp in pixels, is both the left margin between tags and the top and
                    // bottom padding; paddingH gives 4dp on the left and right.
                    int padding = SizeUtils.dp2px(2);
                    // Layout params are set first so that getLayoutParams returns a
                    // LinearLayout.LayoutParams for the cast on the next line.
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(padding, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);

                    int paddingH = SizeUtils.dp2px(4);

                    textView.setPadding(paddingH, padding, paddingH, padding);
                    textView.setTextSize(SizeUtils.sp2px(4));

                    // The cast below needs this drawable to load as a GradientDrawable, or it
                    // throws ClassCastException. It is mutated before the stroke and fill are set,
                    // so each tag is drawn in its own colour and not in the state that drawables
                    // from one resource share.
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                    GradientDrawable backgroundGradient = (GradientDrawable) textView.getBackground().mutate();
                    // Stroke and fill use the same colour, so each tag is a solid block in its
                    // label's colour with white text; the colour string must be one
                    // Color.parseColor accepts, such as "#RRGGBB", or IllegalArgumentException is
                    // thrown.
                    backgroundGradient.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItemList1.get(i).getLabels().get(i).getStrokeColor()));
                    backgroundGradient.setColor(Color.parseColor(styleItemList1.get(i).getLabels().get(i).getStrokeColor()));
                    llOneStick.addView(textView);
                }

                // Counts are turned into strings first, so the text overload of setText is called
                // and not the one taking a string resource id.
                helper.setText(R.id.tv_one_comment, String.valueOf(dataBean.getCommentCount()));
                helper.setText(R.id.tv_one_like, String.valueOf(dataBean.getDzCount()));
                // The creation time goes through Long.valueOf before DataUtils.getTime turns it
                // into the displayed text.
                helper.setText(R.id.tv_one_time, DataUtils.getTime(Long.valueOf(dataBean.getCreateTime())));
                break;
            case 1:
                helper.setText(R.id.tv_main_two_list_title, dataBean.getNewsTitle());
                List<MessageNewsResponse.DataBean.FileListBean> fileListTwo = dataBean.getFileList();
                // With no files, the image view is cleared of the picture a recycled row showed.
                if (fileListTwo != null && fileListTwo.size() > 0) {
                    // The full URL is BASE_URL followed by the file path, so the path is resolved
                    // against that base.
                    Glide.with(mContext).load(Constants.BASE_URL + fileListTwo.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_two_img));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_two_img));
                }
                List<MessageNewsResponse.DataBean.FontListBean> fontList = dataBean.getFontList();
                List<StyleItem> styleItemList = new ArrayList<>();
                List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();
                // Built the same way as in case 0: the font list is read without a null check, and
                // every StyleItem shares styleBeanList.
                for (int i = 0; i < fontList.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontList.get(i).getLabelName());
                    styleBean.setStrokeColor(fontList.get(i).getStrokeColor());
                    styleBeanList.add(styleBean);
                    styleItem.setLabels(styleBeanList);
                    styleItemList.add(styleItem);
                }
                final LinearLayout llTwoStick = helper.getView(R.id.ll_two_stick);
                // Cleared for the same reason as in case 0, since this row may be recycled.
                llTwoStick.removeAllViews();
                for (int i = 0; i < styleItemList.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(styleItemList.get(i).getLabels().get(i).getLabelName());
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(padding, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);

                    int paddingH = SizeUtils.dp2px(4);

                    textView.setPadding(paddingH, padding, paddingH, padding);
                    textView.setTextSize(SizeUtils.sp2px(4));

                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                    GradientDrawable backgroundGradient = (GradientDrawable) textView.getBackground().mutate();
                    backgroundGradient.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItemList.get(i).getLabels().get(i).getStrokeColor()));
                    backgroundGradient.setColor(Color.parseColor(styleItemList.get(i).getLabels().get(i).getStrokeColor()));
                    llTwoStick.addView(textView);
                }

                helper.setText(R.id.tv_two_comment, String.valueOf(dataBean.getCommentCount()));
                helper.setText(R.id.tv_two_like, String.valueOf(dataBean.getDzCount()));
                helper.setText(R.id.tv_two_time, DataUtils.getTime(Long.valueOf(dataBean.getCreateTime())));
                break;
            case 2:
                helper.setText(R.id.tv_three_title, dataBean.getNewsTitle());
                final List<MessageNewsResponse.DataBean.FileListBean> fileListThree = dataBean.getFileList();
                // Indexes 0, 1 and 2 are read, so the pictures are loaded only when the file list
                // holds all three.
                if (fileListThree != null && fileListThree.size() > 2) {
                    // Each image view gets the file at the matching index, in list order.
                    Glide.with(mContext).load(Constants.BASE_URL + fileListThree.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_one_img));
                    Glide.with(mContext).load(Constants.BASE_URL + fileListThree.get(1).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_two_img));
                    Glide.with(mContext).load(Constants.BASE_URL + fileListThree.get(2).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_img));
                }
                List<MessageNewsResponse.DataBean.FontListBean> fontList3 = dataBean.getFontList();
                List<StyleItem> styleItemList3 = new ArrayList<>();
                List<StyleItem.StyleBean> styleBeanList3 = new ArrayList<>();
                // As in the other cases, the font list is read without a null check and each
                // StyleItem shares styleBeanList3.
                for (int i = 0; i < fontList3.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontList3.get(i).getLabelName());
                    styleBean.setStrokeColor(fontList3.get(i).getStrokeColor());
                    styleBeanList3.add(styleBean);
                    styleItem.setLabels(styleBeanList3);
                    styleItemList3.add(styleItem);
                }
                final LinearLayout llThreeStick = helper.getView(R.id.ll_three_stick);
                llThreeStick.removeAllViews();
                for (int i = 0; i < styleItemList3.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(styleItemList3.get(i).getLabels().get(i).getLabelName());
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(padding, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);

                    int paddingH = SizeUtils.dp2px(4);

                    textView.setPadding(paddingH, padding, paddingH, padding);
                    textView.setTextSize(SizeUtils.sp2px(4));

                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag));
                    GradientDrawable backgroundGradient = (GradientDrawable) textView.getBackground().mutate();
                    backgroundGradient.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItemList3.get(i).getLabels().get(i).getStrokeColor()));
                    backgroundGradient.setColor(Color.parseColor(styleItemList3.get(i).getLabels().get(i).getStrokeColor()));
                    llThreeStick.addView(textView);
                }

                // Counts and time are filled as in the other cases, but into this layout's own
                // view ids.
                helper.setText(R.id.tv_three_comment, String.valueOf(dataBean.getCommentCount()));
                helper.setText(R.id.tv_three_like, String.valueOf(dataBean.getDzCount()));
                helper.setText(R.id.tv_three_time, String.valueOf(DataUtils.getTime(Long.valueOf(dataBean.getCreateTime()))));
                break;
        }
    }
}
