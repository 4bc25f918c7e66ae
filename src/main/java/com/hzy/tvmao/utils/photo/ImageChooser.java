/*
 * Lets a screen obtain a size-bounded image from the gallery or camera, optionally cropped, and
 * delivers it as a temp file through ResultCallback. A pick starts with startPick, which records
 * the launcher's Context, empties the temp directory and fires a gallery or camera intent; the
 * host must then forward its onActivityResult to this same instance. State carried across the
 * round trips in pendingRequestCode, sourceFile and cropOutputFile leads from the picked or
 * captured file, through an optional crop, to CompressTask, which downscales and un-rotates the
 * image before the callback. Camera and crop launches need setAuthority first.
 */
package com.hzy.tvmao.utils.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageChooser {
    private static final String TAG = "ImageChooser";
    /**
     * These bounds serve both as the downsampling limit in compressFile and as crop aspect and
     * output size in startCrop; e.g. 180x180 requests a square 180x180 crop.
     */
    private int maxWidth = 180;
    private int maxHeight = 180;

    /**
     * Input handed to the crop activity; on the crop result it is deleted only when it came from
     * the camera.
     */
    private File sourceFile;
    /**
     * Holds the camera's target file after a takePicture launch, then the crop output once a crop
     * starts.
     */
    private File cropOutputFile;
    private String authority;
    /**
     * Records which source began the pick, because the crop result alone cannot tell a gallery
     * copy from a camera file.
     */
    private int pendingRequestCode;
    /**
     * Package-private so CompressTask can reach it.
     */
    ResultCallback callback;

    /**
     * Absolute path of the temp copy of the last gallery image, or null when copying failed.
     */
    private String imagePath;
    private int takePictureRequestCode = -1;
    // 从相册选择图片RequestCode
    private int choosePictureRequestCode = -1;
    // 截图RequestCode
    private int cropRequestCode = -1;

    /**
     * Set at each startPickFrom; temp directory lookup, path queries and the data-dir check all
     * read it, so results must not be handled before a pick has started on this instance.
     */
    private Context context;

    private Context getContext() {
        return context;
    }

    /**
     * Wraps the host Activity so a crop can be launched from it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityLauncher activityLauncher = new ActivityLauncher(activity);
        handleActivityResult(activityLauncher, requestCode, resultCode, data);
    }

    /**
     * Copies the picked image into a fresh temp file with the same extension, so later deletion
     * and cropping never touch the user's file; null when no temp file could be made or the copy
     * failed.
     */
    private File copyToCropFile(String cropFile) {
        File tmp = makeTempFile("tmp_crop", getFileExtension(cropFile));
        if (null == tmp) {
            return null;
        }
        Log.d(TAG, "copyFile: " + cropFile + "=>" + tmp.getAbsolutePath());
        try {
            if (FileUtils.writeStream(tmp, new FileInputStream(cropFile))) {
                return tmp;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "copyCropFile: failed");
        return null;
    }

    /**
     * Only RESULT_OK is handled. Gallery and camera results either go straight to compression or
     * start a crop; the crop result is then compressed.
     */
    public void handleActivityResult(IntentLauncher intentLauncher, int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (choosePictureRequestCode == requestCode) {
            String path = getPathFromIntent(data);
            // A path resolving inside the app's own data directory is dropped with no callback.
            if (isInAppDataDir(path)) {
                Log.d(TAG, "choosePic: ignored app data file");
                return;
            }
            File cropFile = null == path ? null : copyToCropFile(path);
            imagePath = cropFile==null?null:cropFile.getAbsolutePath();
            if (null == cropFile) {
                return;
            }
            // Compressing under the gallery code makes compressFile keep this copy after
            // re-encoding.
            if (-1 == cropRequestCode) {
                compressAsync(cropFile, choosePictureRequestCode, false);
            } else {
                sourceFile = cropFile;
                // The crop output takes the picked file's extension, e.g. '.jpg' for a path ending
                // 'a.jpg'.
                cropOutputFile = makeTempFile("crop_choose_photo", path);
                if (null == cropOutputFile) {
                    return;
                }
                logDebug("choosePic:"+sourceFile.getAbsolutePath()+","+sourceFile.length());
                startCrop(intentLauncher, sourceFile, cropOutputFile, maxWidth, maxHeight, cropRequestCode);
            }
        } else if (takePictureRequestCode == requestCode) {
            // cropOutputFile is the camera target made in startPickFrom; under the camera code
            // compressFile deletes it once re-encoded.
            if (-1 == cropRequestCode) {
                compressAsync(cropOutputFile, takePictureRequestCode, false);
            } else {
                // The captured file becomes the crop input, and a new temp file with its extension
                // receives the crop.
                sourceFile = cropOutputFile;
                logDebug(sourceFile.getName());
                cropOutputFile = makeTempFile("crop_take_photo", sourceFile.getName());
                if (null == cropOutputFile) {
                    return;
                }
                startCrop(intentLauncher, sourceFile, cropOutputFile, maxWidth, maxHeight, cropRequestCode);
            }
        } else if (cropRequestCode == requestCode) {
            // Once cropped, a camera file is no longer needed, while a gallery copy is kept.
            if (null != sourceFile && pendingRequestCode != choosePictureRequestCode) {
                if (sourceFile.exists()) {
                    sourceFile.delete();
                    logDebug("crop:删除tmp");
                }
            }
            logDebug("cropedPic:"+cropOutputFile.getAbsolutePath()+","+cropOutputFile.length());
            // The original pick code is passed through; removeSrc true makes compressFile delete
            // the crop output after re-encoding.
            compressAsync(cropOutputFile, pendingRequestCode, true);
        }
    }

    private static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Canonical paths keep '..' segments and symlinks from hiding a location inside the data
     * directory, and the appended separator stops a sibling like '/data/data/pkg2' matching
     * '/data/data/pkg'. A path that cannot be resolved counts as inside.
     */
    private boolean isInAppDataDir(String path) {
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Each call starts a new CompressTask that holds this chooser until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void compressAsync(File compressFile, int requestCode, boolean removeSrc) {
        CompressTask compressTask = new CompressTask(this, compressFile, requestCode, removeSrc);

        compressTask.execute();
    }

    /**
     * Runs on CompressTask's worker thread; returns a new PNG temp file, or the input itself when
     * the image needed neither scaling nor rotation, or when no temp file could be made.
     */
    File compressFile(File compressFile, int requestCode, boolean removeSrc) {
        // decodeScaled yields null when the image already fits the bounds and has no EXIF
        // rotation, which leads to returning the input untouched.
        Bitmap bitmap = decodeScaled(compressFile.getAbsolutePath(), maxWidth, maxHeight);
        if (null != bitmap) {
            File destFile = makeTempFile("compress_photo", compressFile.getAbsolutePath());
            if (null == destFile) {
                bitmap.recycle();
                return compressFile;
            }

            try (FileOutputStream out = new FileOutputStream(destFile)) {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value of 90 has no effect.
                bitmap.compress(format, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            bitmap.recycle();
            // The input survives only as an uncropped gallery copy; camera files and crop outputs
            // are deleted after re-encoding.
            if (removeSrc || requestCode != choosePictureRequestCode) {
                // 截图结果或拍照文件压缩后删除原文件
                compressFile.delete(); // 不考虑是否正常删除
                logDebug("compress:删除in");
            }
            return destFile;
        }
        //图片没有被修改
        return compressFile;
    }

    public ImageChooser setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageChooser setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }


    /**
     * Returns everything from the last dot, e.g. '/x/a.jpg' gives '.jpg' and '.png' gives '.png';
     * null when there is no dot or the path ends with one.
     */
    private String getFileExtension(String path) {
        if (path.endsWith(".")) {
            return null;
        }
        int dotPos = path.lastIndexOf(".");
        if (-1 == dotPos) {
            return null;
        } else {
            return path.substring(dotPos);
        }
    }

    /**
     * The argument only supplies the suffix, its extension, or an empty suffix when it has none.
     * Returns null if creation fails; created files are also marked for deletion on VM exit.
     */
    private File createTempFile(String prefix) {
        File tmpFile = null;
        String suffix = null;
        if (prefix != null) {
            suffix = getFileExtension(prefix);
        }
        try {
            File tmpDir = getTempDir();
            // File.createTempFile guarantees a file that did not exist before, so calls never
            // share a name.
            tmpFile = File.createTempFile("FileUtils", suffix == null ? "" : suffix, tmpDir);
            tmpFile.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tmpFile;
    }

    /**
     * The suffix comes from the second argument's extension; e.g. makeTempFile("take_photo",
     * ".png") yields a file ending '.png'.
     */
    private File makeTempFile(String prefix, String compressFile) {
        return createTempFile(compressFile);
    }

    private File getTempDir() {
        return getAppCacheDir(getContext());
    }

    /**
     * Prefers the external storage root, then the app's external cache, then its internal cache.
     */
    private static File getStorageDir(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        if (null != dir) {
            return dir;
        }
        dir = context.getExternalCacheDir();
        if (null != dir) {
            return dir;
        }
        return context.getCacheDir();
    }

    /**
     * Maps the EXIF orientation to degrees of rotation; mirrored orientations, a missing tag and
     * unreadable files all give 0.
     */
    private static int getExifRotation(String filePath) {
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    Log.i("Test","图片旋转：ORIENTATION_UNDEFINED");
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

    /**
     * Downsamples first, then rotates. When the image already fits, decodeSampled returns null:
     * with no rotation that null is passed on, otherwise the full image is decoded so it can still
     * be rotated, e.g. a 120x160 photo tagged 90 comes back 160x120.
     */
    private static Bitmap decodeScaled(String path, int maxwWidth, int maxHeight) {
        int rotate = getExifRotation(path);
        Log.i("Test","1旋转度数："+rotate);
        Bitmap bitmap = decodeSampled(path, maxwWidth, maxHeight);
        if (rotate == 0) {
            return bitmap;
        } else {
            if (null == bitmap) {
                bitmap = BitmapFactory.decodeFile(path);
            }

            Bitmap rotateBitmap = rotateBitmap(rotate, bitmap);
            // Only the rotated bitmap is kept; the pre-rotation one is recycled to free its
            // pixels.
            bitmap.recycle();
            bitmap = rotateBitmap;
        }

        return bitmap;
    }

    private static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Starts a pick from an Activity; the result must come back through onActivityResult on this
     * instance.
     */
    public void startPick(Activity activity, ImageSource source) {
        ActivityLauncher activityLauncher = new ActivityLauncher(activity);
        startPickFrom(activityLauncher, source);
    }

    private void startPickFrom(IntentLauncher launcher, ImageSource source) {
        // Stored first because temp file creation below reads it.
        context = launcher.getContext();
        // Empties the whole temp directory, including files given to earlier callbacks, so a
        // previous result must be consumed before picking again.
        clearCache();

        cropOutputFile = null;
        switch (source) {
            case takePicture:
                this.pendingRequestCode = takePictureRequestCode;
                // The camera writes into this file, which stays in cropOutputFile for
                // handleActivityResult; if it cannot be made, no camera is launched.
                cropOutputFile = makeTempFile("take_photo", ".png");
                if (null == cropOutputFile) {
                    break;
                }
                startCamera(launcher, cropOutputFile, takePictureRequestCode);
                break;
			case choosePicture:
				this.pendingRequestCode = choosePictureRequestCode;
				startPickFromGallery(launcher, choosePictureRequestCode);
            default:
                break;
        }

    }

    /**
     * Creates the 'kktmp' directory on first use; all temp files of this class are placed there.
     */
    private static File getAppCacheDir(Context context) {
        File storeDir = getStorageDir(context);
        File kktmpDir = new File(storeDir.getAbsolutePath() + "/kktmp");
        if (!kktmpDir.exists()) {
            kktmpDir.mkdir();
        }
        return kktmpDir;
    }

    public ImageChooser setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    private static void startPickFromGallery(IntentLauncher intentLauncher, int choosePictureRequestCode) {
        // ACTION_PICK over external image media; the returned URI is resolved by
        // getPathFromIntent.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentLauncher.startActivityForResult(intent, choosePictureRequestCode);
    }

    /**
     * Static and uses TmApp's application context, so it works without an instance or a started
     * pick.
     */
    public static void clearCache() {
        FileUtils.deleteRecursively(getAppCacheDir(TmApp.getAppContext()).getAbsolutePath());
    }

    /**
     * Bounds are read first without allocating pixels. Images within both bounds give null.
     * Otherwise the sample size is the larger integer ratio, e.g. 1000x800 against 180x180 gives
     * max(800/180, 1000/180) = max(4, 5) = 5.
     */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        if (options.outWidth <= reqWidth && options.outHeight <= reqHeight) {

            Log.d("Test", "未缩放");
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(options.outHeight / reqHeight, options.outWidth / reqWidth);

        int ow = options.outWidth;
        int oh = options.outHeight;

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        Log.d("Test", reqWidth + "," + reqHeight + " " + ow + "," + oh + " -> " + options.outWidth + "," + options.outHeight);
        return bm;

    }

    /**
     * aspectX and aspectY double as output size. The input goes through getFileUri while the
     * output is a plain file URI; return-data false asks the crop app to write to that output
     * instead of returning pixels.
     */
    private void startCrop(IntentLauncher intentLauncher, File source, File output, int aspectX, int aspectY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = getFileUri(intentLauncher.getContext(), source, getAuthority());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 此处为true时,即使选择了人脸优先也不会去识别人脸

        Uri uriP = Uri.fromFile(output);
        logDebug("uriP:"+uriP);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriP);

        intentLauncher.startActivityForResult(intent, requestCode);
    }


    /**
     * From Android 7.0 a FileProvider content URI under the given authority is used, as file URIs
     * cannot be shared with other apps there; earlier versions get a file URI.
     */
    private static Uri getFileUri(Context context, File file, String authority) {
        if (context == null || file == null)
            throw new NullPointerException();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    public ImageChooser setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    /**
     * Throws when no authority was set, so camera and crop launches fail before reaching
     * FileProvider.
     */
    private String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            throw new IllegalStateException("为了兼容6.0以上系统，必须调用setAuthority方法指定一个有效的File Provider authority");
        }
        return authority;
    }

    /**
     * A file URI gives its path directly; other URIs are looked up in the content resolver's DATA
     * column. Returns null when the query yields no cursor, no row or no such column.
     */
    private String getPathFromIntent(Intent data) {
        String imagePath = null;
        Uri sourceUri = data.getData();
        String scheme = sourceUri.getScheme();
        if ("file".equals(scheme)) {
            imagePath = sourceUri.getPath();
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(sourceUri, projection, null, null, null);
            if (null != cursor) {
                try {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && columnIndex != -1) {
                        imagePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return imagePath;
    }

    public enum ImageSource {
		choosePicture,
        takePicture;
    }

    public interface ResultCallback {
        void onImageChosen(File file);
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image to the target; the grant flags let it
     * write through the content URI.
     */
    private void startCamera(IntentLauncher launcher, File target, int requestCode) {
        if (null == launcher) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = getFileUri(launcher.getContext(), target, getAuthority());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        launcher.startActivityForResult(intent, requestCode);
    }

    /**
     * Cropping is disabled by passing -1 as the crop code.
     */
    public ImageChooser(int choosePictureRequestCode, int takePictureRequestCode) {
        this(choosePictureRequestCode, takePictureRequestCode, -1);
    }

    /**
     * The crop code must differ from the other two, since handleActivityResult tests the gallery
     * and camera codes before the crop code.
     */
    public ImageChooser(int choosePictureRequestCode, int takePictureRequestCode, int cropRequestCode) {
        this.choosePictureRequestCode = choosePictureRequestCode;
        this.takePictureRequestCode = takePictureRequestCode;
        this.cropRequestCode = cropRequestCode;
    }


}
