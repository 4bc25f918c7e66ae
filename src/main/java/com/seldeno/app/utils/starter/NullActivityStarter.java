/*
 * An ActivityStarter whose launch, start and startForResult do nothing, so callers can still add
 * extras without opening any screen.
 */
package com.seldeno.app.utils.starter;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.seldeno.app.MyApp;
import com.seldeno.app.utils.qrcode.QRCodeActivity;

public class NullActivityStarter extends ActivityStarter {
	public NullActivityStarter(Context context, Class<? extends Activity> cls) {
		// Both arguments are ignored; the base class gets the application context and
		// QRCodeActivity so that getIntent has a class to build with.
		super(MyApp.getContext(), QRCodeActivity.class);
	}

	@Override
	public void launch(ActivityResultLauncher launcher) {

	}

	@Override
	public void launch(ActivityStarter2 starter) {

	}

	@Override
	public void start() {

	}

	@Override
	public void startForResult(int requestCode) {

	}
}
