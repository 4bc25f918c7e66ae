/*
 * Shows the about screen. It looks up its views, hides the help entry when the IR manager has no
 * engine, and shows or hides a new-version badge from a static flag. It then attaches click
 * handlers to the logo, version text, update check and help entries, and fills in the version
 * text. The handlers attached in onSetListeners use the fields found in onBindViews, so binding
 * has to happen before listeners are set.
 */
package com.hzy.tvmao.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

	private ImageView logoView;
	TextView versionText;
	private View checkUpdateView;

	int counter;
	long timestamp;
	private View kkBgView;
	View newVersionBadge;
	/**
	 * Static, so it is shared by all instances. It is read only when the views are bound, so a
	 * change made while the screen is open does not show until the next bind.
	 */
	public static boolean hasNewVersion;
	private View helpView;
	ProgressDialog progressDialog4;

	/**
	 * Inflates dialog_toast_view with no parent and shows it as a short toast centered on screen.
	 */
	final void showToastView() {
		View view = getLayoutInflater().inflate(R.layout.dialog_toast_view, null);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(TmApp.getInstance().getResources().getString(R.string.text_about_about));
		super.setContentView(R.layout.activity_about);
	}

	public void onPrivacyPoicyClick(View view) {
		startActivity(new Intent(this, PrivacyActivity.class));
	}

	@Override
	public void onBindViews() {
		kkBgView = findViewById(R.id.about_kk_bg);
		logoView = (ImageView) findViewById(R.id.about_img);
		versionText = (TextView) findViewById(R.id.about_version);
		checkUpdateView = findViewById(R.id.about_check_update);
		newVersionBadge = findViewById(R.id.about_check_new);
		progressDialog4 = DialogUtils.createProgressDialog(this);
		helpView = findViewById(R.id.about_help);
		// When there is no engine, help is removed with GONE, which also takes away its layout
		// space. Its click listener is still set later but cannot fire while the view is gone.
		if (IrManager.getInstance().getEngine() == null)
			helpView.setVisibility(View.GONE);
		// INVISIBLE keeps the badge's space, so the layout does not shift between the two states.
		if (hasNewVersion)
			newVersionBadge.setVisibility(View.VISIBLE);
		else
			newVersionBadge.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSetListeners() {
		logoView.setOnClickListener(new AboutClickListener(this));
		versionText.setOnLongClickListener(new AboutLongClickListener(this));
		checkUpdateView.setOnClickListener(new AboutUpdateClickListener(this));
		helpView.setOnClickListener(new AboutFeedbackClickListener(this));
	}

	@Override
	public void onLoadData() {
		// Fills the content_text_v format string with the configured version name.
		versionText
				.setText(String.format(TmApp.getInstance().getResources().getString(R.string.content_text_v), AppConfig.versionName));
	}
}
