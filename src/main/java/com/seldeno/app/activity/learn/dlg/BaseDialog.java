/*
 * A base Dialog with no title bar, sized to 90 percent of the screen width whenever a content
 * layout is set. The width is applied as a side effect of setContentView, and subclasses can
 * change other window parameters through onCustonWindowParam before they are applied. Optional
 * cancel and confirm listeners carry a typed result. Static helpers find the Activity behind a
 * dialog or context.
 */
package com.seldeno.app.activity.learn.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog<T> extends Dialog {

    
    private OnCacelListener<T> onCacelListener;
    private OnConfirmListener<T> onConfirmListener;

    public BaseDialog(Context context) {
        super(context);
    }
    
    private void onContentViewSet() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window width is 90 percent of the display width; a 1080-pixel-wide screen gives 972.
        int width = (int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
        params.width = width;
        // Subclass hook that runs after the width is set and before the attributes are written
        // back, so it can override the width.
        onCustonWindowParam(params);
        getWindow().setAttributes(params);
    }
    
    public void onCustonWindowParam(WindowManager.LayoutParams params) {
    }
    
    public Activity getActivity() {
        return getActivity(this);
    }
    
    public void dismissProgressDialog() {
        
    }
    
    public void showProgressDialog(boolean cancelable) {
        
    }

    public void onCanceled(T param) {
        if (onCacelListener!=null) {
            onCacelListener.onCacel( this, param );
        }
    }
    
    public void onConfirmed(T param){
        if (onConfirmListener!=null) {
            onConfirmListener.onConfirm( this, param );
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 让dialog不带标题 覆盖系统设置
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request is made before super.onCreate and before any content is added,
        // since Android rejects feature requests made after content is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Sizing runs after the layout is inflated, so any setContentView(int) call gets the 90
        // percent width.
        onContentViewSet();
    }
    
    /**
     * Returns this so the setters can be chained; a null listener turns off the callback.
     */
    public BaseDialog<T> setOnCacelListener(OnCacelListener<T> onCacelListener) {
        this.onCacelListener = onCacelListener;
        return this;
    }
    
    public BaseDialog<T> setOnConfirmListener(OnConfirmListener<T> onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
    
    public static Activity getActivity(Dialog dialog) {
        return getActivity(dialog.getContext());
    }
    
    public static Activity getActivity(Context context) {
        // Unwraps only one level of ContextWrapper; a deeper wrapper or a non-Activity context
        // returns null.
        if( context instanceof Activity) {
            return (Activity)context;
        } else if( context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper)context).getBaseContext();
            if( baseContext instanceof Activity ) {
                return (Activity) baseContext;
            }
        }
        return null;
    }
    

    public interface OnCacelListener<T> {

        public void onCacel(Dialog dialog, T param);
    }

    public interface OnConfirmListener<T> {

        public void onConfirm(Dialog dialog, T param);
    }
    
}
