/*
 * Wraps an AndroidX StartActivityForResult launcher registered on an activity or fragment, so a
 * subclass only implements onActivityResult and calls startForResult with an Intent. Registration
 * happens in the constructor, so an instance has to be created while the host is being set up,
 * before it reaches the started state.
 */
package com.seldeno.app.utils.starter;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.seldeno.app.utils.permission.PermissionUtil;

import androidx.activity.ComponentActivity;

public abstract class ActivityResultRegister {
    private ActivityResultLauncher launcher;
	private PermissionUtil.OnPermissionListener onPermissionListener;

	public ActivityResultRegister(ComponentActivity host) {
		launcher = host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
	}
	
	public void startForResult(Intent intent) {
		launcher.launch(intent);
	}

	public ActivityResultRegister(Fragment fragment) {
		launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
	}

	public abstract void onActivityResult(ActivityResult result);
}
