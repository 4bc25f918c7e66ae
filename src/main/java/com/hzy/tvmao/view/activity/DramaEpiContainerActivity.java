/*
 * Shows one drama episode per page in a ViewPager and offers two ways to choose an episode: a
 * horizontal strip of radio-button tabs and a grid inside a sliding drawer. readExtras, called
 * from onBindViews, takes the program resource id, the current episode number and the episode
 * count from the intent. The zero-based selected index is the episode number minus one, and the
 * pager opens on it. setupEpisodeGrid creates one tab per episode and attaches the tab listener
 * only after the starting tab has been checked. Drawer, page-change, tab and grid events are
 * handled by separate listener classes that receive this activity or its grid adapter.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.adapter.ProgramEpisodePagerAdapter;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

public class DramaEpiContainerActivity extends BaseActivity
{
    RadioGroup episodeRadioGroup;

    HorizontalScrollView episodeScroll;

    ViewPager episodePager;

    SlidingDrawer episodeDrawer;

    ImageButton handleButton;

    private FrameLayout pagerContainer;

    private GridView episodeGrid;

    private String programResId;

    /**
     * Zero-based, so episode number 5 from the extras becomes 4.
     */
    int selectedIndex;

    /**
     * Count of tabs, grid cells and pager pages.
     */
    private int episodeCount;

    private int episodeNum;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drama_epi_container);
    }

    @Override
    public void onBindViews()
    {
        // Fills episodeCount, programResId and selectedIndex, which setupEpisodeGrid and the pager
        // adapter in onLoadData read.
        readExtras();

        episodeRadioGroup = (RadioGroup) this.findViewById(R.id.cn_drama_epi_epirg);

        episodePager = (ViewPager) this.findViewById(R.id.cn_drama_epi_pager);

        episodeGrid = (GridView) this.findViewById(R.id.cn_drama_epi_gridview);

        episodeDrawer = (SlidingDrawer) this.findViewById(R.id.cn_drama_epi_drawer);

        episodeScroll = (HorizontalScrollView) this.findViewById(R.id.cn_drama_epi_hscrollview);

        pagerContainer = (FrameLayout) this.findViewById(R.id.cn_drama_epi_pager_view);

        handleButton = (ImageButton) this.findViewById(R.id.handle);

        //为抽屉把手留出位置
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                .getDisplayMetrics());

        // measure(0, 0) passes UNSPECIFIED specs, so the handle reports its natural height before
        // any layout pass has run.
        handleButton.measure(0, 0);

        // Example: a 40 px handle at density 2 gives 40 + 24 = 64 px of top margin for the pager.
        int padTop = handleButton.getMeasuredHeight() + dp12;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pagerContainer.getLayoutParams();

        params.topMargin = padTop;

        pagerContainer.setLayoutParams(params);

        // Raises the drawer above the pager in the FrameLayout's drawing order so the drawer
        // overlaps the pages when it opens.
        episodeDrawer.bringToFront();
    }


    @Override
    public void onSetListeners()
    {
        episodeDrawer.setOnDrawerCloseListener(new DrawerClosedListener(this));

        episodeDrawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));

        episodePager.setOnPageChangeListener(new DramaEpiPageChangeListener(this));
    }

    @Override
    public void onLoadData()
    {
        //选集的GridView
        setupEpisodeGrid();

        ProgramEpisodePagerAdapter adapter = new ProgramEpisodePagerAdapter(getSupportFragmentManager(), this, episodeCount, programResId);

        episodePager.setAdapter(adapter);

        // Opens on the episode given in the extras.
        episodePager.setCurrentItem(selectedIndex);
    }

    //读取节目和集数
    private void readExtras()
    {
        // getExtras returns null when the intent carries no extras, so this method requires them.
        // A missing episode number reads as 0, which gives selectedIndex -1 and matches no tab.
        Bundle bundle = this.getIntent().getExtras();

        programResId = bundle.getString("BUNDLE_DETAIL_PROGRAM_RESID");

        episodeNum = bundle.getInt("BUNDLE_DRAMA_EPI_NUM");

        episodeCount = bundle.getInt("BUNDLE_DRAMA_EPI_COUNT");

        //正在播放第几集
        selectedIndex = episodeNum - 1;

        // The title is the one-based episode number placed between the two dramaepi string
        // resources.
        this.setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (selectedIndex + 1)
        + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
    }

    //选集的GridView
    private void setupEpisodeGrid()
    {
        episodeGrid.setAdapter(new EpisodeGridAdapter());

        // The listener is detached while the tabs are created so that rb.setChecked below does not
        // fire it, and it is reattached at the end.
        episodeRadioGroup.setOnCheckedChangeListener(null);


        LayoutInflater inflater = this.getLayoutInflater();

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());

        //初始化选集Tag滚动标题
        episodeRadioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToCheckedRadioListener(this));

        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        rbParams.setMargins(0, 0, 0, 0);

        //循环生成标题RadioButton
        for (int i = 0; i < episodeCount; i++)
        {
            //选集Tag滚动标题
            RadioButton rb = (RadioButton) inflater.inflate(
                    R.layout.adapter_drama_epi_hor_rb, null);

            rb.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (i + 1) + TmApp.getInstance().getResources()
                    .getString(R.string.text_dramaepi_ji));

            // Using the index as the view id means the checked id that the RadioGroup reports is
            // the episode index itself.
            rb.setId(i);

            rb.setTag(i);

            episodeRadioGroup.addView(rb, rbParams);

            // Only the starting episode is checked and bold here. highlightEpisode moves the bold
            // style afterwards.
            if (i == selectedIndex)
            {
                rb.setChecked(true);

                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        episodeRadioGroup.setOnCheckedChangeListener(new DramaEpisodeTabListener(this));
    }

    /**
     * Bolds the tab at position and sets every other tab to normal weight. A position at or past
     * the tab count leaves all tabs unchanged, and a negative position sets all of them to normal.
     */
    final void highlightEpisode(int position)
    {
        int childCount = episodeRadioGroup.getChildCount();

        if (position < childCount)
        {
            for (int i = 0; i < childCount; i++)
            {
                RadioButton rb = (RadioButton) episodeRadioGroup.getChildAt(i);
                if (i == position)
                {
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else
                {
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * Backs the drawer's grid. Each item and item id is simply its position.
     */
    class EpisodeGridAdapter extends BaseAdapter
    {
        final DramaEpiContainerActivity activity = DramaEpiContainerActivity.this;

        private EpisodeGridAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return episodeCount;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled cell when the grid supplies one. The cast requires the cell
            // layout's root view to be a TextView.
            TextView tv = (TextView) convertView;

            if (tv == null)
            {
                tv = (TextView) getLayoutInflater().inflate(
                        R.layout.adapter_drama_epi_grid_rb, null);
            }

            tv.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (position + 1) + TmApp.getInstance().getResources()
                    .getString(R.string.text_dramaepi_ji));

            // A new listener is set on every bind, so a recycled cell always carries the position
            // it currently displays.
            tv.setOnClickListener(new EpisodeItemClickListener(this, position));

            return tv;
        }

    }

}
