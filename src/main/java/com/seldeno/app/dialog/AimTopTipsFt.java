/*
 * Dialog fragment that shows a tip built from a string resource formatted with one value from
 * DevUtil.getIrOnRes. Both highlight words are wrapped in orange font tags and rendered through
 * Html.fromHtml. A close text dismisses it, and onViewCreated swaps the dialog window's background
 * for a drawable. Display is gated by the nested Companion, which reads a persisted counter from
 * SettingControl, shows the fragment and stores the counter plus one.
 */
package com.seldeno.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.dialog.base.BaseDialogFrament;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.sharepre.edit.SpInt;
import com.seldeno.app.utils.ui.DevUtil;

import java.util.Arrays;

public final class AimTopTipsFt extends BaseDialogFrament {

    public static final Companion Companion = new Companion();

    @Override
    public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_aim_top_tips, container, false);

        TextView tv_close = view.findViewById(R.id.tv_aim_close);
        TextView tv_msg = view.findViewById(R.id.tv_aim_msg);



        String msgStr = getResources().getString(R.string.aim_top_tips);
        Object[] formatArgs = new Object[]{DevUtil.getIrOnRes(view.getContext())};
        // Arrays.copyOf passes a same-length copy of the one-element array as the varargs, so the
        // format string receives exactly one argument.
        String formatted = String.format(msgStr, Arrays.copyOf(formatArgs, formatArgs.length));


        // highlight the "aim" word in both languages
        String msg;
        // replace wraps every occurrence, not only the first; the markup is parsed by
        // Html.fromHtml below.
        msg = formatted.replace(
                "对准",
                "<font color='"+"#ff8b00"+"'>" + "对准" + "</font>"
        );
        msg = msg.replace(
                "Aim",
                "<font color='"+"#ff8b00"+"'>" + "Aim" + "</font>"
        );

        tv_msg.setText(Html.fromHtml(msg));


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_aim_tips_dialog);
    }

    public static final class Companion {

        private Companion() {
        }

        // Shows the tip until its counter has passed 3.
        public final void showIfNeed(@NonNull FragmentManager fm) {


            SpInt aimTipsCount = SettingControl.AimTipsCount();
            Integer shownCount = aimTipsCount.get(0);

            // Stored counts 0, 1, 2 and 3 each show the tip and store one more. Once 4 is stored
            // the method returns early, so from a starting count of 0 the tip appears four times.
            if (shownCount.intValue() > 3) {
                return;
            }
       new AimTopTipsFt().show(fm, "AimTopTipsFt");

            aimTipsCount.set(shownCount + 1);
        }
    }
}
