/*
 * Turns a picture into an image file and either hands its path back to the caller or submits it
 * for remote-control matching. The picture comes from the camera view on the capture button, from
 * the album chooser, or, in debug builds, from a long press. Camera frames are cropped to the
 * on-screen viewfinder and scaled down first. Capture is enabled only after a delayed poll has
 * read nonzero layout sizes, because the crop depends on them. Preview stops in onStop and is
 * rebuilt with a new surface view on every later onStart, and match outcomes drive dialogs, toasts
 * and the result screen.
 */
package com.seldeno.app.module.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.CameraMatchParam;
import com.hzy.tvmao.recognize.MatchResult;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.dialog.picmatch.PicMatchFailedDlg;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.module.camera.dialog.MatchFailedDialog;
import com.seldeno.app.module.camera.util.ImageUtils;
import com.seldeno.app.module.camera.view.CameraTextSurfaceView;
import com.seldeno.app.module.camera.view.PreviewCoverConstraintLayout;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.compat.ComUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.view.MyImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PreviewActivity";
    /**
     * Scale factors applied to the measured viewfinder size in cropBitmap; at 1f the crop size
     * equals the viewfinder size.
     */
    private static final float radioWidth = 1f;
    private static final float radioHeight = 1f;
    /**
     * Authority for FileProvider URIs, read from resources once when the class is loaded; it is
     * also given to the image chooser.
     */
    public static final String PROVIDER = MyApp.getContext().getString(R.string.fileProvider);

    private FrameLayout mAspectLayout;
    private CameraTextSurfaceView mCameraSurfaceView;
    private ImageView mBtnTake;
    private TextView tv_preview_info;
    /**
     * Album picker whose size bounds are set before each pick; album results reach it because
     * onActivityResult forwards every result to it.
     */
    private ImageChooser imageChooser = new ImageChooser(23, 24, 25)
            .setAuthority(PROVIDER);
    /**
     * Handles the camera and image permission requests; onRequestPermissionsResult forwards
     * results to it.
     */
    PermissionUtil permissionUtil = new PermissionUtil(this, 9);
    private LinearLayout ll_matching;
    private ProgressBar pb_matching;
    private RelativeLayout rl_bottom_bar;
    private TextView tv_matching_tips;
    /**
     * Request code for MatchResultActivity; a RESULT_OK returned under it finishes this screen
     * with RESULT_OK as well.
     */
    private static final int CODE_MRESULT = 123;
    private ImageView ivResult1;
    private ImageView ivResult2;
    /**
     * Read from the intent extra in initView; when true, capture returns the file path to the
     * caller instead of starting a match.
     */
    private boolean getFileOnly;
    private ImageView iv_choose_from_album;
    private View iv_back;
    private ImageView iv_rect;
    /**
     * Layout and viewfinder sizes in pixels, all filled by the delayed poll in initView and read
     * by cropBitmap.
     */
    private int widthTotal;
    private int heightTotal;
    private int camera_cap_height;
    private int camera_cap_width;
    private int bottom_confrim_bar_height;
    private float offset_top_radio = 0; //裁剪偏移比例
    private PreviewCoverConstraintLayout cl_cover_canvas;
    private MyImageView iv_fake_top;
    private String imageInfo;

    /**
     * Last image written or chosen by capture; its path goes either to the caller or to the match
     * result screen.
     */
    File file;
    /**
     * Size bounds for album picks and scaled captures; cropBitmap passes the larger of the two,
     * 800, as both bounds.
     */
    public static final int POST_WIDTH = 400;
    public static final int POST_HEIGHT = 800;

    @Override
    public void initData() {

    }


    /**
     * Lets onStart skip the first start, where preview is started by the camera permission grant
     * in initView instead.
     */
    private boolean isFirst = true;
    /**
     * Replaces the camera view with a fresh one. It reuses the same id so the next call finds and
     * removes it, and index 0 keeps it drawn beneath the viewfinder and overlays.
     */
    private void recreatSurfaceView(){
        // 移除旧的SurfaceView, 重新创建并添加到布局最底层
        View viewById = findViewById(R.id.mSurfaceView);
        if (viewById!=null) {
            mAspectLayout.removeView(viewById);
        }
        mCameraSurfaceView = new CameraTextSurfaceView(this);
        mCameraSurfaceView.setId(R.id.mSurfaceView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mAspectLayout.addView(mCameraSurfaceView, 0 , layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onResume: "+ isFirst +","+ mCameraSurfaceView);
        // Later starts follow an onStop that stopped the preview, so a new surface view is built
        // before preview restarts.
        if (!isFirst) {
            recreatSurfaceView();
            startPreview();
        }
        isFirst = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null arguments leave the frozen image view showing whatever it last held.
        stopPreivew(null,null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     *
     * @param getfileOnly 不进行遥控匹配, 拿到File直接返回给调用的Activity
     */
    public static ActivityStarter starter(Context context, boolean getfileOnly) {
        ActivityStarter starter = new ActivityStarter(context, PreviewActivity.class);
        // The extra key must match the one read in initView.
        starter.putExtra("getFileOnly", getfileOnly);
        return starter;
    }

    public static ActivityStarter starter(Context context) {
       return starter(context, false);
    }


    @Override
    public void initView() {
        getFileOnly = getIntent().getBooleanExtra("getFileOnly", false);
        Log.d(TAG, "initView density: " + getResources().getDisplayMetrics().density);
        Log.d(TAG, "width height: " + getResources().getDisplayMetrics().widthPixels
                + "," + getResources().getDisplayMetrics().heightPixels);
        mAspectLayout = (FrameLayout) findViewById(R.id.aspect_layout);
        mCameraSurfaceView = findViewById(R.id.mSurfaceView);
        tv_preview_info = findViewById(R.id.tv_preview_info);
        iv_back = findViewById(R.id.iv_back);
        iv_rect = findViewById(R.id.iv_rect);
        mBtnTake = ((ImageView) findViewById(R.id.img_capture));
        mBtnTake.setOnClickListener(this);
        // Stays disabled until the size poll below reads a nonzero layout, so cropBitmap never
        // runs with zero layout sizes.
        mBtnTake.setEnabled(false);
        if (KKConfig.isDebug()) {
            // Debug-only path that freezes the preview and sends the bitmap from Utils.downAcTPic
            // to capture without the viewfinder crop.
            mBtnTake.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    // 停止摄像头预览
                    stopPreivew(null, null);
                    Utils.downAcTPic(view.getContext(), new Utils.OnBitmap() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            capture(null, bitmap);
                        }
                    });
                    return false;
                }
            });
        }
        ivResult1 = findViewById(R.id.iv_result1);
        ivResult2 = findViewById(R.id.iv_result2);
        ll_matching = findViewById(R.id.ll_matching);
        pb_matching = findViewById(R.id.pb_matching);
        rl_bottom_bar = findViewById(R.id.rl_bottom_bar);
        tv_matching_tips = findViewById(R.id.tv_matching_tips);
        iv_choose_from_album = findViewById(R.id.iv_choose_from_album);
        cl_cover_canvas = findViewById(R.id.cl_cover_canvas);
        iv_fake_top = findViewById(R.id.iv_fake_top);

        ivResult1.setVisibility(View.INVISIBLE);
        ivResult2.setVisibility(View.INVISIBLE);
        tv_preview_info.setVisibility(View.GONE);
        ivResult1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a result thumbnail writes its bitmap to a temp file and opens it in an
                // external image viewer.
                BitmapDrawable drawable = (BitmapDrawable) ivResult1.getDrawable();
                previewPic(drawable.getBitmap());
            }
        });
        ivResult2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) ivResult2.getDrawable();
                previewPic(drawable.getBitmap());
            }
        });
        // Preview starts only once camera permission is granted; the first onStart does not start
        // it.
        PermissitionManager.requestCamera(this, permissionUtil, new PermissitionManager.OnPermissionListener2() {
            @Override
            public void onAllPermisstionGranted() {
                startPreview();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 等布局完成后读取各视图尺寸, 尺寸为0时稍后重试
        handlerHeight.postDelayed(new Runnable() {
            @Override
            public void run() {
                heightTotal = mAspectLayout.getHeight(); //AspectLayout高度
                widthTotal = mAspectLayout.getWidth(); //AspectLayout宽度
                camera_cap_height = iv_rect.getHeight();
                camera_cap_width = iv_rect.getWidth();
                bottom_confrim_bar_height = rl_bottom_bar.getHeight();
                // Both layout sizes must be nonzero before the top ratio is divided out; otherwise
                // the same runnable reposts itself every 500 ms.
                if (heightTotal != 0 && widthTotal != 0) {
                    int topOffset = (int) (iv_rect.getY());
                    // Example: a viewfinder top at y=480 in a layout 1920 px high gives 0.25, so
                    // the crop later starts a quarter of the way down the frame.
                    offset_top_radio = (float) topOffset / heightTotal;
                    Log.d(TAG, "topOffset: ," +topOffset);
                    Log.d(TAG, "offset_left_radio: ," +offset_top_radio );
                    // Clamps a viewfinder placed above the layout top to a zero offset.
                    offset_top_radio = Math.max(0, offset_top_radio);
                    mBtnTake.setEnabled(true);
                } else {
                    handlerHeight.postDelayed(this, 500);
                }
                Log.d(TAG, "bottom bar height :"+ bottom_confrim_bar_height +","+ ViewUtil.px2dp(bottom_confrim_bar_height));
                Log.d(TAG, "mAspectLayout size:"+ widthTotal +"," + heightTotal);
                Log.d(TAG, "camera_cap size:"+ camera_cap_width +"," + camera_cap_height);
                Log.d(TAG, "camera_cap size dp:"+ ViewUtil.px2dp(camera_cap_width) +"," + ViewUtil.px2dp( camera_cap_height));
            }
        }, 500);
    }

    /**
     * Main-thread handler for the layout size poll; as a field it already exists when initView
     * posts to it.
     */
    private Handler handlerHeight = new Handler(Looper.getMainLooper());

    @Override
    public void setListener() {
        //选择相册
        iv_choose_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissitionManager.requestImage(PreviewActivity.this, 0, permissionUtil, new PermissitionManager.OnPermissionListener2() {
                    @Override
                    public void onAllPermisstionGranted() {
                        imageChooser.setxHeight(POST_HEIGHT);
                        imageChooser.setxWidth(POST_WIDTH);
                        imageChooser.choosePicture(PreviewActivity.this, ImageChooser.Type.choosePicture);
                        // The listener is set right after choosePicture; the chosen file arrives
                        // later through onActivityResult.
                        imageChooser.setOnImageChoosenListener(new ImageChooser.OnImageChoosenListener() {
                            @Override
                            public void onImageChoosen(File file) {
                                // Shows the picked image in place of the camera view, then passes
                                // the file to capture as is, with no crop or scaling here.
                                cl_cover_canvas.setShowShadow(true);
                                cl_cover_canvas.setLeftCenter(false);
                                iv_fake_top.setVisibility(View.VISIBLE);
                                mCameraSurfaceView.setVisibility(View.INVISIBLE);
                                iv_rect.setVisibility(View.INVISIBLE);
                                iv_fake_top.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                ImageUtil.getInstance().loadImage(iv_fake_top, file);
                                capture(file, null);
                            }
                        });
                    }
                });

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which would otherwise
        // make the request throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_preview);
        getSupportActionBar().hide();


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_capture:
                // Takes the latest frame held by the camera view; a missing or empty frame makes
                // the click do nothing.
                Bitmap myBitmap = mCameraSurfaceView.getMyBitmap();
                if (myBitmap == null || myBitmap.getWidth() <= 0 || myBitmap.getHeight() <= 0) {
                    return;
                }
                // Freezes the frame on screen before it is cropped, scaled and sent.
                stopPreivew(myBitmap, null); //停止预览
                capture(null, cropBitmap(myBitmap, myBitmap.getWidth(), myBitmap.getHeight()));
                break;
        }
    }


    //点击预览图片, 保存到本地并预览, 查看效果
    public void previewPic(Bitmap bitmap) {
        File file = saveBitmap(bitmap);
        if (file != null) {
            previewPic(file.getAbsolutePath());
        }
    }


    private Bitmap cropBitmap(Bitmap originBitmap, int bitmapWidth, int bitmapHeight) {
        Log.d(TAG, "originBitmap: "+originBitmap.getWidth() +"," + originBitmap.getHeight());
        // The unscaled frame goes to the first thumbnail, and the scaled crop goes to the second
        // at the end.
        ivResult1.setImageBitmap(originBitmap); //显示原始图片
        int final_camera_cap_width = (int) (camera_cap_width * radioWidth);
        int final_camera_cap_height = (int) (camera_cap_height * radioHeight);
        Log.d(TAG, "onCapture 截取大小: "+ final_camera_cap_width + "," +final_camera_cap_height );
        // Takes the longer bitmap side as the height, then narrows the width to the layout's
        // aspect ratio, never beyond the bitmap width.
        float curHeight = Math.max(bitmapHeight, bitmapWidth);         //校正后的图片高
        float curWidth = Math.min(getToalWidth()/getTotalHeight() * curHeight, bitmapWidth); //校正后的图片宽, 宽高比与AspectLayout一致
        Log.d(TAG, "total : "+ getToalWidth() +"," +getTotalHeight());
        Log.d(TAG, "realwidht: "+ curWidth +"," +curHeight);

        // These factors say how many times larger the layout is than the viewfinder, and dividing
        // the corrected image by them gives the crop size. Example: a 1080x1920 layout and a
        // 900x600 viewfinder give 1.2 and 3.2, so a 1080x1920 frame yields a 900x600 crop.
        float xFactor = (getToalWidth()/ final_camera_cap_width);
        float yFactor = (getTotalHeight()/ final_camera_cap_height);
        //按取景框占布局的比例, 计算原始图片中对应的截取大小
        Bitmap bitmap = getCenterImage(originBitmap, curWidth/xFactor, curHeight/yFactor, offset_top_radio);


        //调整大小, 减小文件大小
        int[] scaledSize = ImageUtils.getScaleSize(bitmap.getWidth(), bitmap.getHeight(), Math.max(POST_WIDTH, POST_HEIGHT),
                Math.max(POST_WIDTH, POST_HEIGHT)) ;
        // Both bounds passed above are 800, the larger of POST_WIDTH and POST_HEIGHT.
        Log.d(TAG, "scaleSize: "+ scaledSize[0] + "," + scaledSize[1]);
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, scaledSize[0], scaledSize[1]);
        ivResult2.setImageBitmap(scaledBitmap);
        Log.d(TAG, "final bitmap: "+scaledBitmap.getWidth()+","+scaledBitmap.getHeight());
        return scaledBitmap;
    }


    /**
     * Returns float so that the divisions in cropBitmap are not integer divisions.
     */
    private float getToalWidth() {
        return widthTotal;
    }

    private float getTotalHeight() {
        return heightTotal;
    }

    /**
     *
     * @param context  上下文
     * @param file  要生成URI的文件, 路径须与FileProvider的<paths>配置匹配
     * @param name  FileProvider的authority
     */
    private static Uri getUriForFile(Context context, File file, String name) {
        // A null context or file is rejected up front with a NullPointerException.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        // From API 24 a FileProvider content URI is used, since file URIs cannot be handed to
        // other apps there; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), name, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     *
     * @param localBitmap 原始图片, 用于截取
     * @param keyWidthRadio 截取宽度
     * @param keyHeightRadio 截取高度
     * @param offsetTopRadio 顶部偏移占图片高度的比例
     */
    public static Bitmap getCenterImage(Bitmap localBitmap, float keyWidthRadio, float keyHeightRadio,float offsetTopRadio) {
        // Returns null for a missing or empty bitmap or for a non-positive crop size.
        if (localBitmap == null || localBitmap.getWidth() <= 0 || localBitmap.getHeight() <= 0 || keyWidthRadio <=0 || keyHeightRadio <= 0) {
            return null;
        }
        int pw = localBitmap.getWidth();
        int ph = localBitmap.getHeight();
        int reW;
        int reH;
        // Height-to-width ratio of the requested crop, which is kept when the crop is shrunk to
        // fit.
        float desRatio = keyHeightRadio/keyWidthRadio;
        // If the bitmap is relatively wider than the crop, only the height can overflow, and it is
        // cut to the bitmap height; otherwise the width is cut to the bitmap width. Example: an
        // 800x400 crop on a 1000x300 bitmap becomes 600x300.
        if (((float) pw) / ((float) ph) > (keyWidthRadio) / (keyHeightRadio)) {
            if (keyHeightRadio > ph) {
                reH = ph;
                keyWidthRadio = (int) (reH / (desRatio));
                keyHeightRadio = reH;
            }
        } else {
            if (keyWidthRadio > pw) {
                reW = pw;
                keyHeightRadio = (int) (reW * desRatio);
                keyWidthRadio = reW;
            }
        }
        Log.e(TAG, "getCenterImage: " + keyWidthRadio + "," + keyHeightRadio + ","+ pw + "," + ph );
        //水平居中截取
        int offsetHorizontal = (int) ((pw - keyWidthRadio) / 2);
        int offsetVertical = (int) (ph * offsetTopRadio);
        if (keyWidthRadio <= 0 || keyHeightRadio<=0) {
            return null;
        }
        return Bitmap.createBitmap(localBitmap, offsetHorizontal,
                offsetVertical, (int) keyWidthRadio, (int) keyHeightRadio);
    }



    /**
     * Writes the bitmap as a full-quality JPEG to a new temp file, and returns null when the temp
     * file cannot be created.
     */
    private File saveBitmap(Bitmap bitmap) {
        File file = null;
        try {
            file = File.createTempFile(System.currentTimeMillis() + "", "jpg");
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the chooser first, so album picks reach its listener; only
        // then is the match result code checked.
        imageChooser.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == CODE_MRESULT) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Posts to the UI thread so that match callbacks can call it. Shown: overlay and spinner are
     * visible and the bottom bar is hidden. Hidden with text: the overlay keeps only the message
     * and the bar stays hidden. Hidden without text: the overlay is hidden and the bar comes back.
     */
    private void showLoading(final boolean isShow, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isNeedGone = !isShow && !TextUtils.isEmpty(text);
                ll_matching.setVisibility(isShow || isNeedGone  ? View.VISIBLE : View.INVISIBLE);
                rl_bottom_bar.setVisibility(!isShow && !isNeedGone ? View.VISIBLE : View.INVISIBLE);
                pb_matching.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                // Null or empty text keeps the previous message.
                if (!TextUtils.isEmpty(text)) tv_matching_tips.setText(text);
            }
        });
    }

    public int dp2px(int dpValue) {
        // The result is truncated: a density of 2.75 and 10 dp give 27 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }




    public void previewPic(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriForFile;
        // From API 24 a file URI given to another app throws, so a FileProvider URI with a read
        // grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i("mine", new File(path).length() + "");
            uriForFile = FileProvider.getUriForFile(this, PROVIDER, new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriForFile = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uriForFile, "image/*");
        startActivity(intent);
    }

    public void recapture(){
        // Puts back a new camera view and restarts the preview.
        recreatSurfaceView();
        startPreview();
    }

    /**
     * With no file given, a fresh temp JPEG is written from bitmap; if bitmap is null that file
     * stays empty; if the file cannot be written, a toast is shown and nothing is sent. A given file
     * is used as is. this.file holds the last image, and its path goes to the caller or to
     * MatchResultActivity.
     */
    private void capture(File file, Bitmap bitmap) {
        if (file == null) {
            this.file = null;
            try {
                this.file = File.createTempFile("temp_bitmap" + System.currentTimeMillis(), ".jpg");
                Log.d(TAG, "capture: "+this.file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (this.file == null) {
                TipsUtil.toast(getString(R.string.tip_save_error));
                return;
            }
            // createTempFile already made the file; it is deleted and created again empty before
            // the bitmap is written.
            if(this.file.exists()) {
                this.file.delete();
            }
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                TipsUtil.toast(getString(R.string.tip_save_error));
                return;
            }

            if (bitmap != null) {
                Log.d(TAG, "capture: " +bitmap.getWidth() + "," + bitmap.getHeight());
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(this.file);
                    // Written as full-quality JPEG with no scaling here, so camera captures arrive
                    // already scaled by cropBitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    TipsUtil.toast(getString(R.string.tip_save_error));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    TipsUtil.toast(getString(R.string.tip_save_error));
                    return;
                }
            }
        } else {
            this.file = file;
        }
        // File-only mode ends here: the path goes back in the file extra and no match starts.
        if (getFileOnly) {
            Intent intentResult = new Intent();
            intentResult.putExtra("file", this.file.getAbsolutePath());
            setResult(RESULT_OK, intentResult);
            finish();
            return;
        }
        // Submits the file path with setMatchBle(true); progress and the outcome arrive through
        // the two callbacks.
        IrControl.cameraMatch(new CameraMatchParam(this.file.getAbsolutePath()).setMatchBle( true).setCallback(new ProgressCallback() {
            @Override
            public void onProgressUpdate(int progress, int total, String setNumb) {
                // 匹配上传图片进度
                int percent = (int) ((float) progress * 100 / total);
                // Example: 3 of 4 gives 75 and the upload message, while 4 of 4 gives 100 and the
                // wait message.
                if(percent==100){
                    //上传完成，等待服务器返回结果
                    showLoading(true, getString(R.string.matching_wait));
                }else{
                    showLoading(true, getString(R.string.matching_upload));
                }
            }
        }), new KKRequestListener<MatchResult>(this) {
            @Override
            public void onSuccess(String requestId, MatchResult result) {
                // Clears the spinner before any dialog or screen change.
                showLoading(false,null);
                // Stip values 2 and 3 each show the picture-match failure dialog and differ only
                // in its flag; neither of them restarts the preview.
                if(result.getStip() == 2) {
                    ComUtil.showDlgFt(getSupportFragmentManager(), PicMatchFailedDlg.newInstance(false));
                }
                else if(result.getStip() == 3) {
                    ComUtil.showDlgFt(getSupportFragmentManager(), PicMatchFailedDlg.newInstance(true));
                }
                else if(result.getControllers()==null || result.getControllers().size() <1) {
                    // 没有匹配到遥控器, 显示匹配失败弹窗, 关闭后重新预览
                    Dialog failedDialog = new MatchFailedDialog(PreviewActivity.this);
                    failedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startPreview();
                        }
                    });
                    failedDialog.show();
                }
                else {
                    // A match is serialized with the SDK JSON proxy and passed with the file path
                    // to the result screen, which reports back under CODE_MRESULT.
                    String json = KookongSDK.getJsonProxy().toJson(result);
                    MatchResultActivity.starter(PreviewActivity.this, PreviewActivity.this.file.getAbsolutePath(), json).startForResult(CODE_MRESULT);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorDesc) {
                LogUtil.e("code:" + errorCode + ",msg:" + errorDesc);
                // The error text is shown as a toast and the preview restarts so the user can retry.
                TipsUtil.toast(StringUtil.format(getResources(), R.string.match_err_code, errorDesc));
                showLoading(false, null);
                startPreview();
            }
        });

        // Shown right after the request is issued; progress callbacks then replace the message
        // with the upload and wait texts.
        showLoading(true, getString(R.string.matching_tips));
    }




    //启动预览
    private void startPreview() {
        // Restores the live viewfinder and hides the frozen image; it also runs after a match
        // failure and when the failure dialog is dismissed.
        iv_rect.setVisibility(View.VISIBLE);
        // The album path turns left-centre off, and starting the preview turns it back on.
        cl_cover_canvas.setLeftCenter(true);
        cl_cover_canvas.setShowShadow(true);
        if (iv_fake_top != null) {
            iv_fake_top.setVisibility(View.GONE);
        }
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.setVisibility(View.VISIBLE);
            // Reopens the camera on the current view, which after recreatSurfaceView is the newly
            // added one.
            mCameraSurfaceView.reopen();
        }
    }


    /**
     * Stops the camera and shows the frozen image view in its place. A bitmap is shown unscaled at
     * the centre, a file is scaled to fit inside, and with both null the view keeps its old
     * content.
     */
    private void stopPreivew(Bitmap bitmap, File file) {
        Log.d(TAG, "stopPreivew: ");
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.stopPreview();
            mCameraSurfaceView.setVisibility(View.GONE);
        }
        if (iv_fake_top != null) {
            iv_fake_top.setVisibility(View.VISIBLE);
            if (bitmap != null) {
                iv_fake_top.setScaleType(ImageView.ScaleType.CENTER);
                iv_fake_top.setImageBitmap(bitmap);
            }
            if (file != null) {
                iv_fake_top.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageUtil.getInstance().loadImage(iv_fake_top, file.getAbsolutePath());
            }

        }
    }


}
