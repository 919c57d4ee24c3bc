/*
 * Keeps a process-wide list of activities in a lazily created singleton, so finishAll can close
 * every registered screen at once. Callers add themselves during setup and remove themselves on
 * destroy, as LoginActivity does.
 */
package com.fendarel.wnsw.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，以便一次全部关闭（如登录成功后关闭登录流程的各界面）
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activitys = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so adding an activity twice leaves one entry.
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activitys.remove(activity);
    }

    public List<Activity> getActivitys() {
        return activitys;
    }

    /**
     * 关闭全部记录的界面并清空记录
     */
    public void finishAll() {
        // Iterates over a copy and clears the list first, so removeActivity calls made while
        // activities finish cannot change the list being looped over.
        List<Activity> open = new ArrayList<>(activitys);
        activitys.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
