/*
 * Sharing screen that shows the name from a ShareInfo passed in the intent and a QR code of its
 * ens() string, generated off the UI thread with BarCodeUtil.createQRCode.
 */
package com.seldeno.app.utils.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;

public class ShareQRCodeActivity extends BaseActivity {

    private ShareInfo shareInfo;
    private ImageView iv_qrcode;
    private TextView tv_name;

    public static void start(Context context, UserDevice userDevice) {
        ShareInfo info = ShareInfo.fromDevice(userDevice);
        start(context, info);
    }

    public static void start(Context context, ShareInfo info) {
        Intent intent = new Intent(context, ShareQRCodeActivity.class);
        // ShareInfo travels as a Parcelable under the key shareinfo, which onCreate reads back.
        intent.putExtra("shareinfo", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kk_share_qrcode_activity);
        setTitle(R.string.kk_share_qr_code_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);

        shareInfo = getIntent().getParcelableExtra("shareinfo");
        // The name is filled only when the extra is present.
        if (shareInfo != null) {
            tv_name.setText(shareInfo.getName());
        }

        new KKTask<Bitmap>(this).setTask(new KKBaseTask<Bitmap>() {
            @Override
            public Bitmap doInBackgroud() {
                String ens = shareInfo.ens();
                Log.d("ShareQRCodeActivity", "doInBackgroud: " + ens);
                // createQRCode returns null on any failure, and setImageBitmap(null) then leaves
                // the image view empty.
                return BarCodeUtil.createQRCode(ens);
            }

            @Override
            public void onPostUI(Bitmap bitmap) {
                iv_qrcode.setImageBitmap(bitmap);
            }
        }).exec();
    }


}
