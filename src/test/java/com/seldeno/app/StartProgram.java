/*
 * Launches the activity the manifest names as launcher, after the test server is up. It prints the
 * visible texts of its window and of each shown dialog fragment, then renders the decor view to a
 * PNG. launcher resolves the activity class from the launch Intent's component, and printTexts
 * walks each view tree depth first. The main looper is idled once after setup, so work posted
 * during startup has run before the texts are read and the screen is drawn.
 */
package com.seldeno.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.app.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the stand-in server, launches the activity that the manifest names
 * as launcher, and prints the first screen's texts; the screen is also drawn to target/start-screen.png.
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws IOException {
        // Started first, so anything the activity requests during setup finds the server running.
        TestServer.ensureStarted();
        // The package's launch Intent makes the program follow whatever the manifest declares. Its
        // component names the class that launcher loads.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start, resume and visible before the looper
        // is idled.
        Activity activity = Robolectric.buildActivity(launcher(launch), launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== Started " + activity.getClass().getName() + " (\"" + activity.getTitle() + "\")");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        // Only a FragmentActivity has a support fragment manager. Dialog fragments whose dialog
        // was never created are skipped.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    System.out.println("== Dialog " + f.getClass().getSimpleName());
                    // A dialog has its own window, so its texts are not under the activity's decor
                    // view and are printed separately with an indent.
                    printTexts(d.getWindow().getDecorView(), "  ");
                }
            }
        }
        // The output path can be changed with the start.screenshot system property. Its parent
        // directory must exist, or FileOutputStream throws.
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        // createBitmap rejects a zero width or height, so an unlaid-out 0x0 root still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcher(Intent launch) {
        try {
            // Loads the class named by the Intent's component. The unchecked cast relies on a
            // launcher entry being an activity.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so the run fails at once with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints non-empty texts depth first, in child order. An invisible or gone view is skipped
     * together with its whole subtree. The indent is passed down unchanged, so all texts of one
     * window share it.
     */
    private static void printTexts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(indent + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i), indent);
            }
        }
    }
}
