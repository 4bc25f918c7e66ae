/*
 * Two-page intro pager. Both page views are inflated up front and kept in a list that the adapter
 * hands out by position. The button on the second page turns the intro flag off, then either
 * enters the app through StartActivity or closes whatever activity hosts the fragment. The click
 * listener needs addDeviceButton, so onBindViews must run before onSetListeners.
 */
package com.hzy.tvmao.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.view.activity.StartActivity;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-version guide shown by the start screen: the two lead pages; the add-device button of
 * the second page clears the guide flag and enters the app.
 */
public class GuideFragment extends BaseFragment {

    private ViewPager pager;
    private View addDeviceButton;
    /**
     * Fixed page views reused by the adapter: index 0 is the first lead page, index 1 holds the
     * add-device button.
     */
    private final List<View> pages = new ArrayList<View>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lead_page;
    }

    @Override
    public void onBindViews() {
        pager = (ViewPager) rootView.findViewById(R.id.start_viewpager);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View leadTwoView = inflater.inflate(R.layout.layout_lead_two, null);
        addDeviceButton = leadTwoView.findViewById(R.id.add_device);
        // Cleared so that binding again does not leave four pages.
        pages.clear();
        pages.add(inflater.inflate(R.layout.layout_lead_one, null));
        pages.add(leadTwoView);
        pager.setAdapter(new GuidePagerAdapter());
    }

    @Override
    public void onSetListeners() {
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before leaving, so the flag is off whether or not the host is
                // StartActivity.
                PreferenceStore.getInstance().putBoolean(PreferenceKeys.showLeadPage, false);
                if (getActivity() instanceof StartActivity) {
                    ((StartActivity) getActivity()).enterApp();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        super.onSetListeners();
    }

    @Override
    public void onLoadData() {
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same stored view; it stays in pages and can be added again when the
            // pager returns to it.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
