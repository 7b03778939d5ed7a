/*
 * Adds gaps between grid cells and paints them. getItemOffsets reserves a right gap except on the
 * last column, and a bottom gap except on the last row when showLastLine is off. onDraw fills each
 * child's reserved right and bottom space with the paint colour. Column and row come from the
 * adapter position and the grid's span count. Instances are made through Builder, which also
 * resolves the colour resource.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 格子右边留 horizontalSpan 像素、下边留 verticalSpan 像素，并用颜色填满这些空隙。
 * 最后一列右边不留；最后一行下边只在 showLastLine 时留。用 Builder 创建。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final float horizontalSpan;
    private final float verticalSpan;
    private final boolean showLastLine;
    private final Paint mPaint = new Paint();

    private GridItemDecoration(Builder builder) {
        this.horizontalSpan = builder.horizontalSpan;
        this.verticalSpan = builder.verticalSpan;
        this.showLastLine = builder.showLastLine;
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With three spans and seven items, position 5 has (5+1)%3 == 0 and ends its row. Position
        // 6 is on row 6/3 = 2, which equals (7-1)/3, so only it is in the last row.
        boolean lastColumn = (position + 1) % spanCount == 0;
        boolean lastRow = position / spanCount == (itemCount - 1) / spanCount;
        // The float spans are truncated, so 1.5 becomes 1 pixel.
        outRect.set(0, 0,
                lastColumn ? 0 : (int) horizontalSpan,
                lastRow && !showLastLine ? 0 : (int) verticalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Reads the total insets that all decorations give this child, so if another
            // decoration is attached, the painted area also covers that decoration's space.
            layoutManager.calculateItemDecorationsForChild(child, offsets);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (offsets.right > 0) {
                // The right strip runs past the child's bottom by the bottom gap, so the corner
                // where both gaps meet is also filled.
                c.drawRect(right, top, right + offsets.right, bottom + offsets.bottom, mPaint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(left, bottom, right, bottom + offsets.bottom, mPaint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any layout manager that is not a grid counts as one column, so every item is in the last
        // column and gets no right gap.
        return 1;
    }

    public static class Builder {
        private final Context mContext;
        private float horizontalSpan;
        private float verticalSpan;
        private int color;
        /**
         * Spans start at zero, meaning no gap, and the last row's bottom gap stays on unless it is
         * turned off.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setHorizontalSpan(float horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(float verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
