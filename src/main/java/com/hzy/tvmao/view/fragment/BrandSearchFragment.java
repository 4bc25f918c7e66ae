/*
 * Lets the user pick a brand from a list loaded for the device type in the intent's "brand" extra,
 * or narrow that list by typing into a filter box, then fetches the brand's remotes and opens the
 * IR test screen. onBindViews wires the views and creates the empty lists, and onLoadData starts
 * the brand request, whose reply reaches onResult and showBrands. filterBrands switches to the
 * search list and fills searchResults from brands. loadRemotes saves isBrandMode in
 * tappedBrandMode so that onRemotesLoaded indexes the list that was tapped. remoteApi is only
 * created in onLoadData.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.BrandBean;
import com.hzy.tvmao.control.bean.ChannelItem;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.data.entity.NamedValue;
import com.hzy.tvmao.request.AcRemoteControl;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.BrandListLoader;
import com.hzy.tvmao.request.IrCloudController;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.ClearEditText;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.SideBar;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.hzy.tvmao.view.adapter.BrandListAdapter;
import com.hzy.tvmao.view.adapter.SearchDeviceAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.ModelList;
import com.seldeno.app.data.RemoteList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrandSearchFragment extends BaseFragment implements BaseTask.ResultCallback
{

	/**
	 * Index 0 is the header of brandList and index 1 the header of searchList; both start hidden.
	 */
	private LinearLayout[] headViews = new LinearLayout[2];

	int selectedIndex;

	/**
	 * True while the filter text is empty and brandList is in use; filterBrands sets it false for
	 * any non-empty text.
	 */
	private boolean isBrandMode = true;

	/**
	 * Value of isBrandMode when the last remote request was sent.
	 */
	private boolean tappedBrandMode = true;

	private ListView searchList;
	
	IrCloudController remoteService;
	
	/**
	 * Holds the hot brands first (hot = 1), then every brand sorted (hot = 0), so a hot brand
	 * appears twice; a tapped position minus the header row indexes it.
	 */
	List<BrandBean> brands;
	/**
	 * Backs searchList; filterBrands fills it from brands and may add one direct code entry.
	 */
	List<ChannelItem> searchResults;
	private List<ModelList.Model> models;
	
	private BrandListLoader presenter;

	NamedValue brandInfo;

	private ClearEditText filterEdit;

	ListView brandList;
	BrandListAdapter brandAdapter;

	ProgressDialog progressDialog;

	private SearchDeviceAdapter searchAdapter;
	/**
	 * Brand matches for the current filter text, copied into searchResults with a contains check.
	 */
	private List<ChannelItem> matchedResults;
	private IrDataCache remoteApi;
	private AcRemoteControl stbApi = new AcRemoteControl();
	private SideBar sideBar;
	private TextView brandListText;

	/**
	 * Clears searchResults and refills it from matchedResults, skipping any entry that contains
	 * already reports, then shows the search header and hands the list to searchAdapter. It also
	 * clears models, dropping the result of an earlier code lookup.
	 */
	public void refreshResults()
	{
		Logger.logDebug("执行search语句");
		if (this.models != null) {
			this.models.clear();
			Logger.logDebug("清除数据");
		}
		if (this.searchResults != null)
			this.searchResults.clear();
		for(ChannelItem mBean : matchedResults)
		{
			if (!searchResults.contains(mBean))
				searchResults.add(mBean);
		}
		headViews[1].setVisibility(View.VISIBLE);
		searchAdapter.setItems(searchResults);
	}

	@Override
	public void onBindViews() {
		this.headViews[0] = (LinearLayout)View.inflate(getActivity(), R.layout.headview_choosetvbrand, null);
		this.headViews[1] = (LinearLayout)View.inflate(getActivity(), R.layout.headview_searchdevice, null);
		this.filterEdit = ((ClearEditText)getActivity().findViewById(R.id.filter_edit));
		this.brandList = ((ListView)getActivity().findViewById(R.id.brand_list));
		this.searchList = ((ListView)getActivity().findViewById(R.id.search_brand));
		this.brandListText = ((TextView)getActivity().findViewById(R.id.brand_list_text));
		this.sideBar = ((SideBar)getActivity().findViewById(R.id.sidrbar));
		this.sideBar.setTextView(this.brandListText);
		this.brandList.addHeaderView(this.headViews[0]);
		this.brandAdapter = new BrandListAdapter(getActivity(),this.brands,0);
		this.brandList.setAdapter(this.brandAdapter);
		this.brands = new ArrayList();
		this.searchList.addHeaderView(this.headViews[1]);
		this.searchAdapter = new SearchDeviceAdapter(getActivity(), this.searchResults);
		this.searchList.setAdapter(this.searchAdapter);
		this.searchResults = new ArrayList();
		this.matchedResults = new ArrayList();
		this.headViews[0].setVisibility(View.GONE);
		this.headViews[1].setVisibility(View.GONE);
		// brandInfo.count is the device type that is passed to the brand request, the remote
		// request, RemoteSession and analytics.
		this.brandInfo = ((NamedValue)getActivity().getIntent().getSerializableExtra("brand"));
		this.progressDialog = DialogUtils.createProgressDialog(getActivity());
		AnalyticsUtils.logDeviceEventY(this.brandInfo.count);
	}

	@Override
	public void onSetListeners() {
		super.onSetListeners();
		this.filterEdit.addTextChangedListener(new SearchTextWatcher(this));
		this.sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		this.brandList.setOnItemClickListener(new BrandItemClickListener(this));
		this.searchList.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	/**
	 * True when the text with all whitespace removed is empty or a single ASCII letter; for
	 * example " a " becomes "a" and gives true, while "ab" gives false.
	 */
	private boolean isSearchSkipped(String string) {
		String newStr = stripWhitespace(string);
		return isSingleLetterOrEmpty(newStr);
	}


	/**
	 * position is the tapped list position, header included. remoteApi exists only after initData
	 * has run.
	 */
	final void loadRemotes(int count, int brandId, final int position)
	{
		DialogUtils.showProgressDialog(this.progressDialog);
		// Must be set before the request goes out, because the callback reads it.
		this.tappedBrandMode = this.isBrandMode;
		this.remoteApi.requestRemotes(count, brandId, 0, 0, 
				new BaseTask.ResultCallback(){

					@Override
					public void onResult(ModelBean msg){
						onRemotesLoaded(msg, position);
					}

				});
	}

	/**
	 * The list is picked by the mode recorded when the request was sent, not the mode current
	 * when the reply arrives.
	 */
	void onRemotesLoaded(ModelBean msg, int position)
	{
		// The progress dialog is dismissed on both branches. An empty rids list only shows a toast
		// and opens nothing.
		if(msg.isOk()){
			RemoteList dataList = (RemoteList)msg.getData();
			DialogUtils.dismissProgressDialog(this.progressDialog);
			if (dataList.rids.size() == 0) {
				DialogUtils.showToast("暂无该品牌的遥控器");
				return;
			}
			if(tappedBrandMode){
				openTestForBrand(position, dataList);
			}else{
				openTestForSearchResult(position, dataList);
			}
		}
		else
		{
			DialogUtils.dismissProgressDialog(this.progressDialog);
			DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
		}
	}

	/**
	 * Saves the device type, the brand name and id and the fetched remotes in the RemoteSession
	 * singleton; the intent itself carries no extras.
	 */
	private void openTestForBrand(int position, RemoteList remoteList) 
	{
		if (this.brands !=null) {
			// position counts the header row, so position - 1 indexes brands.
			AnalyticsUtils.logDeviceBrandEvent(getActivity(), brandInfo.count, this.brands.get(position - 1).name, false);
			Intent intent = new Intent(getActivity(), TestDeviceIRActivityV2.class);
			RemoteSession.getInstance().setRemote(brandInfo.count, this.brands.get(position-1).name, this.brands.get(position-1).brandId, remoteList);
			startActivity(intent);
		}
	}

	/**
	 * Works like openTestForBrand, but reads the name and id from searchResults, which can also
	 * hold a direct rid entry.
	 */
	private void openTestForSearchResult(int position,RemoteList remoteList)
	{
		// position counts the header row, so position - 1 indexes searchResults.
		AnalyticsUtils.logDeviceBrandEvent(getActivity(), brandInfo.count, this.searchResults.get(position - 1).name, true);
		Intent intent = new Intent(getActivity(), TestDeviceIRActivityV2.class);
		Logger.logDebug(new StringBuilder().append("bname===").append(this.searchResults.get(position-1).name).toString());
		RemoteSession.getInstance().setRemote(brandInfo.count, this.searchResults.get(position-1).name, this.searchResults.get(position-1).brandId, remoteList);
		startActivity(intent);
	}

	@Override
	public void onLoadData() {
		// loadBrands gets this fragment as its callback, so the reply arrives in onResult.
		this.presenter = new BrandListLoader();
		DialogUtils.showProgressDialog(this.progressDialog);
		this.presenter.loadBrands(this.brandInfo.count, this);
		this.remoteService = new IrCloudController();
		this.remoteApi = new IrDataCache();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_tv_choose;
	}

	/**
	 * hotCount is the number of leading hot brands in the reply. With hotCount 3 and 20 brands,
	 * the first 3 are added with hot = 1 and then all 20 are added sorted with hot = 0, which
	 * gives 23 rows. With hotCount 0 the subList is empty and the header title is hidden.
	 */
	public void showBrands(ModelBean msg)
	{
		Logger.logDebug("执行获取brand语句");

		BrandList brandList = (BrandList)msg.getData();
		List<BrandList.Brand> mBrands = brandList.brandList;
		Logger.logDebug(new StringBuilder().append("执行获取mBrand的大小：").append(mBrands.size()).toString());
		int startIndex = brandList.hotCount;
		if (startIndex>0)
			this.headViews[0].setVisibility(View.VISIBLE);
		else
			this.headViews[0].findViewById(R.id.title).setVisibility(View.GONE);
		// The adapter is told how many hot rows come before the sorted ones.
		this.brandAdapter.setStartIndex(startIndex);
		List<BrandList.Brand> subData = mBrands;
		// If hotCount is at least the list size, subData stays the whole list, so every brand is
		// added in both passes.
		if (mBrands.size()>startIndex)
			subData = mBrands.subList(0, startIndex);
		for (int i=0;i<subData.size();i++)
		{
			BrandBean brand = new BrandBean();
			brand.brandId=subData.get(i).brandId;
			brand.name = subData.get(i).cname;
			brand.englishName = subData.get(i).ename;
			brand.initial = subData.get(i).initial;
			brand.hot = 1;
			this.brands.add(brand);
		}
		// The sort runs after the hot rows are copied, so the hot rows keep the order of the
		// reply.
		Collections.sort(mBrands);
		for (int i=0;i<mBrands.size();i++)
		{
			BrandBean brand = new BrandBean();
			brand.brandId=mBrands.get(i).brandId;
			brand.name = mBrands.get(i).cname;
			brand.englishName = mBrands.get(i).ename;
			brand.initial = mBrands.get(i).initial;
			brand.hot = 0;
			this.brands.add(brand);
		}
		this.brandAdapter.setItems(this.brands);
	}

	@Override
	public void onResult(ModelBean msg) {
		// Dismisses the dialog shown in onLoadData; on failure brands stays as it was and a toast
		// is shown.
		DialogUtils.dismissProgressDialog(this.progressDialog);
		if(msg.isOk()){
			// Brand data is kept even when it arrives while a filter is active.
			Logger.logDebug("执行获取列表");
			showBrands(msg);
		}
		else
		{
			DialogUtils.dismissProgressDialog(this.progressDialog);
			DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
		}
	}

	/**
	 * Empty text hides searchList and returns to brand mode. Any other text first reports a search
	 * action for brandInfo.count 5 or 2, then rebuilds both result lists from brands on each call.
	 */
	void filterBrands(CharSequence value)
	{
		if (!TextUtils.isEmpty(value))
		{
			if ((this.brandInfo == null) || (this.brandInfo.count != 5))
			{
				if ((this.brandInfo != null) && (this.brandInfo.count == 2))
					ReportManager.getInstance().reportAction("tv_br_search");
			}
			else {
				ReportManager.getInstance().reportAction("ac_br_search");
			}
			if (this.brandInfo != null)
			{
				AnalyticsUtils.logDeviceEventS(this.brandInfo.count);
			}
			this.searchList.setVisibility(View.VISIBLE);
			this.isBrandMode = false;
			this.searchResults.clear();
			this.matchedResults.clear();
			for (int i=0;i<this.brands.size();i++)
			{
				// A brand matches on its name as typed, or on its English name with both sides
				// lowercased; for example "SON" matches an englishName of "Sony" but does not
				// match a name of "Sony".
				if (this.brands.get(i).name.trim().contains(value.toString().trim())|| this.brands.get(i).englishName.toLowerCase().trim().contains(value.toString().toLowerCase().trim()))
				{
					Logger.logDebug(new StringBuilder().append("相关：").append(this.brands.get(i).name).toString());
					ChannelItem mBean = new ChannelItem();
					mBean.name = this.brands.get(i).name;
					mBean.englishName = this.brands.get(i).englishName;
					mBean.brandId=this.brands.get(i).brandId;
					mBean.type = 1;
					this.matchedResults.add(mBean);
					Logger.logDebug(new StringBuilder().append("bean的长度——").append(this.matchedResults.size()).toString());
					// This copy runs after each match over all of matchedResults, so searchResults
					// follows the order of brands.
					for(ChannelItem bean : matchedResults)
					{
						if (!searchResults.contains(bean))
							searchResults.add(bean);
					}
				}
			}
			// Text that is empty or one letter after whitespace removal goes straight to the
			// adapter and shows the header only when something matched. Longer text logs an event
			// and goes through refreshResults, which always shows the header.
			if (isSearchSkipped(value.toString().trim()))
			{
				searchAdapter.setItems(searchResults);
				if(searchResults.size()>0)
					headViews[1].setVisibility(View.VISIBLE);
			}
			else
			{
				AnalyticsUtils.logEvent(EventKeys.sfAz);
				refreshResults();
			}
			// When at most one brand matched, text such as "rid123" adds a direct code entry with
			// rid 123 and type 0; a "stb" prefix also sets brandInfo.count to 1 before the entry
			// is built.
			if (this.searchResults.size()<=1)
			{
				Pattern p = Pattern.compile("(stb|rid)([0-9]+)");
				Matcher m = p.matcher(value);
				if (m.find()) {
					if ("stb".equals(m.group(1)))
						this.brandInfo.count = 1;
					int rid;
					// A digit run too long for an int, such as twelve digits, ends the method
					// without adding the entry.
					try {
						rid = Integer.parseInt(m.group(2));
					} catch (NumberFormatException e) {
						return;
					}
					ChannelItem mBean = new ChannelItem();
					mBean.name=new StringBuilder().append("rid为").append(rid).append("的码").toString();
					mBean.brandId=-1236;
					mBean.type = 0;
					mBean.rid = rid;
					this.searchResults.add(mBean);
				}
			}
		}
		else {
			this.searchList.setVisibility(View.GONE);
			this.isBrandMode = true;
		}
	}

	private boolean isSingleLetterOrEmpty(String text) {
		if (TextUtils.isEmpty(text))
		{
			Logger.logDebug("不进行网上搜索1");
			return true;
		}
		else if (text.length() == 1)
		{
			// A single digit or other symbol does not match, so it returns false and the search
			// goes on.
			Pattern p = Pattern.compile("[a-zA-Z]+");
			Matcher m = p.matcher(text);
			Logger.logDebug(new StringBuilder().append("不进行网上搜索").append(m.matches()).toString());
			return m.matches();
		}
		return false;
	}

	private String stripWhitespace(String text) {
		// Removes every whitespace character; for example "a b  c" becomes "abc".
		Pattern p = Pattern.compile("\\s");
		Matcher m = p.matcher(text);
		String newStr = m.replaceAll("");
		Logger.logDebug(new StringBuilder().append("搜索的名字：").append(newStr).toString());
		return newStr;
	}

	// Scrolls to the section of the letter after the given one, moving on while a letter has no brands.
	int findBrandPosition(int position, char letter) {
		// Runs only when position is -1. For letter 'C', if there is no 'D' section it calls
		// itself to look for 'E', and it stops at the letter before any entry beyond 'Z'.
		int result = -1;
		if (position == -1)
			for (int i=0;i<SideBar.LETTERS.length;i++)
			{
				if ((SideBar.LETTERS[i].charAt(0) == letter) && (i + 1 < SideBar.LETTERS.length) && (SideBar.LETTERS[(i + 1)].charAt(0) <= 'Z'))
				{
					char next = SideBar.LETTERS[(i + 1)].charAt(0);
					result = this.brandAdapter.findPositionOfSection(next);
					if (result != -1) {
						this.brandList.setSelection(result);
					}
					else
					{
						findBrandPosition(result, next);
					}
				}
			}
		return result;
	}

	/**
	 * Sends a request with a fixed first argument of 5 and the given number. The reply's modelList
	 * goes into models, and an event is logged only when that list is non-empty; a failed request
	 * sets models to null.
	 */
	void loadRemoteByCode(int number, String brandName){
		DialogUtils.showProgressDialog(progressDialog);
		remoteApi.requestRemotes(5, number, 0, 0, new BaseTask.ResultCallback(){

			@Override
			public void onResult(ModelBean msg) {
				DialogUtils.dismissProgressDialog(BrandSearchFragment.this.progressDialog);
				if(msg.isOk()){
					RemoteList dataList = (RemoteList)msg.getData();
					BrandSearchFragment.this.models = dataList.modelList;
					if((BrandSearchFragment.this.models!=null)&&(BrandSearchFragment.this.models.size()!=0))
					{
						AnalyticsUtils.logCodeEvent(getActivity(), brandInfo.count, brandName, 22, new StringBuilder().append(number).toString());
					}
					else 
						DialogUtils.showToast("未找到遥控器");
				}
				else
				{
					BrandSearchFragment.this.models = null;
					DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
				}
			}});
	}

}
