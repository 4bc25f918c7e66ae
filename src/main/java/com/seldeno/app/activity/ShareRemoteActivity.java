/*
 * Shows the id and name of a remote so the user can share it. Everything is set up in onCreate: it
 * reads the intent extras, looks up the views and fills in the id and the two formatted tip texts.
 * The layout must be set before findViewById is called, or the lookups find nothing.
 */
package com.seldeno.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;

import app.common.util.AppUtils;
import app.core.kit.activity.BaseActivity;

public class ShareRemoteActivity extends BaseActivity{

	public int remoteId;
	public String remoteName; 
	
	public TextView remoteIdTipsView;
	public TextView remoteIdView;
	public TextView shareToTipsView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_remote);
		setTitle(R.string.title_share_remote);
		
		// If the "rid" extra is missing, the id defaults to 0, and 0 is what gets shown.
		remoteId = this.getIntent().getIntExtra("rid", 0);
		this.getIntent().getIntExtra("dtype", 0);
		// This is null when the "name" extra is absent. It is passed on to both formatted strings.
		remoteName = this.getIntent().getStringExtra("name");
		
		remoteIdTipsView = (TextView) findViewById(R.id.tv_remote_id_tips);
		remoteIdView = (TextView) findViewById(R.id.tv_remote_id);
		shareToTipsView = (TextView) findViewById(R.id.share_to_tips);
		
		ImageView iconView = (ImageView)findViewById(R.id.iv_share_tips);
		
		TextView shareBtnView = (TextView)findViewById(R.id.btn_shot_to_share);

		// Appending "" turns the int into a String, so setText shows the number. Passing the bare
		// int would pick the setText overload that treats it as a string resource id.
		remoteIdView.setText(remoteId + "");
		
		String remoteIdTips = AppUtils.formatString(getResources(), 
				R.string.remote_id_tips, remoteName);
		// This format receives the id first and the name second, while remote_id_tips receives
		// only the name.
		String shareToTips = AppUtils.formatString(getResources(), 
				R.string.share_remote_tips_how_to, remoteId, remoteName);
		remoteIdTipsView.setText(remoteIdTips);
		shareToTipsView.setText(shareToTips);
	}
	
}
