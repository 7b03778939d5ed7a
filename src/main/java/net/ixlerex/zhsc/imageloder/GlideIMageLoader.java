/*
 * Banner image loader: loads each path given to the banner, here the full URLs built by
 * MessageChildFragment, with Glide into the banner's image view, center-cropped. The same blank
 * drawable serves as placeholder and error image.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import net.ixlerex.zhsc.R;

public class GlideIMageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.model_ic_whitepage)
                .placeholder(R.drawable.model_ic_whitepage)
                .centerCrop();
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }
}
