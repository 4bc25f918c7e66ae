/*
 * Hosts a StbRemoterFragment in stb_remote_content, created with the argument fromTvWall set to
 * true. It registers for REMOTE_CHANGED in onCreate and unregisters in onDestroy. Each such
 * notification rebuilds the fragment by calling onLoadData again. Views passed to onFragmentClick
 * are forwarded to whichever fragment currently fills the container. Both opening and finishing
 * the activity turn off transition animations.
 */
package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.fragment.StbRemoterFragment;
import com.seldeno.app.R;

/**
 * stb,tv远程控制页面
 */
public class STBRemoteActivity extends BaseActivity {
    /**
     * Starts the activity through ActivityStack. The context must be an Activity, because it is
     * cast in order to call overridePendingTransition(0, 0), which removes the opening animation.
     */
    public static void start(Context context) {
        ActivityStack.getInstance().startActivity(context, STBRemoteActivity.class);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg2) {
        super.handleNotification(msg2);
        // A remote change rebuilds the fragment by calling onLoadData again.
        if (msg2.what == NotificationType.REMOTE_CHANGED) {
            onLoadData();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both resources removes the closing animation. The call comes after
        // super.finish().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stb_remote);
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_CHANGED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_CHANGED);
    }


    @Override
    public void onSetListeners() {

    }

    @Override
    public void onLoadData() {
        Bundle args = new Bundle();
        args.putBoolean("fromTvWall", true);
        // Replacing the fragment, rather than adding one, means a repeated call leaves a single
        // remote fragment in the container.
        FragmentNavigator.getInstance().replaceFragment(this, R.id.stb_remote_content, StbRemoterFragment.class, args);
    }

    @Override
    public void onBindViews() {

    }

    public void onFragmentClick(View view) {
        // Calls onClick on the fragment found in stb_remote_content, so that fragment decides how
        // the view is handled.
        FragmentNavigator.getInstance().getFragment(this, R.id.stb_remote_content).onClick(view);
    }
}
