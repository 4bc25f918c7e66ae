/*
 * Drives the air conditioner's up-down wind direction through a BaseACManager, where direction 0
 * means swing and any other value is a fixed direction. FakeDirList joins the manager's
 * fixed-direction list with a virtual swing entry at position 0, which is present whenever the
 * direct type is not UDDIRECT_ONLY_FIX. Each instance method first reloads that list from the
 * manager, then reads the current direction and asks the manager to move to a target.
 * lastWindDirect holds a fixed direction so that leaving swing can return to it.
 */
package com.seldeno.app.utils;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.ACTimeKey;

import java.util.List;

public class ACManagerWrapper {
    public static final String TAG = "ACManagerWrapper";

    private BaseACManager kkacManager;

    //V2
    private FakeDirList fakeDirList = new FakeDirList();
    /**
     * Set only by changeWindDirect and 0 until then; only values above 0 are reused when leaving
     * swing.
     */
    private int lastWindDirect;

    public ACManagerWrapper(BaseACManager manager) {
        this.kkacManager = manager;
    }

    /**
     * 是否只有唯一的风向（可以选择没有摆风）
     */
    public static boolean isSignleDirect(BaseACManager manager) {
        // Counts the same way as FakeDirList.getSize: one slot for swing unless the type is
        // fixed-only, plus each listed direction. For example, a fixed-only type with one
        // direction gives 1.
        int size = 0;
        // 如果支持摆风
        if (manager.getCurUDDirectType() != ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX)
            size++;
        List<Integer> dirList = manager.getUDWindDirectList();
        size += dirList.size();

        return (size == 1);
    }

    /**
     * Writes value as the display value of the current timer key, and does nothing when the
     * manager has no V2 state or no current time key.
     */
    public static void setTimintTo(BaseACManager mgr, int value) {
        ACStateV2 stateV2 = mgr.getAcStateV2();
        if (stateV2 != null) {
            ACTimeKey timeKey = stateV2.getCurTimeKey();
            if (timeKey != null) {
                timeKey.setTimeDisplayValue(value);
            }
        }
    }

    /**
     * 1. 如果当前在摆风，切换到固风：优先使用上次的固风方向，否则找到第一个非摆风方向
     * 2. 如果当前是固风，切换到摆风
     * 3. 如果整个列表只有唯一风向，则这个方法无效
     */
    public void changeSwing() {
        //刷新数据
        fakeDirList.setManager(kkacManager);
        //如果只有一个方向，则不用摆风
        int size = fakeDirList.getSize();
        // With fewer than two entries there is nothing to toggle between, such as swing alone or
        // one fixed direction alone.
        if (size < 2) {
            return;
        }

        int curDir = kkacManager.getCurUDDirect();

        if (curDir == 0) {
            /**
             * 找到一个非摆风的方向
             */
            int targetDir;
            // lastWindDirect may no longer be in the refreshed list, so it is reused only if still
            // present; otherwise the first nonzero entry is taken, which is 0 if there is none.
            if (lastWindDirect > 0 && fakeDirList.contains(lastWindDirect)) {
                targetDir = lastWindDirect;
            } else {
                targetDir = getFirstDirNotZero(fakeDirList);
            }
            kkacManager.setTargetUDWindDirect(targetDir);

        } else {
            // Swing is chosen only when the list offers the virtual 0 entry, so for fixed-only
            // types the call is ignored.
            if (!fakeDirList.contains(0)) {
                return;
            }
            kkacManager.setTargetUDWindDirect(0);
        }
    }

    private int getFirstDirNotZero(FakeDirList dirList) {
        int size = dirList.getSize();
        for (int i = 0; i < size; i++) {
            int dir = dirList.getItemAt(i);
            if (dir != 0) {
                return dir;
            }
        }
        return 0;
    }

    /**
     * Searches forward from index+1 to the end, then wraps from 0 up to index-1, skipping swing;
     * for example, list [0,1,2,3] with index 3 returns 1. Returns 0 when no other fixed direction
     * exists.
     */
    private int getNextDirNotZero(FakeDirList dirList, int index) {
        final int size = dirList.getSize();
        for (int i = index + 1; i < size; i++) {
            int dir = dirList.getItemAt(i);
            if (dir != 0) {
                return dir;
            }
        }

        for (int i = 0; i < index; i++) {
            int dir = dirList.getItemAt(i);
            if (dir != 0) {
                return dir;
            }
        }
        return 0;
    }

    public void changeWindDirect() {
        //刷新数据
        fakeDirList.setManager(kkacManager);
        int size = fakeDirList.getSize();
        // An empty list leaves the state alone, and a single entry is applied directly even when
        // that entry is swing (0).
        if (size == 0) {
            return;
        } else if (size == 1) {
            lastWindDirect = fakeDirList.getItemAt(0);
            kkacManager.setTargetUDWindDirect(lastWindDirect);
            return;
        }

        final int curDir = kkacManager.getCurUDDirect();

        // Coming out of swing resumes the remembered fixed direction instead of stepping through
        // the list.
        if (curDir == 0 && lastWindDirect > 0 && fakeDirList.contains(lastWindDirect)) {
            // 如果是摆风 && 上次有固风的方向
            kkacManager.setTargetUDWindDirect(lastWindDirect);
        } else {
            int index = fakeDirList.indexOf(curDir);
            // A current direction the list does not hold, such as swing on a fixed-only type,
            // restarts at the first fixed direction.
            if (index == -1) {
                // 找到不是摆风
                lastWindDirect = getFirstDirNotZero(fakeDirList);
                kkacManager.setTargetUDWindDirect(lastWindDirect);
            } else {
                // 找到有效的下一个
                lastWindDirect = getNextDirNotZero(fakeDirList, index);
                kkacManager.setTargetUDWindDirect(lastWindDirect);
            }
        }
    }

    public BaseACManager getManager() {
        return kkacManager;
    }

    /**
     * True for a size of 1 or of 3 and more; sizes 0 and 2 give false.
     */
    public boolean isWindDirectionCanUse() {
        fakeDirList.setManager(kkacManager);
        int size = fakeDirList.getSize();
        //如果只有1个方向，则只有摆风有用
        return size > 0 && size != 2;
    }

    /**
     * True for sizes of 2 or more.
     */
    public boolean isWindSwingCanUse() {
        fakeDirList.setManager(kkacManager);
        int size = fakeDirList.getSize();
        //2个以上的方向是可用的
        if (size > 0 && size != 1) {
            return true;
        }
        return false;
    }

    /**
     * Same test as the static form, but run on the refreshed FakeDirList.
     */
    public boolean isSignleDirect() {
        fakeDirList.setManager(kkacManager);
        int size = fakeDirList.getSize();
        return size == 1;
    }


    /*
    V2 相关的逻辑封装
    */
    public static class FakeDirList {
        /**
         * Both stay null until setManager runs, so setManager must come before any other call.
         */
        private ACStateV2.UDWindDirectType type;
        private List<Integer> list;

        private FakeDirList() {
        }

        private boolean hasAuto() {
            return (type != ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX);
        }

        public boolean contains(int dir) {
            // Direction 0 exists only as the virtual swing entry; nonzero values are looked up in
            // the manager's list.
            return dir == 0 && hasAuto() ||  dir != 0 && list.contains(dir);
        }

        public int getItemAt(int pos) {
            // Position 0 maps to swing when hasAuto, and every later position shifts down by one
            // into list; for example, list [1,2,3] with swing gives 0,1,2,3 for positions 0 to 3.
            int offset = hasAuto()?1:0;
            int index = pos - offset;
            if (index == -1)
                return 0;
            else
                return list.get(index);
        }

        public int getSize() {
            int size = 0;
            if (hasAuto()) size++;
            size += list.size();
            return size;
        }


        public int indexOf(int dir) {
            if (dir == 0) {
                // SwingDirect 是否有效
                return hasAuto() ? 0 : -1;
            }

            // Inverse of getItemAt: with swing at position 0, list index 1 becomes position 2.
            int index = this.list.indexOf(dir);
            if (index == -1)
                return -1;
            return index + (hasAuto()?1:0);
        }

        public void setManager(BaseACManager manager) {
            // Stores what the manager returns now; call again before each use to see its current
            // values.
            this.list = manager.getUDWindDirectList();
            this.type = manager.getCurUDDirectType();
        }
    }
}
