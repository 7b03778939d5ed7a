/*
 * Supplies rows for a list of notices. setList copies the given items into the adapter's own list,
 * records their number in count and asks the view to refresh. Each row shows the notice name and a
 * row of outlined label tags. A tap on the name passes the notice id to the registered callback.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.NoticeItem;

import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class MessageMarqueeAdapter extends BaseAdapter {
    /**
     * Filled only by setList; getItem reads it by position, so the position must be below its
     * size.
     */
    private List<NoticeItem> noticeItemList = new ArrayList<>();
    private Context mContext;
    private OnClickListenerCallBack onClickListenerCallBack;
    /**
     * Matches the size of noticeItemList after each setList call and is what getCount returns; it
     * stays 0 until setList is called.
     */
    private int count = 0;

    /**
     * The list must not be null. Its elements are copied, so later changes to the caller's list
     * show only after setList is called again.
     */
    public void setList(List<NoticeItem> list) {
        this.noticeItemList.clear();
        this.noticeItemList.addAll(list);
        this.count = list.size();
        LogUtils.d("count", count);
        notifyDataSetChanged();
    }

    public MessageMarqueeAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setOnClickListenerCallBack(OnClickListenerCallBack onClickListenerCallBack) {
        this.onClickListenerCallBack = onClickListenerCallBack;
    }

    @Override
    public int getCount() {
        if (count == 0) {
            return 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.noticeItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row view is inflated only when no recycled one is given, and its ViewHolder is kept as
        // the view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_marquee_layout, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        NoticeItem noticeItem = (NoticeItem) getItem(position);
        // Cleared because a recycled row still holds the label views of the notice it showed
        // before.
        vh.ll_message_container1.removeAllViews();
        vh.tv_message_content.setText(noticeItem.getNoticeName());
        // The click listener reads this tag back and unboxes it for setClick, so a tap reports the
        // id of the notice last bound to this view.
        vh.tv_message_content.setTag(Integer.valueOf(noticeItem.getNoticeId()));
        vh.tv_message_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // With no callback registered, taps do nothing.
                if (onClickListenerCallBack != null) {
                    onClickListenerCallBack.setClick((Integer) tag);
                }
            }
        });
        // The labels list must not be null. Each label is outlined and coloured in its stroke
        // colour, which must be a valid Color.parseColor string. The background is mutated so
        // that its outline is not shared with the other labels drawn from the same resource.
        List<NoticeItem.LabelsBean> labels = noticeItem.getLabels();
        for (NoticeItem.LabelsBean labelsBean : labels) {
            TextView textView = new TextView(mContext);
            textView.setText(labelsBean.getLabelName());
            int padding = SizeUtils.dp2px(2);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(SizeUtils.sp2px(4));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_notice_bag));
            GradientDrawable backgroundGradient = (GradientDrawable) textView.getBackground().mutate();
            backgroundGradient.setStroke(SizeUtils.dp2px(1), Color.parseColor(labelsBean.getStrokeColor()));
            textView.setTextColor(Color.parseColor(labelsBean.getStrokeColor()));
            vh.ll_message_container1.addView(textView);
        }
        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout ll_message_container1;
        private TextView tv_message_content;

        public ViewHolder(View view) {
            this.ll_message_container1 = view.findViewById(R.id.ll_message_container1);
            this.tv_message_content = view.findViewById(R.id.tv_message_content);
        }
    }
    /**
     * Receives the id of the tapped notice.
     */
    public interface OnClickListenerCallBack {
        void setClick(int noticeID);
    }
}
