/*
 * Stand-in for the Banner library (com.youth.banner), which no registry here serves: makes the view of
 * one slide and loads its image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one slide; a plain ImageView unless a loader makes another kind. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
