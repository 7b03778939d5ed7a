/*
 * Stand-in for the MarqueeView library (com.sunfusheng.marqueeview), which no registry here serves:
 * a view for rolling lines, carried by the framework's ViewFlipper. The app only finds it in a
 * layout and calls nothing on it.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
