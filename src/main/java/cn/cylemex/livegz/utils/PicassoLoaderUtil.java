package cn.cylemex.livegz.utils;

import android.content.Context;

import cn.cylemex.livegz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoLoaderUtil {
    /**
     * Picasso request for url, with R.drawable.icon as placeholder and the given transformation.
     */
    public static void getBitmapFromUrl(Context context, String url, Transformation transformation){
        Picasso.with(context)
               .load(url)
                .placeholder(R.drawable.icon)
                .transform(transformation);
    }
}
