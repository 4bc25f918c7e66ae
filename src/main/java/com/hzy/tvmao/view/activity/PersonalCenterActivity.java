package com.hzy.tvmao.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.ProgramNotifyParser;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.seldeno.app.R;
import com.seldeno.app.data.UserData;

/**
 * Shows the user's name, sex icon, avatar and unread message count, and reloads the profile on
 * USER_UPDATED.
 */
public class PersonalCenterActivity extends BaseActivity implements BaseTask.ResultCallback {

    private TextView newMsgView;

    private Drawable maleIcon;
    private Drawable femaleIcon;

    private CircleImageView avatar;

    private TextView nameView;

    private UserApi userApi = new UserApi();

    @Override
    public void onLoadData() {
        //unread messages
        refreshNewMsgCount();
        // show the cached user, or request the profile if none is cached
        ChinaUser user = UserApi.getUserInfo();
        // A cached user is shown directly; only when none is cached is the profile requested, with
        // onResult filling the view.
        if (user != null) {
            showUser(user);
        } else {
            userApi.getUserBaseInfo("", this);
        }

    }

    /**
     * 更新未读数量
     */
    private void refreshNewMsgCount() {
        long unreadCount = ProgramNotifyParser.getUnreadCount();
        // The count is written in both branches; at 0 the badge is INVISIBLE, so it keeps its
        // space in the layout.
        if (unreadCount > 0) {
            newMsgView.setVisibility(View.VISIBLE);
            newMsgView.setText("" + unreadCount);
        } else {
            newMsgView.setVisibility(View.INVISIBLE);
            newMsgView.setText("" + unreadCount);
        }
    }

    @Override
    public void onBindViews() {
        // Only USER_UPDATED is registered, which handleNotification relies on.
        ReceiverRegistry.getInstance().register(this, NotificationType.USER_UPDATED);
        avatar = (CircleImageView) findViewById(R.id.cn_personalcenter_pic);
        nameView = (TextView) findViewById(R.id.cn_personalcenter_name);
        newMsgView = (TextView) findViewById(R.id.personalcenter_new_msg);
        maleIcon = getResources().getDrawable(R.drawable.cn_user_male);
        femaleIcon = getResources().getDrawable(R.drawable.cn_user_female);

        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_personal_center));
    }

    @Override
    public void onSetListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //favourite items
            case R.id.personalcenter_fav_program:
                ActivityStack.getInstance().startActivity(this, UserFavEpgActivity.class);
                break;

            case R.id.personalcenter_fav_channel:
                ActivityStack.getInstance().startActivity(this, UserFavChannelActivity.class);
                break;

            case R.id.personalcenter_alarm:
                ActivityStack.getInstance().startActivity(this, UserAlarmListActivity.class);
                break;

            case R.id.personalcenter_message:
                ActivityStack.getInstance().startActivity(this, UserMessageActivity.class);
                // The badge is hidden as soon as messages are opened; refreshNewMsgCount
                // recomputes it from the unread count.
                newMsgView.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
    }

    @Override
    public void onResult(ModelBean bean) {

        // On failure a toast is shown and the alternate default avatar is set; nothing is stored.
        if (bean.isOk()) {
            if (bean.getData() != null) {
                UserData base = (UserData) bean.getData();
                if (!TextUtils.isEmpty(base.name))
                    nameView.setText(base.name);
                // String.valueOf turns a null sex into "null", which matches none of u, m or f, so
                // the drawables are left as they were.
                if ("u".equalsIgnoreCase(String.valueOf(base.sex))) {
                    nameView.setCompoundDrawables(null, null, null, null);
                } else if ("m".equalsIgnoreCase(String.valueOf(base.sex))) {
                    // setCompoundDrawables does not size its drawables, so bounds must be set
                    // before each call.
                    maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, maleIcon, null);
                } else if ("f".equalsIgnoreCase(String.valueOf(base.sex))) {
                    femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, femaleIcon, null);
                }

                // The avatar is always the default image; thumbSrc is only stored, never loaded
                // here.
                avatar.setImageResource(R.drawable.default_user_avatar);

                // 更新用户信息
                ChinaUser user = UserApi.getUserInfo();
                user.name = base.name;
                user.sex = base.sex;
                user.photo = base.thumbSrc;
                UserDao.getInstance().updateUser(user);
            }
        } else {
            DialogUtils.postToast(this, TmApp.getInstance().getResources().getString(R.string.text_otheruser_fail), Toast.LENGTH_SHORT);
            avatar.setImageResource(R.drawable.remoter_sl_default_avatar);
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 message) {
        // The type is not checked; any non-null message re-reads the cached user or requests the
        // profile.
        if (message != null) {

            ChinaUser user = UserApi.getUserInfo();
            if (user != null) {
                showUser(user);
            } else {
                userApi.getUserBaseInfo("", this);
            }
        }
    }

    /**
     * Mirrors the name and sex handling in onResult; keep the two in step.
     */
    private void showUser(ChinaUser user) {
        if (!TextUtils.isEmpty(user.name))
            nameView.setText(user.name);
        if ("u".equalsIgnoreCase(String.valueOf(user.sex))) {
            nameView.setCompoundDrawables(null, null, null, null);
        } else if ("m".equalsIgnoreCase(String.valueOf(user.sex))) {
            maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, maleIcon, null);
        } else if ("f".equalsIgnoreCase(String.valueOf(user.sex))) {
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, femaleIcon, null);
        }
        avatar.setImageResource(R.drawable.default_user_avatar);
    }
}
