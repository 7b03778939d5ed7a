/*
 * Lists search results, one row per item, with each news title shown and the current keyword
 * highlighted in the register_red colour through SpanUtils.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MessageSearchResponse;

import zity.net.basecommonmodule.utils.SpanUtils;

public class MessageSearchAdapter extends BaseQuickAdapter<MessageSearchResponse.DataBean, BaseViewHolder> {

    /**
     * Keyword to highlight. It is set through setKeyWord and read on every row bind.
     */
    private String keyWord;

    public MessageSearchAdapter(int layoutResId, @Nullable List<MessageSearchResponse.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageSearchResponse.DataBean item) {


        SpannableString spannableString = null;

        try {
            // keyWord is null until setKeyWord is called. Any exception here is printed and
            // the row gets null text.
            spannableString = SpanUtils.getKeyWordSpan(mContext.getResources().getColor(R.color.register_red), item.getNewsTitle(), keyWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_message_search_text, spannableString);


    }

    /**
     * No refresh is triggered here, so rows already shown keep their old highlight until they are
     * bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
