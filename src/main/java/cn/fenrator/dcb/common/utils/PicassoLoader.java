package cn.fenrator.dcb.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image loading through Picasso. A null Context falls back to the ImageView's own. A null or
 * blank URL loads nothing (Picasso rejects a blank path): any pending load into the view is
 * cancelled and the placeholder, if given, is shown.
 */
public class PicassoLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        RequestCreator request = load(context, url, imageView);
        if (request != null) {
            request.into(imageView);
        }
    }

    /**
     * Shows placeholderResId while loading and when the load fails or the URL is blank.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholderResId) {
        RequestCreator request = load(context, url, imageView);
        if (request == null) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        request.placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * Reports the outcome to callback; a blank URL counts as an error.
     */
    public static void displayImage(Context context, String url, ImageView imageView, Callback callback) {
        RequestCreator request = load(context, url, imageView);
        if (request == null) {
            callback.onError();
            return;
        }
        request.into(imageView, callback);
    }

    /**
     * Fills the view's width and sizes its height to the image's aspect ratio.
     */
    public static void displayImageWidthMatchParent(Context context, String url, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        displayImage(context, url, imageView);
    }

    /**
     * Cancels the view's pending load and empties it, so a reused view keeps nothing it showed.
     */
    public static void clear(ImageView imageView) {
        Picasso.with(imageView.getContext()).cancelRequest(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * The request for url, or null (after cancelling the view's pending load) when url is blank.
     */
    private static RequestCreator load(Context context, String url, ImageView imageView) {
        Picasso picasso = Picasso.with(context != null ? context : imageView.getContext());
        if (url == null || url.trim().isEmpty()) {
            picasso.cancelRequest(imageView);
            return null;
        }
        return picasso.load(url);
    }
}
