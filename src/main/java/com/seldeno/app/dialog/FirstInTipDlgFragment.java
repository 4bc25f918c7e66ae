/*
 * Shows a bottom sheet on first launch that asks the user to accept the privacy terms. In the
 * title text, a link is marked with '#', and the title becomes one tappable span that opens
 * PrivacyActivity. The longer description also wraps its highlighted phrases in '#'; KKTask builds
 * it and then sets it on the view. The agree button starts disabled, and a TimerUtil countdown
 * labels it with the remaining count until it reaches zero and enables it. The dialog is not
 * cancelable, so back presses and outside taps do not close it.
 */
package com.seldeno.app.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.PrivacyActivity;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;

public class FirstInTipDlgFragment extends BottomDlgFragment {

    // Text between each pair of '#' is highlighted; the '#' markers are removed.
    private SpannableString buildPeSpan(String txt) {
        var ranges = new ArrayList<Pair<Integer, Integer>>();
        int pos = 0;
        while (pos != -1) {
            int start = pos = txt.indexOf("#", pos);
            if (pos == -1) {
                break;
            }

            // pos moves just past the closing '#'. If there is none, indexOf returns -1, pos
            // becomes 0 and the loop ends, so an unpaired last '#' gets no span but is still
            // removed below.
            pos = txt.indexOf("#", pos + 1) + 1;
            if (pos == 0) {
                break;
            }

            // Each stored pair uses indexes in the text after the '#' markers are removed. Every
            // earlier pair removed two markers, so ranges.size() * 2 is subtracted, and the extra
            // 2 on the end drops this pair's own markers. For "a#bc#d#ef#", the first pair gives
            // (1,3). The second pair starts at 6 and pos ends at 10, so with an offset of 2 it
            // gives (4,6), which is "bc" and "ef" in "abcdef".
            int ofset1 = ranges.size() * 2;
            int ofset2 = pos - ofset1;
            ranges.add(new Pair<>(start - ofset1, ofset2 - 2));
        }

        txt = txt.replaceAll("#", "");

        SpannableString spannableString = new SpannableString(txt);

        for (var range : ranges) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0c84fe")), range.first, range.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Turns everything from the first '#' through the last '#' into a single link that opens
     * PrivacyActivity. The markers are replaced by spaces rather than removed, so the indexes
     * found before the replace still fit. For "Read #Policy# now", kp1 is 5 and kp2 is 12, so the
     * span covers indexes 5 to 13, " Policy " with both spaces.
     */
    private SpannableString buildSpan(String txt) {
        int kp1 = txt.indexOf("#");
        int kp2 = txt.lastIndexOf("#");
        int off = kp2 + 1;
        txt = txt.replaceAll("#", " ");

        SpannableString spannableString = new SpannableString(txt);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                context.startActivity(
                        new Intent(context, PrivacyActivity.class)
                );
            }
        };
        spannableString.setSpan(clickableSpan, kp1, off, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0c84fe")), kp1, off, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This UnderlineSpan turns underlining off for the same range when the text is drawn.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, kp1, off, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * With empty extras, a view model created through the default factory gets nothing from this
     * fragment, such as its arguments or application.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCustomView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.dft_first_in_tip, parent, true);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tv_title.setGravity(Gravity.CENTER);
        // LinkMovementMethod routes taps on the title to the ClickableSpan from buildSpan.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(buildSpan(StringUtil.format(getResources(), R.string.privacy_tips, getString(R.string.name))));
        tv_title.setClickable(true);
        // The task is bound to this fragment. doInBackgroud builds the highlighted description,
        // and onPostUI puts the result on tv_desc.
        new KKTask<SpannableString>(this)
                .setTask(new KKBaseTask<>() {
                    @Override
                    public SpannableString doInBackgroud() {
                        return buildPeSpan(getString(R.string.user_priv_detail));
                    }

                    @Override
                    public void onPostUI(SpannableString spannableString) {
                        tv_desc.setText(spannableString);
                    }
                })
                .exec();

        // tvconfrim and tvcancel come from BottomDlgFragment. The confirm button stays disabled
        // until the countdown below reaches zero.
        tvconfrim.setText(R.string.agree);
        tvcancel.setText(R.string.disagree);
        tvconfrim.setEnabled(false);
        final TimerUtil timerUtil = new TimerUtil(this);
        timerUtil.set(0, 1000);
        timerUtil.setCount(3);
        // While getCurCount is above zero, the label reads the agree text plus the count, so a
        // count of 3 shows the agree string followed by " 3". At zero, the plain label returns and
        // the button is enabled.
        timerUtil.setUiCallback(new UICallback<TimerUtil>() {
            @Override
            public void onPostUI(TimerUtil timerUtil) {
                if (timerUtil.getCurCount() == 0) {
                    tvconfrim.setText(R.string.agree);
                    tvconfrim.setEnabled(true);
                } else if (timerUtil.getCurCount() > 0) {
                    tvconfrim.setText(getString(R.string.agree) + " " + timerUtil.getCurCount());
                }
            }
        });
        timerUtil.startOnce();
        setCancelable(false);
    }
}
