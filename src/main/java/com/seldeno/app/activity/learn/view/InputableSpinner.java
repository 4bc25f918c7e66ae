/*
 * Compound widget that puts a Spinner, an arrow ImageView and an EditText from one layout together
 * and switches among three states: choose only, choose or type, and type only. setState is the one
 * place that sets the visibility of all three children. Callers drive it directly, and spinner
 * selection drives it too: picking the adapter's last item enters STATE_INPUT, and any other item
 * returns to STATE_CHOOSE. Callers check isInputable and then read either getSelectIndex or
 * getInputText.
 */
package com.seldeno.app.activity.learn.view;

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

    private Spinner spinner;
    private ImageView imageView;
    private EditText editText;
    /**
     * Holds one of the STATE_ constants; isInputable relies on it matching what setState last made
     * visible.
     */
    private int state;

    public InputableSpinner(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_inputa_spinner, this, true);
        this.spinner = findViewById(R.id.spinner);
        this.imageView = findViewById(R.id.arroy);
        this.editText = findViewById(R.id.edit);
        // Every constructor goes through init, so each widget starts in choose-only mode before
        // any adapter is set.
        setState(STATE_CHOOSE);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is visible only in STATE_INPUT, where the spinner is hidden, so
                // tapping it is the way back to the list.
                spinner.performClick();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With an adapter of 4 items, position 3 switches to text entry. With a single
                // item, position 0 is both first and last, so the widget goes straight to input.
                if (position == spinner.getAdapter().getCount() - 1) {
                    //最后一个值为输入框
                    setState(STATE_INPUT);
                } else {
                    setState(STATE_CHOOSE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public InputableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSpinnerAdapter(BaseAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    /**
     * 获取所选的index
     */
    public int getSelectIndex() {
        return spinner.getSelectedItemPosition();
    }

    /**
     * 获取输入的文本
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * 是否可输入，显示方式
     */
    public boolean isInputable() {
        return state == STATE_INPUT || state == STATE_INPUT_ONLY;
    }

    /**
     * the spinner need you config
     * STATE_INPUT_ONLY
     * STATE_CHOOSE
     * STATE_INPUT
     */
    public void setState(int state) {
        this.state = state;
        // INVISIBLE rather than GONE keeps each child's space, so the layout does not shift
        // between states.
        spinner.setVisibility(state == STATE_CHOOSE ? View.VISIBLE : View.INVISIBLE);
        imageView.setVisibility(STATE_INPUT == state ? View.VISIBLE : View.INVISIBLE);
        editText.setVisibility(isInputable() ? VISIBLE : INVISIBLE);
        // Focus moves to the text field whenever typing is allowed, including when the last
        // spinner item is picked.
        if (isInputable()) {
            editText.requestFocus();
        }
    }

    public void setInputHint(int stringResId) {
        editText.setHint(stringResId);
    }

    public void setInputText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * 只让输入
     */
    public static final int STATE_INPUT_ONLY = 0;

    /**
     * 可以选择，也可以输入
     */
    public static final int STATE_INPUT = 1;

    /**
     * 只让选择
     */
    public static final int STATE_CHOOSE = 2;
}
