/*
 * Runs on a worker thread and streams the upgrade package from the URL in the activity's settings
 * into apkPath, hashing it with MD5 as it goes. Progress goes into the activity's totalSize and
 * downloaded fields, and message 1 is posted to the activity's handler after each read. When the
 * stream ends, the hash is checked, the file is deleted on a mismatch, and message 2 is posted so
 * the handler installs. Exceptions are printed and end the run without posting message 2.
 */
package com.hzy.tvmao.update;

import com.hzy.tvmao.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class DownloadTask implements Runnable {

    final AppUpgradeActivity activity;

    DownloadTask(final AppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final URL upgradeUrl = new URL(activity.upgradeInfo.fileName);
            final HttpURLConnection conn = (HttpURLConnection) upgradeUrl
                    .openConnection();
            conn.connect();
            final int size = conn.getContentLength();
            is = conn.getInputStream();
            activity.totalSize = size;

            activity.downloaded = 0;
            activity.handler.sendEmptyMessage(1);

            final File dir = new File(AppUpgradeActivity.cacheDir);
            if (!dir.exists())
                dir.mkdir();

            final File apk = new File(activity.apkPath);
            fos = new FileOutputStream(apk);

            final byte[] data = new byte[1024];
            boolean complete = false;
            // Reads up to 1024 bytes per pass. Only a read of 0 or -1 sets complete, so a loop
            // left through cancelled never verifies the file or installs it.
            do {
                final int len = is.read(data);
                if (len > 0)
                    activity.downloaded += len;
                // Posted on every pass, including the final end-of-stream read, so the last redraw
                // shows the full count.
                activity.handler.sendEmptyMessage(1);
                if (len <= 0) {
                    complete = true;
                    break;
                }
                fos.write(data, 0, len);
                digest.update(data, 0, len);

            } while (!activity.cancelled);

            fos.close();
            is.close();

            if (complete) {
                if (!matchesMd5(digest.digest(), activity.upgradeInfo.md5)) {
                    apk.delete();
                }
                activity.handler.sendEmptyMessage(2);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(is);
        }
    }

    /**
     * Hex-encodes the hash as two lowercase digits per byte (byte -1 becomes "ff"). It then
     * compares ignoring case and surrounding spaces; a null expected value fails the check.
     */
    private static boolean matchesMd5(byte[] hash, String expected) {
        if (expected == null)
            return false;
        final StringBuilder sb = new StringBuilder();
        for (byte b : hash)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString().equalsIgnoreCase(expected.trim());
    }
}
