/*
 * Gets one image from the gallery or the camera, optionally sends it through the system crop
 * screen, then shrinks and EXIF-rotates it on a worker thread and hands the resulting file to
 * OnImageChoosenListener. The flow spans several calls that share state. choosePicture(starter,
 * type) records context, choice and fileUpload and launches a picker. The host must forward its
 * onActivityResult here, which may launch a crop request whose result must be forwarded too. The
 * crop step is skipped when the crop request code is -1. All temporary files live in the kktmp
 * folder under the app's cache directory.
 */
package com.seldeno.app.utils.imagechooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.module.camera.PreviewActivity;
import com.seldeno.app.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageChooser {

    public enum Type{
        choosePicture, takePicture
    }

    /**
     * Request codes matched in onActivityResult; CODE_CROP_PIC of -1 turns the crop step off.
     */
    private int CODE_CHOOSE_PIC;
    private int CODE_TAKE_PICTURE;
    private int CODE_CROP_PIC;

    /**
     * Set in choosePicture and read by getChoosedPicturePath and getCacheDir, so a launch must
     * come before results are handled.
     */
    private Context context;
    /**
     * Request code of the flow that started, still needed after the crop to decide which files to
     * delete.
     */
    private int choice;
    /**
     * Path of the gallery copy, set only in the gallery flow and read by getOriginRotatedBitmap
     * and getCropedBitmap.
     */
    private String originPicPath;
    /**
     * First the camera's output file, then replaced by the crop output file once a crop starts.
     */
    private File fileUpload;
    /**
     * The same pair is also sent to the crop screen as aspect ratio and output size, so 180 and
     * 180 ask for a square crop.
     */
    private int xWidth = 180; //在读取到大图时,将它压缩到该大小,从而防止OOM
    private int xHeight = 180;

    public static final String TAKE_PHOTO_FILE_NAME = "take_photo";
    public static final String CROP_TAKE_PHOTO_FILE_NAME = "crop_take_photo";
    public static final String CROP_CHOOSE_PHOTO_FILE_NAME = "crop_choose_photo";
    public static final String COMPRESS_PHOTO_FILE_NAME = "compress_photo";

    private OnImageChoosenListener onImageChoosenListener;
    private final static String TAG = "ImageChooser";
    /**
     * File given to the crop screen; after the crop it is deleted unless the flow was a gallery
     * pick.
     */
    private File tmpCropSrcFile;

    /**
     * 创建ImageChooser. 与该方法等价调用 ImageChooser(int choosePicCode, int takePictureCode,-1)
     * @param choosePicCode
     * @param takePictureCode
     */
    public ImageChooser(int choosePicCode, int takePictureCode){
        this(choosePicCode, takePictureCode, -1);
    }

    /**
     * 创建ImageChooser. 该构造方法指定3个requestCode
     * @param choosePicCode 选择图片时,onActivityResult的对应requestCode
     * @param takePictureCode 拍照时,onActivityResult的对应requestCode
     * @param cropPicCode 裁剪图片时,onActivityResult的对应requestCode
     */
    public ImageChooser(int choosePicCode, int takePictureCode, int cropPicCode){
        this.CODE_CHOOSE_PIC = choosePicCode;
        this.CODE_TAKE_PICTURE = takePictureCode;
        this.CODE_CROP_PIC = cropPicCode;
    }

    /**
     * 图片选择成功后的回调方法
     */
    public static interface OnImageChoosenListener{
        /**
         * 该方法传递的是成功后的最终图片(已经处理过尺寸,文件格式等)的文件路径
         * @param pic
         */
        public void onImageChoosen(File pic);
    }

    /**
     * 选择图片.一般在onClick中调用;该方法会弹出系统的Image Picker选择界面
     * @param activity
     */
    public void choosePicture(Activity activity, Type type) {
        choosePicture(new RealActivity(activity), type);
    }

    /**
     * 选择图片.一般在onClick中调用;该方法会弹出系统的Image Picker选择界面
     * @param fragment
     */
    public void choosePicture(Fragment fragment, Type type) {
        choosePicture(new RealFragment(fragment), type);
    }

    private static void choosePicture(Activity activity, int code_choose_pic) {
        ActivityStarter wrapper = new RealActivity(activity);
        choosePicture(wrapper, code_choose_pic);
    }

    private static void choosePicture(Fragment fragment, int code_choose_pic) {
        ActivityStarter wrapper = new RealFragment(fragment);
        choosePicture(wrapper, code_choose_pic);
    }

    /**
     * ACTION_PICK on external images returns a content Uri in the result data, which
     * getChoosedPicturePath resolves to a path.
     */
    private static void choosePicture(ActivityStarter starter, int code_choose_pic) {
        //选择图片
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        starter.startActivityForResult(i, code_choose_pic);
    }

    /**
     * 根据传进来的type进行相应的操作（拍照、选择图片）
     * @param starter
     * @param type
     */
    private void choosePicture(ActivityStarter starter, Type type) {
        //记录context
        this.context = starter.getContext();
        //要上传的File
        fileUpload = null;
        //判断type的类型，根据type的值进行相应的操作
        switch (type) {
            case takePicture:
                // choice is recorded before launching so later crop and compress steps know which
                // flow is running.
                choice = CODE_TAKE_PICTURE;
                // The suffix comes from ".png", giving a cache file like FileUtils<digits>.png. If
                // creation fails this is null and the camera is not started.
                fileUpload = createTempFile(ImageChooser.TAKE_PHOTO_FILE_NAME, ".png");
                if (fileUpload == null) break;
                takePictureByCamera(starter, fileUpload, CODE_TAKE_PICTURE);
                break;
            case choosePicture:
                // The gallery flow creates no file up front; its copy is made when the result
                // arrives.
                choice = CODE_CHOOSE_PIC;
                choosePicture(starter, CODE_CHOOSE_PIC);
                break;
        }
    }

    /**
     * 调用系统照相机，拍照
     * @param activity
     * @param fileToSave 拍照文件保存位置
     * @param code_take_picture 拍照完成后，返回的标识符
     */
    private void takePictureByCamera(Activity activity, File fileToSave, int code_take_picture){
        ActivityStarter wrapper = new RealActivity(activity);
        takePictureByCamera(wrapper, fileToSave, code_take_picture);
    }

    private void takePictureByCamera(Fragment fragment, File fileToSave, int code_take_picture){
        ActivityStarter wrapper = new RealFragment(fragment);
        takePictureByCamera(wrapper, fileToSave, code_take_picture);
    }

    /**
     * 调用系统照相机进行拍照
     * @param starter
     * @param fileToSave 文件保存位置
     * @param code_take_picture 拍照结束后，传回的标识；在activity中处理
     */
    private void takePictureByCamera(ActivityStarter starter, File fileToSave, int code_take_picture) {
        // A null starter returns without launching, so no result will arrive.
        if (starter == null) {
            return;
        }

        //初始化Intent请求一个想要执行拍照操作的Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //请求读和写uri目标文件的临时访问权限。Intent.FLAG_GRANT_READ_URI_PERMISSION赋予intent接收方对数据的读取权限。
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        /*Intent.FLAG_GRANT_WRITE_URI_PERMISSION赋予intent接收方对数据的写权限。
        注意：此功能只提供给允许他人利用你的内容提供者的执行的调用。
        一般来说意图接收方具有赋予该意图权限。你不能介入非导出内容提供者的权限授予。*/
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //指定处理程序应该把结果传递的拍摄的照片。
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                getUriForFile(starter.getContext(), fileToSave, getFileProviderAuthority(starter.getContext())));

        //开启一个有回应Activity的Activity，当activity以TAKE_PICTURE代码退出(code),然后执行
        starter.startActivityForResult(intent, code_take_picture);
    }

    /**
     * 调用系统的裁剪方法，进行裁剪操作
     * @param activity
     * @param oldPicFile 需要裁剪的图片路径
     * @param cropFileToSave 剪裁完成之后的图片新地址
     * @param x 剪裁比例x
     * @param y 剪裁比例y
     * @param code_crop_pic 标识符
     */
    private void startPhotoZoom(Activity activity, File oldPicFile, File cropFileToSave, int x, int y, int code_crop_pic) {
        ActivityStarter wrapper = new RealActivity(activity);
        startPhotoZoom(wrapper, oldPicFile, cropFileToSave, x, y, code_crop_pic);
    }

    private void startPhotoZoom(Fragment fragment, File oldPicFile, File cropFileToSave, int x, int y, int code_crop_pic) {
        ActivityStarter wrapper = new RealFragment(fragment);
        startPhotoZoom(wrapper, oldPicFile, cropFileToSave, x, y, code_crop_pic);
    }

    /**
     * Builds the system crop intent. The source file is shared through a content Uri with read and
     * write grant flags, and the output location goes in the output extra.
     */
    private void startPhotoZoom(ActivityStarter starter, File oldPicFile, File cropFileToSave, int x, int y, int code_crop_pic) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //请求uri对目标文件读取的临时访问权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //请求uri对目标文件写入的临时访问权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //设置要裁剪的图片路径和图片类型
        intent.setDataAndType(getUriForFile(starter.getContext(), oldPicFile, getFileProviderAuthority(starter.getContext())), "image/*");

        //true支持图片剪切功能
        intent.putExtra("crop", "true");
        //宽高比
        intent.putExtra("aspectX", x);
        // With the default 180 and 180 the aspect ratio is 1:1.
        intent.putExtra("aspectY", y);
        //压缩后宽高
        intent.putExtra("outputX", x);
        // Output pixel size reuses the aspect values, so the crop result is xWidth by xHeight.
        intent.putExtra("outputY", y);
        /*true-将以数据的形式返回一个缩略图作为Bundle
        * false-不讲数据进行返回*/
        intent.putExtra("return-data", false);
        //这个属性决定是否允许缩放,如果值为false，即使你的功能选择的比输入图片大，输出仍然不会让此图片放大。
        intent.putExtra("scale", true);
        //设置成员为true,就是决定图像是否应该缩放来读入扩展的区域(值设置为true,就是允许扩展)
        intent.putExtra("scaleUpIfNeeded", true);
        /* 输出的图片格式 */
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //设置精确度，值为true禁用脸部检测功能。
        intent.putExtra("noFaceDetection", true);

        // The output Uri uses the PreviewActivity.PROVIDER authority, not the value from
        // setAuthority.
        Uri uriForFile = getUriForFile(starter.getContext(), cropFileToSave, PreviewActivity.PROVIDER);
        // Grant flags on an Intent cover its data Uri but not a Uri placed in an extra. So every
        // package that can handle the crop intent is granted read and write on the output Uri
        // explicitly.
        grandUriPermisstion(starter.getContext(), intent, uriForFile);
        log("uriP:" + uriForFile);
        //设置裁剪后的图片保存位置
        intent.putExtra("output", uriForFile);
        //开启一个有回应Activity的Activity，当activity以code_crop_pic代码退出，然后执行
        starter.startActivityForResult(intent, code_crop_pic);
    }

    /**
     * 返回裁剪后的图片
     */
    public Bitmap getCropedBitmap()  {
        Matrix matrix = new Matrix();
        // The rotation comes from the original's EXIF. It is 0 when originPicPath is null, which
        // is the case in the camera flow.
        int readPictureDegree = getOriginPicPath() == null ? 0 : readPictureDegree(getOriginPicPath());
        matrix.postRotate(readPictureDegree);
        Bitmap bitmap = BitmapFactory.decodeFile(fileUpload.getAbsolutePath());
        // Returns null when the cropped file cannot be decoded; otherwise a new bitmap turned by
        // that angle.
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 返回原始图片的路径
     */
    public String getOriginPicPath() {
        return originPicPath;
    }

    /**
     * 获取原始图片，该图片已经被纠正旋转。
     * 对于一些手机拍摄的图片，本身拥有的旋转量，但是该旋转量并不体现在diff上，
     * 因此显示出来会旋转,所以在本方法中进行调整
     */
    public Bitmap getOriginRotatedBitmap() {
        Matrix matrix = new Matrix();

        // Decodes the full-size original, so a large photo produces a large bitmap.
        int readPictureDegree = readPictureDegree(getOriginPicPath());
        matrix.postRotate(readPictureDegree);
        return rotateBitmap(readPictureDegree, BitmapFactory.decodeFile(getOriginPicPath()));
    }

    /**
     * 对于activityResult的结果更新到ImageChooser中,使之能够处理选择的图片
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        ActivityStarter wrapper = new RealActivity(activity);
        onActivityResult(wrapper, requestCode, resultCode, data);
    }

    /**
     * 设置裁剪时的fileProvider的authority, 为空时使用资源中的默认值
     * @param authority
     * @return
     */
    public ImageChooser setAuthority(String authority){
        // The value is cached; an empty one is replaced on first use by
        // R.string.default_file_provider in getFileProviderAuthority.
        this.authority = authority;
        return this;
    }

    /**
     * 对于activityResult的结果更新到ImageChooser中,使之能够处理选择的图片
     *
     * @param fragment
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        ActivityStarter wrapper = new RealFragment(fragment);
        onActivityResult(wrapper, requestCode, resultCode, data);
    }

    /**
     * Any resultCode other than RESULT_OK is ignored and leaves the stored state as it was. The
     * branches match requestCode against the three codes in order: gallery, camera, crop.
     */
    public void onActivityResult(ActivityStarter startActivityController, int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode){
            File mFileTemp = null;
            if (CODE_CHOOSE_PIC == requestCode) {
                // Null when the Uri has no resolvable path; then no copy is made.
                String picOriginPath = getChoosedPicturePath(data);
                //为避免上传、裁剪过程中源图片被程序删除, 将需要使用的文件copy出来
                mFileTemp = picOriginPath == null ? null : copyChooseFile(picOriginPath);

                // Null when the copy failed; the no-crop branch then reports null to the listener,
                // and no crop starts.
                this.originPicPath = mFileTemp == null ? null : mFileTemp.getAbsolutePath();
                // Without a crop code the copy goes straight to compression, even when it is null.
                if (-1 == this.CODE_CROP_PIC){
                    //不需要裁剪时,不论文件原路径是什么,使用copy出来的文件走流程
                    onImageCompress(mFileTemp, CODE_CHOOSE_PIC, false);
                }else if (mFileTemp != null) {
                    tmpCropSrcFile = mFileTemp;
                    // The output keeps the picked file's extension: "/sdcard/DCIM/a.jpg" gives a
                    // temp file ending in ".jpg".
                    File outputFile = createTempFile(ImageChooser.CROP_CHOOSE_PHOTO_FILE_NAME, picOriginPath);
                    // If the output file cannot be created the flow stops here and the listener is
                    // never called.
                    if (outputFile == null) return;
                    fileUpload = outputFile;
                    log("choosePic:" + tmpCropSrcFile.getAbsolutePath() + "," +tmpCropSrcFile.length());
                    startPhotoZoom(startActivityController, tmpCropSrcFile, outputFile, xWidth, xHeight, CODE_CROP_PIC);
                }
            }
            else if(CODE_TAKE_PICTURE == requestCode) {
                //因为拍照产生的文件一般是没问题的,我们就不必对它copy了.因为copy还会出现 out of memory的问题
                if (-1 == this.CODE_CROP_PIC){
                    // fileUpload is the camera output file prepared in choosePicture.
                    onImageCompress(fileUpload, CODE_TAKE_PICTURE, false);
                }else {
                    // The camera file becomes the crop source and fileUpload is replaced by the
                    // crop output.
                    mFileTemp = fileUpload;
                    tmpCropSrcFile = mFileTemp;
                    log(mFileTemp.getName());
                    // The suffix comes from the camera file's name, so "FileUtils123.png" yields
                    // another ".png" file.
                    fileUpload = createTempFile(ImageChooser.CROP_TAKE_PHOTO_FILE_NAME, mFileTemp.getName());
                    if (fileUpload == null) return;
                    startPhotoZoom(startActivityController, mFileTemp, fileUpload, xWidth, xHeight, CODE_CROP_PIC);
                }
            } else if(CODE_CROP_PIC == requestCode) {
                // The camera file is deleted after cropping; a gallery copy is kept because its
                // path is originPicPath.
                if (tmpCropSrcFile != null && choice != CODE_CHOOSE_PIC  && tmpCropSrcFile.exists()){
                    //删除裁剪用到的原文件, 如果源文件是选择的,则不删除
                	tmpCropSrcFile.delete();
                    log("crop:删除tmp");
                }
                log("cropedPic:" + fileUpload.getAbsolutePath() + "," + fileUpload.length() / 1024 + "KB");
                // fromCroped is true, so compression deletes the crop output whenever it writes a
                // smaller copy.
                onImageCompress(fileUpload, choice, true);
            }
        }
    }

    private Context getContext() {
        return context;
    }

    public ImageChooser setxWidth(int xWidth) {
        this.xWidth = xWidth;
        return this;
    }

    public ImageChooser setxHeight(int xHeight) {
        this.xHeight = xHeight;
        return this;
    }

    public ImageChooser setOnImageChoosenListener(OnImageChoosenListener onImageChoosenListener) {
        this.onImageChoosenListener = onImageChoosenListener;
        return this;
    }

    /**
     * file: uris give their path directly. Other uris are resolved through the MediaStore DATA
     * column; a missing cursor, column or row gives null.
     */
    private String getChoosedPicturePath(Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())){
            return uri.getPath();
        }

        String[] projection = {MediaStore.Images.Media.DATA};

        // A null cursor is allowed by try-with-resources and is simply not closed; a non-null one
        // is closed on every return.
        try (Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null)) {
            int index = cursor == null ? -1 : cursor.getColumnIndex(projection[0]);
            return index != -1 && cursor.moveToFirst() ? cursor.getString(index) : null;
        }
    }

    /**
     * The file name comes from createTempFile(String): a FileUtils prefix and the suffix of
     * oldPath.
     */
    private File createTempFile(String prefix, String oldPath) {
        return createTempFile(oldPath);
    }

    /**
     * 创建临时文件
     * @param path
     * @return
     */
    private File createTempFile(String path) {
        // With a null path, or one that has no usable extension, the suffix becomes "" and the
        // file gets no extension.
        String suffix = null;
        if (path != null){
            suffix = getFileSuffix(path);
        }
        try {
            //创建临时文件,文件前缀为FileUtils, 文件后缀名为oldpath中的文件名后缀,存放位置为本App内部存储
            //由于虚拟机在视情况  下才会删除临时文件，实际使用中最好自己调用deleteOnExit()方法
            File ret = File.createTempFile("FileUtils", suffix==null?"":suffix, getCacheDir(false));
            //deleteOnExit() 方法是当程序结束后才会删除虚拟机汇总的临时文件，正常程序中即有虚拟机管理的临时文件很多，所以此处的临时文件会比较多
            ret.deleteOnExit();
            // deleteOnExit removes the file only when the VM exits normally; the cache folder is
            // also emptied by clearCacheDir.
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null after an IOException, for example when the kktmp folder could not be created;
        // callers treat null as "stop".
        return null;
    }

    /**
     * "a.jpg" gives ".jpg"; "a." and "a" give null.
     */
    private String getFileSuffix(String oldPath) {
        if (oldPath.endsWith(".")){
            return null;
        }
        int index = oldPath.lastIndexOf(".");
        if (-1 == index){
            return null;
        }
        return oldPath.substring(index);
    }

    /**
     * Fills authority from the string resource only when it is null or empty, then keeps it.
     */
    private String getFileProviderAuthority(Context context) {
        if (TextUtils.isEmpty(authority)){
            authority = context.getString(R.string.default_file_provider);
        }
        return authority;
    }

    private String authority;

    private File copyChooseFile(String oldPicPath) {
        File mFileTemp;
        // Passing the suffix itself as the path works because getFileSuffix(".jpg") returns
        // ".jpg".
        mFileTemp = createTempFile("tmp_crop", getFileSuffix(oldPicPath));
        if (mFileTemp == null) return null;
        Log.d(TAG, "copyFile: " + oldPicPath + "=>" + mFileTemp.getAbsolutePath());

        try {
            // The copy succeeds only when FileUtil.writeFile reports true; otherwise null is
            // returned.
            if (FileUtil.writeFile(mFileTemp, new FileInputStream(oldPicPath))) {
                return mFileTemp;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "copyCropFile: failed");
        return null;
    }


    /**
     * 旋转图片
     * @param angle  旋转角度
     * @param bitmap 需要旋转图片
     * @return Bitmap 返回旋转后图片
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片动作
        Matrix matrix = new Matrix();
        //旋转角度
        matrix.postRotate(angle);
        // 创建新的图片(旋转后的)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取照片旋转角度
     * @param path  照片路径
     * @return  角度
     */
    private static int readPictureDegree(String path) {
        // Stays 0 when the file has no EXIF, cannot be read, or holds a flip or transpose value.
        int degree = 0;
        try {
            //读取图片exif判断图片的旋转角度
            ExifInterface exifInterface = new ExifInterface(path);
            //这个值表示图片的旋转角度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // UNDEFINED falls through to NORMAL, so it also gives 0.
                case ExifInterface.ORIENTATION_UNDEFINED:
                    Log.i("Test", "图片旋转：ORIENTATION_UNDEFINED");
                case ExifInterface.ORIENTATION_NORMAL:
                    // 图片没有被旋转
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 图片顺时针旋转90
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 图片顺时针旋转180
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // 图片顺时针旋转270
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    private static File getCacheDirRoot(Context context, boolean forExternal){
        return context.getCacheDir();
    }

    /**
     *  获取缓存图片的文件夹名称,并创建该目录(如果没有的话)
     * @return
     */
    private File getCacheDir(boolean forExternal) {
        return getCacheDir(getContext(), forExternal);
    }

    /**
     * 获取缓存图片的文件夹,并创建该目录(如果没有的话)
     * @param context
     * @param forExternal
     * @return
     */
    private static File getCacheDir(Context context, boolean forExternal) {
        // The "kktmp" folder sits under the cache root; mkdir's result is not checked, and a
        // missing folder later makes createTempFile return null.
        File cache_dir_root = getCacheDirRoot(context, forExternal);

        String cache_dir_path = cache_dir_root.getAbsolutePath() + "/kktmp";
        File cache_dir = new File(cache_dir_path);
        if (!cache_dir.exists()) {
            cache_dir.mkdir();
        }
        return cache_dir;
    }

    /**
     * 清空所有临时文件
     */
    public static void clearCacheDir() {
        // Static and based on MyApp.getContext, so the folder can be cleared without an
        // ImageChooser instance.
        FileUtil.deleteFile(ImageChooser.getCacheDir(MyApp.getContext(), true).getAbsolutePath());

        FileUtil.deleteFile(ImageChooser.getCacheDir(MyApp.getContext(), false).getAbsolutePath());
    }

    /**
     * Uses integer division while the value is above 1024: 1536000 gives 1500, then 1, so "1MB".
     * Exactly 1024 stays "1024B".
     */
    private static String getReadableSize(long len) {
        int unitIndex = 0;
        final String[] unit = {"B", "KB", "MB", "GB"};
        while (len > 1024) {
            len = len/1024;
            unitIndex++;
        }
        return len + unit[unitIndex];
    }

    /**
     * 获取缩小后的图片
     * @param absolutePath
     * @param xWidth 希望将图片缩减到的宽度,-1为不限制宽度
     * @param xHeight 希望将图片缩减到的高度, -1为不限制高度
     * @return 为null则不进行了压缩,否则返回压缩后的图片
     */
    private static Bitmap getSmallImage(String absolutePath, final int xWidth, final int xHeight) {
        // A non-positive bound means no resizing, signalled by null.
        if (xWidth <=0 || xHeight <=0)
            return null;
        Bitmap bitmap;
        //注意,BitmapFactory.Options不能省略,大图片会 out of memory
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(absolutePath, options);
        // Null also means the image already fits, so callers keep the original file.
        if (options.outWidth <= xWidth && options.outHeight <= xHeight){
            Log.d(TAG, "未缩放," + options.outWidth+","+options.outHeight);
            return null;
        }

        options.inJustDecodeBounds = false;
        //计算图片等比缩减的指数
        options.inSampleSize = (int)Math.max(Math.ceil(options.outHeight*1.0f/xHeight), Math.ceil(options.outWidth*1.0f/xWidth));
        int csrc_w = options.outWidth;
        int csrc_h = options.outHeight;
        bitmap = BitmapFactory.decodeFile(absolutePath, options);
        Log.d(TAG, options.inSampleSize+ "|" + xWidth+","+xHeight + " "+ csrc_w + "," + csrc_h +
                 " -> " + options.outWidth +","+options.outHeight);
        return bitmap;
    }

    /**
     * 获取缩小后的图片,并按照exif信息纠正旋转
     * @param absolutePath
     * @param xWidth 希望将图片缩减到的宽度,-1为不限制宽度
     * @param xHeight 希望将图片缩减到的高度, -1为不限制高度
     * @return
     */
    private static Bitmap getSmallImageAutoRotate(String absolutePath, final int xWidth, final int xHeight) {

        // The angle is read from the unscaled file, because the decoded bitmap carries no EXIF.
        int readPictureDegree = readPictureDegree(absolutePath);
        Log.i("Test", "1旋转度数：" + readPictureDegree);

        Bitmap bitmap = getSmallImage(absolutePath, xWidth, xHeight);
        // With no rotation the result may be null, which callers read as "no change needed".
        if (readPictureDegree == 0){
            return bitmap;
        }

        if (bitmap == null){
            // A null small image means the file already fits, so it is decoded at full size just
            // to be rotated.
            bitmap = BitmapFactory.decodeFile(absolutePath);
        }

        Bitmap rotateBitmap = rotateBitmap(readPictureDegree, bitmap);
        // The angle is non-zero here, so createBitmap produced a separate bitmap and the unrotated
        // one can be recycled.
        bitmap.recycle();
        return rotateBitmap;
    }

    /**
     * From API 24 a content Uri comes from FileProvider using the application context, and the
     * authority must match a declared provider. Earlier versions use a plain file Uri.
     */
    private static Uri getUriForFile(Context context, File file, String authority) {
        if(context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 授权给其他应用临时读写权限
     * @param context
     * @param intent
     * @param uriP
     */
    private static void grandUriPermisstion(Context context, Intent intent, Uri uriP) {
        // MATCH_DEFAULT_ONLY lists only activities that accept the intent with the default
        // category.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uriP,  Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

    }

    private static void log(String s) {
        Log.d(TAG, s);
        // Each message goes both to Logcat and to LogActivity.writeLog under the same tag.
        LogActivity.writeLog(TAG, s);
    }

    /**
     * 在异步线程中将图片压缩
     * @param fileInput
     * @param choice 区分是选择图片/是拍摄照片
     * @param fromCroped 是否经过了剪裁
     */
    @SuppressLint("StaticFieldLeak")
    private void onImageCompress(final File fileInput, final int choice, final boolean fromCroped){
        // The work runs off the main thread in doInBackground. The listener is called in
        // onPostExecute on the main thread, with a null file too. The anonymous task holds this
        // ImageChooser until it finishes.
        new AsyncTask<Void, Void, File>(){
            @Override protected File doInBackground(Void... voids) {
                return onImageCompressInner(fileInput, choice, fromCroped);
            }
            @Override protected void onPostExecute(File fileRet) {
                if (onImageChoosenListener !=null){
                    onImageChoosenListener.onImageChoosen(fileRet);
                }
            }
        }.execute();
    }

    /**
     * 返回处理后的个图片路径.有可能与传入的路径相同
     * 一般在异步子现场进行处理,因为图片处理相对较费时
     * @param fileInput
     * @param fromCroped 是否经过了剪裁
     */
    private File onImageCompressInner(File fileInput, int choice, boolean fromCroped) {
        // A null input, for example a failed gallery copy, is passed through as null.
        if (fileInput == null) return null;
        String curImagePath;
        curImagePath = fileInput.getAbsolutePath();

        Bitmap sizeCompress = getSmallImageAutoRotate(curImagePath, xWidth, xHeight);
        if (sizeCompress != null){
            //压缩大小
            File file = createTempFile(COMPRESS_PHOTO_FILE_NAME, curImagePath);
            // If no output file can be created, the unshrunk input is returned.
            if (file == null) {
                sizeCompress.recycle();
                return fileInput;
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //压缩格式为JPEG,压缩质量为90,压缩后的数据存储到fileTarget
                sizeCompress.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            log("compress size:" + getReadableSize(file.length()) + ","+sizeCompress.getWidth()+"x"+sizeCompress.getHeight());

            sizeCompress.recycle();

            // The input is deleted after cropping or in the camera flow. An uncropped gallery copy
            // is kept because originPicPath still points to it.
            if (fromCroped || choice != CODE_CHOOSE_PIC){
                //如果已经经过了裁剪,那么删除裁剪前的文件.如果没有经过裁剪,则不删除
                fileInput.delete();
                log("compress:删除in");
            }

            return file;
        }
        // Reached when the image fits and needs no rotation; the listener then receives the input
        // file itself.
        return fileInput;
    }
}
