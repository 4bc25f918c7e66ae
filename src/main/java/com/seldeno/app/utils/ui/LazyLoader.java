/*
 * Caches items by integer position and fetches missing ones in batches through a caller-supplied
 * Loader. load asks calPreload which positions around the requested index are absent. If a gap
 * falls inside the trigger window, those positions, mapped to ids through idList when set, go to
 * Loader.onLoad. The ResultSetter passed there fills the cache and reports the requested item to
 * the callback. preloadCount, tiggerOffset and total (or setIdList) shape both windows, so set
 * them before calling load; the HashMap cache has no synchronization.
 */
package com.seldeno.app.utils.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 懒加载工具。需要外部给出加载数据的接口
 *
 * @param <T> 缓存的bean type
 */
public class LazyLoader<T> {
    private static final String TAG = "LazyLoader";


    /**
     * ids is null when no id list was set. The implementation must call the setter for results to
     * be stored; the requested index must be among the indexes it reports, or onSetResult throws.
     */
    public interface Loader<T> {
        /**
         * 加载合集
         *
         * @param ids       ids 列表, 不一定存，列表顺序按着页面顺序
         * @param indexList 索引列表
         */
        void onLoad(List ids, List<Integer> indexList, ResultSetter<T> setter);
    }


    /** 获得单个结果的回调 **/
    public interface LoaderCallback<T> {
        void onLoaded(LazyLoader<T> loader, int index, T t);
    }

    /** 缓存 **/
    private Map<Integer, T> map = new HashMap<>();
    /** 加载器 **/
    private Loader<T> loader;

    /** 总数 **/
    private int total = 0;
    /**
     * Ids in page order; element i is the id sent to the loader for position i.
     */
    private List idList;

    public LazyLoader(Loader<T> loader) {
        this.loader = loader;
    }

    /**
     * 提供外界设置
     */
    public void put(int index, T data) {
        map.put(index, data);
    }

    /**
     * Stores items at consecutive positions from index; for example, index 10 with three items
     * fills 10, 11 and 12.
     */
    public void putAll(int index, List<T> list) {
        for (T t : list) {
            put(index, t);
            index++;
        }
    }

    /**
     * 请问还少么
     *
     * @return 少的id，其实是index就是id
     */
    private List<Integer> calPreload(int index) {
        // A total of 0 means unknown, and then no upper bound is checked.
        if ((total > 0) && (index > total)) {
            throw new IllegalArgumentException("LazyLoader:index out of range");
        }

        List<Integer> list = new ArrayList<>();

        // 如果不需要加载更多
        if (preloadCount <= 0) {
            // With preloading off, only the requested index matters: it is returned alone when
            // absent, and null means there is nothing to load.
            if (!map.containsKey(index)) {
                list.add(index);
                return list;
            } else {
                // 不需要再加载了
                return null;
            }
        }

        /** 添加需要预加载的 **/
        int range[] = getOffetRange(index, preloadCount);
        // Collects every absent position in the preload window; for example, index 5 with
        // preloadCount 3 scans positions 2 to 8.
        for (int i = range[0]; i < range[1]; i++) {
            // 如果没有，则加入到预加载列表
            if (!map.containsKey(i)) {
                list.add(i);
            }
        }
        Log.d(TAG, "lack :" + list);

        // 能够触发加载的条件
        int[] triggerRange = getOffetRange(index, tiggerOffset);
        // 如果是需要加载的范围，就出发加载
        for (Integer i : list) {
            // A batch starts only when some absent position lies in the narrower trigger window;
            // otherwise farther gaps wait. Example: index 5 with tiggerOffset 1 gives window 4 to
            // 6; if only 8 is missing, null is returned and nothing loads. With a non-negative
            // offset the window contains index itself, so a missing requested item always
            // triggers.
            if (i >= triggerRange[0] && i < triggerRange[1]) {
                Log.d(TAG, "must load found: " + i + " in range " + triggerRange[0] + "->" + (triggerRange[1] - 1));
                Log.d(TAG, "load triggered");
                return list;
            }
        }
        Log.d(TAG, "load no trigger");
        return null;
    }

    /**
     * @param index        当前的索引号
     * @param preloadCount 预加载数量
     * @return 该加载的范围
     */
    private int[] getOffetRange(int index, int preloadCount) {
        int[] ret = new int[2];
        // The window is [index - count, index + count + 1), clipped at 0 and, when total is known,
        // at total. For example, index 1, count 3 and total 4 give [0, 4).
        int st = Math.max(0, index - preloadCount);
        int et = 0;
        if (total > 0) {
            et = Math.min(total, index + preloadCount + 1);
        } else {
            et = index + preloadCount + 1;
        }
        ret[0] = st;
        ret[1] = et;
        return ret;
    }


    /**
     * 加载，完成加载后触发callback
     *
     * @param index    请求的数据索引值
     * @param callback 回调
     */
    public void load(final int index, final LoaderCallback<T> callback) {
        List<Integer> indexList = calPreload(index);

        // 不需要加载 || 加载完成
        if ((indexList == null) || (indexList.size() == 0)) {
            // Nothing to fetch: the callback is served synchronously from the cache.
            Log.d(TAG, "get index :" + index + ", preload " + indexList);
            if (callback != null) {
                callback.onLoaded(this, index, map.get(index));
            }
            return;
        }

        Log.d(TAG, "get from cache:" + index);

        // Ids are looked up in indexList order, so the loader receives parallel lists.
        List preloadIds = null;
        if (idList != null) {
            preloadIds = new ArrayList<>();
            for (Integer i : indexList) {
                preloadIds.add(idList.get(i));
            }
        }

        // The loader may answer at once or later, and the callback runs only when the setter is
        // invoked. A load made before then recomputes gaps from the cache and can request the same
        // positions again.
        loader.onLoad(preloadIds, indexList, new ResultSetter<T>() {
            @Override
            public void onSetResult(List<Integer> indexList, List<T> list) {
                // Pairs the i-th index with the i-th result, so list must be at least as long as
                // indexList.
                for (int i = 0; i < indexList.size(); i++) {
                    map.put(indexList.get(i), list.get(i));
                }
                T t = map.get(index);
                // The requested index must be in the loader's batch, or this throws after the
                // other results are stored.
                if (t == null) {
                    throw new IllegalArgumentException("LazyLoader:没有结果");
                }

                if (callback != null) {
                    callback.onLoaded(LazyLoader.this, index, t);
                }
            }
        });
    }

    /**
     * 当加载到index的时候，如果index + offset1 < tatal 就需要去加载下preload + 1的数据，以避免等待
     */
    private int preloadCount = 0;
    /**
     * 当preloadRange的范围的数据没有加载完成后，则需要触发load，加载尚未加载的数据
     */
    private int tiggerOffset = 0;

    /**
     * 设置预加载数量
     */
    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    /**
     * 设置offset
     */
    public void setTiggerOffset(int tiggerOffset) {
        this.tiggerOffset = tiggerOffset;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 设置全部的id（页面显示顺序）
     */
    public void setIdList(List idList) {
        // Also sets total to the list size, which bounds both windows.
        this.idList = idList;
        setTotal(idList.size());
    }

    /**
     * Returns the run of consecutive cached items from index, stopping at the first gap. The
     * result is empty if index itself is not cached, and an item stored as null also ends the run.
     */
    public List<T> getLoaded(int index) {
        List<T> list = new ArrayList<>();
        T t;
        while ((t = map.get(index)) != null) {
            list.add(t);
            index++;
        }
        return list;
    }
}
