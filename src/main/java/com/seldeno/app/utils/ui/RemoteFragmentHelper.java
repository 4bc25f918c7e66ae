/*
 * Finds the remote-control fragment that the hosting activity is showing, reached from a View or
 * Context, and uses it to send a key or to reach its air-conditioner manager. initOnce must run
 * first: it resolves the fragment through RemoteFtGetter and, for an AcFragment, stores its
 * manager. Before that, the try* getters throw IllegalStateException. Both references are weak, so
 * the getters return null once the fragment or manager has been collected.
 */
package com.seldeno.app.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.listener.OnTapListener;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.ViewUtil;

import java.lang.ref.WeakReference;

public class RemoteFragmentHelper {
    public interface RemoteFtGetter {
        Fragment getCurrentFragment(RemoteActivity.Mode mode);
    }

    private WeakReference<BaseACManager> kkacManagerV2WeakReference;
    private WeakReference<Fragment> ftRf;
    private boolean inited;

    /**
     * Builds a throwaway helper, so the lookup is repeated on every call.
     */
    public static BaseRemoteFragment getRemoteFt(View view) {
        RemoteFragmentHelper helper = new RemoteFragmentHelper();
        helper.initOnce(view);
        return helper.tryGetBaseFragment();
    }

    public BaseRemoteFragment tryGetBaseFragment() {
        Fragment f = tryGetFragment();
        if (f instanceof BaseRemoteFragment) {
            return (BaseRemoteFragment) f;
        }
        return null;
    }

    public Fragment tryGetFragment() {
        initCheck();
        return ftRf != null ? ftRf.get() : null;
    }

    public BaseACManager tryGetKkacManagerV2() {
        initCheck();
        return kkacManagerV2WeakReference != null ? kkacManagerV2WeakReference.get() : null;
    }

    public boolean trySendIrByFragment(RemoteKey remoteKey) {
        Fragment remoterFt = tryGetFragment();
        // With no fragment, the key's raw frequency and pulse are sent directly. A fragment that
        // implements OnTapListener gets the key through onTap, so its own handling applies. The
        // result is false only when a fragment exists but is not an OnTapListener.
        if (remoterFt == null) {
            IrUtil.getInstance().sendIr(remoteKey.getFre(), remoteKey.getPulse(), null);
            return true;
        } else if (remoterFt instanceof OnTapListener) {
            ((OnTapListener) remoterFt).onTap(null, remoteKey.getFkey(), remoteKey);
            return true;
        }
        return false;
    }

    private Fragment getRemoterFt(Context context) {
        if (ftRf != null && ftRf.get() != null) {
            return ftRf.get();
        }

        Activity activity = ViewUtil.getActivity(context);
        if (activity instanceof RemoteFtGetter) {
            // Asks the activity with a null mode.
            Fragment f = ((RemoteFtGetter) activity).getCurrentFragment(null);
            if (f != null) {
                ftRf = new WeakReference<>(f);
                return f;
            }
        }
        return null;
    }

    private void initCheck() {
        if (!inited) {
            throw new IllegalStateException("没有正确初始化");
        }
    }


    public void initOnce(Context context) {
        // Later calls return at once, even if the first found no fragment, so a failed lookup is
        // not retried on this instance.
        if (!inited) {
            inited = true;
        } else {
            return;
        }

        Fragment f = getRemoterFt(context);

        if (kkacManagerV2WeakReference == null && f instanceof AcFragment) {
            kkacManagerV2WeakReference = new WeakReference<>(((AcFragment) f).getKkacManagerV2());
        }
    }

    public void initOnce(View view) {
        initOnce(view.getContext());
    }
}
