package com.seldeno.app.utils.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Color资源操作类，可以兼容Color/ColorRes资源
 */
public class ColorRes {

    /** 颜色值 */
    private int color;
    /** 颜色资源id */
    private int colorRes;
    /**
     * 构造函数
     *
     * @param color    color颜色值，优先使用
     * @param colorRes 颜色资源id
     */
    private ColorRes(int color, int colorRes) {
        this.color = color;
        this.colorRes = colorRes;
    }

    /**
     * 获取Color资源
     * @param color api 中较常见的颜色定义 如 Color.parseColor("#BFD600")
     * @return Color
     */
    public static ColorRes fromColor(String color) {
        return fromColor(Color.parseColor(color));
    }

    /**
     * 获取Color资源
     *
     * @param color api 中较常见的颜色定义 如 Color.WHITE
     * @return ColorRes
     */
    public static ColorRes fromColor(int color) {
        return new ColorRes(color, 0);
    }

    /**
     * 获取ColorRes资源
     *
     * @param colorRes 通常直接传R开头的引用
     * @return ColorRes
     */
    public static ColorRes fromRes(int colorRes) {
        return new ColorRes(0, colorRes);
    }

    /**
     * 获取返回参数中说颜色资源对应的颜色值
     *
     * @param v    View，当ColorRes为ColorRes中时，用于获取context
     * @return 返回ColorRes中的颜色资源对应的颜色值
     */
    private int getColorInner(View v) {

        if (color != 0) {
            // 优先使用具体的颜色值
            return color;
        } else if (colorRes > 0) {
            // 其次使用资源
            return v.getContext().getResources().getColor(colorRes, null);
        }

        return 0;
    }

    // ================================================================
    // | ============================================================ |
    // | ****************************************************************
    // | *********************  常见调用API         *********************
    // | ****************************************************************
    // | ============================================================ |
    // ================================================================

    private View view;


    /**
     * 设置 View 给 {@link ColorRes} 用于获取内部图像资源，
     * 使用{@link ColorRes} 时搭配使用
     *
     * @param view view
     * @return ColorRes
     */
    public ColorRes setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * 获取资源Color资源对应的颜色值， 需要搭配{@link ColorRes#setView(View)} 时使用
     *
     * @return Color资源对应的颜色值
     */
    public int getColor() {
        return getColor(view);
    }


    /**
     * 获取资源Color资源对应的颜色值
     *
     * @param v 修改指定的View
     * @return Color资源对应的颜色值
     */
    public int getColor(View v) {
        return getColorInner(v);
    }


    /**
     * 设置指定的Paint颜色
     *
     * @param v     用于生成 Color 所使用的上下文
     * @param paint 修改指定的paint
     */
    public void setToPaint(View v, Paint paint) {
        paint.setColor(getColor(v));
    }


    /**
     * 设置颜色常量
     *
     * @param color 颜色值（Color常量/）
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置颜色资源
     *
     * @param colorRes 颜色资源
     */
    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}
