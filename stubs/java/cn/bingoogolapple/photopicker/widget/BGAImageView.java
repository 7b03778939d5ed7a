/*
 * Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker), which no registry here
 * serves: the image view it offers for layouts, here a plain support-library ImageView.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BGAImageView extends AppCompatImageView {

    public BGAImageView(Context context) {
        super(context);
    }

    public BGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
