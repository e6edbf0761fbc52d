// Stand-in for the URL router library: opens activities by "<scheme>://<route>?k=v" URLs.
package com.thejoyrun.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes URLs of the form {@code <scheme>://<route>?k=v&...} to the activity annotated
 * {@code @RouterActivity(<route>)}. The route table is built once, on the first start, from the
 * activities the app's manifest declares. Query values are URL-decoded and passed as String extras,
 * which {@link #inject(Activity)} copies into {@code @RouterField} fields.
 */
public final class Router {

    private static String sScheme;
    private static Map<String, Class<?>> sRoutes;

    private Router() {
    }

    /** Sets the URL scheme the router answers (without "://"); call once from the Application. */
    public static void init(String scheme) {
        sScheme = scheme;
    }

    /**
     * Starts the activity registered for the URL's route, with each query parameter as a String
     * extra. Adds FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
     *
     * @return true if an activity was started, false for another scheme or an unknown route
     */
    public static boolean startActivity(Context context, String url) {
        String prefix = sScheme + "://";
        if (url == null || !url.startsWith(prefix)) {
            return false;
        }
        String rest = url.substring(prefix.length());
        int q = rest.indexOf('?');
        String route = q < 0 ? rest : rest.substring(0, q);
        if (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        Class<?> target = routes(context).get(route);
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                intent.putExtra(decode(key), decode(value));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Sets every {@code @RouterField} field of the activity's class and superclasses from the
     * launch intent's String extra of that key. Fields whose key is absent keep their value.
     */
    public static void inject(Activity activity) {
        Intent intent = activity.getIntent();
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                RouterField annotation = field.getAnnotation(RouterField.class);
                if (annotation == null) {
                    continue;
                }
                String value = intent.getStringExtra(annotation.value());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(activity, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Route table built from the manifest's activities; classes that cannot be loaded are skipped. */
    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (sRoutes == null) {
            Map<String, Class<?>> table = new HashMap<>();
            PackageInfo info;
            try {
                info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> c;
                    try {
                        c = Class.forName(activity.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    RouterActivity annotation = c.getAnnotation(RouterActivity.class);
                    if (annotation != null) {
                        for (String route : annotation.value()) {
                            table.put(route, c);
                        }
                    }
                }
            }
            sRoutes = table;
        }
        return sRoutes;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
