/*
 * Full-screen viewer for one image: start() passes the image string as the "img" extra, and
 * onCreate loads it into the single ImageView through ImageLoaderHelper. A tap on the image
 * (FinishOnClickListener) or the back key closes the screen. Entry and both exits call
 * overridePendingTransition with the same pic_view_activity_in/out pair, so the transition looks
 * the same each way.
 */
package com.hzy.tvmao.view.activity.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.R;

public class PictureDetailActivity extends BaseActivity {

    /** This screen asks for no title (Window.FEATURE_NO_TITLE): BaseActivity adds no title bar. */
    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    private ImageView imageView;

    /**
     * The "img" key here must match the key read back in onCreate.
     */
    public static void start(Context context, String image) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("img", image);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pic_view_activity_in, R.anim.pic_view_activity_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.pic_view_activity_in, R.anim.pic_view_activity_out);
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        getToolbar().setVisibility(View.GONE);
        imageView = (ImageView) findView(R.id.iv);
        imageView.setOnClickListener(new FinishOnClickListener(this));
        // If the extra is missing, getStringExtra yields null and that null is handed to the
        // loader as the image.
        if (getIntent() != null) {
            String image = getIntent().getStringExtra("img");
            ImageLoaderHelper.getInstance().display(imageView, image);
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindViews() {

    }

    @Override
    public void onSetListeners() {

    }
}
