package com.seldeno.app.utils;

import com.seldeno.app.uikit.listener.OnMapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil<T> {

    /**
     * 列表
     */
    private List<T> list;

    /**
     * 初始化参数
     * @param ts           列表项
     */
    public ListUtil(T ...ts) {
        // Varargs are copied into a new ArrayList, so later changes to the array do not reach the
        // held list.
        this.list = getList(ts);
    }

    /**
     * 初始化参数
     * @param list         列表
     */
    public ListUtil(List<T> list) {
        // The list is held by reference: deleteAll changes the caller's list, while filter swaps
        // in a new one and leaves the caller's list as it was.
        this.list = list;
    }

    /**
     * 将值添加到列表中
     * @param ts            数字组
     * @return              列表结果
     */
    public static <T> List<T> getList(T ...ts){
        ArrayList<T> list = new ArrayList<>();
        for (T t : ts) {
            list.add(t);
        }
        return list;
    }

    /**
     * 获取列表参数
     * @return                获取列表
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 把对象链接按分割符组合成字符串
     * @param list          列表
     * @param split         分割符
     * @return             组合字符串
     */
    public static String join(List list,String split){
        return join(list, null,split);
    }

    /**
     * 把对象链接按分割符组合成字符串
     * @param list          列表
     * @return             组合字符串
     */
    public static String join(List list){
        return join(list,",");
    }
    /**
     * 把对象链接按分割符组合成字符串
     * @param listener      索引函数, 如果为空则不执行函数
     * @param list          列表
     * @param split         分割符
     * @return             组合字符串
     */
    public static <T1, T2> String join(List<T1> list, OnMapListener<T1, T2> listener, String split){
        // The separator goes only between items: [1, 2, 3] with "," gives "1,2,3", and an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        int i = 0;
        //有函数转换
        if (listener != null) {
            for (T1 n : list) {
                sb.append(listener.onMap(n, i));
                if(list.size()-1 != i){
                    sb.append(split);
                }
                i++;
            }
        } else {//无函数转换
            for (Object n: list) {
                sb.append(n);
                if(list.size()-1 != i){
                    sb.append(split);
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * 把对象链接按分割符组合成字符串
     * @param split         分割符
     * @return             组合字符串
     */
    public String join(String split){
        return join(list, split);
    }

    /**
     * 把对象链接按逗号组合成字符串
     * @return             组合字符串
     */
    public String join(){
        return join(list, ",");
    }
    /**
     * 加逻辑过滤器,获取并处理结果
     * @param listener          回调函数
     * @return                  列表本身
     */
    public ListUtil<T> filter(OnFilterListener<T> listener) {
        // This replaces the held list with a filtered copy, so a list the caller passed in keeps
        // all its items.
        list = filter(list, listener);
        return this;
    }

    /**
     * 添加过滤器,并返回处理过的列表
     * @param list             列表
     * @param listener         回调函数
     * @return                  处理过的列表
     */
    public static <Bean> List<Bean> filter(List<Bean> list, OnFilterListener<Bean> listener) {
        // This always returns a new list, even when every item passes. The index given to the
        // listener counts all items, not only the kept ones.
        ArrayList<Bean> al = new ArrayList<>();
        int i = 0;
        for (Bean t : list) {
            if (listener.onFilter(i, t)) {
                al.add(t);
            }
            i++;
        }
        return al;
    }

    /**
     * 映射列表
     * @param listener  映射函数
     * @return          下一个映射列表
     */
    public <T2> ListUtil<T2> map(OnMapListener<T, T2> listener) {
        return new ListUtil<>(map(list, listener));
    }


    /**
     * 映射列表，循环遍历列表并处理数据
     * @param list          列表
     * @param listener      回调函数
     * @return              列表
     */
    public static<T1, T2> ArrayList<T2> map(List<T1> list, OnMapListener<T1, T2> listener) {
        // A null list maps to null rather than an empty list, so the instance map then wraps null.
        if (list == null) {
            return null;
        }
        ArrayList<T2> mapped = new ArrayList<>();
        int i = 0;
        for (T1 t : list) {
            mapped.add(listener.onMap(t, i));
            i++;
        }

        return mapped;
    }

    /**
     * 映射成字符串数组
     * @return      列表
     */
    public static <T> List<String> mapToString(List<T> list, OnMapListener<T, String> listener) {
        return map(list,  listener);
    }

    /**
     * 映射成字符串数组
     * @return      列表
     */
    public ListUtil<String> mapToString(OnMapListener<T, String> listener) {
        return map(listener);
    }

    /**
     * 映射成整型数组
     * @return      列表
     */
    public static <T> List<Integer> mapToInt(List<T> list, OnMapListener<T, Integer> listener) {
        return map(list, listener);
    }

    /**
     * 映射成整型数组
     * @return      列表
     */
    public ListUtil<Integer> mapToInt(OnMapListener<T, Integer> listener) {
        return map(listener);
    }

    /**
     * 把数字字符串列表映射成整型列表
     * @param list   字符串列表
     * @return      列表
     */
    public static <T> List<Integer> mapToInt(List<String> list) {
        // Integer.parseInt throws NumberFormatException on any null or non-numeric entry, and that
        // stops the whole mapping.
        return mapToInt(list, new OnMapListener<String, Integer>() {
            @Override
            public Integer onMap(String t, int i) {
                return Integer.parseInt(t);
            }
        });
    }

    /**
     * 映射成浮点型数组
     * @param listener      回调函数
     * @return              列表
     */
    public static <T> List<Double> mapToDouble(List<T> list, OnMapListener<T, Double> listener) {
        return map(list, listener);
    }

    /**
     * 映射成浮点型数组
     * @param listener      回调函数
     * @return              列表
     */
    public ListUtil<Double> mapToDouble(OnMapListener<T, Double> listener) {
        return map(listener);
    }

    /**
     * 以数组为元素创建新的列表
     * @param creater       创建回调函数
     * @return              列表
     */
    public ListUtil<T[]> wrapByArray(List<T[]> nList, ArrayCreater<T> creater) {
        return new ListUtil<>(wrapByArray(this.list, nList, creater));
    }

    /**
     * 把列表项用数组方式组合起来,组合成二维列表
     * @param creater        元素创建回调接口
     * @return               列表
     */
    public static <T> List<T[]> wrapByArray(List<T> list, List<T[]> nList, ArrayCreater<T> creater) {
        // An empty input returns a fresh list, so nList is left untouched in that case.
        if (list.size() == 0) {
            return new ArrayList<>();
        }

        // The row length is the length of the array the creater returns. It must hand back a new
        // array on each call, or every row shares one array.
        T[] ets = creater.createArray();
        int maxLen = ets.length;
        //向上取整
        int count = (int) Math.ceil(list.size() * 1.0f / maxLen);

        for (int i = 0; i < count; i++) {
            if (i != 0) {
                ets = creater.createArray();
            }
            for (int j = 0; j < ets.length; j++) {
                int p = ets.length * i + j;
                if (p < list.size()) {
                    ets[j] = list.get(p);
                }
            }
            nList.add(ets);
        }
        return nList;
    }

    /**
     * 创建数组
     */
    public interface ArrayCreater<T> {
        T[] createArray();
    }


    /**
     * 列表过滤接口
     */
    public interface OnFilterListener<Bean> {
        boolean onFilter(int i, Bean t);
    }

    /**
     * 获取满足过滤条件的数量
     * @param list      列表选项
     * @return          数量
     */
    public static <Bean> int getCount(List<Bean> list, OnFilterListener<Bean> listener) {
        int count = 0;
        int i = 0;
        for (Bean t : list) {
            //获取数量过滤
            if (listener.onFilter(i, t)) {
                count++;
            }
            i++;
        }
        return count ;
    }

    /**
     * 获取对应条件的数量
     * @return                   条件数据
     */
    public int getCount() {
        // With no filter, the count is simply the list size.
        return getCount(null);
    }

    /**
     * 获取对应条件的数量
     * @param onFilterListener  逻辑过滤
     * @return                  条件数据
     */
    public int getCount(OnFilterListener<T> onFilterListener) {
        //无过滤条件时返回列表大小
        if (onFilterListener == null) {
            return list.size();
        }

        int count = 0;
        int i = 0;
        for (T t : list) {
            if (onFilterListener.onFilter(i, t)) {
                count++;
            }
            i++;
        }
        return count;
    }

    /**
     * 获取列表字符串
     * @return             字符串
     */
    @Override
    public String toString() {
        return join();
    }

    /**
     * 打印列表
     */
    public void print() {
        System.out.println(list.toString());
    }

    /**
     * 获取筛选的数据下标
     * @param list      列表选项
     * @param listener  下标接口
     * @param <Bean>    列表项类型
     * @return          列表下标
     */
    public static <Bean> int getIndex(List<Bean> list, OnFilterListener<Bean> listener) {
        int i = 0;
        for (Bean t : list) {
            // 返回第一个满足条件的下标
            if (listener.onFilter(i++, t)) {
                return i-1;
            }
        }
        return -1;
    }

    /**
     * 获取第一个满足条件的下标
     * @param onFilterListener    当前过滤设置
     * @return                    下标,没有则为-1
     */
    public int getIndex(OnFilterListener<T> onFilterListener) {
        return getIndex(this.list, onFilterListener);
    }

    /**
     * 删除起始位置及之后的所有数据
     * @param fromIndex     删除起始位置下标
     */
    public static void deleteAll(List list, int fromIndex) {
        // Items are removed from the end so the lower indices stay valid. A fromIndex of 0 or
        // below clears the list, and a fromIndex at or past the size removes nothing.
        for (int j = list.size()-1; j >= 0; j--) {
            if (j >= fromIndex) {
                list.remove(j);
            }
        }
    }

    /**
     * 删除起始位置及之后的所有数据
     * @param fromIndex     删除起始位置下标
     * @return              列表
     */
    public ListUtil<T> deleteAll(int fromIndex) {
        deleteAll(list, fromIndex);
        return this;
    }

    /**
     * 判断列表是否包含满足过滤条件的项
     */
    public static <Bean> boolean contains(List<Bean> list, OnFilterListener<Bean> listener) {
        return getIndex(list, listener) != -1;
    }
}
