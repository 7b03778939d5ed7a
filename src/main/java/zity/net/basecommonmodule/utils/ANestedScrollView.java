/*
 * NestedScrollView subclass that adds no behaviour; its three constructors pass straight to the
 * parent, so it can be built in code or inflated from XML with or without a default style.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 描述：首页使用的 NestedScrollView，可在布局中直接使用
 */
public class ANestedScrollView extends NestedScrollView {

    public ANestedScrollView(Context context) {
        super(context);
    }

    public ANestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ANestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
