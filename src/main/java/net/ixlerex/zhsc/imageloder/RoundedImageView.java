/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, rebuilding the clip
 * from the current size on each draw.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 圆角图片，四个角的半径为 radius 像素。
 */
public class RoundedImageView extends AppCompatImageView {
    private final float radius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // Without reset, each draw would add another rectangle to the reused path.
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // The canvas is restored after drawing so the clip does not reach later drawing on this
        // canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
