/*
 * Keeps one list of activities for the whole process in a singleton created on first use.
 * Activities add and remove themselves; the list keeps insertion order and duplicates, and remove
 * drops only the first match.
 */
package com.tt.runnerlib.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open activities; each registers in onCreate and leaves in onDestroy.
 */
public class ExitAppUtil {
    private static ExitAppUtil instance;
    private final List<Activity> activities = new LinkedList<Activity>();

    private ExitAppUtil() {
    }

    /**
     * synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized ExitAppUtil getInstance() {
        if (instance == null) {
            instance = new ExitAppUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void delActivity(Activity activity) {
        activities.remove(activity);
    }
}
