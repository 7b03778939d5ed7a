/*
 * Shows each village's name in a list row. Entries whose status is true get red text and a shown
 * tick, and the rest stay grey with the tick hidden.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.VillageEntity;

public class VillageAdapter extends BaseQuickAdapter<VillageEntity, BaseViewHolder> {

    public VillageAdapter(int layoutResId, @Nullable List<VillageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VillageEntity item) {
        helper.setText(R.id.textview, item.getVillageName());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus()?"#d43c3c":"#444444"));
        // Both branches set the tick's visibility, so a recycled row never keeps the tick of an
        // earlier item.
        helper.setVisible(R.id.iv_tick, item.isStatus());
    }
}
