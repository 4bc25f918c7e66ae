/*
 * Reuses the HumidifierFragment page as is, except that after the parent binds its views it
 * replaces the image in iv with its own drawable; it also returns empty extras.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import com.seldeno.sdk.ir.R;

public class ClothesHangerFragment extends HumidifierFragment {
    @Override
    public void initView(View view) {
        super.initView(view);
        iv.setImageResource(R.drawable.irinvoker_img_ft_04);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
