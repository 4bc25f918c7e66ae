/*
 * Switches one container between the fragments of a fixed array by showing the chosen one and
 * hiding the rest in a single transaction, adding it to the manager on its first use. Each tag is
 * built from the switcher tag, the class's simple name and the array index. This lets setup put
 * fragments the FragmentManager already restored under those tags in place of the new instances.
 * curIndex and lastIndex track the current and previous positions. setup must run, directly or
 * through the constructor, before any switch, because it supplies the array, the manager and the
 * container id.
 */
package com.seldeno.app.utils.ui;


import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentSwitcher {

    private static final String TAG = "FragmentSwitcher";

    Fragment[] fragments;
    /**
     * -1 means nothing has been shown yet; calling getCurFragment in that state reads index -1 and
     * throws ArrayIndexOutOfBoundsException.
     */
    int curIndex = -1;
    int lastIndex = -1;
    FragmentManager manager;
    OnSwitchListener onSwitchListener;
    int layoutId;

    public FragmentSwitcher() {
    }

    public FragmentSwitcher(Fragment[] fragments, FragmentManager manager, int layoutId) {
        setup(fragments, manager, layoutId);
    }

    public boolean contains(Fragment fragment) {
        return getIndex(fragment) != -1;
    }

    /**
     * 获得当前的fragment 对象
     */
    public Fragment getCurFragment() {
        return fragments[curIndex];
    }

    /**
     * 当前指向的fragment 索引
     */
    public int getCurIndex() {
        return curIndex;
    }

    /**
     * 获取指定索引的fragment 对象
     */
    public Fragment getFragment(int index) {
        return fragments[index];
    }

    /**
     * 包含的fragment 个数
     */
    public int getFragmentCount() {
        return fragments != null ? fragments.length : 0;
    }

    /**
     * Entries are compared by reference, not equals, and the first matching position is returned.
     */
    public int getIndex(Fragment fragment) {
        int index = -1;
        if (fragments == null) {
            return -1;
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragment == fragments[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public boolean isFragmentAdded(Fragment fragment) {
        boolean add = false;
        if (fragment == null) {
            return false;
        }
        // The tag depends on the fragment's position in the array, so a fragment outside the array
        // is looked up under an index of -1.
        Fragment lastFragment = manager.findFragmentByTag(getTag(fragment));
        if (null != lastFragment) {
            add = true;
        }
        return add;
    }

    /**
     * 替换指定索引处的fragment
     */
    public void setFragment(int index, Fragment fragment) {
        fragments[index] = fragment;
    }

    public FragmentSwitcher setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    public void setup(Fragment[] fragments, FragmentManager manager, int layoutId) {
        this.fragments = fragments;
        this.manager = manager;
        this.layoutId = layoutId;
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null)
                continue;
            // The tag is computed from the new instance, but a restored fragment at the same index
            // has the same class and therefore the same tag. Null entries are skipped.
            Fragment restored = manager.findFragmentByTag(getTag(fragment));
            if (null != restored) {
                fragments[i] = restored;
                Log.d("test FragmentSwitcher", "restore " + i);
            }
        }
    }

    /**
     * 切换到指定的fragment
     */
    public void switchTo(Fragment fragment) {
        int index = getIndex(fragment);
        if (-1 != index) {
            switchTo(index);
        }
    }

    private String getTag(Class<? extends Fragment> cls, int index) {
        // Example: a HomeFragment at index 2 gets the tag "FragmentSwitcher-HomeFragment-2".
        return TAG + "-" + cls.getSimpleName() + "-" + index;
    }

    private String getTag(Fragment fragment) {
        if (fragment != null) {
            int i = getIndex(fragment);
            return getTag(fragment.getClass(), i);
        }
        return null;
    }

    /**
     * 这里想想怎么处理比较好  现在的解决方式是看是否冲撞了Tag 然后
     * 决定走显示流深还是隐藏实现显示流程
     */
    public void switchTo(int toIndex) {
        switchTo(toIndex, 0, 0);
    }

    public void switchTo(int toIndex, int enterAnim, int exitAnim) {
        // Switching to the current index does nothing: the listener is not called and lastIndex
        // stays the same.
        if (toIndex == curIndex) {
            return;
        }
        // An index at or past the end, or a missing array, throws here. Negative indexes are not
        // checked and fail on the array read below.
        if (fragments == null || fragments.length <= toIndex) {
            throw new IllegalAccessError("越界");
        }
        Fragment toF = fragments[toIndex];
        if (toF == null) {
            Log.d("FragmentSwitcher", "当前fragment null");
            return;
        }

        boolean isNewAdded = false;
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The enter and exit animations apply to the show and hide operations. The pop animations
        // are 0 because no back-stack entry is recorded.
        fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, 0, 0);
        {
            // A fragment already registered under its tag is only shown, because adding the same
            // instance a second time would throw IllegalStateException.
            Fragment lastFragment = manager.findFragmentByTag(getTag(toF));
            if (null == lastFragment) {
                fragmentTransaction.add(layoutId, toF, getTag(toF));
                Log.d("test FragmentSwitcher", "new add fragment");
                isNewAdded = true;
            } else {
                Log.d("test FragmentSwitcher", "found old fragment");
            }
        }
        fragmentTransaction.show(toF);

        int length = fragments.length;
        // Every other non-null entry is hidden, so only the target stays visible in the container.
        for (int i = 0; i < length; i++) {
            if (toIndex != i) {
                Fragment f = fragments[i];
                if (f != null) {
                    fragmentTransaction.hide(f);
                }
            }
        }
        // A failing commit is only printed, and the indices below are still updated as if the
        // switch succeeded.
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the first switch lastIndex becomes -1, and that value reaches the listener as
        // fromIndex.
        lastIndex = curIndex;
        curIndex = toIndex;

        if (null != onSwitchListener) {
            onSwitchListener.onSwitch(fragments, toIndex, lastIndex, isNewAdded);
        }
    }

    public interface OnSwitchListener {
        /**
         * fromIndex is the previous position, or -1 on the first switch, and create is true only
         * when this switch added the fragment to the manager.
         */
        void onSwitch(Fragment[] fragments, int toIndex, int fromIndex, boolean create);
    }
}
