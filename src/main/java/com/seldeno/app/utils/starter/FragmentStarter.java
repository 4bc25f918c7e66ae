/*
 * Static helpers that each run one transaction on an activity's support FragmentManager. Commits
 * use commitAllowingStateLoss, so they are accepted even after the activity has saved its state,
 * but the change may be lost if that state is restored.
 */
package com.seldeno.app.utils.starter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentStarter {
	/**
	 * 替换为指定的Fragment
	 */
	public static void replace(FragmentActivity activity, int resId, Fragment fragment, String tag) {
		FragmentManager mgr = activity.getSupportFragmentManager();
		mgr.beginTransaction().replace(resId, fragment, tag).commitAllowingStateLoss();
	}

	/**
	 * 显示或者隐藏指定的Fragment
	 */
	public static void show(FragmentActivity activity, Fragment fragment, boolean show) {
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (show)
			ft.show(fragment);
		else
			ft.hide(fragment);

		ft.commitAllowingStateLoss();
	}

	/**
	 * 移除指定的Fragment
	 */
	public static boolean remove(FragmentActivity activity, String tag) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// A missing tag returns false. True only means the removal was committed, and
		// FragmentManager applies it asynchronously.
		Fragment fragment = manager.findFragmentByTag(tag);

		if (fragment == null) {
			return false;
		}
		FragmentTransaction trans = manager.beginTransaction();
		trans.remove(fragment);
		trans.commitAllowingStateLoss();
		return true;
	}
}
