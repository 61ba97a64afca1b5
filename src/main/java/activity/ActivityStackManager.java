/*
 * Tracks open activities in one static stack shared by every ActivityStackManager instance, so
 * static and instance methods read and change the same list. Activities are pushed as they open
 * and removed individually. The most recently pushed entry is reported as the top.
 * finishAllActivities and finishAllSafely finish every entry and empty the stack.
 */
package activity;

import android.app.Activity;

import com.dravano.platform.base.BaseApplication;

import java.util.Stack;

public class ActivityStackManager {
    public static Stack<Activity> activityStack;
    public static ActivityStackManager instance;

    /**
     * Creates the stack lazily; callers that may run before any push call this first so they never
     * touch a null stack.
     */
    public static void ensureStack() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }

    public static Stack<Activity> getStack() {
        ensureStack();
        return activityStack;
    }

    public static Stack<Activity> getActivities() {
        return getStack();
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * False both when no stack exists yet and when it holds zero or one entries.
     */
    public static boolean hasMultipleActivities() {
        if (activityStack == null) {
            return false;
        }
        return activityStack.size() > 1;
    }

    public void push(Activity activity) {
        ensureStack();
        activityStack.add(activity);
    }

    /**
     * If finishing throws, the stack is still cleared so no finished activity stays referenced;
     * the exception is printed, not rethrown.
     */
    public void finishAllSafely() {
        ensureStack();
        try {
            finishAllActivities();
        } catch (Exception ex) {
            activityStack.clear();
            ex.printStackTrace();
        }
    }

    public boolean isDebugMode() {
        if (BaseApplication.isForeground()) {
            return true;
        }
        return false;
    }

    /**
     * add appends to the end, so lastElement is the most recently pushed activity.
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivities() {
        // Null entries are skipped, and activities already finishing are left alone by
        // finishActivity.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                finishActivity(activityStack.get(i));
            }
        }
        activityStack.clear();
    }

    /**
     * Matches the exact runtime class only, so an instance of a subclass of cls does not count.
     */
    public boolean hasActivity(Class<?> cls) {
        if (activityStack == null) {
            return false;
        }
        for (Activity activityX : activityStack) {
            if (activityX.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null activity is ignored; otherwise only the first equal entry is removed.
     */
    public void remove(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
