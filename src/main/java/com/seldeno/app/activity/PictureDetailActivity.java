/*
 * Full-screen viewer for one image, whose string arrives in the "img" extra. It hides the title
 * and action bar, loads the image through ImageUtil, and closes when the image is tapped. Opening,
 * tapping and Back all apply the same transition pair.
 */
package com.seldeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.seldeno.app.R;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.view.MyImageView;

public class PictureDetailActivity extends BaseActivity {

    private MyImageView imageView;

    /**
     * The string is passed through unchanged as the "img" extra that onCreate reads.
     */
    public static void start(Context ctx, String imgs) {
        Intent intent = new Intent(ctx, PictureDetailActivity.class);
        intent.putExtra("img", imgs);
        ctx.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(2130772000, 2130772001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(2130772000, 2130772001);
        // Title removal is requested before super.onCreate and setContentView, because Android
        // rejects window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail);
        getSupportActionBar().hide();

        imageView = (MyImageView) findViewById(R.id.img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2130772000,
                        2130772001);
            }
        });

        // The image is loaded only when an intent is present.
        if (getIntent() != null) {
            String imgs = getIntent().getStringExtra("img");
            ImageUtil.getInstance().loadImage(imageView, imgs);
        }
    }

    /**
     * Left empty because all setup happens in onCreate.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }
}
