/*
 * Runs an infrared remote-matching test. It loads candidate remote code sets for the device held
 * in RemoteSession, shows a key panel for the device type, and lets the user step through
 * candidates until one works, then saves that one. onLoadData calls initData, which builds a
 * RemoteCodeSet from the session's rid list and requests the first code, and then calls
 * createKeyPanel. goNext moves functionIndex and testIndex forward together to request the next
 * candidate, and past the last one it opens a feedback screen. When useKeyList is set, clicks
 * instead send single keys' pulse data from an RcTestRemoteKeyList. Saving goes through startTest,
 * which adds or updates the device and reports back through SaveCallback; the listener and
 * callback classes receive this activity and call its package-private methods.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.country.CountryPrefs;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.g.remote.AirPurifierRemotePanel;
import com.hzy.tvmao.g.remote.AvRemoteFragment;
import com.hzy.tvmao.g.remote.BaseRemoteFragment;
import com.hzy.tvmao.g.remote.BoxIrRemoteFragment;
import com.hzy.tvmao.g.remote.DvdRemoteFragment;
import com.hzy.tvmao.g.remote.FanRemoteFragment;
import com.hzy.tvmao.g.remote.LightRemoteFragment;
import com.hzy.tvmao.g.remote.ProjectorRemoteFragment;
import com.hzy.tvmao.g.remote.RemoteCodeSet;
import com.hzy.tvmao.g.remote.SlrCameraRemote;
import com.hzy.tvmao.g.remote.StbRemote;
import com.hzy.tvmao.g.remote.TvRemote;
import com.hzy.tvmao.g.remote.WaterHeaterRemote;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DrawableStateUtils;
import com.hzy.tvmao.utils.KeyMapStore;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.IrCodeNavigator;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.fragment.BaseRemoterActivity;
import com.hzy.tvmao.view.widget.ReplaceBadKeyHintFrameLayout;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestDeviceIRActivityV2 extends BaseRemoterActivity {

    private static final String TAG = TestDeviceIRActivityV2.class.getSimpleName();

    private String deviceName;
    int deviceType;
    RemoteList remoteList;
    /**
     * 1-based number of the candidate on screen. It selects the cached code to save and the title
     * suffix, and goNext keeps it one ahead of functionIndex.
     */
    int testIndex = 1;
    /**
     * Read from the "device_update_or_add" extra. Zero means a new device is being added; any
     * other value takes the update paths, and 1 makes handleNotification ignore every message.
     */
    int updateOrAdd = 0;
    public static int modeA = 1;
    public static int modeB = 1;

    BaseRemoteFragment keyPanel;

    private View bottomTip;

    /**
     * 0-based position in functionIds of the candidate being tested.
     */
    int functionIndex = 0;
    /**
     * Replaced in goNext only when remoteController returns a non-empty id list, so an empty
     * answer keeps the previous list.
     */
    List<Integer> functionIds;
    private boolean touchEnabled = true;

    boolean testEnabled = true;
    /**
     * Cleared the first time handleNotification shows the bottom tip, so that tip appears at most
     * once per activity.
     */
    private boolean tipShown = true;
    RcTestRemoteKeyList keyList;
    boolean useKeyList;

    /**
     * Position in keyList's remote key list; getCurrentKey returns null once it reaches the list
     * size.
     */
    int keyIndex;
    /**
     * Reset to 0 by selectKey and updateKeyView; appendKeyCount shows clickCount + 2, so the press
     * count on the label starts at 1.
     */
    int clickCount;
    int deviceCode;
    PopupWindow powerPopup;
    /**
     * Tag and original label of the key being counted; refreshKeyText uses both to restore the key
     * after counting.
     */
    private String currentKeyTag, keyText;
    RemoteCodeSet remoteController;
    private TextView twoKeyTitle;
    private String matchArea;
    /**
     * Comma-separated remote ids. sendRemoteCommand splits it on commas and sends it either whole
     * or in place of the current key's ids.
     */
    String allRemoteIds;
    String extraFlag = "0";
    List<String> keyNames = new ArrayList<>();
    List<Integer> functionIdList = new ArrayList<>();
    ReplaceBadKeyHintFrameLayout replaceBadKeyLayout;
    private TextView goodButton;
    private TextView badButton;
    private TextView keyResponseHint;
    View singleKeyUsefulView;
    View extView;
    TextView extKeyText;
    private TextView extTitle;
    TextView extKeyMirror;
    boolean singleKeyShown;
    LinearLayout panel;
    View newBottomPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so KEY_PRESSED messages reach
        // handleNotification only while the activity exists.
        ReceiverRegistry.getInstance().register(TestDeviceIRActivityV2.this,
                NotificationType.KEY_PRESSED);

        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View parent = layoutInflater.inflate(R.layout.activity_testir_layout, null, false);

        // The inflated layout is wrapped in a ReplaceBadKeyHintFrameLayout. That wrapper becomes
        // the content view and the root for the findViewWithTag lookups in selectKey and
        // refreshKeyText, and it takes the background from the inner layout.
        replaceBadKeyLayout = new ReplaceBadKeyHintFrameLayout(this);
        replaceBadKeyLayout.setBackgroundResource(R.drawable.app_bg);
        parent.setBackgroundDrawable(null);
        replaceBadKeyLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 全屏
        replaceBadKeyLayout.addView(parent);
        replaceBadKeyLayout.setOnAnimationEndListener(new TestAnimationEndListener(this));
        // Touches do not dismiss the hint layer, and its timeout is set to -1.
        replaceBadKeyLayout.setDismissWhenAnyTouch(false);
        replaceBadKeyLayout.setTimeout(-1L);
        setContentView(replaceBadKeyLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_test_ir_v2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // remoteController stays null when the session had no rid list, hence the guard.
        if (remoteController != null) {
            remoteController.clear();
        }
        ReceiverRegistry.getInstance().unregister(TestDeviceIRActivityV2.this,
                NotificationType.KEY_PRESSED);
        super.onDestroy();
    }

    public void onFragmentClick(View v) {
        // In key-list mode, a click sends the current key's IR pattern only when the tapped view's
        // tag equals that key's function name, and then shows the "did it respond" view. A tap on
        // "power" also closes the power popup. Outside key-list mode the click goes to keyPanel.
        if (isRemoteMode()) {
            // Stops before getCurrentKey can return null for an index past the end of the list.
            if (keyList == null || keyList.getRemoteKeyList().size() <= keyIndex) {
                return;
            }
            RcTestRemoteKey key = getCurrentKey();
            String label = (String) v.getTag();
            if (label != null && label.equals(key.getFunctionName())) {
                Logger.logDebug("curindex:" + keyIndex);
                IrManager.getInstance().sendPattern(key.getFrequency(), key.getPulseData());
                singleKeyUsefulView.setVisibility(View.VISIBLE);
                keyResponseHint.setText(getString(R.string.content_text_remote_single_key_useful,
                        Device.getTypeName(deviceType), key.getDisplayName()));
            }
            if ("power".equals(label)) {
                if (powerPopup != null) {
                    powerPopup.dismiss();
                }
            }
        } else {
            keyPanel.onClick(v);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_test_help) {
            AnalyticsUtils.onTestHelpClicked(deviceType);
            // The extra help reports are sent only while adding a device, and only for device
            // types 1 and 2.
            if (updateOrAdd == 0) {
                if (deviceType == 1) {
                    ReportManager.getInstance().reportAction("stb_con_ug");
                } else if (deviceType == 2) {
                    ReportManager.getInstance().reportAction("tv_con_ug");
                }
            }
            UsingTutorialActivity.start(this, deviceType);
        }
        return super.onOptionsItemSelected(item);
    }

    final void setTitleText(String s) {
        setTitle(s);
    }

    /**
     * Saves the code cached for the current testIndex as a new device through startTest.
     */
    final void saveCurrentCode() {
        saveDevice(remoteController.getCachedCode(testIndex));
    }

    /**
     * Replaces the remote data of an existing device with the current cached code, then leaves the
     * screen.
     */
    final void saveCurrentCodeAndFinish() {
        saveAndFinish(remoteController.getCachedCode(testIndex));
    }

    final RcTestRemoteKey getCurrentKey() {
        if (keyList == null || keyList.getRemoteKeyList() == null || keyList.getRemoteKeyList().size() <= keyIndex) {
            return null;
        }
        return keyList.getRemoteKeyList().get(keyIndex);
    }


    /**
     * Only the first rid is requested here; IrTestStepCallback receives the result, and later
     * candidates come from goNext.
     */
    private void loadRemoteData() {
        showProgress();
        if (remoteList.rids.size() > 0) {
            remoteController.requestCode(remoteList.rids.get(0), new IrTestStepCallback(this));

        }
    }

    /**
     * deviceType is taken from session.code and deviceCode from session.type, and the rest of the
     * class uses those two fields. Without a rid list the method only logs, and nothing is loaded.
     */
    private void initData() {
        RemoteSession session = RemoteSession.getInstance();
        this.deviceName = session.name;
        this.deviceType = session.code;
        this.deviceCode = session.type;
        this.remoteList = session.remoteList;
        if (remoteList != null && remoteList.rids != null) {
            Logger.logDebug("遥控器集合：" + remoteList.rids.toString());
            remoteController = new RemoteCodeSet(remoteList.rids, 1);
            loadRemoteData();
            this.updateOrAdd = getIntent().getIntExtra("device_update_or_add", 0);
            Bundle arg = getIntent().getExtras();
            if (arg != null) {
                updateOrAdd = arg.getInt("device_update_or_add", 0);
                // matchArea stays null when the key is absent, and goNext then skips the stb_merr
                // report.
                if (arg.containsKey("match_area")) {
                    matchArea = arg.getString("match_area");
                }
            }
            // Adding shows the side icon and the test guide dialog. Updating shows the bottom tip
            // at once with a back icon.
            if (updateOrAdd == 0) {
                setLeftIcon(R.drawable.action_icon_side, 5);
                DialogUtils.showTestGuideDialog(this, true, deviceType);
            } else {
                bottomTip.setVisibility(View.VISIBLE);
                setLeftIcon(R.drawable.action_icon_back, 0);
            }

            // TextUtils.isEmpty is also true for null, so this keeps "null" out of the title that
            // updateTitle builds.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = "";
            }

            updateTitle();

            String.format(
                    getString(R.string.testir_userguide_str),
                    Device.getTypeName(deviceType), Device.getTypeName(deviceType));
        } else {
            Logger.logError("error : datalist is " + session.remoteList
                    + " bean.dataList.rids  " + (session.remoteList == null ? null : session.remoteList.rids));
        }
    }


    /**
     * handleNotification checks whether newBottomPanel is visible, so once this panel is shown the
     * old bottom tip is not brought back.
     */
    final void showNewBottomPanel() {
        bottomTip.setVisibility(View.INVISIBLE);
        newBottomPanel.setVisibility(View.VISIBLE);
    }

    private boolean isRemoteMode() {
        return useKeyList;
    }

    /**
     * Example with three candidate ids, starting at functionIndex 0 and testIndex 1. Successive
     * calls request index 1 (test 2), then index 2 (test 3). The next call reaches 3, which is not
     * below 3, so both counters go back to 2 and 3 and the feedback screen opens.
     */
    final void goNext() {
        List<Integer> remoteDataId = remoteController.currentIdList();
        if (remoteDataId != null && remoteDataId.size() > 0) {
            functionIds = remoteDataId;
            Logger.logDebug("mNext每点击一次获取的值:" + functionIds.toString());
        }
        functionIndex++;
        testIndex++;
        Logger.logDebug("mNext的kNumber值:" + functionIndex);
        if (functionIndex < functionIds.size()) {
            showProgress();
            // The group id follows testIndex, the same index saveCurrentCode and
            // saveCurrentCodeAndFinish pass to getIrData.
            remoteController.setGroupId(testIndex);
            remoteController.requestCode(functionIds.get(functionIndex), new TestStatusCallback(this));
        } else {
            // The counters are stepped back so they still point at the last candidate that was
            // actually requested.
            functionIndex--;
            testIndex--;
            // The unmatched-area report is sent only for device type 1 when a match area came in
            // the extras.
            if (deviceType == 1 && !TextUtils.isEmpty(matchArea)) {
                Logger.logDebug("stb_merr：" + matchArea);
                ReportManager.getInstance().reportUserAction("stb_merr", matchArea);
            }
            // Device type 1 with subtype value -1234 goes to StbFeedBackActivity; every other case
            // goes to IRFeedbackActivity.
            if (deviceType == 1 && deviceCode == -1234) {
                ActivityStack.getInstance().startActivity(this, StbFeedBackActivity.class);
            } else {
                ActivityStack.getInstance().startActivity(this, IRFeedbackActivity.class);
            }
            // When no candidate is chosen, the key-code report carries -1 for the rid, spid and
            // area.
            ReportManager.getInstance().reportKeyCode(-1, deviceType, deviceCode, -1, -1);
            finish();
        }

    }

    /**
     * Chooses the save path by mode: add a new device through startTest, or replace the remote
     * data of an existing one and finish.
     */
    final void showTipForMode() {

        if (updateOrAdd == 0) {
            saveCurrentCode();
        } else {
            saveCurrentCodeAndFinish();
        }
    }

    /**
     * Chooses the feedback screen the same way as the end of goNext, without sending the reports.
     */
    final void openFeedback() {
        if (deviceType == 1 && deviceCode == -1234) {
            ActivityStack.getInstance().startActivity(this, StbFeedBackActivity.class);
        } else {
            ActivityStack.getInstance().startActivity(this, IRFeedbackActivity.class);
        }
        finish();
    }

    /**
     * Restores a key after press counting. With a shared two-key title, volume keys show the
     * generic volume text and other paired keys show their saved label. Otherwise a TouchTextView
     * key gets its original text back. The drawable is restored in every case.
     */
    final void refreshKeyText() {
        View v = replaceBadKeyLayout.findViewWithTag(currentKeyTag);
        if (keyText != null) {
            if (twoKeyTitle != null) {
                if ("volume_up".equals(currentKeyTag)
                        || "volume_down".equals(currentKeyTag)) {
                    twoKeyTitle.setText(R.string.content_text_volume);
                } else {
                    twoKeyTitle.setText(keyText);
                }
            } else if (v != null && v instanceof TouchTextView) {
                ((TouchTextView) v).setText(keyText);
            }
        }
        DrawableStateUtils.restoreDrawable(v);
    }

    final void updateTitle() {
        // For the first candidate the title is name, separator and type name. For testIndex 3, for
        // example, it adds "(" + text_dramaepi_di + separator + "3" + text_testac_ge + ")".
        if (testIndex == 1) {
            Logger.logDebug("setTitle()=" + testIndex);
            setActionBarTitle(deviceName + CountryPrefs.getNameSeparator()
                    + Device.getTypeName(deviceType));
        } else {
            Logger.logDebug("setTitle()=" + testIndex);
            setActionBarTitle(deviceName + CountryPrefs.getNameSeparator()
                    + Device.getTypeName(deviceType) + "("
                    + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di)
                    + CountryPrefs.getNameSeparator() + testIndex
                    + TmApp.getInstance().getResources().getString(R.string.text_testac_ge) + ")");
        }
    }

    private void showBottomTip() {
        bottomTip.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils
                .loadAnimation(this, R.anim.dialog_enter);
        bottomTip.setAnimation(anim);
    }

    @Override
    protected boolean interceptBackPress() {
        if (updateOrAdd == 0 && deviceType == 1) {
            ReportManager.getInstance().reportAction("stb_con_back");
        } else if (updateOrAdd == 0 && deviceType == 2) {
            ReportManager.getInstance().reportAction("tv_con_back");
        }
        DialogUtils.showConfirmDialogWithText(
                this,
                TmApp.getInstance().getResources().getString(R.string.text_testac_tip),
                null,
                TmApp.getInstance().getResources().getString(R.string.content_text_yes),
                TmApp.getInstance().getResources().getString(R.string.text_testac_no),
                new IrTestToggleClickListener(this),
                new TestDeviceFinishListener(this));
        return true;
    }

    public void createKeyPanel() {
        // Maps device type to a panel class. Type 5 and any value without a case leave keyPanel as
        // it was, which is null on the first call.
        switch (deviceType) {
            case 1:
                keyPanel = new StbRemote(this, panel);
                break;
            case 2:
                keyPanel = new TvRemote(this, panel);
                break;
            case 3:
                keyPanel = new BoxIrRemoteFragment(this, panel);
                break;
            case 4:
                keyPanel = new DvdRemoteFragment(this, panel);
                break;
            case 6:
                keyPanel = new ProjectorRemoteFragment(this, panel);
                break;
            case 7:
                keyPanel = new AvRemoteFragment(this, panel);
                break;
            case 8:
                keyPanel = new FanRemoteFragment(this, panel);
                break;
            case 9:
                keyPanel = new SlrCameraRemote(this, panel);
                break;
            case 10:
                keyPanel = new LightRemoteFragment(this, panel);
                break;
            case 11:
                keyPanel = new AirPurifierRemotePanel(this, panel);
                break;
            case 12:
                keyPanel = new WaterHeaterRemote(this, panel);
                break;
            default:
                break;
        }

        // Removes the background of the first child view that the panel added.
        if (panel.getChildCount() > 0) {
            panel.getChildAt(0).setBackgroundResource(0);
        }
    }

    /**
     * Starts press counting for the key with this tag. It stores the tag and the key's original
     * text, and marks the label with " 1".
     */
    final void selectKey(String tag) {
        clickCount = 0;
        this.currentKeyTag = tag;
        View v = replaceBadKeyLayout.findViewWithTag(tag);
        if (v != null) {
            keyText = ViewTreeWalker.getViewText(v);
            // Paired keys share the remoter_twokey_title view, which shows the count. These tags
            // must belong to ImageViews, because of the casts.
            if ("volume_down".equals(tag)
                    || "volume_up".equals(tag)
                    || "sts_tmp_minus".equals(tag)
                    || "sts_tmp_plus".equals(tag)) {
                twoKeyTitle = (TextView) replaceBadKeyLayout
                        .findViewById(R.id.remoter_twokey_title);
                twoKeyTitle.setText(keyText + " 1");
                DrawableStateUtils.wrapImageDrawable((ImageView) v);
            } else if ("zoom_up".equals(tag)
                    || "zoom_down".equals(tag)) {
                twoKeyTitle = (TextView) replaceBadKeyLayout
                        .findViewById(R.id.remoter_twokey_title);
                twoKeyTitle.setText(keyText + " 1");
                DrawableStateUtils.wrapImageDrawable((ImageView) v);
            } else if ("channel_down".equals(tag)
                    || "channel_up".equals(tag)) {
                twoKeyTitle = (TextView) replaceBadKeyLayout
                        .findViewById(R.id.remoter_twokey_title);
                twoKeyTitle.setText(keyText + " 1");
                DrawableStateUtils.wrapImageDrawable((ImageView) v);
            } else if (!"ok".equals(tag)) {
                if (v instanceof TextView) {
                    TextView tv = ((TextView) v);
                    tv.setText(keyText + " 1");
                    twoKeyTitle = null;
                    DrawableStateUtils.wrapCompoundDrawable(tv);
                } else {
                    DrawableStateUtils.wrapDrawable(v);
                }
            }

        }
    }

    @Override
    public void onSetListeners() {
        findViewById(R.id.test_ir_bm_tip_good).setOnClickListener(
                new TestIrUsefulClickListener(this));

        findViewById(R.id.test_ir_bm_tip_bad).setOnClickListener(
                new TestIrUselessClickListener(this));

        findViewById(R.id.new_test_ir_bm_tip_bad).setOnClickListener(
                new SendIrTestClickListener(this));

        findViewById(R.id.new_test_ir_bm_tip_good).setOnClickListener(
                new TestDeviceClickListener(this));
        goodButton.setOnClickListener(new RemoteKeyClickListener(this));
        badButton.setOnClickListener(new TestKeyClickListener(this));

    }

    @Override
    public void onBindViews() {
        panel = (LinearLayout) findViewById(R.id.panel_test);
        newBottomPanel = findViewById(R.id.new_test_ir_bottom);
        bottomTip = findViewById(R.id.test_ir_bottom_tip);
        singleKeyUsefulView = findViewById(R.id.test_ir_bottom_single_key_useful);
        goodButton = (TextView) findViewById(R.id.test_ir_bm_single_key_useful_good);
        badButton = (TextView) findViewById(R.id.test_ir_bm_single_key_useful_bad);
        keyResponseHint = (TextView) findViewById(R.id.tv_key_respones_hint);
        extView = findViewById(R.id.test_ir_bm_single_key_extview);
        extKeyText = (TextView) findViewById(R.id.test_ir_bm_single_key_extkey);
        extTitle = (TextView) findViewById(R.id.test_ir_bm_single_key_exttitle);
        extKeyMirror = (TextView) findViewById(R.id.test_ir_bm_single_key_extkey_mirror);
    }

    /**
     * Example: "3,15,7" gives [3, 15, 7]. Every part must be a plain integer: an empty string or a
     * part with spaces makes Integer.parseInt throw NumberFormatException.
     */
    List<Integer> parseIntList(String numbers) {
        String[] spliteds = numbers.split(",");
        List<Integer> ks = new ArrayList<Integer>();
        for (int i = 0; i < spliteds.length; i++) {
            ks.add(Integer.parseInt(spliteds[i]));
        }
        return ks;
    }

    /**
     * The one-element array gives the walker's visitor a slot to write its match into. f[0] starts
     * null and is returned as it stands after the walk.
     */
    View findViewByTag(ViewGroup parent, String tag) {
        final View[] f = new View[1];
        ViewTreeWalker.walk(parent, new TestViewFinder(this, tag, f));
        return f[0];
    }

    /**
     * Loads IR data for one remote id through a new IrDataCache; TestIrCallback handles the
     * answer.
     */
    void requestRemoteIds(int ridValue) {
        IrDataCache cache = new IrDataCache();
        showProgress();
        cache.requestIrData("" + ridValue, new TestIrCallback(this));
    }

    /**
     * Example: [4, 9, 2] gives "4,9,2". No comma is added after index size - 1, an empty list
     * gives "", and each element is written with StringBuilder.append(Object).
     */
    String joinList(List list) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (i != list.size() - 1) {
                sb.append(",");
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * The id given to replaceRemoteData is the getType() value of getOrCreateDevice(). Type 1
     * sends STB_REMOTE_UPDATED and closes only the top activity. Other types restart MainActivity
     * and clear the activity stack.
     */
    private void saveAndFinish(final IrData irData) {
        int deviceID = DeviceManager.getInstance().getOrCreateDevice().getType();
        DeviceManager.getInstance().replaceRemoteData(deviceID, irData, deviceType);
        if (deviceType == 1) {
            ReceiverRegistry.getInstance().sendEvent(NotificationType.STB_REMOTE_UPDATED);
            ActivityStack.getInstance().finishTopActivity();
        } else {
            startActivity(new Intent(TestDeviceIRActivityV2.this, MainActivity.class));
            ActivityStack.getInstance().finishAllActivities();
        }
        DialogUtils.showToast("(^_^) " + TmApp.getInstance().getResources().getString(R.string.text_testac_update_suc));
    }

    public static void startTest(Context context,
                                 final IrData irData, String mac, String deviceName, int deviceType, int deviceSubType, String extra, boolean populateActivityForm, SaveCallback saveCallback) {
        // With null data the method returns without calling any SaveCallback method.
        if (irData == null) {
            return;
        }

        int deviceId = -1;
        // Type 5 is stored through TestACIRActivity.updateRemote, using a navigator over a
        // one-element list. The last argument is true only when extra is null.
        if (deviceType == 5) {
            IrCodeNavigator navigator = new IrCodeNavigator();
            ArrayList<IrData> irDataList = new ArrayList<IrData>();
            irDataList.add(irData);
            navigator.setData(irDataList);
            deviceId = TestACIRActivity.updateRemote(context, navigator, mac, deviceName, deviceSubType, extra, extra == null ? true : false);
        } else {
            deviceId = DeviceManager.getInstance().addDevice(irData, mac, deviceName, -1, deviceType, deviceSubType, null, 0, extra);
            ReceiverRegistry.getInstance().sendEvent(NotificationType.DEVICE_ADDED);
            Logger.logDebug("新建的Device的Id ：" + deviceId);
            // The new device is selected only for an id above -1.
            if (deviceId > -1) {
                DeviceManager.getInstance().selectDevice(deviceId);
            }
        }

        // For type 1, the session's brandId and modelId are stored under keys that end in the
        // device id: device 7 uses opSpId + 7 and opAreaId + 7. onPrepared is called before the
        // branches.
        if (deviceType == 1) {
            int spid = RemoteSession.getInstance().brandId;
            int area = RemoteSession.getInstance().modelId;
            PreferenceStore.getInstance().putInt(
                    PreferenceKeys.opSpId + deviceId, spid);
            PreferenceStore.getInstance().putInt(
                    PreferenceKeys.opAreaId + deviceId, area);
            Log.d(TAG, "Area Sp id: " + area + "," + spid);

            saveCallback.onPrepared();

            // populateActivityForm and subtype -1235 save at once. Subtype -1234 loads lineups
            // first. Any other subtype fetches the first lineup for irData.rid before saving.
            if (populateActivityForm) {
                saveCallback.onDeviceSaved(deviceId, irData, spid, area, deviceType, deviceSubType);
            } else if (deviceSubType == -1234) {
                LineupManager
                        .getInstance()
                        .loadLineUps(
                                area,
                                spid,
                                new IrSendCallback(saveCallback, deviceId, irData, spid, area, deviceType, deviceSubType));
            } else if (deviceSubType == -1235) {
                saveCallback.onDeviceSaved(deviceId, irData, spid, area, deviceType, deviceSubType);
            } else {
                LineupManager
                        .getInstance()
                        .fetchFirstLineUpAndSave(
                                area,
                                spid,
                                irData.rid,
                                new IrSendRetryCallback(saveCallback, deviceId, irData, spid, area, deviceType, deviceSubType));
            }
        } else {
            // Types other than 1 report a spid and an area of 0.
            saveCallback.onDeviceSaved(deviceId, irData, 0, 0, deviceType, deviceSubType);
        }
    }

    /**
     * onPrepared is called only on the type 1 path, before lineup loading. onDeviceSaved receives
     * the device id and the spid and area that were used.
     */
    public interface SaveCallback {
        void onPrepared();

        void onDeviceSaved(int deviceId, IrData irData, int spid, int area, int deviceType, int deviceSubType);
    }

    /**
     * Returns to MainActivity with the stack cleared. The toast uses the success text for a new
     * device and the update text otherwise, and then the rid is reported with its spid and area.
     */
    public static void finishTest(BaseActivity activity, int deviceId, IrData irData,
                                  int spid, int area,
                                  int deviceType, int deviceSubType,
                                  boolean newDevice) {
        activity.hideProgress();
        activity.startActivity(new Intent(activity, MainActivity.class));
        ActivityStack.getInstance().finishAllActivities();
        DialogUtils.showToast("(^_^) "
                + (newDevice ? TmApp.getInstance().getResources().getString(R.string.text_testac_suc)
                : TmApp.getInstance()
                .getResources()
                .getString(R.string.text_testac_update_suc)));

        reportTestResult(irData, spid, area, deviceType, deviceSubType);
    }

    private static void reportTestResult(IrData irData, int spid, int area,
                                         int deviceType, int deviceSubType) {
        ReportManager.getInstance().reportKeyCode(irData.rid, deviceType, deviceSubType, spid, area);

    }

    void saveIrData(final IrData irData) {
        saveDevice(irData);
    }

    /**
     * The popup is 40dp high. Its x is the anchor's screen x plus 15dp, and its y is the anchor's
     * screen top plus half its height minus 33dp. If the top is 500, the height 120 and 33dp is
     * 99px, then y = 500 + 60 - 99 = 461.
     */
    void showPowerPopup(View anchor) {
        View v = getLayoutInflater().inflate(R.layout.layout_tips_power, null,
                false);
        v.findViewById(R.id.tv_power_skip).setOnClickListener(
                new TestDeviceCancelListener(this));
        TextView tvPowerHint = (TextView) v.findViewById(R.id.tv_power_hint);
        tvPowerHint.setText(getString(R.string.skip_if_tv_opened, Device.getTypeName(deviceType)));
        powerPopup = new PopupWindow(this);
        powerPopup.setHeight(UiUtils.dpToPx(40.0F));
        powerPopup.setWidth(LayoutParams.WRAP_CONTENT);
        BitmapDrawable bd = new BitmapDrawable();
        powerPopup.setBackgroundDrawable(bd);
        powerPopup.setContentView(v);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        powerPopup.showAtLocation(replaceBadKeyLayout, Gravity.TOP,
                location[0] + UiUtils.dpToPx(15.0F), anchor.getHeight() / 2 - UiUtils.dpToPx(33.0F) + location[1]);

    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        super.handleNotification(msg);
        // While updating, every notification is ignored after the base class has handled it.
        if (updateOrAdd == 1) {
            return;
        }
        if (msg.what == NotificationType.KEY_PRESSED) {
            if (msg.obj instanceof Integer) {
                int intValue = (Integer) msg.obj;
                // Only an Integer value of 2, received during the first candidate, shows the
                // bottom tip. It shows only while the new bottom panel is hidden and the tip has
                // not been shown yet, and then the keys pressed are reported for STB or TV.
                if (testIndex == 1 && intValue == 2) {
                    if (newBottomPanel.getVisibility() != View.VISIBLE && tipShown) {
                        tipShown = false;
                        showBottomTip();
                        if (deviceType == 1 && updateOrAdd == 0) {
                            ReportManager.getInstance().reportUserAction("stb_key_press", keyPanel.joinPressedKeys());
                        } else if (deviceType == 2 && updateOrAdd == 0) {
                            ReportManager.getInstance().reportUserAction("tv_key_ps", keyPanel.joinPressedKeys());
                        }
                    }

                }
            }
        }

    }

    /**
     * Works like selectKey for a view already found, but only a TouchTextView gets the " 1"
     * suffix, and a null view leaves its drawable alone.
     */
    void updateKeyView(View v, String tag) {
        clickCount = 0;
        currentKeyTag = tag;
        keyText = ViewTreeWalker.getViewText(v);
        if (v instanceof TouchTextView) {
            TouchTextView tv = ((TouchTextView) v);
            tv.setText(keyText + " 1");
        }
        if (v != null) {
            DrawableStateUtils.wrapDrawable(v);
        }
    }

    /**
     * Once selectKey has shown "Power 1", the first call shows "Power 2" and sets clickCount to 1,
     * and the next shows "Power 3".
     */
    void appendKeyCount(String tag, View v) {
        if (twoKeyTitle != null) {
            twoKeyTitle.setText(keyText + " " + (clickCount + 2));
        } else if (v instanceof TextView && !"ok".equals(tag)) {
            TextView tv = ((TextView) v);
            tv.setText(keyText + " " + (clickCount + 2));
        }
        clickCount++;
    }

    /**
     * includeAll sends every remote id in allRemoteIds; otherwise only the current key's ids are
     * sent. getCurrentKey must be non-null, since it is logged unconditionally.
     */
    void sendRemoteCommand(IrDataCache cache, boolean includeAll) {
        showProgress();
        // an STB with a matched operator is reported as type 0
        int statType;
        // Examples: type 1 with subtype 5 gives 0, type 1 with -1234 gives 1, type 2 gives 2.
        if (deviceType == 1 && deviceCode != -1234) {
            statType = 0;
        } else {
            statType = deviceType;
        }
        int length = allRemoteIds.split(",").length;
        Logger.logDebug("functionIds:" + joinList(functionIdList));
        Logger.logDebug("remoteIds:" + getCurrentKey().getRemoteIds());
        Logger.logDebug("allremoteids:" + allRemoteIds + " count:" + length);
        cache.requestTestKeys("" + deviceCode, "" + statType, extraFlag, includeAll ? allRemoteIds : getCurrentKey().getRemoteIds(), joinList(functionIdList), allRemoteIds, RemoteSession.getInstance().modelId, RemoteSession.getInstance().brandId, new TestRemoteKeyCallback(this));

    }

    /**
     * A non-zero default remote id records analytics, loads that remote and returns true.
     * Otherwise a first key that KeyMapStore does not know for this type is shown in the extra
     * view, which sets singleKeyShown; the result is false either way.
     */
    boolean showFirstKey(final RcTestRemoteKeyList list) {
        singleKeyShown = false;
        if (list.getDefaultRemoteId() != 0) {
            int remoteId = list.getDefaultRemoteId();
            AnalyticsUtils.onDefaultRemoteMatched(deviceType);
            requestRemoteIds(remoteId);
            return true;
        }
        if (list.getRemoteKeyList().size() > 0) {
            RcTestRemoteKey firstKey = list.getRemoteKeyList().get(0);
            if (!KeyMapStore.isKnownKey(deviceType, firstKey.getFunctionName())) {
                singleKeyShown = true;
                extKeyText.setTag(firstKey.getFunctionName());
                extKeyText.setText(firstKey.getDisplayName());
                keyResponseHint.setText(getString(R.string.content_text_remote_single_key_useful,
                        Device.getTypeName(deviceType), firstKey.getDisplayName()));
                extTitle.setText(getString(R.string.content_text_remote_single_key_ext,
                        Device.getTypeName(deviceType), firstKey.getDisplayName()));
                singleKeyUsefulView.setVisibility(View.VISIBLE);
                extView.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Passes deviceCode as the subtype, so startTest's -1234 and -1235 branches follow the
     * session's type value. No MAC or extra is passed, and populateActivityForm is false.
     */
    void saveDevice(final IrData irData) {
        startTest(this, irData, null,
                deviceName, deviceType, deviceCode, null,
                false,
                new TestDeviceCallback(this));
    }

    @Override
    public void onLoadData() {
        // initData must run first, because createKeyPanel switches on the deviceType it sets.
        initData();
        createKeyPanel();
    }

    final void placeholder() {
    }
}
