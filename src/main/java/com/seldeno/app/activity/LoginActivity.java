package com.seldeno.app.activity;

/**
 * Supplies only a layout; it adds no data, views or listeners.
 */
public class LoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 2131492924;
    }

}
