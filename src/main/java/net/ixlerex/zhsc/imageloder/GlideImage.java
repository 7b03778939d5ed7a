/*
 * Banner image loader that loads each path with Glide, center-cropped, and uses the same blank
 * drawable as placeholder and error image. It also overrides createImageView, so the banner's page
 * views are RoundedImageView instances instead of the default image view.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import net.ixlerex.zhsc.R;

public class GlideImage extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView){
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.model_ic_whitepage)
                .placeholder(R.drawable.model_ic_whitepage)
                .centerCrop();
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    @Override
    public ImageView createImageView(final Context context) {
        // Each banner page view is built with the context and 30.
        return new RoundedImageView(context,30);
    }
}
