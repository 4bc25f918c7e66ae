/*
 * Screen that only supplies the login layout, with all other behaviour inherited from
 * BaseActivity.
 */
package com.seldeno.app.activity;

import com.seldeno.app.R;

public class LoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

}
