/*
 * Asks for a set of runtime permissions through one launcher and hands the outcome to the listener
 * of the latest request. The outcome is granted only when every requested permission comes back
 * true.
 */
package com.seldeno.app.utils.permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Permission requests through the activity result API: it registers in its constructor, so build
 * it while the activity is being set up (a field initializer).
 */
public class PermisstionUtil2 {

    private final ActivityResultLauncher<String[]> launcher;
    private PermissionUtil.OnPermissionListener listener;
    /**
     * Kept so onResult can count a requested permission that is missing from the result map as
     * denied.
     */
    private String[] requested;

    public PermisstionUtil2(ComponentActivity activity) {
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onResult);
    }

    public void requestPermissions(String[] permissions, PermissionUtil.OnPermissionListener listener) {
        // A later request replaces the listener and the list, so only the latest caller hears the
        // outcome.
        this.listener = listener;
        this.requested = permissions;
        launcher.launch(permissions);
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // A false or null value counts as denied.
            if (!Boolean.TRUE.equals(entry.getValue())) {
                denied.add(entry.getKey());
            }
        }
        if (requested != null) {
            for (String permission : requested) {
                // Example: asking for CAMERA and RECORD_AUDIO while the map holds only CAMERA=true
                // reports RECORD_AUDIO as denied; an empty map denies both.
                if (!result.containsKey(permission)) {
                    denied.add(permission);
                }
            }
        }
        // With no listener the result is dropped.
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onAllPermisstionGranted();
        } else {
            listener.onPermisstionDeny(denied);
        }
    }
}
