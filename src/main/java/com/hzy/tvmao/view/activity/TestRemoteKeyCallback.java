/*
 * Handles the result of a test-key request for TestDeviceIRActivityV2. It hides the progress
 * indicator, replaces the key list, rebuilds the key names from the remote ids and starts again at
 * the first key. A skip-failed toast appears when the new list's first function name equals the
 * previous list's. If showFirstKey does not take over, the first key is selected, given to the
 * replace-bad-key layout as a hint unless singleKeyShown is set, and named in the title together
 * with the device type.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;

import java.util.Arrays;

class TestRemoteKeyCallback
        implements BaseTask.ResultCallback
{

    TestRemoteKeyCallback(TestDeviceIRActivityV2 activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResult(ModelBean result)
    {
        activity.hideProgress();

        // Saves the previous first function name before the list is replaced. It stays null when
        // there was no previous list or that list was empty.
        String lastFkey = null;
        if (activity.keyList != null && activity.keyList.getRemoteKeyList() != null
                && activity.keyList.getRemoteKeyList()
                .size() > 0)
        {
            lastFkey = activity.keyList.getRemoteKeyList()
                    .get(0).getFunctionName();
        }

        activity.keyList = (RcTestRemoteKeyList) result.getData();
        if (activity.keyList == null)
        {
            // A null result leaves keyList null and skips every UI update except hiding the
            // progress indicator.
            return;
        }

        if (activity.keyList != null && activity.keyList.getRemoteKeyList() != null
                && activity.keyList.getRemoteKeyList()
                .size() > 0)
        {
            RcTestRemoteKey key = activity.keyList.getRemoteKeyList()
                    .get(0);
            // If lastFkey is null, equals returns false, so the toast needs a previous first key
            // with the same function name.
            if (key.getFunctionName()
                    .equals(lastFkey))
            {

                DialogUtils.showToastResId(R.string.skip_failed);
            }
        }


        activity.allRemoteIds = activity.keyList.getAllRemoteIds();
        activity.keyNames.clear();
        // allRemoteIds is split on commas, so "a,b,c" gives three key names. The old names are
        // cleared first, and getAllRemoteIds must not return null.
        activity.keyNames.addAll(Arrays.asList(activity.allRemoteIds.split(",")));
        activity.refreshKeyText();

        // The key index restarts at 0 for the new list.
        activity.keyIndex = 0;

        // A true result means showFirstKey has already updated the display, so the steps below are
        // skipped.
        if (activity.showFirstKey(activity.keyList))
        {
            return;
        }

        if (activity.keyList.getRemoteKeyList()
                .size() > 0)
        {
            RcTestRemoteKey key = activity.keyList.getRemoteKeyList()
                    .get(0);
            activity.selectKey(key.getFunctionName());

            if (!activity.singleKeyShown)
            {
                activity.replaceBadKeyLayout.setHintFkey(key.getFunctionName());
            } else
            {
                activity.replaceBadKeyLayout.setHintFkey(null);
            }

            ViewTreeWalker.applyTagEnabling(activity.replaceBadKeyLayout, key.getFunctionName());

            String deviceTypeName = Device.getTypeName(activity.deviceType);
            // The title fills the please-press string resource with the device type's name and the
            // first key's display name.
            activity.setTitleText(activity.getString(R.string.please_on_the_device_to_press_key,
                    deviceTypeName, key.getDisplayName()));
        }
    }

    final TestDeviceIRActivityV2 activity;

}
