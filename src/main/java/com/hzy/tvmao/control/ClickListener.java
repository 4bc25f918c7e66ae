/*
 * Callback contract for view clicks; implementers receive the clicked View.
 */
package com.hzy.tvmao.control;

import android.view.View;

public interface ClickListener {
    public void onClick(View v);
}
