/*
 * Offers an available app upgrade, downloads the package and hands it to the system installer.
 * onCreate reads the settings extra, derives apkPath under the cache directory and shows page 0 of
 * the flipper. The OK listener flips to the progress page and starts a DownloadTask thread. That
 * thread writes totalSize and downloaded and posts codes to an UpgradeHandler, which redraws on
 * the main thread and installs when the download finishes. A back press on the progress page sets
 * cancelled, which the download loop checks after each chunk.
 */
package com.hzy.tvmao.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.PluginInfo;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

import java.io.File;

public class AppUpgradeActivity extends Activity {

    ViewFlipper flipper;
    private TextView newVersionText, versionInfoText;
    private Button cancelButton, okButton;
    private ProgressBar progressBar;
    private TextView progressText, loadingText, countText;

    private Thread downloadThread;

    PluginInfo.Settings upgradeInfo;
    /**
     * Shared with the download thread: it writes these values while the handler reads them on the
     * main thread.
     */
    int totalSize, downloaded; // in byte
    String apkPath;
    /**
     * Set by handleBack on the main thread. DownloadTask tests it after each written chunk and
     * leaves its loop once it is true.
     */
    boolean cancelled = false;

    @Override
    public void onBackPressed() { // 返回
        if(!handleBack())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_upgrade);

        // initViews must run first, since the other two calls use the views it looks up.
        initViews();
        bindListeners();
        loadUpgradeInfo();
    }

    /**
     * enabled is filled from forceUpgrade, so declining a forced upgrade closes the whole app
     * rather than only this screen.
     */
    final void exitUpgrade(){
        if (upgradeInfo.enabled)
            ActivityStack.getInstance().exitApp();
        else
            finish();
    }

    Handler handler = new UpgradeHandler(this);

    /**
     * Zeroes the counters before the worker starts, so a new run begins at 0%. Each call creates a
     * new thread.
     */
    final void startDownload(){
        resetProgress();
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private void resetProgress(){
        totalSize = 0;
        downloaded = 0;
        updateProgress(downloaded, totalSize);
    }

    //======================== Download thread

    private Runnable downloadTask = new DownloadTask(this);

    //======================== UI related

    public void initViews() {
        flipper = (ViewFlipper) findViewById(R.id.upgrade_flipper);
        newVersionText = (TextView) findViewById(R.id.upgrade_new_version);
        cancelButton = (Button) findViewById(R.id.upgrade_id_cancel);
        okButton = (Button) findViewById(R.id.upgrade_id_ok);
        versionInfoText = (TextView) findViewById(R.id.upgrade_version_info);

        progressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);
        progressText = (TextView) findViewById(R.id.upgrade_progress);
        loadingText = (TextView) findViewById(R.id.upgrade_loading);
        countText = (TextView) findViewById(R.id.upgrade_count);
    }

    /**
     * Always returns true, so the default back handling never runs. Any page other than 0 means a
     * download may be running, so cancelled is set before the screen finishes.
     */
    protected boolean handleBack() {
        final int disp = flipper.getDisplayedChild();
        switch (disp) {
        case 0: { // 没有显示下载view，可以提示退出程序
            exitUpgrade();
            break;
        }
        default: {
            this.cancelled = true;
            finish();
            break;
        }
        }
        return true;
    }

    public void bindListeners() {
        cancelButton.setOnClickListener(new CancelUpgradeListener(this));
        okButton.setOnClickListener(new StartUpgradeListener(this));
    }

    public void loadUpgradeInfo() {
        upgradeInfo = (PluginInfo.Settings) getIntent().getSerializableExtra("params_upgrade_data");
        final String fileName = upgradeInfo.fileName;
        // Requires fileName, which holds the download URL, to contain '/'. The part from the last
        // slash on, slash included, is appended; for example, a URL ending in /app.apk gives
        // cacheDir + "/app.apk".
        apkPath = cacheDir + fileName.substring(fileName.lastIndexOf('/'));
        flipper.setDisplayedChild(0);

        // url holds the version name and path holds the release note, as FetchUpgradeTask fills
        // them.
        newVersionText.setText("最新版本： " + upgradeInfo.url);
        versionInfoText.setText(upgradeInfo.path);
    }

    final void updateProgress(int progress, int total) {
        // Percent of bytes: 512 of 2048 gives 25. After resetProgress both values are 0, so 0/0f
        // is NaN and the int cast yields 0.
        final int rate = (int) ((progress / (float) total) * 100);

        progressBar.setProgress(rate);
        progressText.setText(rate + "%");
        loadingText.setText(progress + "");
        countText.setText(total + "");
    }
    /**
     * Resolved once, when the class loads, from the application instance; DownloadTask uses the
     * same directory.
     */
    static final String cacheDir = TmApp.getInstance().getCacheDir().getAbsolutePath();

    public Uri getApkUri(File file) {
        Log.e("mytest",file+"");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(), "com.seldeno.app.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    void installApk(String apkPath){
        File file = new File(apkPath);
        // The file is missing when DownloadTask has deleted it after an MD5 mismatch.
        if(!file.exists()){
            DialogUtils.showToast("No apk to install.");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
