/*
 * Registers itself as the result callback of a StartActivityForResult launcher on an activity or
 * fragment and keeps that host as a LifecycleOwner. Callers start an activity with launch. Each
 * result goes first to the optional callback from setResultCallback, then, only for RESULT_OK, to
 * onActivityResultOK, which subclasses override. Registration runs in the constructors, so an
 * instance must be built while its host is being created.
 */
package com.seldeno.app.utils.starter;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;


public class ActivityStarter2 implements ActivityResultCallback<ActivityResult> {
    private ActivityResultLauncher launcher;
	private LifecycleOwner fragment;
	ActivityResultCallback callback;

	/**
	 * Chosen over the ComponentActivity overload when the argument's static type is
	 * FragmentActivity, because that parameter type is more specific; both overloads register the
	 * same way.
	 */
	public ActivityStarter2(FragmentActivity host) {
		this.fragment = host;
		launcher = host.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this);
	}

	public ActivityStarter2(Fragment fragment) {
		this.fragment = fragment;
		launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this);
	}
	
	public LifecycleOwner getOwner() {
		return fragment;
	}

	public final void launch(Object intent){
		launcher.launch(intent);
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		if (callback != null)
			callback.onActivityResult(result);
		
		if (result.getResultCode() == Activity.RESULT_OK) {
			onActivityResultOK(result.getData());
		}
	}

	public void onActivityResultOK(Intent intent) {}

	public void setResultCallback(ActivityResultCallback callback) {
		this.callback = callback;
	}
	
	public ActivityStarter2(ComponentActivity activity) {
		this.fragment = activity;
		launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
	}
}
