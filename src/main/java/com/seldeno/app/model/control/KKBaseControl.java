/*
 * Holds the LifecycleOwner a control belongs to and derives a Context from it when first needed: a
 * Fragment's context, or the Activity itself.
 */
package com.seldeno.app.model.control;

import androidx.lifecycle.LifecycleOwner;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 基类
 **/
public class KKBaseControl {

    private LifecycleOwner owner;
    private Context context;

    public KKBaseControl(LifecycleOwner owner) {
        this.owner = owner;
    }

    public Context getContext() {
        // Caching happens only once a non-null context is found. A detached Fragment yields null
        // and is asked again next call; any other owner type always yields null.
        if (context == null) {
            if (owner instanceof Fragment) {
                context = ((Fragment) owner).getContext();
            } else if (owner instanceof Activity) {
                context = (Activity) owner;
            }
        }

        return context;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }
}
