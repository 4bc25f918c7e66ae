/*
 * Overlays two key frames, each with an image and a code label, and slides them horizontally to
 * show a key arriving at a target view. startAnimation sets the images and text, computes the
 * target's position relative to this layout, shifts it toward the target's centre, and starts a
 * 300 ms linear Scroller. Each computeScroll then reads the scroller's progress and rewrites both
 * frames' margins, moving one frame left and away and the other in from the right. On the last
 * frame it notifies the listener and clears both images.
 */
package com.hzy.tvmao.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

public class FloatKeyFrameLayout extends RelativeLayout {

    private ImageView iv_view_to_hide;
    private ImageView iv_view_to_show;
    private TextView tv_view_to_hide;
    private TextView tv_view_to_show;

    private View fl_view_to_hide;
    private View fl_view_to_show;

    OnFinishListener onFinishListener;
    Scroller scroller;

    /**
     * Target position in this layout as {x, y}. It is read only while the scroller runs, and only
     * startAnimation starts the scroller, after setting this value.
     */
    int[] relativeLocation;

    int animOffset = UiUtils.dpToPx(200);


    public FloatKeyFrameLayout(Context context) {
        super(context);
        init();
    }

    public FloatKeyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void changeViewLocation(View view, int offsetX, int offsetY){
        Logger.logDebug(view.toString() + ":" + offsetX + "," + offsetY);
        // The view's layout params must be MarginLayoutParams or this cast fails. Setting them
        // again makes the parent lay the view out at the new margins.
        MarginLayoutParams marginLayoutParams =(MarginLayoutParams) view.getLayoutParams();

        marginLayoutParams.leftMargin = offsetX;
        marginLayoutParams.topMargin = offsetY;

        view.setLayoutParams(marginLayoutParams);
    }

    public static int[] getOffset(View parent, View p1, View p2){

        int[] ps = new int[2];

        int[] p1p = new int[2];
        int[] p2p = new int[2];

        parent.getLocationOnScreen(ps);
        p1.getLocationOnScreen(p1p);
        p2.getLocationOnScreen(p2p);

        // Both positions are taken relative to the parent, so the parent's screen position cancels
        // out and the result is p2's screen position minus p1's.
        int p1x = p1p[0] - ps[0];
        int p1y = p1p[1] - ps[1];

        int p2x = p2p[0] - ps[0];
        int p2y = p2p[1] - ps[1];

        return new int[]{p2x - p1x, p2y - p1y};
    }


    private void init(){

        this.setBackgroundColor(Color.parseColor("#20888888"));

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.layout_float_key , this, true);

        iv_view_to_hide = (ImageView)findViewById(R.id.iv_view_to_hide);
        iv_view_to_show = (ImageView)findViewById(R.id.iv_view_to_show);

        tv_view_to_hide = (TextView)findViewById(R.id.tv_view_to_hide);
        tv_view_to_show = (TextView)findViewById(R.id.tv_view_to_show);

        fl_view_to_hide = findViewById(R.id.fl_view_to_hide);
        fl_view_to_show = findViewById(R.id.fl_view_to_show);

        scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    boolean isInAnim;

    @Override
    public void computeScroll() {
        super.computeScroll();

        if(scroller.computeScrollOffset()){

            // startScroll runs x from 0 to 100, so percent goes from 0 to 1. At 0.5 with the 200
            // dp offset, the hiding frame is 100 dp left of the target and the showing frame is
            // 100 dp right of it.
            float percent = (float)scroller.getCurrX() / scroller.getFinalX();
            Logger.logDebug("percent:" + percent + ",curx:" + scroller.getCurrX()) ;

            changeViewLocation(fl_view_to_hide, (int)(relativeLocation[0] - animOffset * percent), relativeLocation[1]);
            changeViewLocation(fl_view_to_show, (int)(relativeLocation[0] + animOffset * (1 - percent)), relativeLocation[1]);

            // On the last frame the listener runs before the images are cleared.
            if(scroller.getCurrX() == scroller.getFinalX()){

                if(onFinishListener != null) {
                    onFinishListener.onFinished();
                }

                scroller.forceFinished(true);

                iv_view_to_hide.setImageDrawable(null);
                iv_view_to_show.setImageDrawable(null);
            }

            // Requests another draw so that computeScroll keeps being called until the scroller
            // finishes.
            this.postInvalidate();
        }

    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener{
        void onFinished();
    }

    public void startAnimation(String newText, View viewToHide, View viewToShow, Drawable newBg,
                               String newCode){

        // 设置要显示出来的背景和文字
        iv_view_to_hide.setImageDrawable(newBg);
        iv_view_to_show.setImageDrawable(newBg);


        // 设置要显示出来的背景和文字
        tv_view_to_hide.setText(newCode);
        tv_view_to_show.setText(newCode);

        // Because viewToHide is passed as the reference, the result is viewToShow's position minus
        // this layout's position.
        relativeLocation = getOffset(viewToHide, this, viewToShow);

        Logger.logDebug("relativeLocation:" + relativeLocation[0] + "," + relativeLocation[1]);


        int normalButtonHeight =
                getResources().getDimensionPixelSize(R.dimen.touch_text_view_height);
        int normalButtonSize =
                getResources().getDimensionPixelSize(R.dimen.touch_text_view_text_size);


        if(viewToShow instanceof RadioButton || viewToShow instanceof TouchTextView){
            // Centres a square one button height wide across the target. A 120 px wide target with
            // a 60 px button height shifts x by 60 - 30 = 30.
            relativeLocation[0] += viewToShow.getWidth() / 2  - normalButtonHeight / 2;
            relativeLocation[1] += - normalButtonSize / 2;

        }else if(viewToShow instanceof TouchImageView){
            relativeLocation[0] += viewToShow.getWidth()/ 2 - normalButtonHeight / 2;
            relativeLocation[1] += viewToShow.getHeight() / 2 - normalButtonHeight / 2;

        } else if(viewToShow instanceof NavView){

            int[] centerOffset = ((NavView)viewToShow).getBtnCenterOffset(newText);

            // The pair from getBtnCenterOffset is treated as the key's centre inside the NavView.
            relativeLocation[0] += centerOffset[0] - normalButtonHeight / 2;
            relativeLocation[1] += centerOffset[1] - normalButtonHeight / 2;

        }

        // Target types not matched above keep their top-left corner. On API 22 and later, y also
        // loses the status bar height, which requires the target's context to be an Activity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            relativeLocation[1] -= UiUtils.getStatusBarHeight((Activity) viewToShow.getContext());
        }

        // A running animation is not restarted; it continues toward the updated location and
        // labels.
        if(scroller.isFinished()) {
            scroller.startScroll(0, 0, 100, 100, 300);
        }
    }
}
