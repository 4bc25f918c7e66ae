/*
 * Lets the user pick a brand for the device type passed as dtype. The list comes from the network
 * brand list or, in the flow where ChooseDeviceAdapter.isCnStbFlow is true, from one provider's
 * IPTV set-top boxes. initView reads the intent extras and creates the adapter; initData waits for
 * ChooseCountryFt.checkNet to confirm, and then initData2 fetches the data and hands it to that
 * adapter. The filter box drives the adapter search and the sidebar visibility, and the sidebar
 * jumps to a letter. A RESULT_OK that comes back under CODE_DEVICE is passed up before this
 * activity finishes.
 */
package com.seldeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.adapter.match.ChooseBrandAdapter;
import com.seldeno.app.adapter.match.ChooseDeviceAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.ChooseCountryFt;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.view.ClearEditText;
import com.seldeno.app.view.MyListView;
import com.hzy.tvmao.utils.ui.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBrandActivity extends BaseActivity {
    private static final String TAG = "ChooseBrandActivity";

    /**
     * Request code handed to ChooseBrandAdapter; onActivityResult reacts only to results carrying
     * this value.
     */
    public static final int CODE_DEVICE = 123;

    /**
     * Holds -1 when the intent lacks the dtype extra.
     */
    private int dtype;
    private int areaId;

    private ViewGroup mShowBrand;
    private SideBar mSidrbar;
    private TextView mBrandListText;
    private ClearEditText mFilterEdit;
    private ChooseBrandAdapter adapter;
    private MyListView mBrandList;

    /**
     * spId, spName and areaId are filled only by starterIPTV; with starter() they stay 0, null and
     * 0.
     */
    private int spId;
    private String spName;
    private SpMgr spMgr = new SpMgr();

    /**
     * Sets only dtype, so initView falls back to 0 for spid and areaid and to null for spname.
     */
    public static ActivityStarter starter(Context packageContext, int dtype) {
        ActivityStarter starter = new ActivityStarter(packageContext, ChooseBrandActivity.class);
        starter.putExtra("dtype", dtype);
        return starter;
    }

    /**
     * Always sets dtype to ConstsDeviceType.STB; isCnStbFlow(dtype) then decides whether initData2
     * takes the IPTV branch.
     */
    public static ActivityStarter starterIPTV(Context packageContext, int spId, String spName, int areaId) {
        ActivityStarter starter = new ActivityStarter(packageContext, ChooseBrandActivity.class);
        starter.putExtra("spid", spId);
        starter.putExtra("spname", spName);
        starter.putExtra("areaid", areaId);

        starter.putExtra("dtype", ConstsDeviceType.STB); // iptv dtype
        return starter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand;
    }

    @Override
    public void initData() {
        // Brand loading waits on the confirm callback; if it never fires, initData2 is not called
        // and no brand request is made.
        ChooseCountryFt.checkNet(this, new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlg) {
                initData2();
                return false;
            }
        });
    }

    public void initData2() {
        // Picks the data source: the IPTV list for spId, or the network brand list for dtype. Both
        // paths end in adapter.setBrandList, so the adapter created in initView must already
        // exist.
        if (ChooseDeviceAdapter.isCnStbFlow(dtype)) {
            KookongSDK.getIPTV(spId, new KKRequestListener<StbList>(this) {

                @Override
                public void onSuccess(String msg, StbList stbList) {
                    final BrandList brandList = new BrandList();
                    brandList.hotCount = 0;
                    // Each Stb becomes one brand entry, and its remote ids are stored under its
                    // bid. If two Stb entries share a bid, both appear in the list, but the map
                    // keeps only the later one's ids because HashMap.put replaces the earlier
                    // value. An Stb with no remotes maps to an empty list.
                    final Map<Integer, List<Integer>> brandId2RidMap = new HashMap<>();
                    brandList.brandList = ListUtil.map(stbList.stbList, new OnMapListener<StbList.Stb, BrandList.Brand>() {
                        @Override
                        public BrandList.Brand onMap(StbList.Stb stb, int idx) {
                            BrandList.Brand brand = new BrandList.Brand();
                            brand.brandId = stb.bid;
                            brand.cname = stb.bname;

                            List<Integer> list = new ArrayList<>();
                            for (StbList.Remote remote : stb.remotes) {
                                list.add(remote.rid);
                            }

                            brandId2RidMap.put(brand.brandId, list);

                            return brand;
                        }
                    });

                    adapter.setBrandList(brandList, brandId2RidMap);
                }
            });

        } else {
            KookongSDK.getBrandListFromNet(dtype, new KKRequestListener<BrandList>(this) {

                @Override
                public void onSuccess(String msg, BrandList brandList) {
                    // The network list has no rid map, so null is passed in its place.
                    adapter.setBrandList(brandList, null);
                }
            });
        }
    }

    @Override
    public void initView() {
        dtype = getIntent().getIntExtra("dtype", -1);
        spId = getIntent().getIntExtra("spid", 0);
        spName = getIntent().getStringExtra("spname");
        areaId = getIntent().getIntExtra("areaid", 0);

        mFilterEdit = findViewById(R.id.filter_edit);
        mShowBrand = findViewById(R.id.show_brand);
        mBrandList = findViewById(R.id.lv_brand_list);
        mBrandListText = findViewById(R.id.tv_brand_list_text);
        mSidrbar = findViewById(R.id.choose_sidrbar);

        // In the STB flow the sidebar starts GONE. The text watcher later sets it to INVISIBLE, so
        // after the first edit it changes from GONE to INVISIBLE, and it never becomes VISIBLE in
        // this flow.
        if(ChooseDeviceAdapter.isCnStbFlow(dtype)) {
            mSidrbar.setVisibility(View.GONE);
        }

        mBrandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new ChooseBrandAdapter(CODE_DEVICE, dtype, spId, areaId, spName);
        mBrandList.setAdapter(adapter);

        mFilterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text, including a cleared box, cancels the search; any other text runs a
                // search with the whole string.
                if (TextUtils.isEmpty(charSequence)) {
                    adapter.cancelSearch();
                } else {
                    adapter.search(ChooseBrandActivity.this, charSequence.toString());
                }

                int sidrVisibility = View.VISIBLE;
                // Worked cases: normal flow with empty text gives VISIBLE; normal flow with "so"
                // gives INVISIBLE; the STB flow gives INVISIBLE for any text.
                if (!TextUtils.isEmpty(charSequence) || ChooseDeviceAdapter.isCnStbFlow(dtype)) {
                    sidrVisibility = View.INVISIBLE;
                }

                if(mSidrbar.getVisibility() != sidrVisibility) {
                    mSidrbar.setVisibility(sidrVisibility);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null || adapter.getItemCount() <= 0) {
                    return;
                }

                // Only the first character of s is used, so s must be non-empty. A position of -1
                // leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    Log.d(TAG, "onTouchingLetterChanged: " + position);
                    mBrandList.setSelection(position);
                }
            }
        });

        setTitle(StringUtil.format(getResources(), R.string.choose_brand_title, ConstsDeviceType.getName(dtype)));
    }


    @Override
    public void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes a confirmed pick back to this activity's caller and closes it, the same way
        // ChooseDeviceActivity handles its code 123.
        if (requestCode == CODE_DEVICE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
