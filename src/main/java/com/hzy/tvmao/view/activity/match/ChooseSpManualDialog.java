/*
 * Two-button dialog that hands control back to a NewStbSpController. "Choose city" dismisses it
 * and opens a LocationPickerDialog whose chosen location goes to selectListener.loadSpByLocation;
 * "update location" dismisses it and calls selectListener.refresh. Both paths dereference
 * selectListener, so setSelectListener must be called before the dialog is shown. The class is
 * abstract, so only subclasses are created.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.adapter.ChooseOperatorAdapter;
import com.seldeno.app.R;

public abstract class ChooseSpManualDialog extends Dialog {
    private ChooseOperatorAdapter spAdapter;
    private TextView updateLocationView;
    private TextView chooseCityView;
    /**
     * Read by LocationCallback and ManualCloseClickListener; if it is null, either button throws.
     */
    NewStbSpController selectListener;
    private StbControl locationRepo;

    public ChooseSpManualDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ChooseSpMannualDialog", "onCreate: " + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mannnual_sp);
        updateLocationView = (TextView) findViewById(R.id.btn_update_location);
        chooseCityView = (TextView) findViewById(R.id.btn_choose_city_mannually);
        locationRepo = new StbControl();
        spAdapter = new ChooseOperatorAdapter(getContext(), 1);
        // Same 300dp width and rounded background as ChooseSpDialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = UiUtils.dpToPx(300.0F);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_match);
        chooseCityView.setOnClickListener(new LocateClickListener(this));
        updateLocationView.setOnClickListener(new ManualCloseClickListener(this));
    }

    public ChooseSpManualDialog setSelectListener(NewStbSpController selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
