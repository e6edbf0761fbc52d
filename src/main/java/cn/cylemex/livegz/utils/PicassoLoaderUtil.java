package cn.cylemex.livegz.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.cylemex.livegz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;

public class PicassoLoaderUtil {
    /**
     * The bitmap at url with the given transformation applied; blocks, so it must not run on the
     * main thread. R.drawable.icon is the request's placeholder.
     */
    public static Bitmap getBitmapFromUrl(Context context, String url, Transformation transformation) throws IOException {
        return Picasso.with(context)
               .load(url)
                .placeholder(R.drawable.icon)
                .transform(transformation)
                .get();
    }
}
