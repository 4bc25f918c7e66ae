/*
 * Shows the user's stored push messages in reversed order and opens a comment or vote detail
 * screen for the one picked. onBindViews sets up the list, footer and adapter, and uses
 * ProgramNotifyParser.getNotifications to decide whether to show the empty text. onResume fills
 * the adapter from the parsed history. Message type codes decide the target screen: 1, 3 and 4
 * open comment detail, 2 and 5 open vote detail, and any other code opens nothing.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.JPushMessageDao;
import com.hzy.tvmao.data.entity.JPushMessage;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.ProgramNotifyParser;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.ListCache;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.adapter.MessageListAdapter;
import com.hzy.tvmao.view.fragment.VoteFragment;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.ObjectVoteList;
import com.seldeno.app.data.ProgramData;

import java.util.Collections;
import java.util.List;

/**
 * 个人消息中心
 */
public class UserMessageActivity extends BaseActivity {
    private ListView                    listView;

    LinearLayout                        moreView;
    MessageListAdapter                  adapter;
    JPushMessageDao                     dataManager;

    TextView                            emptyView;

    boolean                             firstLoad = true;

    /**
     * loadMessages runs in onResume only while this is false.
     */
    boolean                             resumed   = false;

    int                                 page      = 0;

    /**
     * Holds the list last given to the adapter or read in onBindViews, already reversed.
     */
    List<JPushMessage.MessageItem>      messages;

    List<JPushMessage.MessageItem>      reversedMessages;

    /**
     * Reverses the history list in place before giving it to the adapter, so getHistory must
     * return a non-null list.
     */
    private void loadMessages() {
        messages = ProgramNotifyParser.getHistory();
        Collections.reverse(messages);
        adapter.setMessages(messages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.cn_message_list_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_clear:
            DialogUtils.showConfirmDialog(this, TmApp.getInstance().getResources().getString(R.string.text_usermsg_clearallmsg), null,
                new UserMessageClearClickListener(this));
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (!resumed) {
            // This runs before super.onResume, so the adapter has data when the rest of resume
            // proceeds.
            loadMessages();
        }
        super.onResume();
    }

    @Override
    public void onSetListeners() {
        moreView.setOnClickListener(new UserMessageLoadMoreClickListener(this));
        listView.setOnItemClickListener(new UserMessageItemClickListener(this));
    }

    @Override
    public void onBindViews() {
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_msg_mine));
        listView = (ListView) findViewById(R.id.message_list);

        emptyView = (TextView) findViewById(R.id.nomessage);

        adapter = new MessageListAdapter(this);

        View footerView = View.inflate(this, R.layout.cn_message_list_footer, null);
        moreView = (LinearLayout) footerView.findViewById(R.id.message_item_more);
        listView.addFooterView(footerView);
        // The footer is added before setAdapter; on older platform versions ListView only accepts
        // footers added before an adapter is set.
        listView.setAdapter(adapter);

        dataManager = JPushMessageDao.getInstance();

        this.messages = ProgramNotifyParser.getNotifications();
        Collections.reverse(this.messages);

        // With no notifications, the load-more footer is hidden and the empty text shown;
        // otherwise both keep their layout state.
        if (this.messages == null || this.messages.size() == 0) {
            moreView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    static void openMessageDetail(UserMessageActivity activity, int type, JPushMessage.MessageItem item) {
        activity.openMessageDetail(type, item);
    }

    @Override
    public void onLoadData() {
        // This only clears ListCache; the list itself is filled in onResume.
        ListCache.clearAll();
    }

    private void openMessageDetail(int type, JPushMessage.MessageItem item) {
        switch (type) {
        case 1:
        case 3:
        case 4:
            // 1评论，3赞评论，4@人评论 -->评论详情
            CommentListData.CommentItemData data = new CommentListData.CommentItemData();
            data.cid = item.subId;
            data.uthumb = item.commentThumb;
            data.uname = item.commentName;
            // The raw message time is turned into display text by TimeUtils.formatTime.
            data.date = TimeUtils.formatTime(item.time);
            data.desc = item.text;
            data.upnum = item.agreeNum;

            Intent intent = new Intent(this, CommentsDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemdata", data);
            // typeId is narrowed to short, so values outside the short range wrap.
            bundle.putShort("tyid", (short) item.typeId);
            bundle.putString("resid", item.resourceId);
            bundle.putString("title", item.title);
            // frommessage tells the detail screen it was opened from this list.
            bundle.putBoolean("frommessage", true);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case 2:
        case 5:
            // 2参与，5赞投票评论 --> 投票详情
            ObjectVoteList.SimpleVote mDate = new ObjectVoteList.SimpleVote();
            mDate.id = item.subId;
            // The vote's commentNum takes the message's agreeNum.
            mDate.commentNum = item.agreeNum;
            ProgramData.PairProgram program = new ProgramData.PairProgram();
            // The program pair is built from the message's type, resource id and title so the vote
            // screen can refer back to the program.
            program.typeId = (short) item.typeId;
            program.resId = item.resourceId;
            program.sn = item.title;

            Intent _Intent = new Intent(this, VoteDetailActivity.class);
            Bundle _bundle = new Bundle();
            _bundle.putSerializable(VoteFragment.VOTE_DATA_KEY, mDate);
            _bundle.putSerializable(ProgramDetailLauncher.DATA_KEY, program);
            _bundle.putBoolean("frommessage", true);
            _Intent.putExtras(_bundle);

            startActivity(_Intent);
            break;
        // Unknown type codes fall through without starting any screen.
        default:
            break;
        }
    }

}
