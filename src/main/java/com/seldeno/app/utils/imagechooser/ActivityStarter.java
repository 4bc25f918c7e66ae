/*
 * Lets ImageChooser start an activity for a result from either an Activity or a Fragment, so the
 * result comes back to that host.
 */
package com.seldeno.app.utils.imagechooser;

import android.content.Context;
import android.content.Intent;

public interface ActivityStarter {
    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

}
