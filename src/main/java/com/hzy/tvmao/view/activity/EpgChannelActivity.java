/*
 * Shows a week of programme listings for one channel, with one ViewPager page and one RadioButton
 * tab for each of seven days, plus a menu item that adds the channel to or removes it from the
 * user's favourites. Channel id, country, name, number and HD flag arrive as Intent extras written
 * by start. onBindViews builds the pager and the day tabs. onLoadData runs a LoadEpgTask that
 * fetches one day's ChannelEpg in the background, fills that day's ListView and keeps the result
 * in channelEpg. The favourite toggle reads channelEpg.isfav and sends the opposite through
 * UserApi; onResult then flips the local state, updates the icon and dispatches
 * FAV_CHANNEL_CHANGED.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.adapter.EpgAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelEpg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示单一频道的电视指南
 */
public class EpgChannelActivity extends BaseActivity implements BaseTask.ResultCallback,RadioGroup.OnCheckedChangeListener{
    /**
     * 0 when the "channelId" extra is absent.
     */
    private int channelId;
    private String channelName;
    /**
     * Replaced in onCreate by the "countryCode" extra, which is null if that extra is absent.
     */
    private String countryCode = " ";
    private String channelNum;
    /**
     * HD flag kept as a string. Loading parses it with Integer.parseInt and Short.parseShort, so
     * it must hold a number.
     */
    private String isHd;
    //每天的节目集合
    private ChannelEpg channelEpg;
    //星期名称数组
    private String[] weekNames;
    private ActionBar actionBar4;
    //每天的页面视图
    private View[] pageViews;
    //当天日期 yyyy-MM-dd
    private String dateText;
    /**
     * Zero-based position of today in weekNames, with Monday as 0. initDayTabs reads seven names
     * starting here, so weekNames needs at least dayIndex+7 entries.
     */
    private int dayIndex;
    /**
     * Day of the week from 1 (Monday) to 7 (Sunday), set in initDayTabs. onLoadData adds
     * selectedDay to it to form the requested page.
     */
    int today = 0;
    /**
     * Offset from today of the day shown; it is 0 at creation. Tab ids 0 to 6 are these same
     * offsets.
     */
    int selectedDay;
    private ViewPager channelPager;
    RadioGroup dayRadioGroup;
    /**
     * The load in progress; onLoadData cancels it before starting a new one.
     */
    LoadEpgTask loadTask;
    /** 用户收藏 */
    private UserApi collectHelper = new UserApi();
    private MenuItem favMenuItem;
    /** 最近一次收藏请求所要求的状态 */
    private boolean favRequested;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();

        this.channelId = intent.getIntExtra("channelId", 0);
        countryCode = getIntent().getStringExtra("countryCode");
        this.channelName = getIntent().getStringExtra("channelName");
        this.channelNum = getIntent().getStringExtra("channelNum");
        this.isHd = getIntent().getStringExtra("isHd");

        weekNames = getResources().getStringArray(R.array.weeks_name_list);
        this.selectedDay =0;
        setContentView(R.layout.activity_epg_single_channel);//设置布局文件
        actionBar4 = getSupportActionBar();
        actionBar4.setIcon(null);
        actionBar4.setDisplayUseLogoEnabled(false);
        actionBar4.setTitle(channelName);
    }
    /**
     * Menu creation and EPG loading can finish in either order. updateFavIcon runs after both and
     * sets the icon once both exist.
     */
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.activity_epg, menu);
        favMenuItem = menu.findItem(R.id.epg_actionbar_fav);
        updateFavIcon();
        return super.onCreateOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == R.id.epg_actionbar_fav) {
            // Ignored until an EPG load has set channelEpg, because the request needs the current
            // isfav in order to ask for its opposite.
            if (null != channelEpg){
                favRequested = !channelEpg.isfav;
                // The reply returns through onResult on this activity and is recognised by
                // UserApi.updateUserFavEpgApi.
                collectHelper.updateUserFavEpg((short)32, String.valueOf(channelId),countryCode,
                        favRequested,isHd,EpgChannelActivity.this);
            }

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 更新标签样式
     *
     * @param selectDay
     *            选择日期
     */
    final void updateTabStyle(int selectDay){
        final int tabCount = dayRadioGroup.getChildCount();
        // A selectDay at or beyond the tab count changes no tab; otherwise only the chosen tab is
        // bold.
        if(selectDay < tabCount){
            for (int i = 0; i < tabCount; i++){
                final RadioButton rb = (RadioButton)dayRadioGroup.getChildAt(i);
                if (i == selectDay){
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }
    protected void updateFavIcon(){
        if ((channelEpg != null)&&(favMenuItem != null)) {
            if (channelEpg.isfav) {
                favMenuItem.setIcon(R.drawable.collect_channel_pressed);
            } else {
                favMenuItem.setIcon(R.drawable.collect_channel_normal);
            }

        }
    }
    /**
     * Always seven pages, one per day starting from today. Page views come from the pageViews
     * cache.
     */
    private class EpgPagerAdapter extends PagerAdapter {//Pager适配器
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Clearing the cache slot makes getPageView inflate a new view when the page is needed
            // again.
            pageViews[position] = null;
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = getPageView(position);
            container.addView(view, 0);
            return view;
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public boolean isViewFromObject(View view, Object object){
            return view == object;
        }
    }
    /**
     * 初始化节目日视图
     */
    private void initDayTabs(){
        Date now = new Date(TimeUtils.getCurrentTime());
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        // dateText, in yyyy-MM-dd form, is handed to every EpgAdapter together with the loaded
        // day's date.
        dateText = dayFormat.format(now);
        Calendar cd =Calendar.getInstance();
        cd.setTime(now);
        // Calendar numbers the days Sunday 1 to Saturday 7. Subtracting one and turning Sunday's 0
        // into 7 gives Monday 1 to Sunday 7. Example: Wednesday is 4, so today is 3 and dayIndex
        // is 2.
        today = cd.get(Calendar.DAY_OF_WEEK)-1;
        if(today==0){
            today = 7;
        }
        dayIndex = today-1;

        // The listener is removed while the tabs are added, so rb.setChecked on the selected tab
        // does not call onCheckedChanged and move the pager. It is set again after the loop.
        dayRadioGroup.setOnCheckedChangeListener(null);
        LayoutInflater factory = getLayoutInflater();
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        dayRadioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new EpgScrollListener(this));
        final RadioGroup.LayoutParams lps = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        lps.setMargins(0, 0, 0, 0);

        // 添加日期视图
        for (int i = 0; i < 7; i++){
            final RadioButton rb = (RadioButton)factory.inflate(
                    R.layout.adapter_drama_epi_hor_rb, null);
            // Tab i is labelled with the weekday i days after today, so weekNames is read from
            // dayIndex to dayIndex+6. On Sunday dayIndex is 6 and the last index read is 12.
            rb.setText(weekNames[dayIndex+i]);
            // The id and the tag both hold the day offset; onCheckedChanged uses the tag as the
            // pager page.
            rb.setId(i);
            rb.setTag(i);
            dayRadioGroup.addView(rb, lps);
            if (i == selectedDay){
                rb.setChecked(true);
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        dayRadioGroup.setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton != null){
            // The tag is the day offset set in initDayTabs, which equals the pager position.
            int tag = (Integer) radioButton.getTag();
            channelPager.setCurrentItem(tag);
        }
    }
    @Override
    public void onBindViews(){
        dayRadioGroup = (RadioGroup) this.findViewById(R.id.activity_epg_channel_rg);
        channelPager = (ViewPager) findViewById(R.id.activity_epg_channel_pager);

        channelPager.setAdapter(new EpgPagerAdapter());
        //默认加载这根那一天内的节目单
        channelPager.setCurrentItem(0);
        // One cached view per day page, indexed by pager position.
        pageViews = new View[7];
        initDayTabs();
    }
    @Override
    public void onSetListeners(){
        dayRadioGroup.setOnCheckedChangeListener(this);
        channelPager.setOnPageChangeListener(new EpgPageChangeListener(this));
    }
    /**
     * Writes the extras that onCreate reads back. isHd must be a numeric string because loading
     * parses it.
     */
    public static void start(Context context, int channelId, String countryCode,
                             String channelName,String channelNum,String isHd){
        Intent intent=new Intent(context,EpgChannelActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("channelName", channelName);
        intent.putExtra("channelNum", channelNum);
        intent.putExtra("isHd", isHd);
        context.startActivity(intent);
    }
    /**
     * 得到页面视图，已创建的直接复用
     */
    private View getPageView(int index){
        View view = pageViews[index];
        if (view == null){
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.layout_epg_channel_list, null);
            // The tag records the day index of the page view.
            view.setTag(index);
            pageViews[index] = view;
        }

        return view;
    }
    /**
     * 加载某天指定频道的节目
     */
    class LoadEpgTask extends AsyncTask<Void, Void, ChannelEpg>{
        private View progressBar;
        private View pageView;
        /**
         * Passed to LegacyApi.getChannelEpg as the day number. onLoadData sets it to
         * today+selectedDay; for example, Wednesday with the first tab gives 3.
         */
        private int page = 0;
        private ListView listView;
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        ApiResponse<ChannelEpg> response;

        public LoadEpgTask(int page){
            this.page = page;
        }

        @Override
        protected ChannelEpg doInBackground(Void... param){
            try {
                // Runs off the main thread; the value returned here is what onPostExecute
                // receives.
                response = LegacyApi.getChannelEpg(channelId,countryCode,page,Integer.parseInt(isHd));
                if (response.data != null){
                    return response.data;
                }
            } catch (InterruptedException e) {
                // An interrupted call falls through and returns null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute(){
            // Resolves the page for selectedDay when the task starts, so a later tab change does
            // not alter where this result is shown.
            pageView = getPageView(selectedDay);
            listView = (ListView)pageView.findViewById(R.id.adapter_epg_channel_datalist);
            progressBar = pageView.findViewById(R.id.adapter_epg_channel_progressbar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        }

        @Override
        protected void onPostExecute(ChannelEpg result){
            if (response != null){
                response.handleResult(EpgChannelActivity.this);
            }

            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // On null, the earlier channelEpg is kept and the list's adapter is left unchanged.
            if (result != null){
                channelEpg = result;
                // Only the text of result.date before its first space is passed to EpgAdapter.
                String[] result_date = result.date.split(" ");
                updateFavIcon();
                EpgAdapter adapter = new EpgAdapter(EpgChannelActivity.this,
                        result, result_date[0],dateText,channelNum,
                        Short.parseShort(isHd),channelId,countryCode);

                listView.setAdapter(adapter);
                adapter.refreshSelection();
                int fositionAdapter = adapter.getSelectedIndex();
                // Scrolls so that the selected programme has three rows above it. Index 7 selects
                // row 4, while indexes 0 to 2 leave the list at the top.
                if (fositionAdapter > 2){
                    listView.setSelection(fositionAdapter-3);
                }
            }
        }
    }
    /**
     * 单一频道显示第几天
     */
    @Override
    public void onLoadData(){

        // AsyncTask does not call onPostExecute for a cancelled task, so an earlier load cannot
        // fill the list after this one starts.
        if (loadTask != null){
            loadTask.cancel(true);
        }

        // The page runs from today's weekday number up to six more. For example, Friday (5) with
        // offset 2 gives 7.
        loadTask = new LoadEpgTask(today+selectedDay);
        loadTask.execute();
    }
    /**
     * 用户收藏的api回调处理
     *
     * @param result
     */
    @Override
    public void onResult(ModelBean result) {
        if (result != null) {
            String taskKey = result.getTaskKey();
            // Only replies with the UserApi.updateUserFavEpgApi task key are handled; any other
            // key is ignored.
            if (( UserApi.updateUserFavEpgApi).equals(taskKey)) {
                if (result.isOk()) {
                    // The new state is taken by flipping the local isfav, because the request
                    // always asked for its opposite. A reply that finds isfav already at the
                    // requested state changes nothing.
                    if (channelEpg.isfav == favRequested) {
                        return;
                    }
                    // Flips isfav to the state the server just confirmed and sets the icon to
                    // match.
                    if (channelEpg.isfav) {
                        favMenuItem.setIcon(R.drawable.collect_channel_normal);
                        channelEpg.isfav=false;

                        //send notification to update the favorite list after the channel is removed
                        ChannelInfo channel =new ChannelInfo();
                        channel.channelId = channelId;
                        channel.countryId = countryCode;
                        channel.hd  = Short.parseShort(isHd);
                        // The removal message carries a ChannelInfo with this channel's id,
                        // country and parsed HD flag. The add branch sends only the string "add".
                        ReceiverRegistry.Message2 msg2 = new ReceiverRegistry.Message2(NotificationType.FAV_CHANNEL_CHANGED, channel);
                        ReceiverRegistry.getInstance().dispatch(msg2);
                    }else{
                        favMenuItem.setIcon(R.drawable.collect_channel_pressed);
                        channelEpg.isfav=true;
                        ReceiverRegistry.Message2 msg2 = new ReceiverRegistry.Message2(NotificationType.FAV_CHANNEL_CHANGED, "add");
                        ReceiverRegistry.getInstance().dispatch(msg2);
                        AnalyticsUtils.logEvent(EventKeys.tvChlFav);//频道收藏
                    }
                } else {
                    // A failed request leaves isfav and the icon unchanged and shows a short
                    // toast.
                    DialogUtils.postToast(EpgChannelActivity.this, TmApp.getInstance()
                            .getResources()
                            .getString(R.string.text_epgchannel_collect_fail),Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
