/*
 * Lists the brands of one device type for the user to pick and routes a picked brand to the next
 * screen. setBrandList builds the rows from a BrandList: outside dtype 1 there is a header row,
 * then copies of the hot brands, then every brand sorted by first initial. Only the first row of
 * each letter shows that letter, as found by getPositionForSection. search filters the raw list on
 * a background task and swaps in content-only rows, and cancelSearch puts back the list saved by
 * the first search. A tap either opens the rid list dialog or goes through toIrTestActivity, which
 * picks the next activity from the saved match type and the dtype.
 */
package com.seldeno.app.adapter.match;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.AddRemoteActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.log.TestRemoteActivity;
import com.seldeno.app.adapter.TypeBean;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.adapter.base.OnGetViewListener;
import com.seldeno.app.adapter.base.OnGetViewListener3;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.dialog.RidListDlg;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.AcStateControl;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChooseBrandAdapter extends MyMixRecyclerAdapter<TypeBean<BrandList.Brand>, ChooseBrandAdapter.ViewHolder> {
    public static final String TAG = "ChooseBrandAdapter";
    /**
     * Values for TypeBean.flag: SHOW_HEADER rows may show a letter title (or, on the header row,
     * the hot-brand title); CONTENT_ONLY rows never do.
     */
    public static final int CONTENT_TYPE_SHOW_HEADER = 0;
    public static final int CONTENT_TYPE_CONTENT_ONLY = 1;
    public static final int HEADER_TYPE_COMMON = 0;
    public static final int HEADER_TYPE_SEARCH = 1;
    /**
     * Not final: the constructor sets it to 0 for dtype 1 lists, the same value as
     * ITEM_TYPE_HEADER, and every row built afterwards takes the current value.
     */
    public int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_HEADER = 0;
    /**
     * Number of header rows ahead of the hot brands; getPositionForSection skips it and
     * commonBrandsNum to reach the sorted section.
     */
    private int headViewCount = 1;
    private BrandList rawBrandList;
    private boolean isInSearch = false;


    /**
     * Full row list saved by the first search after a cancel, restored by cancelSearch.
     */
    private List<TypeBean<BrandList.Brand>> backupList;
    private int commonBrandsNum;

    /**
     * Brand id to its IPTV rids; stays null until setBrandList is called and may be null after it
     * too.
     */
    private Map<Integer, List<Integer>> iptvRemotes;
    private int code;
    private int dtype;
    private int spId;
    private int areaId;

    public ChooseBrandAdapter(int code, int dtype, int spId, int areaId, String spName) {
        this.code = code;
        this.dtype = dtype;
        this.spId = spId;
        this.areaId = areaId;

        // IPTV brand lists have no header row
        this.headViewCount = isIPTVBrandList() ? 0 : 1;

        // The title listener is registered only outside dtype 1, which matches setBrandList adding
        // the header row only in that case.
        if (!isIPTVBrandList()) {
            this.put(new OnGetViewListener3<TypeBean<BrandList.Brand>, ViewHolder>() {
                @Override
                public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                    View v = inflate(R.layout.item_choose_title, parent);
                    return new ViewHolder(v);
                }

                @Override
                public void setViewData(ViewGroup parent, View convertView, TypeBean<BrandList.Brand> itemData, ViewHolder holder, int position) {
                    // Flag 0 shows the hot-brand title and flag 1 the other-brand title; the
                    // header row built in setBrandList carries flag 0.
                    if (CONTENT_TYPE_SHOW_HEADER == itemData.flag) {
                        holder.tvTitle.setText(R.string.hotBrand);
                    } else if (CONTENT_TYPE_SHOW_HEADER + 1 == itemData.flag) {
                        holder.tvTitle.setText(R.string.otherBrand);
                    }
                }
            });
        } else {
            ITEM_TYPE_CONTENT = 0;
        }

        this.put(new OnGetViewListener<TypeBean<BrandList.Brand>, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_device, parent, false);
                return new ViewHolder(v);
            }

            @Override
            public void setViewData(ViewGroup parent, View convertView, TypeBean<BrandList.Brand> itemData, ViewHolder holder, int position) {


                final BrandList.Brand mBrand = itemData.data;
                // The letter title is shown only when this row is the first sorted row for its
                // initial. Example: with one header row and two hot brands, sorted rows start at
                // index 3; if rows 3 and 4 both start with A, row 3 shows A and row 4 hides it.
                if (CONTENT_TYPE_CONTENT_ONLY == itemData.flag) {
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.middle.setVisibility(View.GONE);
                } else if (CONTENT_TYPE_SHOW_HEADER == itemData.flag) {
                    // show the initial letter only on the first item of its section
                    int firstMatchPosition = -100;
                    if (itemData.data.initial != null && itemData.data.initial.length() > 0) {
                        char c = itemData.data.initial.charAt(0);
                        firstMatchPosition = getPositionForSection(c);
                    }
                    if (position == firstMatchPosition) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        holder.middle.setVisibility(View.VISIBLE);
                        holder.tvTitle.setText(mBrand.initial);
                    } else {
                        holder.middle.setVisibility(View.GONE);
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                }

                String cname = mBrand.cname;
                String ename = mBrand.ename;
                // Cleared first because holders are reused. When both names exist, cname goes in
                // the main text and ename in the second; otherwise the one that is present goes in
                // the main text.
                holder.tvDevice_e.setText("");
                if (cname != null && ename != null) {
                    holder.tvDevice.setText(cname);
                    holder.tvDevice_e.setText(ename);
                } else if (cname != null) {
                    holder.tvDevice.setText(cname);
                } else if (ename != null) {
                    holder.tvDevice.setText(ename);
                }
                holder.view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When this setting is on, a tap opens the rid list dialog instead
                                // of the test flow; the dialog is only shown if a FragmentActivity is
                                // found.
                                if (SettingControl.brandShowRid(new SpMgr()).get(false)) {
                                    // show the rid list of this brand
                                    FragmentActivity a = ViewUtil.getActivity(v.getContext(), FragmentActivity.class);
                                    // The dialog is built even when no activity is found, but it
                                    // is shown only when one is.
                                    DialogFragment f = RidListDlg.newInstance(dtype, mBrand.cname, itemData.data.brandId);
                                    if (a != null) {
                                        f.show(a.getSupportFragmentManager(), "ridlistdlg");
                                    }
                                    return;
                                }

                                // The IPTV rids are null when no IPTV map was given or the brand is
                                // not in it; toIrTestActivity then fetches the ids itself.
                                toIrTestActivity(v.getContext(), dtype, areaId, spId, spName, itemData.data.brandId, mBrand.cname, code, getIPTVRids(itemData.data.brandId));
                            }
                        }
                );
            }
        });
    }

    /**
     * Returns null when no IPTV map was set or the brand id has no entry in it.
     */
    private List<Integer> getIPTVRids(int brandId) {
        if (iptvRemotes == null) {
            return null;
        }
        return this.iptvRemotes.get(brandId);
    }

    /**
     * Fetches IR data for the brand and opens the test remote screen with a device built from the
     * result. The device id is the rid plus 100000, so rid 523 gives did 100523, and a given AC
     * state is saved under that id before the rest is filled. The device and its remote data are
     * built on a background task, and the screen is started in onPostUI with request code 12345.
     */
    public static void getTestIrCode(Context context, final DType dType, final int brandId, final String name,
            String countryCode, final boolean needAc, String acState, boolean getState) {

        IrControl.fetchIrDataAutoSwitch(countryCode, brandId, dType.dtype, false, needAc,
                new KKRequestListener<IrDataList>(context) {
                    @Override
                    public void onFail(Integer code, String msg) {
                        TipsUtil.toast(code + ":" + msg);
                    }

                    @Override
                    public void onSuccess(String s, final IrDataList res) {
                        // Only the first IR data entry of the result is used.
                        final IrData irData = res.getIrDataList().get(0);
                        KKTask<UserDevice> kkTask = new KKTask<UserDevice>(null).setTask(
                                new KKBaseTask<UserDevice>() {
                                    @Override
                                    public UserDevice doInBackgroud() {
                                        UserDevice ud = new UserDevice();
                                        ud.setDid(irData.rid + 100000);
                                        if (acState != null) {
                                            AcStateControl.saveAcStateSync(ud.getDid(), acState);
                                        }
                                        ud.setBrandId(brandId);
                                        ud.setDtype(dType.dtype);
                                        ud.setName(name);
                                        ud.setBrandName(name);
                                        ud.setRid(irData.rid);
                                        ud.setRemoteData(DataConvUtil.irData2RemoteData(ud.getDid(), irData,
                                                DataConvUtil.irKeyGroupToMy(res.keyGroupsJSON), false));
                                        return ud;
                                    }

                                    @Override
                                    public void onPostUI(UserDevice ud) {
                                        TestRemoteActivity.starter(context, ud, getState)
                                                .startForResult(12345);
                                    }
                                }
                        );
                        kkTask.exec();

                    }
                });

    }

    private boolean isIPTVBrandList() {
        return this.dtype == 1;
    }

    /**
     * Wraps the arguments into a DType, passing 1 as the last argument for dtype 1 and 0
     * otherwise.
     */
    private static void toIrTestActivity(Context context, int dtype, int areaId, int spId, String spName, int brandId, String brandName, int code, List<Integer> iptvRids) {
        toIrTestActivity(context, DType.from(dtype, areaId, spId, spName, dtype == 1 ? 1 : 0), brandId, brandName, iptvRids, code);
    }

    /**
     * When no search has run, backupList is null and the current list stays. isInSearch is cleared
     * either way, so the next search saves the current list again.
     */
    public void cancelSearch() {
        this.isInSearch = false;
        if (backupList != null) {
            this.setList(backupList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * Scans from just past the header and hot rows, so the hot copies at the top never count as a
     * section start. It returns the first content row whose upper-cased first initial equals
     * section, or -1. Example: one header row, two hot brands, section 'B': the scan starts at 3
     * and returns the first row whose initial begins with B or b.
     */
    public int getPositionForSection(int section) {
        for (int i = commonBrandsNum + headViewCount; i < getItemCount(); i++) {
            TypeBean<BrandList.Brand> brand = getItem(i);
            if (brand == null || brand.data == null || TextUtils.isEmpty(brand.data.initial)) {
                continue;
            }
            char firstChar = brand.data.initial.toUpperCase().charAt(0);
            int type = getItemViewType(i);

            if (firstChar == section && type == ITEM_TYPE_CONTENT) {
                return i;
            }
        }
        return -1;
    }

    public void search(final Activity activity, final String sin) {
        // Does nothing until setBrandList has stored a raw list.
        if (rawBrandList == null) {
            return;
        }
        KKTask<Object> task = new KKTask<Object>(null).setTask(
                new KKBaseTask<Object>() {
                    @Override
                    public Object doInBackgroud() {
                        // Only the first search since a cancel saves the list; later searches
                        // would otherwise save the earlier search results as the backup.
                        if (!isInSearch) {
                            // keep the full list so the search can be cancelled
                            backupList = getList();
                        }
                        isInSearch = true;
                        // The query is lower-cased and trimmed. cname is trimmed but not
                        // lower-cased before the contains test, while ename is both; the else-if
                        // adds a brand that matches both only once. An empty query matches every
                        // brand that has a name. Result rows are content-only, so they show no
                        // letter titles and there is no header row.
                        String query = sin.toLowerCase().trim();
                        List<TypeBean<BrandList.Brand>> searchList = new ArrayList<>();
                        List<BrandList.Brand> brands = rawBrandList.brandList;
                        for (int i = 0; i < brands.size(); i++) {
                            BrandList.Brand brand = brands.get(i);
                            if (brand.cname != null && brand.cname.trim().contains(query)) {
                                searchList.add(new TypeBean<>(brand, ITEM_TYPE_CONTENT, CONTENT_TYPE_CONTENT_ONLY));
                            } else if (brand.ename != null && brand.ename.toLowerCase().trim().contains(query)) {
                                searchList.add(new TypeBean<>(brand, ITEM_TYPE_CONTENT, CONTENT_TYPE_CONTENT_ONLY));
                            }

                        }
                        // The list is built in the background and only replaced in onPostUI,
                        // right before the view is told.
                        return searchList;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onPostUI(Object result) {
                        setList((List<TypeBean<BrandList.Brand>>) result);
                        notifyDataSetChanged();
                    }
                }
        );
        task.exec();
    }


    /**
     * Precondition: hotCount must not exceed the size of brandList.brandList, because the hot
     * copies are read by index from its front.
     */
    public void setBrandList(BrandList brandList, Map<Integer, List<Integer>> iptvRemotes) {
        this.iptvRemotes = iptvRemotes;

        this.commonBrandsNum = brandList.hotCount;
        this.rawBrandList = brandList;
        List<TypeBean<BrandList.Brand>> items = new ListUtil<>(brandList.brandList)
                .map(new OnMapListener<BrandList.Brand, TypeBean<BrandList.Brand>>() {
                    @Override
                    public TypeBean<BrandList.Brand> onMap(BrandList.Brand old, int position) {
                        // Every brand starts as a SHOW_HEADER content row; for dtype 1 these are
                        // the final rows, in input order, with no sort, header or hot copies.
                        return new TypeBean<>(old, ITEM_TYPE_CONTENT, CONTENT_TYPE_SHOW_HEADER);
                    }
                }).getList();
        if (!isIPTVBrandList()) {
            // sort by initial letter
            Collections.sort(items, new Comparator<TypeBean<BrandList.Brand>>() {
                @Override
                public int compare(TypeBean<BrandList.Brand> lhs, TypeBean<BrandList.Brand> rhs) {
                    Character a = null;
                    Character b = null;
                    if (!TextUtils.isEmpty(lhs.data.initial) && !TextUtils.isEmpty(rhs.data.initial)) {
                        a = lhs.data.initial.charAt(0);
                        b = rhs.data.initial.charAt(0);
                    } else if (!TextUtils.isEmpty(lhs.data.initial)) {
                        a = lhs.data.initial.charAt(0);
                    } else if (!TextUtils.isEmpty(rhs.data.initial)) {
                        b = rhs.data.initial.charAt(0);
                    }
                    if (a == null) {
                        return b != null ? -1 : 0;
                    } else if (b == null) {
                        return 1;
                    }
                    return a.compareTo(b);

                }
            });
            // put the hot brands in front
            for (int i = commonBrandsNum - 1; i >= 0; i--) {
                TypeBean<BrandList.Brand> b = new TypeBean<>(brandList.brandList.get(i), ITEM_TYPE_CONTENT, CONTENT_TYPE_CONTENT_ONLY);
                items.add(0, b);
            }
            // Added last so it ends at index 0, ahead of the hot rows; its data is null.
            items.add(0, new TypeBean<BrandList.Brand>(null, ITEM_TYPE_HEADER, CONTENT_TYPE_SHOW_HEADER));  // header row
        }

        this.setList(items);
        notifyDataSetChanged();
    }

    /**
     * Routes a chosen brand by the saved match type, which defaults to 0. Only type 1 branches
     * further: dtype 5 goes to the remote test screen, known IPTV rids go straight to
     * AddRemoteActivity, and otherwise all remote ids for the brand, operator and area are fetched
     * first and then passed on. Any other match type goes to the remote test screen. code is the
     * request code passed to startForResult.
     */
    public static void toIrTestActivity(final Context context, final DType dType, final int brandId, final String brandName, List<Integer> iptvRids, final int code) {
        final int matchType = SettingControl.matchType(new SpMgr()).get(0);

        if (matchType == 1) {
            int dtype = dType.dtype;
            if (dtype == 5) {
                RemoteActivity.testStarter(context, dType, brandId, brandName, iptvRids).startForResult(code);
                return;
            }

            if (iptvRids != null) {
                AddRemoteActivity.starter(context, dType, brandId, brandName, -1, iptvRids).startForResult(code);
                return;
            }

            // On failure only a toast is shown and no screen is opened.
            KookongSDK.getAllRemoteIds(dtype, brandId, dType.spId, dType.areaId, new KKRequestListener<RemoteList>(context) {
                @Override
                public void onFail(Integer code, String msg) {
                    TipsUtil.toast(msg + "," + code);
                }

                @Override
                public void onSuccess(String s, RemoteList res) {
                    AddRemoteActivity.starter(context, dType, brandId, brandName, -1, res.rids)
                            .startForResult(code);
                }
            });
        } else {
            RemoteActivity.testStarter(context, dType, brandId, brandName, iptvRids)
                    .startForResult(code);

        }
    }

    /**
     * Used for both the title row layout and the brand row layout.
     */
    public static final class ViewHolder extends com.seldeno.app.adapter.base.ViewHolder {
        TextView tvTitle;
        TextView tvDevice;
        TextView tvDevice_e;
        View middle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDevice = view.findViewById(R.id.tvDevice);
            tvDevice_e = view.findViewById(R.id.tvDevice_e);
            middle = view.findViewById(R.id.middle);
        }
    }
}
