/*
 * Shows a two-page welcome pager. onCreate sets the layout, starts an upgrade check and logs the
 * welcome event. onBindViews inflates both pages and sets an adapter over the page list, and
 * onSetListeners wires the add-device button on the second page. LeadPagerAdapter serves views
 * straight from that list, adding them to the pager and removing them as pages come and go.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.update.UpdateChecker;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class LeadPageActivity extends BaseActivity {

	private ViewPager pager;
	private View leadTwoView;
	private List<View> pages;
	private View addDeviceButton;

	@Override
	public void onBindViews() {
		pager = (ViewPager) findViewById(R.id.start_viewpager);

		LayoutInflater inflater = LayoutInflater.from(this);

		leadTwoView = inflater.inflate(R.layout.layout_lead_two, null);
		// The button belongs to the second page's inflated layout, so it is looked up on that
		// view.
		addDeviceButton = leadTwoView.findViewById(R.id.add_device);

		pages = new ArrayList<View>();
		// List order is page order: position 0 is lead one and position 1 is lead two.
		pages.add(inflater.inflate(R.layout.layout_lead_one, null));
		pages.add(leadTwoView);
		// The adapter reads pages, so the list is filled before the adapter is set.
		pager.setAdapter(new LeadPagerAdapter());
	}

	@Override
	public void onSetListeners() {
		addDeviceButton.setOnClickListener(new LeadPageStartClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_lead_page);
		UpdateChecker.getInstance().checkUpgrade(this);

		AnalyticsUtils.logEvent(EventKeys.welcomePage);
	}

	private class LeadPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			// Count is 0 until onBindViews has built the page list.
			if (pages != null)
				return pages.size();
			return 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(pages.get(position), 0);
			// The page view itself is returned as the key, which is why isViewFromObject compares
			// by identity.
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {

			return container == object;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("从上一个界面返回的时候执行");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("开始执行");
	}

	@Override
	public void onLoadData() {

	}

}
