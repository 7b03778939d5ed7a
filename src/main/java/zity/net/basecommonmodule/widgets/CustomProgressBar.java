/*
 * Draws a pill-shaped grey track, then fills its left part in blue by drawing the same rounded
 * rectangle again under a clip as wide as the progress fraction. setDrawShadePercent stores the
 * fraction and invalidates the view, and onDraw reads it in the next frame.
 */
package zity.net.basecommonmodule.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：文件下载进度条，灰色底条上按已下载的比例画出蓝色部分
 */
public class CustomProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int SHADE_COLOR = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** 已下载的比例，0到1 */
    private float mShadePercent;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置已下载的比例并重画
     *
     * @param percent 0到1
     */
    public void setDrawShadePercent(float percent) {
        mShadePercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // At zero or below, only the track is drawn.
        if (mShadePercent > 0) {
            canvas.save();
            // The clip keeps the rounded left end of the fill and gives it a straight right edge.
            // For example, width 200 and 0.25 fill 50 px.
            canvas.clipRect(0, 0, getWidth() * mShadePercent, getHeight());
            mPaint.setColor(SHADE_COLOR);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            // restore removes the clip, so later drawing is not cut off.
            canvas.restore();
        }
    }
}
