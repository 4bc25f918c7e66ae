/*
 * Holds a content size and a wrap size, set through the two setters, and compares them in cal.
 * When the wrap is at least as large in both dimensions, the content keeps its size and is copied
 * into the fit size. Otherwise scaleN becomes the larger of the two content-to-wrap ratios.
 */
package com.seldeno.app.utils.ui;

public class FitUtil {
    private float scaleN = 0;
    private boolean isRemainSize;

    private int contentHeight;
    private int contentWidth;

    private int wrapHeight;
    private int wrapWidth;

    /** fit时候的最终值 */
    private int fitWidth;
    private int fitHeight;


    /**
     * Example: content 200 wide by 100 high in a 100x100 wrap gives a height ratio of 1.0 and a
     * width ratio of 2.0, so scaleN is 2.0. A zero wrap dimension divides as float and yields
     * Infinity or NaN rather than throwing.
     */
    private void cal(){
        isRemainSize = (wrapHeight >= contentHeight && wrapWidth >= contentWidth);

        if(isRemainSize){
            fitWidth = contentWidth;
            fitHeight = contentHeight;
        }else{
            //这里可能会因为除法致使相等时不准确  这样先保留对比类型操作
            if((float)(contentHeight)/wrapHeight > (float)(contentWidth)/wrapWidth){
                //说明当前内容高的比例高 高为准 宽往外扩
                scaleN = (float)(contentHeight)/wrapHeight;
            }else{
                //反之
                scaleN = (float)(contentWidth)/wrapWidth;
            }
        }
    }


    public void setContentSize(int width,int height) {
        contentHeight = height;
        contentWidth = width;
    }

    public void setWrapSize(int width, int height) {
        wrapHeight = height;
        wrapWidth = width;
    }
}
