package net.ixlerex.zhsc.weight;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格的等宽间距: 同一行的格子之间留 spacing 像素，每行下面也留 spacing 像素。占满一整行的项 (分组标题) 不留左右间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public SpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        int spanSize = 1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            spanSize = ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        }
        if (spanSize >= spanCount) {
            outRect.set(0, 0, 0, spacing);
            return;
        }
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + spanSize) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
