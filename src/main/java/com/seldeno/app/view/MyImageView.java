package com.seldeno.app.view;

import generic.GenericDraweeHierarchy;

import drawee.SimpleDraweeView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.seldeno.app.MyApp;
import com.seldeno.app.utils.ImageUtil;

public class MyImageView extends SimpleDraweeView {
    static {
        ImageUtil.getInstance();
    }

    public MyImageView(Context context) {
        super(context);
        init(context);
    }

    public MyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        // The given hierarchy is applied after the super call.
        super(context, 0);
        setHierarchy(hierarchy);
        b(context, null);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
        b(context, attrs);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHierarchy(context, attrs);
        b(context, attrs);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateHierarchy(context, attrs);
        b(context, attrs);
        init(context);
    }

    /**
     * The URI is set only after init, so the edit-mode context is already in place.
     */
    public MyImageView(Context context, Uri uri) {
        super(context);
        init(context);
        setImageURI(uri);
    }

    /**
     * Only in the layout editor preview is this view's context handed to MyApp.
     */
    private void init(Context context) {
        if (isInEditMode()) {
            MyApp.setContext(context);
        }
    }
}
