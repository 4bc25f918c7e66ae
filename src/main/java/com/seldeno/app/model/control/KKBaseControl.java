package com.seldeno.app.model.control;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.t_2;

/**
 * 基类
 **/
public class KKBaseControl {

    private t_2 owner;
    private Context context;

    public KKBaseControl(t_2 owner) {
        this.owner = owner;
    }

    public Context getContext() {
        // A resolved context is cached. A Fragment that is not attached yields null, which is not
        // cached, so the next call tries again. Other owner types always give null.
        if (context == null) {
            if (owner instanceof Fragment) {
                context = ((Fragment) owner).getContext();
            } else if (owner instanceof Activity) {
                context = (Activity) owner;
            }
        }

        return context;
    }

    public t_2 getOwner() {
        return owner;
    }
}
