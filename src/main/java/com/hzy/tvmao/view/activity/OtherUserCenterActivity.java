/*
 * Shows another user's profile. onLoadData reads the user id from the intent extras and requests
 * that user's base info with this activity as the callback. onResult fills in the name, a gender
 * icon, the favourite-program and favourite-channel titles and the avatar. Clicks on the
 * favourite-program and favourite-channel views open their list activities, passing the same user
 * id and the loaded UserData. The views are looked up in onBindViews, which must have run before a
 * result arrives.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import de.hdodenhof.circleimageview.CircleImageView;
import com.seldeno.app.R;
import com.seldeno.app.data.UserData;

public class OtherUserCenterActivity extends BaseActivity implements BaseTask.ResultCallback {

    /**
     * Key for the user id, both in the incoming intent and in the extras that onClick passes on.
     */
    public static String USER_ID_EXTRA = "other_user_id";
    private CircleImageView avatarView;

    private TextView nameView;
    private Drawable maleIcon;
    private Drawable femaleIcon;

    private TextView favProgramTitle;
    private TextView favChannelTitle;
    /**
     * Stays "" when the extra is absent. In that case no request is sent, and clicks pass ""
     * along.
     */
    private String userId = "";

    /**
     * Null until a successful result arrives. onClick puts it into the extras even while it is
     * null.
     */
    private UserData userData;
    private UserApi userCenterPresenter = new UserApi();

    @Override
    public void onLoadData() {
        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            // Without this extra no request is made, and the screen keeps its layout defaults.
            if (bd.containsKey(USER_ID_EXTRA)) {
                userId = bd.getString(USER_ID_EXTRA);
                userCenterPresenter.getUserBaseInfo(userId, this);
            }
        }
    }

    @Override
    public void onBindViews() {
        avatarView = (CircleImageView) findViewById(R.id.other_user_pic);
        nameView = (TextView) findViewById(R.id.other_user_name);
        maleIcon = getResources().getDrawable(R.drawable.cn_user_male);
        femaleIcon = getResources().getDrawable(R.drawable.cn_user_female);

        favProgramTitle = (TextView) findViewById(R.id.other_user_fav_program_title);
        favChannelTitle = (TextView) findViewById(R.id.other_user_fac_channel_title);
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_personal_center));
    }

    @Override
    public void onSetListeners() {

    }

    @Override
    public void onClick(View v) {
        // Both click targets get the same bundle. Any other view id builds the bundle and does
        // nothing with it.
        Bundle bd = new Bundle();
        bd.putString(USER_ID_EXTRA, userId);
        // UserData is Serializable, as putSerializable requires.
        bd.putSerializable("OtherUser", userData);
        switch (v.getId()) {
            case R.id.other_user_fav_program:
                ActivityStack.getInstance().startActivityWithExtras(OtherUserCenterActivity.this, UserFavEpgActivity.class, bd);
                break;
            case R.id.other_user_fav_channel:
                ActivityStack.getInstance().startActivityWithExtras(OtherUserCenterActivity.this, UserFavChannelActivity.class, bd);
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_other_user_center);

    }

    @Override
    public void onResult(ModelBean modelBean) {
        if (modelBean.isOk()) {
            if (modelBean.getData() != null) {
                UserData userData = (UserData) modelBean.getData();
                this.userData = userData;
                if (!TextUtils.isEmpty(userData.name)) {
                    nameView.setText(userData.name);
                }
                // sex is compared after being joined to "", which works for a char or a String
                // field; a null sex becomes "null" and matches no branch. The comparison ignores
                // case, so "M" also matches. Any other value leaves the icon and both titles as
                // they were.
                if ("u".equalsIgnoreCase("" + userData.sex)) {
                    nameView.setCompoundDrawables(null, null, null, null);
                    // The "u" and "m" branches fill the title formats with text_otheruser_hei,
                    // while "f" uses text_otheruser_her.
                    favProgramTitle.setText(String.format(getResources().getString(R.string.other_user_fav_program), TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei)));
                    favChannelTitle.setText(String.format(getResources().getString(R.string.other_user_fav_channel), TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei)));
                } else if ("m".equalsIgnoreCase("" + userData.sex)) {
                    // setCompoundDrawables draws a drawable within its bounds, so the bounds are
                    // set to the icon's minimum size first; without them the icon would not show.
                    maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, maleIcon, null);
                    favProgramTitle.setText(String.format(getResources().getString(R.string.other_user_fav_program), TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei)));
                    favChannelTitle.setText(String.format(getResources().getString(R.string.other_user_fav_channel), TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei)));
                } else if ("f".equalsIgnoreCase("" + userData.sex)) {
                    femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, femaleIcon, null);
                    favProgramTitle.setText(String.format(getResources().getString(R.string.other_user_fav_program), TmApp.getInstance().getResources().getString(R.string.text_otheruser_her)));
                    favChannelTitle.setText(String.format(getResources().getString(R.string.other_user_fav_channel), TmApp.getInstance().getResources().getString(R.string.text_otheruser_her)));
                }
                // An empty thumbSrc shows default_user directly. Otherwise ImageUrls.imageUrl
                // builds the address, and default_user is passed along with it.
                if (!TextUtils.isEmpty(userData.thumbSrc)) {
                    ImageLoaderHelper.getInstance().display(avatarView, ImageUrls.imageUrl(userData.thumbSrc), R.drawable.default_user);
                } else {
                    avatarView.setImageResource(R.drawable.default_user);
                }
            }
        } else {
            // A failure posts a short toast. A successful result with null data changes nothing.
            DialogUtils.postToast(this, TmApp.getInstance().getResources().getString(R.string.text_otheruser_fail), Toast.LENGTH_SHORT);
        }
    }
}
