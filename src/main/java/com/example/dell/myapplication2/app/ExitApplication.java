package com.example.dell.myapplication2.app;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, one instance for the whole app.
 */
public class ExitApplication {
    private static final ExitApplication instance = new ExitApplication();
    private final List<Activity> activityList = new ArrayList<>();

    public static ExitApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every registered screen and forgets them.
     */
    public void clearAll() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Finishes the registered screens and ends the app's process.
     */
    public void exit() {
        clearAll();
        Process.killProcess(Process.myPid());
    }
}
