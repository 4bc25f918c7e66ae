/*
 * Manages the app's splash images: stores a day splash and a festival splash as JSON in the
 * "kksplash" preferences, downloads their images, and picks which image to show next. checkSplash
 * starts SplashCheckTask, which calls fetchSplashInfo and then parseAndDownloadSplash once for
 * each kind. getSplashImageUrl later reads both stored beans. It chooses the festival one only
 * while the current time is inside its display window, and rotates through its image paths with an
 * index kept in PreferenceStore.getInstance() rather than the splash preferences. Image files live
 * under two directories built once in the static block.
 */
package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.SplashBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.DateUtils2;
import com.hzy.tvmao.utils.FileUtils;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashManager extends BaseTask
{

    /**
     * Holds the images of stored splash beans; their saved imgUrls point here.
     */
    private static final String splashDir;
    /**
     * Download staging directory; files are copied out of it only after a full set has downloaded.
     */
    private static final String tempSplashDir;
    /**
     * Preference file for stored splash beans, separate from the store that holds the rotation
     * index.
     */
    private String prefsName;

    public SplashManager()
    {
        prefsName = "kksplash";
    }

    /**
     * Returns null when nothing is stored under key; otherwise parses the JSON written by
     * parseAndDownloadSplash.
     */
    final SplashBean loadSplash(String key)
    {
        String json = PreferenceStore.getInstanceFor(prefsName).getString(key, (String)null);
        if (!TextUtils.isEmpty(json))
        {
            return JsonUtils.fromJson(SplashBean.class, json);
        } else
        {
            return null;
        }
    }

    public String getSplashImageUrl()
    {
        return nextSplashUrl(chooseSplash(loadSplash(PreferenceKeys.daySplash), loadSplash(PreferenceKeys.festivalSplash)));
    }

    public void checkSplash(BaseTask.ResultCallback resultcallback)
    {
        (new SplashCheckTask(this, resultcallback, "checkSplash")).execute();
    }

    ApiResponse<JSONObject> fetchSplashInfo(int dayVersion, int festivalVersion)
    {
        return LegacyApi.getSplashInfo(dayVersion, festivalVersion);
    }

    private String nextSplashUrl(SplashBean splashbean)
    {
        int index = -1;
        // -1 means no image has been shown yet, so the first call picks index 0.
        int storedIndex = PreferenceStore.getInstance().getInt(PreferenceKeys.splashShowIndex, -1);
        String imgUrls[];
        String url;
        if (splashbean != null && (imgUrls = splashbean.getImgUrls()) != null && imgUrls.length > 0)
        {
            // For example, with 3 images and a stored index of 2, index becomes 3, wraps to 0, and
            // 0 is saved for the next call.
            index = storedIndex + 1;
            if (index >= imgUrls.length)
            {
                index = 0;
            }
            url = imgUrls[index];
            // The index is shared by both splash kinds, so switching kinds continues from the
            // saved position, wrapping to 0 if it runs past the end.
            PreferenceStore.getInstance().putInt(PreferenceKeys.splashShowIndex, index);
        } else
        {
            // With no bean or no images, the stored index is left unchanged.
            url = null;
        }
        Logger.logDebug((new StringBuilder()).append("\u95EA\u5C4F\u8FD4\u56DE\u8DEF\u5F84\uFF1A").append(url).toString());
        return url;
    }

    private SplashBean chooseSplash(SplashBean daySplash, SplashBean festivalSplash)
    {
        long now = 0L;
        if (festivalSplash == null && daySplash == null)
        {
            return null;
        }

        if (festivalSplash == null) {
            Logger.logDebug("使用每日闪屏");
            return daySplash;
        }

        now = DateUtils2.getCurrentTime();
        // The festival splash wins only while now lies within displayBegin and displayEnd, both
        // ends inclusive; otherwise the day splash is used, which may itself be null.
        if (now < festivalSplash.getDisplayBegin() || now > festivalSplash.getDisplayEnd()) {
            Logger.logDebug("使用每日闪屏");
            return daySplash;
        }

        Logger.logDebug("使用节日闪屏");
        return festivalSplash;
    }

    /**
     * oldVersion is the stored version, replyKey the key in the server reply and prefKey the
     * preference key. Returns the old bean when the server offers nothing newer or an image
     * download fails.
     */
    final SplashBean parseAndDownloadSplash(int oldVersion, SplashBean oldSplash, String replyKey, String prefKey,
            JSONObject reply)
    {
        JSONObject splashJson;
        JSONArray jsonarray;
        String webUrls[];
        String tempPaths[];
        String localPaths[];
        int index;
        splashJson = null;

        // Starting from the old bean means a JSONException while reading the reply ends up
        // returning it.
        SplashBean newSplashBean = oldSplash;
        try {
            // A missing or JSON-null entry for this kind keeps the old bean.
            if (reply.isNull(replyKey)) {
                return oldSplash;
            }

            splashJson = reply.getJSONObject(replyKey);
            jsonarray = splashJson.getJSONArray("imgurls");
            webUrls = new String[jsonarray.length()];
            tempPaths = new String[jsonarray.length()];
            localPaths = new String[jsonarray.length()];
            index = 0;
            while (index < webUrls.length) {
                String url = jsonarray.getString(index);
                webUrls[index] = url;
                // Both paths use StringUtils.md5Of of the URL plus ".jpg", so a temporary file and
                // its final copy share one name.
                tempPaths[index] = (new StringBuilder()).append(tempSplashDir).append(StringUtils.md5Of(url)).append(".jpg").toString();
                localPaths[index] = (new StringBuilder()).append(splashDir).append(StringUtils.md5Of(url)).append(".jpg").toString();
                index++;
            }

            newSplashBean = new SplashBean(splashJson.getInt("version"), splashJson.getString("title"), splashJson
                    .getLong("displaybegin"), splashJson.getLong("displayend"), webUrls);
            Logger.logDebug((new StringBuilder()).append(replyKey).append("\u56FE\u7247\u7248\u672C\u53F7\uFF1A").append("newVersion=").append(
                    newSplashBean.getSplashVersion()).append(",oldVersion=").append(oldVersion).toString());

            // Only a strictly higher version triggers a download; for example, served 5 with
            // stored 5 returns the old bean.
            if (newSplashBean.getSplashVersion() <= oldVersion) {
                return oldSplash;
            }

            Logger.logDebug((new StringBuilder()).append("开始下载图片： ").append(DateUtils2.getCurrentTime()).toString());
            boolean allSaved = true;
            for (int k=0; k<webUrls.length; k++) {
                String web_url = webUrls[k];
                String tmp_url = tempPaths[k];
                Logger.logDebug((new StringBuilder()).append("图片临时地址：").append(tmp_url).toString());
                HttpURLConnection urlconnection = null;
                boolean saved = false;
                try {
                    urlconnection = (HttpURLConnection) (new URL(web_url)).openConnection();
                    // Each connect and each read is bounded to 3 seconds.
                    urlconnection.setConnectTimeout(3000);
                    urlconnection.setReadTimeout(3000);
                    urlconnection.setRequestMethod("GET");
                    urlconnection.setDoInput(true);
                    // Any status other than 200, or any exception below, leaves saved false and
                    // marks the whole set as failed.
                    if (urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlconnection.getInputStream();
                        try {
                            Logger.logDebug((new StringBuilder()).append("save pic result：").append(FileUtils.writeStream(tmp_url, in)).toString());
                        } finally {
                            in.close();
                        }
                        saved = true;
                    } else {
                        Logger.logError("dowload splash pic error");
                    }
            
                } catch (MalformedURLException malformedurlexception) {
                    malformedurlexception.printStackTrace();
                } catch (ProtocolException protocolexception) {
                    protocolexception.printStackTrace();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                } finally {
                    // The finally block both releases the connection and records the failure, so
                    // one bad image fails the set even when an exception was thrown.
                    if (urlconnection != null) {
                        urlconnection.disconnect();
                    }
                    if (!saved) {
                        allSaved = false;
                    }
                }
            }

            Logger.logDebug((new StringBuilder()).append("下载完成： ").append(DateUtils2.getCurrentTime()).toString());
            // A partial set is discarded: temporary files are deleted and the old bean, with its
            // old images, stays in use.
            if (!allSaved) {
                FileUtils.deleteAll(tempPaths);
                return oldSplash;
            }

            Logger.logDebug((new StringBuilder()).append(replyKey).append("删除本地旧的图片").toString());
            if (oldSplash != null) {
                // oldSplash's image paths are the local paths saved by an earlier run, so this
                // deletes the previously stored files.
                FileUtils.deleteAll(oldSplash.getImgUrls());
            }

            Logger.logDebug((new StringBuilder()).append(replyKey).append("复制新的图片到指定目录").toString());
            // Images move to the final directory only after every download has succeeded; the
            // temp copies are removed afterwards.
            FileUtils.copyAll(tempPaths, localPaths);
            Logger.logDebug((new StringBuilder()).append(replyKey).append("删除临时目录的图片").toString());
            FileUtils.deleteAll(tempPaths);
            // From here the bean holds local file paths rather than web URLs, which is what
            // nextSplashUrl later returns.
            newSplashBean.setImgUrls(localPaths);

            String json = JsonUtils.toJson(newSplashBean);
            // A bean is stored only after its whole image set has downloaded and been copied into
            // place.
            PreferenceStore.getInstanceFor(prefsName).putString(prefKey, json);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

        // Reached after a successful save or a JSONException; in the first case the bean holds the
        // new local paths.
        return newSplashBean;
    }

    static 
    {
        // getFileStreamPath resolves names inside the app's private files directory; the trailing
        // separator lets file names be appended directly.
        splashDir = (new StringBuilder()).append(TmApp.getInstance().getFileStreamPath("kk_splash")).append(File.separator).toString();
        tempSplashDir = (new StringBuilder()).append(TmApp.getInstance().getFileStreamPath("kk_splash_tem")).append(File.separator).toString();
    }
}
