/*
 * Lists the service providers in a given SpList for one area id. When the user taps one, it
 * dismisses itself, saves that choice with NewStbSpControl.saveSp and then tells an optional
 * OnShowSaveDialogListener which provider and row were picked. The caller supplies the list and
 * area id through the constructor and attaches the listener with setOnSaveDialog; subclasses
 * supply getPermissionUtil.
 */
package com.seldeno.app.module.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.match.StbOperateAdapter;
import com.seldeno.app.data.SpList;
import com.seldeno.app.module.camera.model.NewStbSpControl;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.view.MyListView;

public abstract class ChooseSpDialog extends Dialog {

    private StbOperateAdapter mStbOperateAdapter;
    private SpList spList;
    private MyListView lv_sp;
    private int mAreaId;

    private OnShowSaveDialogListener onSaveDialog;

    public ChooseSpDialog(Context context, int areaId, SpList spList) {
        super(context);
        this.spList = spList;
        this.mAreaId = areaId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_sp);

        mStbOperateAdapter = new StbOperateAdapter(getContext(), 1);
        // The adapter is filled from spList.spList together with the area id, so the SpList passed
        // to the constructor must not be null by the time onCreate runs.
        mStbOperateAdapter.reFreshSpData(spList.spList, mAreaId);

        lv_sp = (MyListView) findViewById(R.id.lv_sp);
        lv_sp.setAdapter(mStbOperateAdapter);
        mStbOperateAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position indexes spList.spList directly, so this relies on the adapter showing
                // that same list in the same order. The save happens before the listener runs, so
                // a listener already sees the stored choice.
                SpList.Sp sp = spList.spList.get(position);
                NewStbSpControl.saveSp(sp, mAreaId);
                if (null != onSaveDialog) {
                    onSaveDialog.onSaveDialog(mAreaId, sp, position);
                }
            }
        });

        //设置背景
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Fixes the window width at 300dp converted to pixels; the height keeps whatever the
        // window attributes already hold.
        attr.width = ViewUtil.dp2px(300);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent_corner);
    }


    public abstract PermissionUtil getPermissionUtil();

    /**
     * Returns this so the call can be chained between construction and show().
     */
    public ChooseSpDialog setOnSaveDialog(OnShowSaveDialogListener onSaveDialog) {
        this.onSaveDialog = onSaveDialog;
        return this;
    }

    public interface OnShowSaveDialogListener {
        /**
         * 显示保存提示对话框
         */
        public void onSaveDialog(int areaId, SpList.Sp sp, int position);
    }

}
