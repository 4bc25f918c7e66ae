/*
 * Abstracts starting an activity for a result and supplying a Context, for ImageChooser.
 */
package com.hzy.tvmao.utils.photo;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

public interface IntentLauncher {

    void startActivityForResult(Intent intent, int requestCode);

    @NonNull
    Context getContext();
}
