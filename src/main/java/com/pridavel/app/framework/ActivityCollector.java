/*
 * Tracks open activities in one shared static list so finishAll can close them together.
 */
package com.pridavel.app.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, added and removed by BaseActivity.
 */
public class ActivityCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Skips activities already finishing and leaves the list as is; entries leave only through
	 * removeActivity, and a duplicate add needs two removes.
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
