/*
 * Builds a list dialog of actions for one UserDevice through BaseListDlgFragment's Builder. Each
 * item pairs a string-resource label with one of the OP_ codes. Edit, delete and top are always
 * listed, while share and shortcut depend on the device having no BLE id.
 */
package com.seldeno.app.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.dialog.base.BaseListDlgFragment;
import com.seldeno.app.dialog.base.ItemInfo;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.uikit.data.ResText;

import java.util.ArrayList;

public class MainPopMenuFragment extends BaseListDlgFragment {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Codes carried by each ItemInfo. They do not follow an item's position, because share and
     * shortcut may be left out of the list.
     */
    public static final int OP_EDIT = 0;
    public static final int OP_DEL = 1;
    public static final int OP_TOP = 2;
    public static final int OP_SHARE = 3;
    public static final int OP_SHORTCUT = 4;

    public static MainPopMenuFragment newInstance(int index, int curselect, String name, UserDevice ud) {
        // Overriding newFragment makes build create a MainPopMenuFragment, which the cast on the
        // returned value relies on.
        Builder builder = new Builder() {
            @Override
            public BaseListDlgFragment newFragment() {
                return new MainPopMenuFragment();
            }
        };
        ArrayList<ItemInfo> list = new ArrayList<>();
        list.add(new ItemInfo(new ResText(R.string.edit), OP_EDIT));
        list.add(new ItemInfo(new ResText(R.string.action_del), OP_DEL));
        list.add(new ItemInfo(new ResText(R.string.pop_item_top), OP_TOP));

        // A device with a positive BLE id gets only edit, delete and top, three items. Otherwise
        // shortcut is added, and share too when KKConfig.isRemoteShareOn() is true, giving four or
        // five items.
        boolean hasBle = ud.getBleid() > 0;
        if (KKConfig.isRemoteShareOn() && !hasBle) {
            list.add(new ItemInfo(new ResText(R.string.share), OP_SHARE));
        }
        if (!hasBle) {
            list.add(new ItemInfo(new ResText(R.string.shortcut), OP_SHORTCUT));
        }

        // name is wrapped in a ResText. index, curselect and the null argument go to the builder
        // unchanged.
        return (MainPopMenuFragment) builder.build(index, curselect, new ResText(name), null, list);
    }
}
