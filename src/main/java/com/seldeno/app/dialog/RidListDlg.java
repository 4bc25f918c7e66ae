/*
 * Lists, in a grid dialog, the remote ids that KookongSDK returns for a device type and brand.
 * onCreateView reads the type id, brand name and brand id written by newInstance, requests the ids
 * and appends them to the adapter when the request succeeds. A tap on an id starts a test of that
 * remote's IR codes through ChooseBrandAdapter. A long press shows a toast with the id and its
 * position.
 */
package com.seldeno.app.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.adapter.match.ChooseBrandAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.dialog.base.BaseDialogFrament;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.view.MyGridView;

public class RidListDlg extends BaseDialogFrament {


    private MyGridView gv;
    /**
     * Created together with the fragment, not with the view. It starts empty and is filled only by
     * the request callback.
     */
    private KKSimpleListAdapter<Integer> adapter = new KKSimpleListAdapter<>();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_ridlist, container, false);
        gv = v.findViewById(R.id.gv_rid);
        gv.setAdapter(adapter);

        int did = getArguments().getInt("did");
        String brandName = getArguments().getString("brandName");
        final int brandId = getArguments().getInt("brandid");
        final DType type = DType.from(did);
        // Results arrive through the listener. Until onSuccess runs the grid stays empty, and this
        // code adds nothing on failure.
        KookongSDK.getAllRemoteIds(did, brandId, 0, 0,
                new KKRequestListener<RemoteList>(getActivity()) {
                    @Override
                    public void onSuccess(String statusDesc, RemoteList value) {
                        adapter.addAll(value.rids);
                    }
                });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The test name is the type's default name for the brand, then the word separator,
                // then the rid. The rid is also passed on as a string, and the remaining arguments
                // are fixed.
                int rid = adapter.getItem(position);
                ChooseBrandAdapter.getTestIrCode(v.getContext(), type,
                        brandId,
                        ConstsDeviceType.getDefaultName(type, brandName) + StringUtil.getWordSep() + rid,
                        rid + "", false, "", false);
            }
        });
        adapter.setOnItemLongClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is 0-based, so the toast shows 1 + position; the first item reads as
                // number 1.
                TipsUtil.toast(adapter.getItem(position) + "为第" + (1 + position) + "套");
            }
        });

        return v;
    }

    /**
     * The "did", "brandName" and "brandid" keys written here must match the ones read in
     * onCreateView.
     */
    public static RidListDlg newInstance(int did, String brandName, int brandId) {
        Bundle b = new Bundle();
        b.putInt("did", did);
        b.putString("brandName", brandName);
        b.putInt("brandid", brandId);
        RidListDlg p = new RidListDlg();
        p.setArguments(b);
        return p;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Window width is 88% of the screen width, and height wraps the grid.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setAttributes(lp);
    }
}
