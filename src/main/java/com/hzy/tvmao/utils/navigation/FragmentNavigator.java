package com.hzy.tvmao.utils.navigation;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hzy.tvmao.view.fragment.BaseFragment;

/**
 * Fragment操作工具类
 */
public class FragmentNavigator {

    private static FragmentNavigator instance;

    private FragmentNavigator() {
    }

    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    /**
     * 切换到指定Fragment
     *
     * @param activity   主Activity
     * @param layoutRes  布局资源
     * @param clazz      Fragment的class
     * @param bundle     参数集
     * @param addToStack 是否加入回退栈
     * @return 新创建的Fragment
     */
    public Fragment showFragment(FragmentActivity activity, int layoutRes, Class<?> clazz, Bundle bundle, boolean addToStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The class name is used as the tag, so findFragmentByTag with the same class finds this
        // fragment later.
        String tag = clazz.getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = Fragment.instantiate(activity, tag, bundle);
        // add keeps the current fragment underneath and records the step so Back removes the new
        // one. replace drops whatever is in the container, and Back cannot undo it.
        if (addToStack) {
            ft.add(layoutRes, fragment, tag);
            ft.addToBackStack(null);
        } else {
            ft.replace(layoutRes, fragment, tag);
        }
        // Commits even after the activity has saved its state instead of throwing, but the change
        // may be lost if the activity is recreated. The commit runs later, so the returned
        // fragment may not be attached yet.
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 根据fragment名称实例化fragment
     *
     * @param activity   要添加到的activity
     * @param layoutRes  布局文件容器Id
     * @param clazz      Fragment的class
     * @param bundle     传入的参数
     * @param addToStack 是否加入回退栈
     */
    public void addOrReplaceFragment(FragmentActivity activity, int layoutRes, Class<?> clazz, Bundle bundle, boolean addToStack) {
        // Same steps as showFragment, without returning the fragment.
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = clazz.getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = Fragment.instantiate(activity, tag, bundle);
        if (addToStack) {
            ft.add(layoutRes, fragment, tag);
            ft.addToBackStack(null);
        } else {
            ft.replace(layoutRes, fragment, tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示指定Fragment
     *
     * @param activity  主Activity
     * @param layoutRes 布局资源
     * @param clazz     Fragment的class
     * @param args      参数集
     * @return 当创建一个新Fragment时，返回true
     */
    public boolean showFragmentIfAbsent(FragmentActivity activity, int layoutRes, Class<?> clazz, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = clazz.getName();
        // Whatever is stored under this tag must be a BaseFragment, or the cast throws.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = (BaseFragment) Fragment.instantiate(activity, tag, args);
            // Replaces the container and does not add to the back stack.
            ft.replace(layoutRes, fragment, tag);
            ft.commitAllowingStateLoss();
            return true;
        } else {
            // An existing instance is reused and given the new arguments. Null args leave it
            // unchanged.
            if (args != null) fragment.onBundleReady(args);
            return false;
        }
    }

    /**
     * 切换Fragment
     *
     * @param activity  FragmentActivity的实例
     * @param layoutRes 布局文件容器Id
     * @param clazz     Fragment的class
     * @param bundle    传入的参数
     */
    public void replaceFragment(FragmentActivity activity, int layoutRes, Class<?> clazz, Bundle bundle) {
        addOrReplaceFragment(activity, layoutRes, clazz, bundle, false);
    }

    /**
     * 切换Fragment
     *
     * @param activity  FragmentActivity的实例
     * @param layoutRes 布局文件容器Id
     * @param clazz     Fragment的class
     */
    public void replaceFragmentNoArgs(FragmentActivity activity, int layoutRes, Class<?> clazz) {
        addOrReplaceFragment(activity, layoutRes, clazz, null, false);
    }

    /**
     * 根据容器id获取fragment，如果没有则返回null
     *
     * @param activity  当前的activity
     * @param layoutRes 容器id
     */
    public BaseFragment getFragment(FragmentActivity activity, int layoutRes) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Must be a BaseFragment or null, or the cast throws.
        return (BaseFragment) fm.findFragmentById(layoutRes);
    }

    /**
     * 更新参数
     *
     * @param activity FragmentActivity的实例
     * @param clazz    Fragment的class
     * @param bundle   传入的参数
     */
    public static void updateFragmentArgs(FragmentActivity activity, Class<?> clazz, Bundle bundle) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = clazz.getName();
        // If no fragment has this tag, the bundle is dropped without notice.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            ((BaseFragment) fragment).onBundleReady(bundle);
        }
    }

}
