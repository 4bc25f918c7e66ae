/*
 * Handles the result of a remote key list request made from a test key click and writes the
 * outcome into the owning activity's state. A positive default remote id goes straight to
 * requesting that remote. An empty key list opens feedback. Otherwise the key list, its
 * comma-separated remote ids and the key index are reset, and the first key is shown and selected,
 * with the title asking the user to press it on the device.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.seldeno.app.R;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;

import java.util.Arrays;

class RemoteListResultCallback implements BaseTask.ResultCallback {
    final TestKeyClickListener owner;

    RemoteListResultCallback(TestKeyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean t) {
        RcTestRemoteKeyList remoteKeyList = (RcTestRemoteKeyList) t.getData();

        // This is checked before the emptiness test, so a default remote id wins even when the
        // returned key list is empty.
        if (remoteKeyList.getDefaultRemoteId() > 0) {
            AnalyticsUtils.logDeviceEventRb(owner.activity.deviceType);
            owner.activity.requestRemoteIds(remoteKeyList.getDefaultRemoteId());
            return;
        }
        if (remoteKeyList.getRemoteKeyList().size() == 0) {
            owner.activity.openFeedback();
            return;
        }
        owner.activity.keyList = (RcTestRemoteKeyList) t.getData();
        owner.activity.allRemoteIds = owner.activity.keyList
                .getAllRemoteIds();

        // Cleared first so that names from an earlier result do not mix with this one; for
        // example, "12,34" yields the two entries "12" and "34".
        owner.activity.keyNames.clear();

        owner.activity.keyNames.addAll(Arrays
                .asList(owner.activity.allRemoteIds
                        .split(",")));

        Logger.logDebug("全点否 随机分配");

        owner.activity.keyIndex = 0;
        owner.activity.refreshKeyText();
        owner.activity.keyIndex = 0;
        owner.activity.showFirstKey(owner.activity.keyList);
        if (owner.activity.keyList.getRemoteKeyList().size() > 0) {
            RcTestRemoteKey testRemoteKey = owner.activity.keyList
                    .getRemoteKeyList().get(0);

            owner.activity
                    .selectKey(testRemoteKey.getFunctionName());
            // The first key's function name is passed as the hint only when a single key is not
            // already shown; otherwise the hint is cleared with null.
            if (!owner.activity.singleKeyShown) {
                owner.activity.replaceBadKeyLayout.setHintFkey(testRemoteKey.getFunctionName());
            } else {
                owner.activity.replaceBadKeyLayout.setHintFkey(null);
            }
            ViewTreeWalker.applyTagEnabling(owner.activity.replaceBadKeyLayout,
                    testRemoteKey.getFunctionName());
            final String format = owner.activity
                    .getString(
                            R.string.please_on_the_device_to_press_key,
                            Device.getTypeName(owner.activity.deviceType),
                            testRemoteKey.getDisplayName());
            owner.activity.setTitleText(format);

        }
    }
}
