package cn.fenrator.dcb.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A new toast replaces the one still showing, so the same message sent twice in a
 * row is seen once.
 */
public class ToastUtils {

    private static Context appContext;

    private static Toast toast;

    /**
     * Keeps the application context for showShort(CharSequence); call it from Application.onCreate.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showShort(CharSequence msg) {
        showShort(appContext, msg);
    }

    public static void showShort(Context context, CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
