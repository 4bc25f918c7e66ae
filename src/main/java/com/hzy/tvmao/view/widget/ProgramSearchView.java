/*
 * Single-line EditText for programme searches. A TextWatcher forwards the full text after every
 * edit, and an editor-action listener turns the keyboard's search key, or an enter key event, into
 * one onSearchStarted call. Both callbacks go to the one SearchListener set by setSearchListener.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The programme search box: every change of its text goes to the SearchListener, and the
 * keyboard's search (or enter) key starts a search with the current text.
 */
public class ProgramSearchView extends EditText {

    public interface SearchListener {
        void onSearchStarted(String searchText);

        void onTextChanged(String text);
    }

    private SearchListener searchListener;

    public ProgramSearchView(Context context) {
        this(context, null);
    }

    public ProgramSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ProgramSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);
        // Makes the soft keyboard show a search key, whose action is caught below.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including text set from code, with the whole current
                // text.
                if (searchListener != null) {
                    searchListener.onTextChanged(s.toString());
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Takes the search action, or an enter key event from a keyboard. Other actions,
                // and all actions while no listener is set, fall through to the default handling.
                if (searchListener != null && (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // A key arrives as down and then up. Only the down starts a search, so one
                    // press searches once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchListener.onSearchStarted(getText().toString());
                    }
                    // Both halves of the key press are consumed, so the default enter handling
                    // does not run.
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
}
