/*
 * Shows each town's name in a list row. A town whose status is true gets red text and a visible
 * tick, and all others get grey text and a hidden tick.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.TownEntity;

public class TownAdapter extends BaseQuickAdapter<TownEntity, BaseViewHolder> {

    public TownAdapter(int layoutResId, @Nullable List<TownEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TownEntity item) {
          helper.setText(R.id.textview, item.getTownName());
          // Text color and tick visibility both follow isStatus, so they always change together.
          helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus()?"#d43c3c":"#444444"));
          helper.setVisible(R.id.iv_tick, item.isStatus());
    }
}
