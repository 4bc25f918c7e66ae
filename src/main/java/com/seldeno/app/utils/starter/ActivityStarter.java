/*
 * Builds an explicit Intent for one activity class, lets callers attach extras, then starts it
 * directly, for a request code, or through a result launcher. The Intent is created lazily on
 * first use and kept, so every extra added before a start call lands on the one Intent that is
 * launched.
 */
package com.seldeno.app.utils.starter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;

import com.seldeno.app.utils.ViewUtil;

import java.util.ArrayList;

public class ActivityStarter {
	private Class<? extends Activity> cls;
	private Intent intentIn;
	private Context context;

	public ActivityStarter(Context context, Class<? extends Activity> cls) {
		this.cls = cls;
		this.context = context;
	}

	/**
	 * One Intent per starter: calling start twice launches the same Intent with all extras added
	 * so far.
	 */
	public Intent getIntent() {
		if (intentIn == null)
			intentIn = new Intent(context, cls);

		return intentIn;
	}

	public void launch(ActivityResultLauncher launcher) {
		launcher.launch(getIntent());
	}

	public void launch(ActivityStarter2 starter) {
		starter.launch(getIntent());
	}

	public void putExtra(String name, int value) {
		getIntent().putExtra(name, value);
	}

	public void putExtra(String name, String value) {
		getIntent().putExtra(name, value);
	}

	public void putExtra(String name, boolean value) {
		getIntent().putExtra(name, value);
	}

	public void putExtra(String name, Parcelable value) {
		getIntent().putExtra(name, value);
	}

	public void putIntegerArrayListExtra(String name, ArrayList<Integer> value) {
		getIntent().putIntegerArrayListExtra(name, value);
	}

	public void putParcelableArrayListExtra(String name, ArrayList<Parcelable> value) {
		getIntent().putParcelableArrayListExtra(name, value);
	}

	public void start() {
		context.startActivity(getIntent());
	}

	/**
	 * Uses the request-code API on the activity obtained from the stored context, so the result
	 * arrives in that activity's onActivityResult.
	 */
	public void startForResult(int requestCode) {
		Activity activity = ViewUtil.getActivity(context);
		activity.startActivityForResult(getIntent(), requestCode);
	}
}
