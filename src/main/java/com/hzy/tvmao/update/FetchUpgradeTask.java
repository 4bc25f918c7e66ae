/*
 * A network task that requests semantics data from the legacy API and turns element 2 of the
 * returned array into a PluginInfo. That PluginInfo holds reward text, optional upgrade settings
 * and a jar description. The result code is 1 only when an array came back and parsing finished. A
 * null array or any JSON error leaves the code at 0 with no data attached.
 */
package com.hzy.tvmao.update;

import com.hzy.tvmao.control.bean.DexJarBean;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.PluginInfo;
import com.hzy.tvmao.data.dao.SemanticsDao;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.LegacyUtils;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchUpgradeTask extends BaseTask.NetworkTask {

    final UpgradeManager manager;

    FetchUpgradeTask(UpgradeManager manager, BaseTask.ResultCallback mCallback, String name) {
        super(mCallback, name);
        this.manager = manager;
    }

    @Override
    protected ModelBean<PluginInfo> fetchData() {
        // Starts at code 0, so any path that doesn't reach setRespCode(1) reports failure.
        ModelBean<PluginInfo> result = new ModelBean<>(0);

        JSONArray arr = LegacyApi.fetchSemantics(SemanticsDao.getInstance().getSemanticsId());
        if (arr == null) {
            result.setRespMsg("请求失败");
        } else {

            result.setRespCode(1);
            try {
                // Only the third element is read. An array with fewer than three entries throws
                // JSONException, and the code goes back to 0.
                JSONObject obj = arr.getJSONObject(2);
                PluginInfo update = new PluginInfo();

                String reward = obj.getString("rewardText");
                update.name = reward;
                // Stored only when non-empty, so an empty value leaves any earlier tip in
                // preferences.
                if (!LegacyUtils.isEmpty(reward)) {
                    PreferenceStore.getInstance().putString("KEY_CAMERA_REC_USER_REWARD_TIPS", reward);
                }

                // A missing or null "upgrade" leaves settings null, which UpgradeCheckCallback
                // treats as no new version.
                if (!obj.isNull("upgrade")) {
                    JSONObject up = obj.getJSONObject("upgrade");

                    PluginInfo.Settings settings = new PluginInfo.Settings();
                    // The field names don't match the keys: enabled holds forceUpgrade, fileName
                    // the download URL, url the version name and path the release note.
                    // AppUpgradeActivity reads them with these meanings.
                    settings.enabled = up.getBoolean("forceUpgrade");
                    settings.version = up.getInt("curVersion");
                    settings.md5 = up.getString("md5");
                    settings.fileName = up.getString("url");
                    settings.url = up.getString("curVersionName");
                    settings.path = up.getString("releaseNote");
                    update.settings = settings;
                }
                if (!obj.isNull("script")) {
                }

                DexJarBean dexJar = new DexJarBean();
                // Without a "jar" entry the bean is still created but marked disabled, so
                // update.dexJar is never null.
                if (!obj.isNull("jar")) {
                    JSONObject jar = obj.getJSONObject("jar");
                    dexJar.setVersion((short) jar.getInt("version"));
                    dexJar.setUrl(jar.getString("url"));
                    dexJar.setMd5(jar.getString("md5"));
                    dexJar.setFactoryClass(jar.getString("factoryClass"));
                    dexJar.setKey(jar.getString("key"));
                    dexJar.setDisable(false);
                } else {
                    dexJar.setDisable(true);
                }
                update.dexJar = dexJar;

                result.setData(update);
            } catch (JSONException e) {
                e.printStackTrace();
                result.setRespCode(0);
            }

        }

        return result;
    }

}
