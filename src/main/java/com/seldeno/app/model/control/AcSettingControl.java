/*
 * Reads and writes per-device air conditioner settings off the UI thread, keying each ACSettings
 * record by the device id turned into a string. Both public methods run their store work in a
 * KKTask tied to the owner and hand the result to the given callback.
 */
package com.seldeno.app.model.control;

import androidx.lifecycle.LifecycleOwner;

import com.seldeno.app.utils.store.StoreUtil;
import com.seldeno.app.utils.store.data.ACSettings;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

/**
 * 空调的设置, 按设备 id 通过 StoreUtil 读写
 */
public class AcSettingControl extends KKBaseControl {

    public AcSettingControl(LifecycleOwner owner) {
        super(owner);
    }

    private StoreUtil<ACSettings> storeUtil;

    /**
     * Builds the StoreUtil on first use because it needs getContext(); later calls reuse the same
     * instance.
     */
    private StoreUtil<ACSettings> getStoreUtil() {
        if (storeUtil == null) {
            storeUtil = new StoreUtil<>(getContext(), ACSettings.class);
        }
        return storeUtil;
    }

    public void getSettings(int did, UICallback<ACSettings> callback) {
        new KKTask<ACSettings>(getOwner())
                .setBackgroudTask(new BackgroudTask<ACSettings>() {
                    @Override
                    public ACSettings doInBackgroud() {
                        // The key is the decimal text of did, e.g. 7 becomes "7", the same form
                        // update builds from getDid().
                        return getStoreUtil().read(did + "");
                    }
                })
                .setUICallback(callback)
                .exec();
    }

    public void update(final ACSettings acSettings, UICallback<ACSettings> callback) {
        new KKTask<ACSettings>(getOwner())
                .setBackgroudTask(new BackgroudTask<ACSettings>() {
                    @Override
                    public ACSettings doInBackgroud() {
                        getStoreUtil().save(acSettings.getDid() + "", acSettings);
                        // Returns null, so the callback gets no settings back after a save.
                        return null;
                    }
                })
                .setUICallback(callback)
                .exec();
    }

}
