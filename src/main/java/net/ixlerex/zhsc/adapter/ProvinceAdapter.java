/*
 * Shows provinces in a list and marks the selected ones: a row whose status flag is true shows its
 * name in red with the tick visible, and any other row is grey with the tick hidden.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.ProvinceEntity;

/**
 * 省适配器
 */
public class ProvinceAdapter extends BaseQuickAdapter<ProvinceEntity, BaseViewHolder> {


    public ProvinceAdapter(int layoutResId, @Nullable List<ProvinceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProvinceEntity item) {
        // convert runs for each bound row, so both the colour and the tick are set every time to
        // reset a recycled row.
        helper.setText(R.id.textview, item.getProvinceName());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#d43c3c" : "#444444"));
        helper.setVisible(R.id.iv_tick, item.isStatus());
    }
}
