/*
 * Draws a translucent mask over the whole layout and cuts a transparent rounded rectangle over one
 * chosen child, then draws the children above it. The child comes from setShowChild, or is looked
 * up once by showChildId, which defaults to R.id.space_line. showRect switches the mask colour
 * between translucent and fully transparent, and leftCenter switches the cut-out on or off.
 */
package com.seldeno.app.module.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.app.R;
import com.seldeno.app.utils.ViewUtil;

//自定义预览图层,有mask效果，中间显示的子控件View可以设置showChild,showChildId这两个属性指定.
public class PreviewCoverConstraintLayout extends ConstraintLayout {
    /**
     * Read only while showChild is still null; once a view is found, a later setShowChildId has no
     * effect.
     */
    private int showChildId;
    private View showChild;
    private Drawable drawable;
    private boolean showRect = true;
    private boolean leftCenter = true;
    private Paint paint = new Paint();

    public PreviewCoverConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreviewCoverConstraintLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        showChildId = R.id.space_line;//default show id
        drawable = getResources().getDrawable(R.drawable.shape_obj_rect);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        //draw mask rect on view
        if (showChild == null && showChildId != 0) {
            // If the lookup fails, showChild stays null, the next draw tries again, and no mask is
            // drawn until then.
            showChild = findViewById(showChildId);
        }

        // view should be not null when call on draw.
        if (showChild != null) {
            int width = getWidth();
            int height = getHeight();
            // The offscreen layer lets CLEAR erase only the mask and not what lies beneath this
            // layout.
            int saveCount = canvas.saveLayer(0, 0, width, height, null,
                    Canvas.ALL_SAVE_FLAG);

            if (showRect) {
                paint.setColor(Color.parseColor("#99000000"));
            } else {
                paint.setColor(Color.parseColor("#00000000"));
            }
            canvas.drawRect(0, 0, width, height, paint);
            if (leftCenter) {
                // CLEAR sets the covered pixels to transparent, so the blue colour has no visible
                // effect.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setColor(Color.BLUE);
                // Child bounds are in this layout's coordinates, which is the space this canvas
                // draws in. The corner radii come from ViewUtil.dp2px(6).
                canvas.drawRoundRect(showChild.getLeft(), showChild.getTop(), showChild.getRight(),
                        showChild.getBottom(), ViewUtil.dp2px(6), ViewUtil.dp2px(6), paint);
                // The xfermode is cleared again because the same paint is reused for the next
                // frame's mask.
                paint.setXfermode(null);
            }

            canvas.restoreToCount(saveCount);
        }
        // Children are drawn after the mask is restored, so they stay above it and are not dimmed.
        super.dispatchDraw(canvas);
    }

    public PreviewCoverConstraintLayout setLeftCenter(boolean leftCenter) {
        this.leftCenter = leftCenter;
        postInvalidate();//postInvalidate()  请求重绘View树(增量绘制,也就是只绘制调用invalidate()方法的View)
        return this;
    }

    public PreviewCoverConstraintLayout setShowChild(View showChild) {
        // Does not trigger a redraw; the new child is used on the next draw.
        this.showChild = showChild;
        return this;
    }

    public PreviewCoverConstraintLayout setShowChildId(int showChildId) {
        this.showChildId = showChildId;
        return this;
    }

    public void setShowShadow(boolean showRect) {
        this.showRect = showRect;
        postInvalidate();//postInvalidate()  请求重绘View树(增量绘制,也就是只绘制调用invalidate()方法的View)
    }
}
