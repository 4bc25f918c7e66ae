/*
 * Lets the user pick a supported device type from a spinner, type a code, and start an IR code
 * test for that type. initView fills the spinner asynchronously from the SDK's supported-device
 * list and, when the launch intent carries a "t" extra, preselects the entry whose did matches it.
 * The button handler reads the chosen entry from the same adapter the spinner shows, builds a
 * default remote name from the type plus the entered code, and passes both to
 * ChooseBrandAdapter.getTestIrCode.
 */
package com.seldeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult2;
import com.seldeno.app.R;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.adapter.match.ChooseBrandAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.sdk.bean.SupportDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddByIdActivity extends BaseActivity {

    /**
     * Only the "t" extra is read back, in initView; any other extras reach getExtras but are
     * ignored.
     */
    public static ActivityStarter start(Context context) {
        return new ActivityStarter(context, AddByIdActivity.class);
    }

    private Spinner sp;
    private EditText et;
    private TextView btn;

    /**
     * One adapter serves both the spinner (wrapped in onSuccess) and the click handler's getItem
     * lookup, so a spinner position is also an index into this adapter.
     */
    KKSimpleListAdapter<SupportDevice> adapter = new KKSimpleListAdapter<SupportDevice>() {
        @Override
        public String getString(SupportDevice supportDevice, int position) {
            return supportDevice.getName();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_by_id;
    }

    /**
     * The start intent's extras as text, or null when it has none.
     */
    private static Map<String, String> getExtras(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            // Values of any type become text through String.valueOf, so an int extra 7 reads as
            // "7"; keys whose value is null are skipped and so read as absent.
            Object value = extras.get(key);
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }

    @Override
    public void initView() {
        super.initView();
        sp = findViewById(R.id.sp);
        et = findViewById(R.id.et);
        btn = findViewById(R.id.btn);

        // Until onSuccess runs the spinner has no adapter, so a click in the meantime sees
        // INVALID_POSITION and does nothing.
        KookongSDK.getSupportDevices(new IRequestResult2<List<SupportDevice>>() {
            @Override
            public void onFail(Integer code, String msg) {
                // On failure only a toast with code and message is shown; the spinner stays empty.
                TipsUtil.toast(code + "," + msg);
            }

            @Override
            public void onSuccess(String msg, List<SupportDevice> baseBeanList) {
                adapter.addAll(baseBeanList);
                sp.setAdapter(AdapterUtil.getBaseAdapter(adapter));
                // Preselection runs only after the adapter is attached, so setSelection has items
                // to index.
                Map<String, String> map = getExtras(AddByIdActivity.this);
                if (map == null) {
                    return;
                }

                String t = map.get("t");
                if (!TextUtils.isEmpty(t)) {
                    int oldType = Integer.parseInt(t);
                    // The first entry whose did equals "t" is selected; with no match the spinner
                    // keeps its default first item.
                    for (int i = 0; i < baseBeanList.size(); i++) {
                        SupportDevice entity = baseBeanList.get(i);
                        if (entity.getDid() == oldType) {
                            sp.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input ends the click silently.
                if (et.getText().toString().isEmpty()) {
                    return;
                }
                String code = et.getText().toString();
                int selectPos = sp.getSelectedItemPosition();
                if (selectPos == Spinner.INVALID_POSITION) {
                    return;
                }
                SupportDevice entity = adapter.getItem(selectPos);

                DType dType = DType.from(entity.getDid());
                // The code is appended after the word separator, so entering 1234 gives the type's
                // default name, the separator, then 1234.
                String remoteName = ConstsDeviceType.getDefaultName(dType, "") + StringUtil.getWordSep() + code;
                ChooseBrandAdapter.getTestIrCode(view.getContext(), dType, 0, remoteName, code + "", false, "", false);

            }
        });
    }

}
