/*
 * Shows a full-width privacy notice anchored to the bottom of the screen. The notice cannot be
 * dismissed by an outside tap or by a cancel, and pressing back calls ActivityStack.exitApp. Its
 * text comes from a string resource in which two '#' marks bracket a clickable part.
 * buildPrivacyText removes the marks and covers that range with a click span, a blue color and a
 * span that turns underlining off. The two buttons each get a listener object that holds this
 * dialog.
 */
package com.hzy.tvmao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.seldeno.app.R;

public class PrivacyDialog extends Dialog {

    /**
     * Set through a setter that returns this so calls can be chained; nothing in this class reads
     * the field.
     */
    public View.OnClickListener clickListener;
    private TextView continueButton;
    private TextView exitButton;
    private TextView privacyText;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onBackPressed() {
        // onCreate calls setCancelable(false), so the base back handling does not cancel the
        // dialog.
        super.onBackPressed();
        ActivityStack.getInstance().exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        continueButton = (TextView) findViewById(R.id.btn_continue);
        exitButton = (TextView) findViewById(R.id.btn_exit);
        privacyText = (TextView) findViewById(R.id.tv_privacy_text);
        privacyText.setText(buildPrivacyText());
        // LinkMovementMethod lets the text view pass taps on to the click span.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        exitButton.setOnClickListener(new PrivacyDeclineListener(this));
        continueButton.setOnClickListener(new PrivacyAgreeListener(this));
    }

    private SpannableString buildPrivacyText() {
        String privacyStr = getContext().getString(R.string.privacy_dialog_text);
        // The resource string must hold exactly two '#' marks, one before and one after the linked
        // part.
        int start = privacyStr.indexOf("#");
        // One is subtracted because removing the first '#' shifts the later text left by one.
        // Example: "Read #Policy# now" gives start 5 and end 12 - 1 = 11. After removal the text
        // is "Read Policy now", with "Policy" at [5, 11).
        int end = privacyStr.lastIndexOf("#") - 1;
        privacyStr = privacyStr.replace("#", "");
        SpannableString sp = new SpannableString(privacyStr);
        PrivacySpan clickSpan = new PrivacySpan(this);
        sp.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0c84fe")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Turns underlining off across the span range, so the linked words show only in blue.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
