/*
 * Wraps a list for chained filter, map, join, truncate and chunk operations, and offers the same
 * operations as static helpers on plain lists. deleteAll removes from the wrapped list in place,
 * filter swaps in a new filtered list, and map returns a new wrapper. OnFilterListener and
 * OnMapListener receive each element with its zero-based position. wrapByArray appends into the
 * list it is given, while the other result-building static helpers return a new ArrayList.
 */
package com.seldeno.app.uikit.util;

import com.seldeno.app.uikit.listener.OnMapListener;

import java.util.ArrayList;
import java.util.List;

public class ListUtil<T> {
    /**
     * The List constructor keeps the caller's reference, so deleteAll also changes the caller's
     * list.
     */
    private List<T> list;

    public ListUtil(List<T> list) {
        this.list = list;
    }

    /**
     * Copies the varargs into a new ArrayList, so the wrapper owns its list.
     */
    public ListUtil(T... data) {
        this.list = getList(data);
    }

    @SafeVarargs
    public static <T> ListUtil<T> from(boolean unique, List<T>... list) {
        return new ListUtil<>(combine(unique, list));
    }

    @SafeVarargs
    public static <T> List<T> combine(boolean unique, List<T>... lists) {
        ArrayList<T> resList = new ArrayList<T>();
        for (List<T> list : lists) {
            if (list != null) {
                for (T data : list) {
                    if (!unique || !resList.contains(data)) {
                        resList.add(data);
                    }
                }
            }
        }
        return resList;
    }

    /**
     * Removes every index at or above startIndex, walking down from the end so that lower indices
     * stay valid. With five elements and startIndex 3, it removes indices 4 and 3, leaving three.
     * A startIndex of 0 or less clears the list, and one at or past the size changes nothing.
     */
    public ListUtil<T> deleteAll(int startIndex) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i >= startIndex) {
                list.remove(i);
            }
        }
        return this;
    }

    public static void deleteAll(List list, int startIndex) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i >= startIndex) {
                list.remove(i);
            }
        }
    }

    public ListUtil<T> filter(OnFilterListener<T> filterListener) {
        // Swaps in a new filtered list; the list held before is left unchanged.
        list = filter(list, filterListener);
        return this;
    }

    public int getCount() {
        return getCount(null);
    }

    public int getCount(OnFilterListener<T> filterListener) {
        if (filterListener == null) {
            return list.size();
        }
        int count = 0;
        int i = 0;
        for (T bean : list) {
            if (filterListener.onFilter(i, bean)) {
                count++;
            }
            i++;
        }
        return count;
    }

    public List<T> getList() {
        return list;
    }

    public String join() {
        return join(",");
    }

    public String join(OnMapListener<T, ?> onMapListener, String separator) {
        return join(list, onMapListener, separator);
    }

    public String join(String separator) {
        return join(list, separator);
    }

    public static String join(List list) {
        return join(list, ",");
    }

    public static String join(List list, String separator) {
        return join(list, null, separator);
    }

    /**
     * Appends each element, or its mapped value, with String.valueOf semantics, so null becomes
     * "null". The separator is added after every element except the last, found by comparing the
     * position with size minus one. For example, [1,2,3] with "," gives "1,2,3", and an empty list
     * gives an empty string.
     */
    public static <T1, T2> String join(List<T1> list, OnMapListener<T1, T2> onMapListener, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        if (onMapListener == null) {
            for (Object bean : list) {
                stringBuilder.append(bean);
                if (list.size() - 1 != i) {
                    stringBuilder.append(separator);
                }
                i++;
            }
        } else {
            for (T1 bean : list) {
                stringBuilder.append(onMapListener.onMap(bean, i));
                if (list.size() - 1 != i) {
                    stringBuilder.append(separator);
                }
                i++;
            }
        }
        return stringBuilder.toString();
    }

    public <T2> ListUtil<T2> map(OnMapListener<T, T2> onMapListener) {
        return new ListUtil<>(map(list, onMapListener));
    }

    public ListUtil<Double> mapToDouble(OnMapListener<T, Double> onMapListener) {
        return map(onMapListener);
    }

    public ListUtil<Integer> mapToInt(OnMapListener<T, Integer> onMapListener) {
        return map(onMapListener);
    }

    public ListUtil<String> mapToString(OnMapListener<T, String> onMapListener) {
        return map(onMapListener);
    }

    public void print() {
        System.out.println(list.toString());
    }

    @Override
    public String toString() {
        return join();
    }

    public static <Bean> List<Bean> filter(List<Bean> list, OnFilterListener<Bean> onFilterListener) {
        ArrayList<Bean> newList = new ArrayList<>();
        int index = 0;
        for (Bean bean : list) {
            if (onFilterListener.onFilter(index, bean)) {
                newList.add(bean);
            }

            index++;
        }
        return newList;
    }

    public static <T> List<T> getList(T... data) {
        ArrayList<T> newList = new ArrayList<>();
        for (T datum : data) {
            newList.add(datum);
        }
        return newList;
    }

    public static <Bean> int getCount(List<Bean> list, OnFilterListener<Bean> onFilterListener) {
        int count = 0;
        int i = 0;
        for (Bean bean : list) {
            if (onFilterListener.onFilter(i, bean)) {
                count++;
            }
            i++;
        }
        return count;
    }

    public static <Bean> boolean contains(List<Bean> list, OnFilterListener<Bean> onFilterListener) {
        int index = getIndex(list, onFilterListener);
        return index != -1;
    }

    /**
     * Returns the position of the first element the filter accepts, or -1 when none does; contains
     * relies on that -1.
     */
    public static <Bean> int getIndex(List<Bean> list, OnFilterListener<Bean> onFilterListener) {
        int i = 0;
        for (Bean bean : list) {
            if (onFilterListener.onFilter(i, bean)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static <T1, T2> List<T2> map(List<T1> list, OnMapListener<T1, T2> onMapListener) {
        ArrayList<T2> newList = new ArrayList<>();
        int index = 0;
        for (T1 bean : list) {
            newList.add(onMapListener.onMap(bean, index));
            index++;
        }
        return newList;
    }

    public static <T> List<Double> mapToDouble(List<T> list, OnMapListener<T, Double> onMapListener) {
        return map(list, onMapListener);
    }

    public static <T> List<Integer> mapToInt(List<String> list) {
        return map(list, new OnMapListener<String, Integer>() {
            @Override
            public Integer onMap(String bean, int index) {
                // Integer.parseInt throws NumberFormatException for text that is not a decimal
                // int.
                return Integer.parseInt(bean);
            }
        });
    }

    public static <T> List<Integer> mapToInt(List<T> list, OnMapListener<T, Integer> onMapListener) {
        return map(list, onMapListener);
    }

    public static <T> List<String> mapToString(List<T> list, OnMapListener<T, String> onMapListener) {
        return map(list, onMapListener);
    }

    public ListUtil<T[]> wrapByArray(List<T[]> newList, ArrayCreater<T> arrayCreater) {
        return new ListUtil<>(wrapByArray(list, newList, arrayCreater));
    }

    /**
     * Splits list into rows created by arrayCreater, appends them to newList and returns it. The
     * row count is the ceiling of the list size over the first row's length: seven elements with
     * rows of length 3 give ceil(7/3) = 3 rows, the last holding one element and keeping its other
     * slots as created. An empty list returns a new empty list and leaves newList untouched.
     */
    public static <T> List<T[]> wrapByArray(List<T> list, List<T[]> newList, ArrayCreater<T> arrayCreater) {
        if (list.size() == 0) {
            return new ArrayList<>();
        }
        T[] initArray = arrayCreater.createArray();
        newList.add(initArray);
        int size = initArray.length;
        int cols = (int) Math.ceil((float) list.size() / size);
        for (int y = 0; y < cols; y++) {
            T[] col;
            if (y == 0) {
                col = initArray;
            } else {
                col = arrayCreater.createArray();
                newList.add(col);
            }
            for (int x = 0; x < col.length; x++) {
                int index = y * col.length + x;
                if (index < list.size()) {
                    col[x] = list.get(index);
                }
            }
        }

        return newList;
    }

    /**
     * Each call should return a fresh array of the same length, since each array becomes its own
     * row and the slot index assumes that length.
     */
    public interface ArrayCreater<T> {
        T[] createArray();
    }

    /**
     * Decides whether an element passes, given its zero-based position and the element.
     */
    public interface OnFilterListener<Bean> {
        boolean onFilter(int index, Bean bean);
    }
}
