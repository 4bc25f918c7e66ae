/*
 * A clickable photo slot: it inflates a label and an image, and a click asks for camera permission
 * through the enclosing ReportRemoteActivity. It then starts that activity's ImageChooser in
 * take-picture mode. The chosen file is kept and shown in the image, and getFile exposes its path.
 */
package com.seldeno.app.view.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.app.R;
import com.seldeno.app.activity.help.ReportRemoteActivity;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.seldeno.app.view.MyImageView;

import java.io.File;

public class TakePhotoView extends ConstraintLayout {
    private TextView tv;
    private MyImageView iv;
    private File file;

    public TakePhotoView(Context context) {
        super(context);
        // This constructor skips attribute reading, so the layout's default label stays.
        init(context, null);
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }


    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray st = context.obtainStyledAttributes(attrs, R.styleable.TakePhotoView);
        // Index 0 of the TakePhotoView styleable is the optional label text.
        String hint = st.getString(0);
        st.recycle();
        init(context, hint);
    }

    private void init(Context context, String hit) {
        // It inflates with attachToRoot false and then calls addView, so the inflated root becomes
        // a direct child of this layout.
        addView(LayoutInflater.from(context).inflate(R.layout.view_take_photo, this, false));
        tv = findViewById(R.id.tv_photo_label);
        // An empty or null hint keeps the label from the layout.
        if (!TextUtils.isEmpty(hit)) tv.setText(hit);
        iv = findViewById(R.id.iv_photo);
        iv.setImageResource(R.drawable.ic_take_photo);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v.getContext());
            }
        });
        setBackgroundResource(R.drawable.bg_take_photo);
    }

    private void choose(Context context) {
        // It works only when the context resolves to a ReportRemoteActivity; otherwise it shows a
        // toast and does nothing else.
        ReportRemoteActivity activity = ViewUtil.getActivity(context, ReportRemoteActivity.class);
        if (activity == null) {
            TipsUtil.toast("TakePhotoView not in spec activity");
            return;
        }
        PermissitionManager.requestCamera(activity, activity.getPermissionUtil(), new PermissitionManager.OnPermissionListener2() {
            @Override
            public void onAllPermisstionGranted() {
                ImageChooser chooser = activity.getChooser();
                // The listener is attached before choosePicture starts, so the result reaches this
                // view.
                chooser.setOnImageChoosenListener(new ImageChooser.OnImageChoosenListener() {
                    @Override
                    public void onImageChoosen(File file) {
                        // The file is stored before loading, so getFile already returns it while
                        // the image is still loading.
                        TakePhotoView.this.file = file;
                        ImageUtil.getInstance().loadImage(iv, file);
                    }
                });
                chooser.choosePicture(activity, ImageChooser.Type.takePicture);
            }
        });
    }

    public String getFile() {
        // It returns null until a photo has been chosen.
        if (file != null)
            return file.getAbsolutePath();
        return null;
    }
}
