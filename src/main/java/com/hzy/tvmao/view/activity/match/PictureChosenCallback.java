/*
 * Once a gallery picture is chosen, switches PreviewActivity from the live camera to a still
 * image. The shadow flag ends false, the fake top image is shown fit-centered with the chosen
 * file, and the camera surface and frame rectangle are hidden with INVISIBLE, which keeps their
 * layout space. The file then goes to recognizeImage with null as the second argument.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.photo.ImageChooser;

import java.io.File;

class PictureChosenCallback implements ImageChooser.ResultCallback {
    final ChoosePictureClickListener clickListener;

    PictureChosenCallback(ChoosePictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onImageChosen(File chosenFile) {
        clickListener.activity.coverLayout.setShowShadow(true);
        clickListener.activity.coverLayout.setShowShadow(false);
        clickListener.activity.fakeTopImage.setVisibility(View.VISIBLE);
        clickListener.activity.cameraSurface.setVisibility(View.INVISIBLE);
        clickListener.activity.rectImage.setVisibility(View.INVISIBLE);
        clickListener.activity.fakeTopImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderHelper.getInstance().display(clickListener.activity.fakeTopImage, chosenFile.getAbsolutePath());
        clickListener.activity.recognizeImage(chosenFile, null);
    }
}
