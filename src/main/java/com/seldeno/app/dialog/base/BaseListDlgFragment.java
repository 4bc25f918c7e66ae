/*
 * Shows a dialog with a title, an optional description and a list of choices, and reports the
 * tapped choice. Builder packs the title, the description, a caller index, the current selection
 * and the ItemInfo list into arguments. onCreateView reads them back, loads the adapter, and wires
 * clicks to dismiss the dialog and call OnChooseLisener with that index and the item's id. The
 * listener comes from setLisener or, if still unset in onAttach, from the host activity or the
 * parent fragment. Subclasses can override Builder.newFragment, getTitle and onSetListData.
 */
package com.seldeno.app.dialog.base;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import com.seldeno.app.R;
import com.seldeno.app.adapter.MainPopMenuAdapter;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.view.WrapListView;

import java.util.ArrayList;
import java.util.List;

public class BaseListDlgFragment extends DialogFragment {
    private TextView tv_title;
    private MainPopMenuAdapter adapter = new MainPopMenuAdapter();
    private List<ItemInfo> choices;
    private WrapListView lv_menu_items;
    private OnChooseLisener lisener;
    private TextView tv_desc;
    private ResText title;

    public interface OnChooseLisener {
        /**
         * index is the value given to Builder.build, not the tapped position; Id is the tapped
         * ItemInfo's id.
         */
        void onChoose(BaseListDlgFragment baseListDlgFragment, int index, int Id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set through setLisener is kept; otherwise the activity is tried before the
        // parent fragment.
        if (lisener == null && context instanceof OnChooseLisener) {
            lisener = (OnChooseLisener) context;
        } else if (lisener == null && getParentFragment() instanceof OnChooseLisener) {
            lisener = (OnChooseLisener) getParentFragment();
        }
    }

    public static class Builder {

        public BaseListDlgFragment build(int index, int curselect, ResText title, ResText desc,
                                         ArrayList<ItemInfo> choices) {

            // A null title, description or choices list is left out of the bundle, and missing
            // choices leave the adapter unfilled.
            Bundle bundle = new Bundle();
            if (title != null)
                title.put(bundle, "title");
            bundle.putInt("index", index);
            if (desc != null)
                desc.put(bundle, "desc");
            bundle.putInt("curselect", curselect);

            if (choices != null)
                bundle.putParcelableArrayList("choices", choices);

            // newFragment is the hook that lets a subclass Builder produce its own fragment type
            // with the same arguments.
            BaseListDlgFragment fragment = newFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public BaseListDlgFragment newFragment() {
            return new BaseListDlgFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_popmenu, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(R.id.tv_desc);

        lv_menu_items = view.findViewById(R.id.lv);
        lv_menu_items.setAdapter(adapter);

        int curselect = -1;
        if (getArguments() != null)
            curselect = getArguments().getInt("curselect", -1);

        if (getArguments() != null)
            choices = getArguments().getParcelableArrayList("choices");

        adapter.setIndex(curselect);
        onSetListData(adapter);

        int resId = getTitle();
        // A positive resource id from getTitle overrides the title stored in arguments.
        if (resId > 0) {
            tv_title.setText(resId);
        } else {
            ResText.setToView(getArguments(), "title", tv_title);
        }

        if (getArguments() != null) {
            int desc = ResText.setToView(
                    getArguments(), "desc", tv_desc);
            // The description view is visible only when setToView returns a value above zero.
            tv_desc.setVisibility(desc > 0 ? View.VISIBLE : View.GONE);
        }

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the listener can show
                // another dialog in its place.
                dismiss();
                int index = -1;
                if (getArguments() != null)
                    index = getArguments().getInt("index", -1);
                if (lisener != null)
                    lisener.onChoose(BaseListDlgFragment.this, index, adapter.getItem(position).id);
            }
        });


        return view;
    }

    /**
     * Fills the adapter from the choices argument; with no choices the adapter is not refreshed.
     */
    public void onSetListData(MainPopMenuAdapter adapter) {
        if (choices != null)
            adapter.refresh(choices);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogUtil.setWindow(this);
    }

    public int getTitle() {
        return 0;
    }

    public void setDesc(ResText desc) {
        // This has effect only after onCreateView has set tv_desc; earlier calls do nothing.
        if (tv_desc != null) {
            desc.setToView(tv_desc);
        }
    }

    public void setLisener(OnChooseLisener lisener) {
        this.lisener = lisener;
    }
}
