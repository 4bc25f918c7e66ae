/*
 * Shows a drama's episodes as swipeable pages with two ways to jump between them: a horizontally
 * scrolling strip of radio-button tabs at the top, and a grid inside a sliding drawer. The pager,
 * the tab group and the grid share one zero-based episode index, mIndexPage. A tab check or a grid
 * tap moves the pager, and each page change checks the matching tab, updates the title and scrolls
 * that tab toward the middle of the strip. initView must run before initData and setListener,
 * because both use the views and counts it sets.
 */
package com.seldeno.app.activity.tvwall;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.viewpager.DramaEpiFragmentPagerAdapter;
import com.seldeno.app.view.tmp.SlidingDrawer;

public class DramaEpiContainerActivity extends BaseActivity {

    public static final String FRAGMENT_TITLE_KEY = "title";
    public static final String FRAGMENT_CLAZZ_KEY = "fragment";

    //顶部Tab
    private RadioGroup mHorEpiRg;
    //底部Grid视图
    private GridView mEpiGrid;
    private ViewPager mPager;

    //顶部hv
    private HorizontalScrollView mHorView;
    //底部hv
    private SlidingDrawer mDrawer;

    private FrameLayout mPagerView;
    private ImageButton mHandle;

    //程序Id, 打开剧集列表时的剧集, 总剧集
    private String mResId;
    /**
     * mEpiNum is the one-based episode passed in by the caller; mEpiCount sets how many tabs, grid
     * cells and pager pages are built.
     */
    private int mEpiNum, mEpiCount;
    //用于显示选中
    private int mIndexPage;

    /**
     * Reads the program id, starting episode and episode count from the launching intent's extras,
     * so the intent must carry extras. The title is then set to the starting episode.
     */
    private void initBaseData() {
        Bundle bundle = getIntent().getExtras();
        mResId = bundle.getString("BUNDLE_DETAIL_PROGRAM_RESID");
        mEpiNum = bundle.getInt("BUNDLE_DRAMA_EPI_NUM");
        mEpiCount = bundle.getInt("BUNDLE_DRAMA_EPI_COUNT");

        // Converts the one-based episode number to a page index; for example, opening at episode 5
        // gives page 4.
        mIndexPage = mEpiNum - 1;
        String prefix = MyApp.getContext().getResources().getString(R.string.episode_prefix);
        String suffix = MyApp.getContext().getResources().getString(R.string.episode_suffix);
        // Adds one back for display, so page 4 shows the episode prefix, then 5, then the suffix.
        setTitle(prefix + (mIndexPage + 1) + suffix);
    }

    private void initViewData() {
        //下面
        mEpiGrid.setAdapter(new MyGridViewAdapter());

        //上面

        mHorEpiRg.setOnCheckedChangeListener(null);

        LayoutInflater inflater = getLayoutInflater();


        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // The checked tab's position is only known after layout, so centering waits for the next
        // global layout pass. This assumes the group's parent is the HorizontalScrollView.
        mHorEpiRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings({"deprecation"})
            @Override
            public void onGlobalLayout() {
                RadioButton checkedButton = (RadioButton) mHorEpiRg.findViewById(mHorEpiRg.getCheckedRadioButtonId());
                if (checkedButton != null) {
                    int left = checkedButton.getLeft();
                    HorizontalScrollView scrollView = (HorizontalScrollView) mHorEpiRg.getParent();

                    // Shifts the scroll target left by half the visible width so the tab's left
                    // edge lands mid-strip; for example, left 600 with width 400 scrolls to 400.
                    // Math.max keeps tabs near the start from giving a negative offset.
                    left -= scrollView.getWidth() / 2;
                    scrollView.scrollTo(Math.max(0, left), 0);
                }

                // Removes itself, so the centering runs once per registration and not on every
                // later layout.
                mHorEpiRg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });

        // One shared params object for all tabs: each tab is as wide as its text and fills the
        // strip's height.
        RadioGroup.LayoutParams rgParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        rgParam.setMargins(0, 0, 0, 0);
        for (int i = 0; i < mEpiCount; i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.adapter_drama_epi_rb, null);

            String prefix = MyApp.getContext().getResources().getString(R.string.episode_prefix);
            String suffix = MyApp.getContext().getResources().getString(R.string.episode_suffix);
            button.setText(prefix + (i + 1) + suffix);
            // Id and tag both equal the zero-based index, so a checked id can be used directly as
            // a child index in updateTableType and as a page index in onPageSelected.
            button.setId(i);
            button.setTag(i);
            mHorEpiRg.addView(button, rgParam);

            // Only the starting episode's tab is checked and bolded; the listener is still null,
            // so nothing else reacts yet.
            if (i == mIndexPage) {
                button.setChecked(true);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        mHorEpiRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectRb = (RadioButton) group.findViewById(checkedId);
                if (selectRb != null) {
                    // Restyles the tabs, then moves the pager to the page stored in the tag. The
                    // pager's own listener then updates the title and centering.
                    updateTableType(checkedId);
                    int btnIndex = (Integer) selectRb.getTag();
                    mPager.setCurrentItem(btnIndex);
                }
            }
        });

    }

    /**
     * Bolds the child whose index equals checkedId and sets every other tab to normal weight. This
     * relies on tab ids equalling child indexes; an id at or past the child count leaves every
     * style unchanged.
     */
    private void updateTableType(int checkedId) {
        int childCount = mHorEpiRg.getChildCount();

        if (checkedId < childCount) {

            for (int i = 0; i < childCount; i++) {
                RadioButton childAt = (RadioButton) mHorEpiRg.getChildAt(i);
                if (i == checkedId) {
                    childAt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    childAt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * Feeds the drawer grid one cell per episode. The item and item id are just the position.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private MyGridViewAdapter() {
        }

        @Override
        public int getCount() {
            return mEpiCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled TextView when one is given. Each bind sets a new click listener
         * holding that cell's position, which moves the pager to that page and closes the drawer.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            TextView tv = (TextView) view;
            if (tv == null) {
                tv = (TextView) getLayoutInflater().inflate(R.layout.adapter_drama_epi_tv, null);
            }
            String prefix = MyApp.getContext().getResources().getString(R.string.episode_prefix);
            String suffix = MyApp.getContext().getResources().getString(R.string.episode_suffix);
            tv.setText(prefix + (position + 1) + suffix);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPager.setCurrentItem(position);
                    mDrawer.animateClose();
                }
            });
            return tv;
        }
    }

    /**
     * Tabs and grid are built before the pager gets its adapter. The adapter receives the episode
     * count and program id, so the pager has as many pages as there are tabs.
     */
    @Override
    public void initData() {
        initViewData();
        mPager.setAdapter(new DramaEpiFragmentPagerAdapter(getSupportFragmentManager(), this, mEpiCount, mResId));
        // Opens on the episode the caller asked for.
        mPager.setCurrentItem(mIndexPage);
    }

    @Override
    public void initView() {
        // Must come first: it sets mEpiCount, mIndexPage and the title that the rest of setup
        // uses.
        initBaseData();
        mHorEpiRg = (RadioGroup) findViewById(R.id.drama_hor_epi_rg);
        mPager = (ViewPager) findViewById(R.id.drama_pager);
        mEpiGrid = (GridView) findViewById(R.id.drama_epi_grid);
        mDrawer = (SlidingDrawer) findViewById(R.id.drama_drawer);

        mHorView = (HorizontalScrollView) findViewById(R.id.drama_hor_view);
        mPagerView = (FrameLayout) findViewById(R.id.drama_pager_view);
        mHandle = (ImageButton) findViewById(R.id.drama_handle);

        // Pushes the pager area down by 12dp plus the handle's height so pages start below the
        // drawer handle; for example, at 2x density, 24px plus a 48px handle gives a 72px top
        // margin.
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Measuring with unspecified size gives the handle's natural height before any layout pass
        // has run.
        mHandle.measure(0, 0);
        topMargin += mHandle.getMeasuredHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPagerView.getLayoutParams();
        params.topMargin = topMargin;
        mPagerView.setLayoutParams(params);

        // Draws the drawer above the pager frame so it can slide over the pages.
        mDrawer.bringToFront();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // The findViewById calls in initView need this layout to be set already.
       setContentView(R.layout.activity_drama_epi);

    }

    @Override
    public void setListener() {
        // The top tab strip is shown only while the drawer is closed, and the handle image matches
        // the drawer state.
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                mHorView.setVisibility(View.VISIBLE);
                mHandle.setBackgroundResource(R.drawable.drama_handle_closed);
            }
        });

        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                mHorView.setVisibility(View.GONE);
                mHandle.setBackgroundResource(R.drawable.drama_handle_opened);
            }
        });

        // Only page selection is handled; scrolling and scroll state are ignored.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndexPage = position;
                // Keeps the tab strip in step with swipes; when the id changes, the group listener
                // also restyles the tabs.
                mHorEpiRg.check(mIndexPage);
                String prefix = MyApp.getContext().getResources().getString(R.string.episode_prefix);
                String suffix = MyApp.getContext().getResources().getString(R.string.episode_suffix);
                setTitle(prefix + (mIndexPage + 1) + suffix);

                // Same one-shot centering as at build time, run after the newly checked tab has
                // been laid out.
                mHorEpiRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings({"deprecation"})
                    @Override
                    public void onGlobalLayout() {
                        RadioButton checkedButton = (RadioButton) mHorEpiRg.findViewById(mHorEpiRg.getCheckedRadioButtonId());
                        if (checkedButton != null) {
                            int left = checkedButton.getLeft();
                            HorizontalScrollView scrollView = (HorizontalScrollView) mHorEpiRg.getParent();

                            left -= scrollView.getWidth() / 2;
                            scrollView.scrollTo(Math.max(0, left), 0);
                        }

                        mHorEpiRg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
