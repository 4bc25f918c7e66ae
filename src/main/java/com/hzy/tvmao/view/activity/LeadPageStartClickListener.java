/*
 * Start button handler for the lead page. It reports and logs the click, records that the lead
 * page should not be shown again, routes to the next setup screen according to the app variant,
 * and closes the lead page.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.global.activity.GlobalSTBChooseCountryActivity;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.view.activity.match.ChooseMatchActivity;

class LeadPageStartClickListener implements View.OnClickListener {
        final LeadPageActivity activity;

        LeadPageStartClickListener(LeadPageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ReportManager.getInstance().reportAction("lead_exp_imm");
            AnalyticsUtils.logEvent(EventKeys.welcomePageClick);
            PreferenceStore.getInstance().putBoolean(PreferenceKeys.showLeadPage, false);
            // The global variant lets the user pick a country. Otherwise the default country code
            // is fixed to CN before going straight to ChooseMatchActivity.
            if (AppConfig.isGlobalVersion()) {
                GlobalSTBChooseCountryActivity.start(activity);
            } else {
                PreferenceStore.getInstance().putString(
                    PreferenceKeys.defaultCountCode, "CN");
                ChooseMatchActivity.start(activity);
            }

            activity.finish();
        }
    }
