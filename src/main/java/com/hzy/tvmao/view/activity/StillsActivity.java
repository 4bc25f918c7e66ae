/*
 * Full-screen viewer that pages through a list of stills passed in the launch Intent. onCreate
 * reads the list and starting index from the extras, lets a saved instance state override that
 * index, then builds the views. While paging, the pager keeps the activity's index and the title
 * in step. Tapping a photo toggles the title bar, whose shown or hidden state is kept as an
 * Integer tag on the title layout. Category groupings by tag are built before the views, for a
 * popup list whose adapter is defined here.
 */
package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.view.lib.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.seldeno.app.R;
import com.seldeno.app.data.StillsData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StillsActivity extends Activity {

    HackyViewPager pager;

    private View backView;
    TextView titleView;
    private StillsData data;
    /**
     * Size of the full stills list, fixed when the extras are loaded and used in the paged title.
     */
    int totalCount;
    /**
     * Zero-based index of the shown still: taken from the extras, overridden by saved state, then
     * updated on every page change.
     */
    int position;
    private RelativeLayout titleLayout;
    TextView cateButton;
    RelativeLayout cateLayout;
    PopupWindow popup;

    /**
     * The first entry is always the "all" category; after it comes one category per tagId that has
     * a non-empty tag.
     */
    List<StillsCategory> categories = new ArrayList<StillsCategory>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stills);

        // Must run before initViews, which reads data and position.
        loadExtras();
        if (savedInstanceState != null) {
            // A restored state wins over the extras index, so a recreated activity reopens on the
            // page it showed.
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    private void loadExtras() {
        // The launching Intent must carry extras holding a StillsData under
        // BUNDLE_DETAIL_SITLLDATA; otherwise these calls throw.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("BUNDLE_DETAIL_STILL_POSITION", 0);
        data = (StillsData) extras.getSerializable("BUNDLE_DETAIL_SITLLDATA");
        totalCount = data.list.size();
        buildCategories();
    }

    /**
     * Groups the stills by tagId in two passes. The first pass maps each tagId to the last
     * non-empty tag text seen for it; the second collects every still with that tagId. For
     * example, tagIds [3,3,7] with tags [a,b,c] give all/3, b/2 and c/1. A still with an empty tag
     * still joins a group if another still with the same tagId has a tag.
     */
    private void buildCategories() {
        // The "all" category holds data.list itself, not a copy.
        StillsCategory allCate = new StillsCategory(data.list.size(), TmApp.getInstance().getResources().getString(R.string.text_stills_all), data.list);
        categories.add(allCate);
        Map<Integer, String> tempMapping = new HashMap<Integer, String>();
        for (int i = 0; i < data.list.size(); i++) {
            int key = data.list.get(i).tagId;
            if (!TextUtils.isEmpty(data.list.get(i).tag)) {
                tempMapping.put(key, data.list.get(i).tag);
            }
        }
        // Categories after "all" follow HashMap iteration order, which is unspecified.
        for (Map.Entry<Integer, String> entry : tempMapping.entrySet()) {
            int findKey = entry.getKey();
            List<StillsData.Stills> images = new ArrayList<StillsData.Stills>();
            for (int j = 0; j < data.list.size(); j++) {
                if (findKey == data.list.get(j).tagId) {
                    images.add(data.list.get(j));
                }
            }
            StillsCategory cate = new StillsCategory(images.size(), entry.getValue(), images);
            categories.add(cate);
        }
    }

    public void initViews() {
        backView = findViewById(R.id.cn_still_ls_back);
        cateButton = (TextView) findViewById(R.id.cn_still_ls_catebt);

        titleView = (TextView) findViewById(R.id.cn_still_ls_title);
        // Builds the title from text_dramaepi_di and text_stills_zhang around position + 1 and the
        // list size. For example, position 0 of 12 stills puts 1 and 12 in it. onPageSelected uses
        // a different layout that adds text_stills_gong.
        titleView.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (position + 1) + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang) + "/"
                + data.list.size() + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang));

        titleLayout = (RelativeLayout) findViewById(R.id.cn_still_ls_title_layout);
        // With tag 0, the next photo tap shows the title bar; TitleToggleListener flips the tag
        // between 0 and 1 and sets the visibility to match.
        titleLayout.setTag(0);

        cateLayout = (RelativeLayout) findViewById(R.id.cn_still_ls_cate);
        cateLayout.setOnClickListener(new StillsCatePopupClickListener(this));

        pager = (HackyViewPager) findViewById(R.id.cn_still_ls_pager);
        pager.setAdapter(new StillsPagerAdapter(data.list));
        pager.setCurrentItem(position);
        // Must come after titleLayout.setTag, because the listener's savedTag field initializer
        // reads that tag. Attached after setCurrentItem, so the starting title is the one set
        // above.
        pager.setOnPageChangeListener(new EdgeResetPageListener());

        backView.setOnClickListener(new StillsCloseClickListener(this));
    }

    /**
     * Named group of stills for the popup. count is passed separately, and every caller here
     * passes the size of items.
     */
    static class StillsCategory {
        String title;
        int count;
        List<StillsData.Stills> items;

        public StillsCategory(int count, String title, List<StillsData.Stills> items) {
            this.title = title;
            this.count = count;
            this.items = items;
        }
    }

    // toggles the title bar when a photo is tapped
    private class TitleToggleListener implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
            // Unboxes the tag, so titleLayout must already carry an Integer tag, which initViews
            // sets.
            if ((Integer) titleLayout.getTag() == 0) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.setTag(1);
            } else {
                titleLayout.setVisibility(View.GONE);
                titleLayout.setTag(0);
            }
        }
    }

    class StillsPagerAdapter extends PagerAdapter {

        private List<StillsData.Stills> stills;

        public StillsPagerAdapter(List<StillsData.Stills> stills) {
            this.stills = stills;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return stills.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.adapter_still_iamge_item, container, false);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.cn_adapter_still_item_image);
            photoView.setOnViewTapListener(new TitleToggleListener());

            // The image is only loaded when url is non-empty. The request itself is built from
            // burl through ImageUrls.imageUrl, with default_bjg_picture as the placeholder.
            if (!TextUtils.isEmpty(stills.get(position).url)) {
                String urlString = stills.get(position).burl;
                ImageLoaderHelper.getInstance().display(photoView, ImageUrls.imageUrl(urlString), R.drawable.default_bjg_picture);
            } else {
                photoView.setImageResource(R.drawable.default_bjg_picture);
            }

            container.addView(view, 0);
            // The returned view is the page key that isViewFromObject and destroyItem compare
            // against.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

    }

    class CategoryAdapter extends BaseAdapter {
        private List<StillsCategory> categories;
        private final View.OnClickListener clickListener;

        public CategoryAdapter(List<StillsCategory> categories) {
            this.categories = categories;
            clickListener = new StillsCateItemClickListener(this, StillsActivity.this, categories);
        }

        @Override
        public int getCount() {
            // Yields 0 for a null or empty list.
            return (categories != null && categories.size() > 0) ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the category.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView by casting it, so every row, recycled or inflated, must be a
            // RadioButton at its root.
            RadioButton rb = (RadioButton) convertView;
            if (convertView == null) {
                rb = (RadioButton) getLayoutInflater().inflate(R.layout.pop_stills_cate_rb, null);
            }
            // The label is title/count. For example, a category titled X with 5 stills reads X/5.
            rb.setText(categories.get(position).title + "/" + categories.get(position).count);
            // The position goes in the tag, and all rows share the single clickListener built in
            // the constructor.
            rb.setTag(position);
            rb.setOnClickListener(clickListener);
            return rb;
        }
    }

    /**
     * Clears the pager's edge effects while scrolling; the edges are read from the pager by reflection
     * and may stay null.
     */
    private class EdgeResetPageListener implements ViewPager.OnPageChangeListener {

        private android.widget.EdgeEffect leftEdge;
        private android.widget.EdgeEffect rightEdge;

        int savedTag = (Integer) titleLayout.getTag();

        public EdgeResetPageListener() {
            try {
                // Looks the fields up on the pager's runtime class. Any failure is printed and
                // leaves both edges null, which onPageScrolled checks before touching them.
                final Field leftEdgeField = pager.getClass().getDeclaredField("mLeftEdge");
                final Field rightEdgeField = pager.getClass().getDeclaredField("mRightEdge");

                if (leftEdgeField != null && rightEdgeField != null) {
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);
                    leftEdge = (android.widget.EdgeEffect) leftEdgeField.get(pager);
                    rightEdge = (android.widget.EdgeEffect) rightEdgeField.get(pager);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both edges must have been found. Finishing them and shrinking them to 0x0 on every
            // scroll step clears any edge glow.
            if (leftEdge != null && rightEdge != null) {
                leftEdge.finish();
                rightEdge.finish();

                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nothing to do here
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the activity's index in step with the pager and rebuilds the title with
            // text_stills_gong before the total. For example, selecting page 4 of 12 puts 5 and 12
            // in it.
            StillsActivity.this.position = position;
            titleView.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (StillsActivity.this.position + 1) + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang) + "/"
                    + TmApp.getInstance().getResources().getString(R.string.text_stills_gong) + totalCount + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang));
        }

    }
}
