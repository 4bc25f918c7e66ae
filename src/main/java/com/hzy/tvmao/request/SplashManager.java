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

/**
 * Keeps two splash sets, day and festival, as JSON in the "kksplash" preference store, with their
 * images under the app's files directory.
 */
public class SplashManager extends BaseTask
{

    /**
     * Both directories end in a path separator so file names can be appended directly.
     */
    private static final String splashDir;
    private static final String tempSplashDir;
    private String prefsName;

    public SplashManager()
    {
        prefsName = "kksplash";
    }

    /**
     * Returns null when nothing is stored for the key.
     */
    final SplashBean loadSplash(String s)
    {
        String s2 = PreferenceStore.getInstanceFor(prefsName).getString(s, (String)null);
        if (!TextUtils.isEmpty(s2))
        {
            return JsonUtils.fromJson(SplashBean.class, s2);
        } else
        {
            return null;
        }
    }

    /**
     * Each call advances the shared show index, so successive calls cycle through the images.
     */
    public String getSplashImageUrl()
    {
        return nextSplashUrl(chooseSplash(loadSplash(PreferenceKeys.daySplash), loadSplash(PreferenceKeys.festivalSplash)));
    }

    public void checkSplash(BaseTask.ResultCallback resultcallback)
    {
        (new SplashCheckTask(this, resultcallback, "checkSplash")).execute();
    }

    ApiResponse<JSONObject> fetchSplashInfo(int i, int j)
    {
        return LegacyApi.getSplashInfo(i, j);
    }

    private String nextSplashUrl(SplashBean splashbean)
    {
        int i = -1;
        // The index starts at -1, so the first call shows image 0. It is shared by both sets and
        // wraps when past the end. For example, with 3 images and a stored index of 2, the next
        // index is 3, which wraps to 0.
        int j = PreferenceStore.getInstance().getInt(PreferenceKeys.splashShowIndex, -1);
        String as[];
        String s;
        if (splashbean != null && (as = splashbean.getImgUrls()) != null && as.length > 0)
        {
            i = j + 1;
            if (i >= as.length)
            {
                i = 0;
            }
            s = as[i];
            PreferenceStore.getInstance().putInt(PreferenceKeys.splashShowIndex, i);
        } else
        {
            s = null;
        }
        Logger.logDebug((new StringBuilder()).append("\u95EA\u5C4F\u8FD4\u56DE\u8DEF\u5F84\uFF1A").append(s).toString());
        return s;
    }

    /**
     * The festival splash wins only while the current time is within its displayBegin to
     * displayEnd range, both ends inclusive. Otherwise the day splash is used, which may be null.
     */
    private SplashBean chooseSplash(SplashBean splashbean, SplashBean splashbean1)
    {
        long l = 0L;
        if (splashbean1 == null && splashbean == null)
        {
            return null;
        }

        if (splashbean1 == null) {
            Logger.logDebug("使用每日闪屏");
            return splashbean;
        }

        l = DateUtils2.getCurrentTime();
        if (l < splashbean1.getDisplayBegin() || l > splashbean1.getDisplayEnd()) {
            Logger.logDebug("使用每日闪屏");
            return splashbean;
        }

        Logger.logDebug("使用节日闪屏");
        return splashbean1;
    }

    /**
     * i is the stored version, s the key in the server reply and s1 the preference key. Returns
     * the old bean when the server offers nothing newer or an image download fails.
     */
    final SplashBean parseAndDownloadSplash(int i, SplashBean splashbean, String s, String s1,
            JSONObject jsonobject)
    {
        JSONObject jsonobject1;
        JSONArray jsonarray;
        String as[];
        String as1[];
        String as2[];
        int j;
        jsonobject1 = null;

        SplashBean newSplashBean = splashbean;
        try {
            // A missing or JSON-null entry leaves the stored splash unchanged.
            if (jsonobject.isNull(s)) {
                return splashbean;
            }

            jsonobject1 = jsonobject.getJSONObject(s);
            jsonarray = jsonobject1.getJSONArray("imgurls");
            as = new String[jsonarray.length()];
            as1 = new String[jsonarray.length()];
            as2 = new String[jsonarray.length()];
            j = 0;
            while (j < as.length) {
                String s2 = jsonarray.getString(j);
                as[j] = s2;
                // File names are the MD5 of the URL plus ".jpg", so one URL maps to the same name
                // in both directories.
                as1[j] = (new StringBuilder()).append(tempSplashDir).append(StringUtils.md5Of(s2)).append(".jpg").toString();
                as2[j] = (new StringBuilder()).append(splashDir).append(StringUtils.md5Of(s2)).append(".jpg").toString();
                j++;
            }

            newSplashBean = new SplashBean(jsonobject1.getInt("version"), jsonobject1.getString("title"), jsonobject1
                    .getLong("displaybegin"), jsonobject1.getLong("displayend"), as);
            Logger.logDebug((new StringBuilder()).append(s).append("\u56FE\u7247\u7248\u672C\u53F7\uFF1A").append("newVersion=").append(
                    newSplashBean.getSplashVersion()).append(",oldVersion=").append(i).toString());

            // A version equal to or older than the stored one is ignored before any download
            // starts.
            if (newSplashBean.getSplashVersion() <= i) {
                return splashbean;
            }

            Logger.logDebug((new StringBuilder()).append("开始下载图片： ").append(DateUtils2.getCurrentTime()).toString());
            // Each image goes to the temp directory first, with 3-second connect and read
            // timeouts. A failed download is logged, and the loop moves on.
            boolean allSaved = true;
            for (int k=0; k<as.length; k++) {
                String web_url = as[k];
                String tmp_url = as1[k];
                Logger.logDebug((new StringBuilder()).append("图片临时地址：").append(tmp_url).toString());
                HttpURLConnection urlconnection = null;
                boolean saved = false;
                try {
                    urlconnection = (HttpURLConnection) (new URL(web_url)).openConnection();
                    urlconnection.setConnectTimeout(3000);
                    urlconnection.setReadTimeout(3000);
                    urlconnection.setRequestMethod("GET");
                    urlconnection.setDoInput(true);
                    if (urlconnection.getResponseCode() == 200) {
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
                } catch (IOException ioexception3) {
                    ioexception3.printStackTrace();
                } finally {
                    if (urlconnection != null) {
                        urlconnection.disconnect();
                    }
                    if (!saved) {
                        allSaved = false;
                    }
                }
            }

            Logger.logDebug((new StringBuilder()).append("下载完成： ").append(DateUtils2.getCurrentTime()).toString());
            if (!allSaved) {
                FileUtils.deleteAll(as1);
                return splashbean;
            }

            Logger.logDebug((new StringBuilder()).append(s).append("删除本地旧的图片").toString());
            // Stored beans hold local file paths rather than web URLs, so this removes the
            // previous image files.
            if (splashbean != null) {
                FileUtils.deleteAll(splashbean.getImgUrls());
            }

            Logger.logDebug((new StringBuilder()).append(s).append("复制新的图片到指定目录").toString());
            // Images move to the final directory only after every download has succeeded; the
            // temp copies are removed afterwards.
            FileUtils.copyAll(as1, as2);
            Logger.logDebug((new StringBuilder()).append(s).append("删除临时目录的图片").toString());
            FileUtils.deleteAll(as1);
            // The bean is saved with local paths, which nextSplashUrl later returns as they are.
            newSplashBean.setImgUrls(as2);

            String as3 = JsonUtils.toJson(newSplashBean);
            PreferenceStore.getInstanceFor(prefsName).putString(s1, as3);
        } catch (JSONException jsonexception1) {
            // A JSON error can only occur before the new bean is built, so the old bean is
            // returned and nothing is saved.
            jsonexception1.printStackTrace();
        }

        return newSplashBean;
    }

    /**
     * Static initialisation calls TmApp.getInstance(), so the application object must exist before
     * this class loads.
     */
    static 
    {
        splashDir = (new StringBuilder()).append(TmApp.getInstance().getFileStreamPath("kk_splash")).append(File.separator).toString();
        tempSplashDir = (new StringBuilder()).append(TmApp.getInstance().getFileStreamPath("kk_splash_tem")).append(File.separator).toString();
    }
}
