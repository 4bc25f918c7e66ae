/*
 * Shows either a Spinner or a text field in the same place, switching by state. Choosing the last
 * adapter item turns on input mode, where the field and a dropdown arrow appear and the arrow
 * reopens the spinner. Picking any other item returns to choose mode. STATE_INPUT_ONLY shows the
 * field alone.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.seldeno.app.R;

public class InputableSpinner extends RelativeLayout {

    private EditText editText;

    private Spinner spinner;

    private ImageView imageView;

    /**
     * Holds one of the three STATE_ constants and decides which child views are visible.
     */
    private int state;

    public static final int STATE_INPUT_ONLY = 0;
    public static final int STATE_INPUT = 1;
    public static final int STATE_CHOOSE = 2;

    public InputableSpinner(Context context) {

        super(context);
        init();
    }

    public InputableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }




    private void init(){

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.layout_inputable_spinner, this, true);

        spinner = (Spinner)findViewById(R.id.sp_inputable_spinner);
        imageView = (ImageView)findViewById(R.id.iv_fake_spinner_down_sp_inputable_spinner);
        editText = (EditText)findViewById(R.id.et_inputable_spinner);

        // Starts in choose mode, with only the spinner showing.
        setState(STATE_CHOOSE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is hidden in input mode, so the arrow image stands in for it and
                // opens its dropdown.
                spinner.performClick();
            }
        });

        // 若选中的是最后一项，则切换到输入状态
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Needs an adapter set through setSpinnerAdapter. With a single item, position 0
                // is also the last, so selecting it enters input mode.
                if(position == spinner.getAdapter().getCount() - 1){
                    setState(InputableSpinner.STATE_INPUT);

                } else{
                    setState(InputableSpinner.STATE_CHOOSE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setSpinnerAdapter(BaseAdapter adapter){
        spinner.setAdapter(adapter);
    }


    public int getSelectIndex(){
        // Returns AdapterView.INVALID_POSITION (-1) when nothing is selected.
        return spinner.getSelectedItemPosition();
    }

    public void setState(int state) {

        this.state = state;

        // INVISIBLE rather than GONE keeps each hidden child's space in the layout.
        spinner.setVisibility(state == STATE_CHOOSE ? VISIBLE : INVISIBLE);
        imageView.setVisibility(STATE_INPUT == state ? VISIBLE : INVISIBLE);
        editText.setVisibility(isInputable() ? VISIBLE : INVISIBLE);

        // Focus is requested after the visibility change, since an invisible field cannot take
        // focus.
        if(isInputable()){
            editText.requestFocus();
        }
    }

    public boolean isInputable() {
        return this.state == STATE_INPUT || this.state == STATE_INPUT_ONLY;
    }

    public void setInputText(CharSequence charSequence){
        this.editText.setText(charSequence);
    }

    public String getInputText(){
        return editText.getText().toString();
    }

    public void setInputHint(int resId) {
        this.editText.setHint(resId);
    }
}
