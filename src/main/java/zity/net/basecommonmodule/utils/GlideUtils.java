/*
 * Hands a local Drawable to Glide to show in an ImageView; Glide.with(context) ties the request to
 * that context's lifecycle.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描述：Glide 加载图片
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    /** 加载本地 Drawable */
    public static void loadNativeImg(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }
}
