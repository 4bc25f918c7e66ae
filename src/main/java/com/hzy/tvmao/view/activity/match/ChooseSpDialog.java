/*
 * Dialog listing the operators in a given SpList for one city. Tapping a row (SpItemClickListener)
 * dismisses it, saves the choice and reports city code, operator and row index to the optional
 * SpSelectListener. The class is abstract, so callers create a subclass.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.WindowManager;
import android.widget.ListView;

import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.adapter.ChooseOperatorAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.SpList;

public abstract class ChooseSpDialog extends Dialog {
    SpSelectListener selectListener;
    private ListView spListView;
    private ChooseOperatorAdapter spAdapter;
    /**
     * SpItemClickListener indexes spList.spList by the tapped row, so the adapter must show this
     * same list in the same order.
     */
    SpList spList;
    int cityCode;

    public ChooseSpDialog(@NonNull Context context, int cityId, SpList spList) {
        super(context);
        this.spList = spList;
        this.cityCode = cityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_sp);
        spAdapter = new ChooseOperatorAdapter(getContext(), 1);
        spAdapter.setSpList(spList.spList);
        spListView = (ListView) findViewById(R.id.lv_sp);
        spListView.setAdapter(spAdapter);
        spListView.setOnItemClickListener(new SpItemClickListener(this));
        // Width is fixed at 300dp; height is left as the window gives it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = UiUtils.dpToPx(300.0F);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_match);
    }

    /**
     * Returns this for chaining. If it is never set, a tap still saves the selection but notifies
     * no one.
     */
    public ChooseSpDialog setSelectListener(SpSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public interface SpSelectListener {
        void onSpSelected(int cityId, SpList.Sp sp, int spIndex);
    }
}
