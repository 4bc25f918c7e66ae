/*
 * Helpers over the support FragmentManager that create fragments from class names and then add,
 * replace, remove, hide or look them up. Every add and replace tags the fragment with its fully
 * qualified class name, so later lookups by class find it. The static helpers take a
 * FragmentManager or an activity. The instance methods are reached through a lazily created
 * singleton that keeps no state of its own. Most transactions use commitAllowingStateLoss so they
 * don't throw after the activity's state is saved, while remove, the container-less addFragment,
 * hideFragment and hideAllFragment use a plain commit.
 */
package com.seldeno.app.utils.tmp;


import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.seldeno.app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 对fragment的管理（加载，切换）
 */

public class TmFragmentManager {
    private TmFragmentManager() {
    }

    private static TmFragmentManager mInstance;

    /**
     * The instance is created on the first call and reused afterwards; it has no fields, so
     * sharing it carries no state between callers.
     */
    public static TmFragmentManager getInstance() {
        if (mInstance == null) {
            mInstance = new TmFragmentManager();
        }
        return mInstance;
    }

    /**
     * 初始化Fragment
     */
    public static Fragment instantiate(Context context, String clazz) {
        return instantiate(context, clazz, null);
    }

    /**
     * 初始化Fragment
     */
    public static Fragment instantiate(Context context, String clazz, Bundle args) {
        // The fragment is created reflectively from the class name through its no-argument
        // constructor, and args becomes its arguments bundle.
        return Fragment.instantiate(context, clazz, args);
    }

    /**
     * 移除Fragment
     */
    public static boolean remove(FragmentManager fm, Class<?> claszz) {
        // A transaction is begun even when nothing is found, but it is only committed when a
        // fragment tagged with the class name exists. true means the removal was scheduled,
        // because commit runs asynchronously.
        boolean remove = false;
        Fragment fragment = fm.findFragmentByTag(claszz.getName());
        FragmentTransaction ft = fm.beginTransaction();
        if (null != fragment) {
            ft.remove(fragment);
            ft.commit();
            remove = true;
        }

        return remove;
    }

    /**
     * 按类名查找Fragment，不做其它处理
     */
    public static void update(FragmentActivity activity, Class<?> claszz, Bundle args) {

        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = claszz.getName();
        fm.findFragmentByTag(tag);
    }

    /**
     * 按类名查找Fragment，不做其它处理
     */
    public static void update(FragmentManager fm, Class<?> claszz, Bundle args) {
        fm.findFragmentByTag(claszz.getName());
    }

    /**
     * 替换一个fragment
     */
    public void replaceFragment(FragmentActivity activity, int containerId, Class<?> cls) {
        replaceFragment(activity, containerId, cls, null);
    }

    public void replaceFragment(FragmentActivity activity, int containerId, Class<?> cls, Bundle args) {
        replaceFragment(activity, containerId, cls, args, false);
    }

    /**
     * Works like the five-argument replaceFragment but also returns the created instance, so the
     * caller can keep a reference to it.
     */
    public Fragment replaceFragmentAndReturn(FragmentActivity activity, int containerId, Class<?> cls, Bundle args,
                                             boolean addBackStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = instantiate(activity, tag, args);
        if (addBackStack) {
            transaction.add(containerId, fragment, tag);
            transaction.addToBackStack(null);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }
    /**
     * A new fragment is created only when none with this class-name tag exists, and true reports
     * that it was committed. An existing fragment is left as it is and false is returned. The cast
     * throws ClassCastException if the class is not a BaseFragment.
     */
    public boolean replaceFragmentCreateIfNeed(FragmentActivity activity, int containerId, Class<?> cls, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        BaseFragment frag = (BaseFragment) fm.findFragmentByTag(tag);
        if (frag == null) {
            // 该fragment 没有，那么 new 一个
            FragmentTransaction transaction = fm.beginTransaction();
            frag = (BaseFragment) instantiate(activity, tag, args);
            transaction.replace(containerId, frag, tag);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }


    public void addFragment(FragmentActivity activity, Class<?> cls, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        FragmentTransaction transaction = fm.beginTransaction();
        // Container id 0 adds the fragment without a view container, so it gets no place in the
        // layout and is not put on the back stack.
        transaction.add(0, instantiate(activity, tag, args), cls.getName());
        transaction.commit();
    }

    public void addFragment(FragmentActivity activity, int containerId, Class<?> cls, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is stacked on top of whatever the container already holds, and the
        // back-stack entry makes the back key remove it again.
        transaction.add(containerId, instantiate(activity, tag, args), cls.getName());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * With addBackStack the new fragment is added over the existing ones, which stay in place, and
     * back pops it. Without it, replace removes every fragment in the container first, so nothing
     * can be popped back.
     */
    public void replaceFragment(FragmentActivity activity, int containerId, Class<?> cls, Bundle args, boolean addBackStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = instantiate(activity, tag, args);
        if (addBackStack) {
            transaction.add(containerId, fragment, tag);
            transaction.addToBackStack(null);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragment(FragmentActivity activity, int containerId, Class<?> cls, boolean addBackStack) {
        replaceFragment(activity, containerId, cls, null, addBackStack);
    }

    /**
     * 获取当前的fragment
     */
    public BaseFragment findFragmentById(FragmentActivity activity, int containerId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Returns whatever fragment currently sits in the container, or null if it is empty. The
        // cast fails for a fragment that is not a BaseFragment.
        return (BaseFragment) fm.findFragmentById(containerId);
    }

    public int getBackStackEntryCount(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    public void hideFragment(FragmentActivity activity, Class<?> cls) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = cls.getName();
        Fragment fg = fm.findFragmentByTag(tag);
        if (fg != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fg);
            ft.commit();
        }
    }

    /**
     * Hides every fragment the manager holds in one transaction. Nothing is committed when the
     * list is null.
     */
    public void hideAllFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fList = fm.getFragments();
        if (null != fList) {
            for (Fragment f : fList) {
                ft.hide(f);
            }

            ft.commit();
        }

    }
}
