package cn.fenrator.dcb.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the activities that were created. Only weak references are kept, so a destroyed
 * activity is not held in memory.
 */
public class AppStackManager {

    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    /**
     * Adds activity on top of the stack; entries of collected activities are dropped on the way.
     */
    public static void addActivity(Activity activity) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (ACTIVITIES.get(i).get() == null) {
                ACTIVITIES.remove(i);
            }
        }
        ACTIVITIES.add(new WeakReference<>(activity));
    }
}
