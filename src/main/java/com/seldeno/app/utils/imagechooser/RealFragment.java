/*
 * Adapts a Fragment to ActivityStarter so results return to the fragment's onActivityResult. The
 * Context comes from the host activity.
 */
package com.seldeno.app.utils.imagechooser;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class RealFragment implements ActivityStarter {

    final Fragment fragment;

    public RealFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Falls back to the view's context when the fragment has no activity. It returns null when
        // there is neither, and ImageChooser then stores a null context.
        if (fragment.getActivity() != null) return fragment.getActivity();
        if (fragment.getView()!=null) return fragment.getView().getContext();
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

}
