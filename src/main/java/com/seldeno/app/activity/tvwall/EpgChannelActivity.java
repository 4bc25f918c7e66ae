/*
 * Shows one channel's programme guide as day pages in a ViewPager2 with one tab per day, and lets
 * the user add or remove the channel as a favourite from the options menu. start writes the
 * channel details as intent extras, and onCreate reads them back. initView builds the pager and
 * tabs and asks FavControl whether the channel is already saved. That answer, and each later add
 * or remove, sets isCollected and calls invalidateOptionsMenu, so onCreateOptionsMenu redraws the
 * collect icon from the flag.
 */
package com.seldeno.app.activity.tvwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.viewpager.EpgChannelPageAdapter;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.model.control.FavControl;
import com.seldeno.app.model.entity.FavChannel;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.task.UICallback;

import java.util.Calendar;
import java.util.Date;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 频道 EPG 列表页
 */
public class EpgChannelActivity extends BaseActivity {

    private ViewPager2 pager;
    private TabLayout dayRg;
    private int channelId;
    private MenuItem mMenuItem;

    //7天
    private String[] weekDays;
    private ShareData device;

    //国家ID
    private String country_code = " ";
    /**
     * False until the FavControl lookup answers, so the menu first shows the not-collected icon.
     */
    private boolean isCollected;

    private String channelName, channelNum, isHD;

    //周几, 周一为1, 周日为7
    public static int getKKWeekDay(Date date) {
        if (date == null)
            date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, Wednesday is DAY_OF_WEEK 4, which becomes 3; Sunday gives 0 and is turned
        // into 7.
        int week = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        if (week == 0)
            week = 7;

        return week;
    }

    /**
     * Packs the channel details into extras under the keys onCreate reads. isHd must be a numeric
     * string, because it is parsed later.
     */
    public static void start(Context context, int chId, String countryCode,
                             String channelName, String channelNum, String isHd,
                             ShareData device) {
        Intent it = new Intent(context, EpgChannelActivity.class);
        it.putExtra("channelId", chId);
        it.putExtra("countryCode", countryCode);
        it.putExtra("channelName", channelName);
        it.putExtra("channelNum", channelNum);
        it.putExtra("isHd", isHd);
        it.putExtra("device", device);
        context.startActivity(it);
    }

    /**
     * 更新收藏按钮
     */
    public void changeFavBtnStatus(ChannelEpg epg) {
        // Returns early when there is no guide data or the menu has not been created yet.
        if (epg == null || mMenuItem == null) {
            return;
        }
        if (epg.isfav) {
            mMenuItem.setIcon(R.drawable.ic_collected);
        } else {
            mMenuItem.setIcon(R.drawable.ic_collect);
        }
    }

    @Override
    public void initView() {
        dayRg = (TabLayout) findViewById(R.id.epg_day_tabs);
        pager = (ViewPager2) findViewById(R.id.epg_pager);

        // Keeps one page on each side of the current day built.
        pager.setOffscreenPageLimit(1);
        // Short.parseShort throws if the isHd extra is missing or not a number; channel fields set
        // in onCreate are needed here.
        pager.setAdapter(new EpgChannelPageAdapter(this, channelId, country_code, channelNum, Short.parseShort(isHD), device));
        pager.setCurrentItem(0);

        final int thisDayIdx = getKKWeekDay(null);
        // Links the tabs to the pager. Passing true makes the tabs rebuild when the adapter's data
        // changes.
        TabLayoutMediator mediator = new TabLayoutMediator(dayRg, pager,
                true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Page 0 is today: with today as Wednesday (3), tab 0 reads weekDays[2] and tab 1
                // reads weekDays[3].
                tab.setText(weekDays[thisDayIdx + position - 1]);
            }
        });
        mediator.attach();

        FavControl.getChannel(this, channelId, country_code, Integer.parseInt(isHD), new UICallback<FavChannel>() {
            @Override
            public void onPostUI(FavChannel data) {
                // Any saved record, whatever its contents, counts as collected.
                isCollected = (data != null);

                //使menu的收藏改变
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; initView depends on channelId, country_code, isHD and
        // device.
        channelId = getIntent().getIntExtra("channelId", 0);
        country_code = getIntent().getStringExtra("countryCode");
        channelName = getIntent().getStringExtra("channelName");
        channelNum = getIntent().getStringExtra("channelNum");
        isHD = getIntent().getStringExtra("isHd");
        device = (ShareData) getIntent().getParcelableExtra("device");

        // Loaded here so the tab labels exist when the mediator configures the tabs.
        weekDays = getResources().getStringArray(R.array.weekdays);

        setContentView(R.layout.activity_epg_channel);

        setTitle(channelName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_epg_channel, menu);
        mMenuItem = menu.findItem(R.id.action_collect);
        // Runs again after each invalidateOptionsMenu, which is how a change to isCollected
        // reaches the icon.
        mMenuItem.setIcon(isCollected ? R.drawable.ic_collected : R.drawable.ic_collect);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_collect) {
            // Toggles the favourite state. The flag and icon change only in the success callback,
            // and only after that is a tv wall refresh message posted.
            if (isCollected) {
                FavControl.delChannel(this, channelId, country_code, Integer.parseInt(isHD), new UICallback<FavChannel>() {
                    @Override
                    public void onPostUI(FavChannel data) {
                        isCollected = false;
                        invalidateOptionsMenu();

                        //刷新tvwall
                        KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
                    }
                });
            } else {
                // The saved record is keyed by channel id, country and HD flag, the same values
                // used for lookup and delete; no logo is stored.
                FavChannel favChannel = new FavChannel();
                favChannel.setCid(channelId);
                favChannel.setClogo(null);
                favChannel.setCname(channelName);
                favChannel.setCtryid(country_code);
                favChannel.setIsHd(Integer.parseInt(isHD));
                FavControl.saveChannel(this, favChannel, new UICallback<FavChannel>() {
                    @Override
                    public void onPostUI(FavChannel data) {
                        isCollected = true;
                        invalidateOptionsMenu();

                        //刷新tvwall
                        KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
