/*
 * Lets the user edit a device's channel lineup: it jumps to channels by search, adds channels,
 * replaces a channel, restores the server lineup and saves. fetchData loads the stored lineup into
 * lineupData and the ChannelAdapter. Add and replace results come back through onActivityResult,
 * pass the duplicate check in tipsTripple, and then change the adapter's list in place. The
 * isEdited field and the adapter's own flag together decide whether leaving or pressing finish
 * saves anything. saveAndPostToServer writes the adapter list back through lineupData on a
 * background task and then closes the activity.
 */
package com.seldeno.app.activity.tvwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.tvwall.ChannelAdapter;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.LineupFull;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.HanziToPinyin;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LineupEditActivity extends BaseActivity {


    /**
     * Request code for the add-channel screen; onActivityResult inserts the channel it returns.
     */
    public static final int CODE_ADD_CHANNEL = 0x02;
    /**
     * Request code whose result carries a channel that replaces the one at the adapter's change
     * position.
     */
    public static final int CODE_EIDT_CHANNEL = 0x03;
    /**
     * Local change marker: 0 means nothing changed here, adding or replacing a channel sets it to
     * 2, and a save or restore resets it to 0. isEdited() also consults the adapter's own flag.
     */
    private int isEdited;

    private ChannelAdapter mChannelAdapter;
    private MyListView mChannelList;
    private EditText mChannellistSearchEdit;
    private View mChannellistSearchClearButton;

    private int did;
    private UserDevice device;
    private LineupData lineupData;

    /**
     * The device id travels both as its own extra and inside the parcelled device; initView reads
     * both back.
     */
    public static void start(Context context, UserDevice device) {
        Intent intent = new Intent(context, LineupEditActivity.class);
        intent.putExtra("did", device.getDid());
        intent.putExtra("device", device);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lineup_edit);

    }

    @Override
    public void initView() {
        // This is -1 when the extra is absent, and fetchData then queries that id.
        did = this.getIntent().getIntExtra("did", -1);
        device = this.getIntent().getParcelableExtra("device");
        mChannelAdapter = new ChannelAdapter(device);

        this.setTitle(MyApp.getContext().getResources().getString(R.string.tab_item_lineup_edit));

        mChannelList = (MyListView) findViewById(R.id.channel_edit_list_view);
        mChannellistSearchEdit = (EditText) findViewById(R.id.edit_channellist_search);
        mChannellistSearchClearButton = findViewById(R.id.edit_channellist_clear_button);
        mChannelList.setAdapter(mChannelAdapter);
    }

    @Override
    public void initData() {
        fetchData();
    }

    /**
     * Loads the stored lineup for did asynchronously. The result is kept in lineupData, which
     * saveLineups later writes back, and its channel list is handed to the adapter.
     */
    public void fetchData() {
        LineupControl.getLineupByDeviceId(this, did, new UICallback<LineupData>() {
            @Override
            public void onPostUI(LineupData result) {
                lineupData = result;
                mChannelAdapter.refresh(result.list);
            }
        });
    }

    @Override
    public void setListener() {

        // Touching the list takes focus from the search box; returning false leaves the touch to
        // the list, so scrolling still works.
        mChannelList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChannellistSearchEdit.clearFocus();
                return false;
            }
        });

        mChannellistSearchEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChannellistSearchEdit.requestFocus();
            }
        });

        mChannellistSearchClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChannellistSearchEdit.setText("");
            }
        });

        mChannellistSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Jumps to the first match rather than filtering. Numbers are checked first by
            // substring, so a query of "1" selects the first channel whose number contains a 1,
            // such as 10 or 21. Names are checked, by pinyin prefix or substring, only when no
            // number matches. An empty query only hides the clear button.
            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = s.toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    mChannellistSearchClearButton.setVisibility(View.VISIBLE);

                    List<LineupData.Chnnum> channelInfos = mChannelAdapter.getList();

                    for (int i = 0; i < channelInfos.size(); i++) {
                        String num = channelInfos.get(i).num + "";

                        if (num.contains(searchStr)) {
                            mChannelList.setSelection(i);
                            mChannelAdapter.updateSeachItem(i);
                            return;
                        }
                    }

                    for (int i = 0; i < channelInfos.size(); i++) {
                        String name = channelInfos.get(i).name;
                        if (TextUtils.isEmpty(name)) continue;

                        String pinYin = HanziToPinyin.getInstance().getPinYin(name);
                        // The text is lowercased only for the name pass; the number pass above
                        // compares it as typed.
                        searchStr = searchStr.toLowerCase(Locale.ENGLISH);
                        if (pinYin.startsWith(searchStr) || name.contains(searchStr)) {
                            mChannelList.setSelection(i);
                            mChannelAdapter.updateSeachItem(i);
                            return;
                        }
                    }

                } else {
                    mChannellistSearchClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Returns true when unsaved changes start a background save, which closes the activity itself,
     * and false when nothing was changed.
     */
    @Override
    public boolean onWindowExit() {
        return saveAndPostToServer(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids: 333 opens the add screen, 111 asks to restore the server lineup, and 444
        // finishes, saving first when needed.
        menu.add(0, 333, 0, MyApp.getContext().getResources().getString(R.string.main_tips_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 111, 0, MyApp.getContext().getResources().getString(R.string.edit_channellist_recover_title)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 444, 0, getString(R.string.comm_finished)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When no change is recorded this returns false and does nothing. Otherwise saveLineups runs
     * on a background task, and only after it completes does the UI callback finish the activity
     * and clear isEdited.
     */
    public boolean saveAndPostToServer(final boolean finished) {
        LogUtil.d("isEdited : " + isEdited());
        if (!isEdited()) {
            return false;
        }

        new KKTask<Object>(this)
                .setBackgroudTask(new BackgroudTask<Object>() {
                    @Override
                    public Object doInBackgroud() {
                        saveLineups();
                        return null;
                    }
                })
                .setUICallback(new UICallback<Object>() {
                    @Override
                    public void onPostUI(Object result) {
                        LineupEditActivity.this.finish();
                        isEdited = 0;
                    }
                })
                .exec();

        //返回true 需要保存，返回false可以直接退出程序
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            // Asks for confirmation first, because restoring discards the local edits.
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
            builder.setConfirmText(R.string.edit_channellist_recover_title);
            builder.setMessage(R.string.edit_channellist_recover_tips);
            builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {

                @Override
                public boolean onDlgConfirm(final ConfirmDialogFragment cdf) {
                    // Restores the server's lineup for this set-top box. On success the local edit
                    // flag is reset, the fetched lineup replaces the stored one and the list is
                    // reloaded through fetchData.
                    KookongSDK.getLineupData(device.getStbExtra().getLineupid(), device.getRid(), new KKRequestListener<LineupData>(cdf.getActivity()) {

                        @Override
                        public void onFail(Integer statusCode, String errorMsg) {
                            // Shows the status code and message joined by a comma; the local list
                            // and the edit flags are left as they were.
                            TipsUtil.toast(statusCode + "," + errorMsg);
                        }

                        @Override
                        public void onSuccess(String statusText, LineupData result) {
                            isEdited = 0;

                            KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
                            LineupControl.updateLineupData(LineupEditActivity.this, did, result, false, false, new UICallback<LineupFull>() {
                                @Override
                                public void onPostUI(LineupFull full) {
                                    fetchData();
                                }
                            });
                        }
                    });

                    return false;
                }
            });
            builder.show(getSupportFragmentManager(), "restore");
            return true;

        } else if (item.getItemId()==333){
            // Hands over the adapter's current list and the device; the chosen channel comes back
            // under CODE_ADD_CHANNEL.
            LineupAddChActivity.startForResult(this, mChannelAdapter.getList(), device, CODE_ADD_CHANNEL);
        }

        if (item.getItemId() == 444) {
            // With no changes the activity closes at once; otherwise the save's callback closes it
            // when the write is done.
            if (!isEdited()) finish();
            else {
                saveAndPostToServer(true);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any pending CHANNELEDIT_ADD message each time this screen resumes.
        KKMessageCenter.consumeMsg(KKMessageCenter.Msg.CHANNELEDIT_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode) return;

        switch (requestCode) {
            case CODE_ADD_CHANNEL: {
                final LineupAddChActivity.ChannelInfoWrapper added =
                        LineupAddChActivity.getActivityResult(data);
                // The insertion runs only once the duplicate check allows it: at once when no
                // channel shares the cid and hd, otherwise after the user confirms.
                tipsTripple(added.channelInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LineupData.Chnnum> list = mChannelAdapter.getList();
                        int index = -1;

                        // 此循环用来找插入对象的index
                        int currentListSize = list.size();
                        // Finds the first channel whose number is at least the new one. The new
                        // channel goes there, or at the end when every number is smaller.
                        for (int i = 0; i < currentListSize; i++) {
                            if (list.get(i).num >= added.channelInfo.num) {
                                index = i;
                                break;
                            }
                        }

                        if (-1 == index) list.add(added.channelInfo);
                        else list.add(index, added.channelInfo);

                        // Worked example: with numbers 1,2,3, a new channel 2 is inserted at index
                        // 1, giving 1,2(new),2,3. The loop then bumps indexes 2 and 3 to give
                        // 1,2,3,4. currentListSize was taken before the insert, so the +1 bound
                        // reaches the last element.
                        if (added.autoIncrease && -1 != index) {
                            for (int i = index + 1; i < currentListSize + 1; i++) {
                                list.get(i).num += 1;
                            }
                        }

                        isEdited = 2;
                        // Sorting after the renumbering keeps the list order in step with the
                        // channel numbers.
                        LineupControl.sortChannelInfos(list);
                        mChannelAdapter.notifyDataSetChanged();
                        markLineUpEdited();
                    }
                });
            }
            break;

            case CODE_EIDT_CHANNEL: {
                // 将返回的数据和列表中没修改的num进行交换, 因为是传递了当前的position进入到activity中
                final LineupData.Chnnum channelInfo =
                        LineUpEditChooseChActivity.getActivityResultChannelInfo(data);

                tipsTripple(channelInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot keeps its channel number. If the entry at the change position
                        // held 7, the returned channel is stored there as 7, whatever number it
                        // came back with.
                        LineupData.Chnnum storedForSwap = mChannelAdapter.getList().get(mChannelAdapter.getmChangePostion());

                        //替换
                        channelInfo.num = storedForSwap.num;
                        mChannelAdapter.getList().set(mChannelAdapter.getmChangePostion(), channelInfo);

                        mChannelAdapter.notifyDataSetChanged();
                        markLineUpEdited();
                        isEdited = 2;
                    }
                });
            }
            break;
        }
    }

    /**
     * Sets the edited flag on the device's StbExtra and stores it through RemoteControl, so the
     * edited state outlives this activity's fields.
     */
    private void markLineUpEdited() {
        StbExtra stbExtra = device.getStbExtra();
        stbExtra.setEdited(true);
        RemoteControl.updateStbExtra(stbExtra);
    }

    /** 判断频道是否已存在, 如果存在则给予提示 */
    private void tipsTripple(final LineupData.Chnnum channelInfo, final View.OnClickListener onok) {
        final List<LineupData.Chnnum> channelInfos = getTrippleChannels(channelInfo);
        // With no duplicate, the action runs at once and no dialog appears. The dialog text names
        // only the first duplicate's name and number.
        if (0 == channelInfos.size()) {
            if (null != onok) onok.onClick(null);
            return;
        }
        LineupData.Chnnum oldDataInfo = channelInfos.get(0);
        ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
        builder.setMessage(String.format(getString(R.string.editch_tips_dup),
                oldDataInfo.name, oldDataInfo.num));
        builder.setConfirmText(getString(R.string.comm_ok));
        builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {
            // Order matters here. Duplicates are marked with cid -1 first, then onok runs, and
            // only afterwards are the marked entries removed. This way onok still sees the list at
            // its original positions, which the replace path relies on for the adapter's change
            // position.
            @Override
            public boolean onDlgConfirm(final ConfirmDialogFragment dlg) {
                // 将需要删除的设置为cid=-1, 方便统一删除
                for (LineupData.Chnnum chnnum : channelInfos) {
                    chnnum.cid = -1;
                }
                mChannelAdapter.notifyDataSetChanged();
                if (null != onok) onok.onClick(null);

                // 删除原有的频道
                List<LineupData.Chnnum> list = mChannelAdapter.getList();
                for (Iterator<LineupData.Chnnum> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().cid == -1) it.remove();
                }
                mChannelAdapter.notifyDataSetChanged();
                return false;
            }
        });
        builder.show(getSupportFragmentManager(), "confirm");
    }

    /** 查找对应的CID 和 HD 是否存在 */
    private List<LineupData.Chnnum> getTrippleChannels(final LineupData.Chnnum channelInfo) {
        // Scans every adapter item, so the result holds each channel with the same cid and hd in
        // list order; an empty list means there is no duplicate.
        int count = mChannelAdapter.getItemCount();
        List<LineupData.Chnnum> list = new ArrayList<LineupData.Chnnum>();
        for (int i = 0; i < count; i++) {
            LineupData.Chnnum channel = mChannelAdapter.getDataItem(i);
            if (channel.hd == channelInfo.hd && channel.cid == channelInfo.cid) {
                list.add(channel);
            }
        }
        return list;
    }

    private void addChannelInfo(final List<LineupData.Chnnum> list, final LineupData.Chnnum channelInfo,
                            int insertindex, boolean autoIncrese) {
        if (autoIncrese) {
            for (LineupData.Chnnum c : list) {
                if (c.num >= insertindex) c.num++;
            }
        }
        list.add(channelInfo);
    }

    /**
     * Runs inside saveAndPostToServer's background task. It needs lineupData to have been set by
     * fetchData; after the synchronous write it queues a REFRESH_TVWALL message.
     */
    private void saveLineups() {
        lineupData.list = mChannelAdapter.getList();
        LineupControl.updateLineupDataSync(device.getDid(), lineupData, false, false);
        KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
    }

    private void editChannelInfo(List<LineupData.Chnnum> list, LineupData.Chnnum channelInfo) {
        for (LineupData.Chnnum c : list) {
            if (c.cid != channelInfo.cid || c.hd != channelInfo.hd || !TextUtils.equals(c.ctrid, channelInfo.ctrid))
                continue;
            c.name = channelInfo.name;
            c.hd = channelInfo.hd;
            c.num = channelInfo.num;
            c.hidden = channelInfo.hidden;
        }
    }

    /**
     * True when this activity recorded an add or replace, or when the adapter reports a change of
     * its own.
     */
    private boolean isEdited() {
        return isEdited != 0 || mChannelAdapter.getIsEdited() != 0;
    }

}
