/*
 * A Fresco SimpleDraweeView whose class loading first runs ImageUtil.getInstance(), before any
 * instance exists. Every constructor then calls init, which hands the context to MyApp only while
 * the view is drawn in a layout editor.
 */
package com.seldeno.app.view;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.seldeno.app.MyApp;
import com.seldeno.app.utils.ImageUtil;

public class MyImageView extends SimpleDraweeView {
    static {
        // Runs once per class load, ahead of the first constructor.
        ImageUtil.getInstance();
    }

    public MyImageView(Context context) {
        super(context);
        init(context);
    }

    public MyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public MyImageView(Context context, Uri uri) {
        super(context);
        init(context);
        // init runs before the URI is set, so edit-mode setup is done before loading starts.
        setImageURI(uri);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            // isInEditMode is true only inside design tools.
            MyApp.setContext(context);
        }
    }
}
