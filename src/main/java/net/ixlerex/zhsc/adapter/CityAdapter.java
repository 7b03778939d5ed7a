/*
 * Binds each CityEntity row for BaseQuickAdapter by putting the name into the text view. The
 * status flag alone picks both the text colour and whether the tick image is shown, so moving the
 * selection means changing status on the entities and refreshing the rows.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.CityEntity;

/**
 * 市适配器，选中的市显示红字和对勾。
 */
public class CityAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

    public CityAdapter(int layoutResId, @Nullable List<CityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CityEntity item) {
        helper.setText(R.id.textview, item.getCityName());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#d43c3c" : "#444444"));
        helper.setVisible(R.id.iv_tick, item.isStatus());
    }
}
