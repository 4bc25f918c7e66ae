/*
 * Holds a device and a TvWallData channel table so both can travel together in a Parcel. It also
 * offers static helpers that check a device's lineup and send a channel number as IR key presses.
 * init loads the device asynchronously, so getDevice returns null until its callback or setDevice
 * has run. writeToParcel and the Parcel constructor must keep the same field order, device first
 * and channel table second.
 */
package com.seldeno.app.model.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LifecycleOwner;

import com.seldeno.app.KKConfig;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 多设备共享
 */
public class ShareData implements Parcelable {

    private UserDevice       shareDevice;
    /**
     * Starts as an empty table; the Parcel constructor replaces it with the one read back.
     */
    private TvWallData       shareTVWall = new TvWallData();

    public ShareData(Parcel in) {
        shareDevice = in.readParcelable(UserDevice.class.getClassLoader());
        shareTVWall = in.readParcelable(TvWallData.class.getClassLoader());
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    /**
     * A device has a usable lineup when its STB extra exists and has a positive lineup id or SP
     * id; for example lineupid 0 with spid 7 counts, while both 0 does not.
     */
    public static boolean hasValidLineup(UserDevice device) {
        if (device == null || device.getStbExtra() == null) {
            return false;
        }
        StbExtra extra = device.getStbExtra();
        return extra.getLineupid() > 0 || extra.getSpid() > 0;
    }

    public ShareData() {
    }

    /**
     * Converts the number to its decimal text, so 125 is sent as the keys 1, 2 and 5.
     */
    public static void sendChannelNum(int cid, Context context, UserDevice device) {
        sendChannelNum("" + cid, context, device);
    }

    public UserDevice getDevice() {
        return shareDevice;
    }

    public TvWallData getTvwallData() {
        return shareTVWall;
    }

    /**
     * Each character of data picks the first key of device whose fkey equals it. Characters with no
     * matching key are dropped, so with no "a" key, "1a2" sends only 1 and 2. A null device sends
     * nothing.
     */
    public static void sendChannelNum(String data, Context context, UserDevice device) {
        if (device == null) {
            return;
        }
        ArrayList<RemoteKey> keys = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            String numC = "" + data.charAt(i);

            // A null key list returns before the send loop runs, so nothing is sent even if
            // earlier characters already matched.
            List<RemoteKey> remoteKeys = device.getKeys();
            if (remoteKeys == null) {
                return;
            }
            for (RemoteKey remoteKey : remoteKeys) {
                if (numC.equals(remoteKey.getFkey())) {
                    keys.add(remoteKey);
                    break;
                }
            }
        }

        // Sends one IR burst per matched key, in the order of the characters; the log entry is
        // written only in inner-debug builds.
        for (int i = 0; i < keys.size(); i++) {
            RemoteKey key = keys.get(i);
            LogUtil.d("sendChannelNum:" + key.getFkey());
            if (KKConfig.isInnerDebug()) {
                LogActivity.writeLog("num", key.getFkey());
            }
            IrUtil.getInstance().sendIr(key.getFre(), key.getPulse(), context);
        }
    }

    /**
     * The callback stores the device before forwarding it, so back can already read it through
     * getDevice; back may be null.
     */
    public void init(LifecycleOwner owner, int did, UICallback<UserDevice> back) {
        RemoteControl.getDevice(owner, did, new UICallback<UserDevice>() {
            @Override
            public void onPostUI(UserDevice userDevice) {
                shareDevice = userDevice;
                if (back != null) {
                    back.onPostUI(userDevice);
                }
            }
        });
    }

    public void setDevice(UserDevice device) {
        shareDevice = device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(shareDevice, flags);
        parcel.writeParcelable(shareTVWall, flags);
    }

}
