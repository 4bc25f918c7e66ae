/*
 * Advances the remote-test flow on each click. While keys remain, it moves to the next key and
 * either swaps the single-key label or floats a copy of the key's button in a full-screen popup.
 * After the last key, it hides the test views, finds remote ids no key listed and asks IrDataCache
 * for remote data, with RemoteListResultCallback taking the result.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.hzy.tvmao.view.widget.FloatKeyFrameLayout;
import com.hzy.tvmao.view.widget.NavView;
import com.seldeno.app.R;
import com.seldeno.app.data.RcTestRemoteKey;

import java.util.ArrayList;
import java.util.List;

class TestKeyClickListener implements View.OnClickListener {
    final TestDeviceIRActivityV2 activity;

    TestKeyClickListener(TestDeviceIRActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RcTestRemoteKey currentKey = activity.getCurrentKey();
        // More keys remain when the list is longer than keyIndex + 1, e.g. 5 keys with index 3
        // advance to 4, while index 4 takes the final branch.
        if (activity.keyList.getRemoteKeyList().size() > activity.keyIndex + 1) {
            activity.keyIndex++;
            // Read from the key fetched before keyIndex advanced, while the single-key branch
            // below calls getCurrentKey again after it.
            String functionName = currentKey.getFunctionName();
            // In single-key mode the old text moves to the mirror view while the label takes the
            // new key's name and tag, and no popup is shown.
            if (activity.singleKeyShown) {
                String text = activity.extKeyText.getText().toString();
                activity.extKeyMirror.setText(text);
                activity.extKeyMirror.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.single_key_ext_anim));
                activity.extKeyText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.single_key_ext_enter_anim));
                activity.extKeyText.setTag(activity.getCurrentKey().getFunctionName());
                activity.extKeyText.setText(activity.getCurrentKey().getDisplayName());
                return;
            }
            activity.singleKeyUsefulView.setVisibility(View.GONE);
            View targetView = null;
            // Navigation-pad keys float from the whole pad; other keys from the view whose tag
            // equals the function name.
            if (NavView.Btn.findByFkey(functionName) != null) {
                targetView = activity.findViewById(R.id.remoter_navpad);
            } else {
                View keyView = activity.findViewByTag(activity.replaceBadKeyLayout, functionName);
                if (keyView != null) {
                    targetView = keyView;
                }
            }
            // With no matching view, the key still advances but nothing is animated.
            if (targetView != null) {
                PopupWindow mPopupWindow = new PopupWindow(view.getContext());
                // The popup covers the whole screen.
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                FloatKeyFrameLayout mFloatKeyLayout = new FloatKeyFrameLayout(view.getContext());
                String floatText = null;
                Drawable background = null;
                // Plain keys reuse the button's drawable, the pad's OK key shows text, and other
                // pad directions use a dot shape.
                if (!(targetView instanceof NavView)) {
                    ViewTreeWalker.KeyInfo keyInfo = ViewTreeWalker.buildKeyInfo(targetView);
                    if (keyInfo != null) {
                        background = keyInfo.drawable;
                    }
                } else if (NavView.Btn.OK.tag.equals(functionName)) {
                    floatText = "OK";
                } else {
                    background = activity.getResources().getDrawable(R.drawable.shape_nav_dot);
                }
                mPopupWindow.setContentView(mFloatKeyLayout);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.showAtLocation(activity.replaceBadKeyLayout, Gravity.TOP, 0, 0);
                mFloatKeyLayout.setOnFinishListener(new PopupFinishListener(this, mPopupWindow, functionName, targetView));
                mFloatKeyLayout.startAnimation(functionName, activity.replaceBadKeyLayout, targetView, background, floatText);
            }
        } else {
            activity.singleKeyUsefulView.setVisibility(View.GONE);
            activity.extView.setVisibility(View.GONE);
            // Copied into a new list so removeAll does not change the list parseIntList returned.
            List<Integer> usefulIds = new ArrayList<>(activity.parseIntList(activity.keyList.getAllRemoteIds()));
            for (RcTestRemoteKey remoteKey : activity.keyList.getRemoteKeyList()) {
                usefulIds.removeAll(activity.parseIntList(remoteKey.getRemoteIds()));
            }
            // The last key's function id is appended before the ids are joined for the request.
            activity.functionIdList.add(currentKey.getFunctionId());
            final IrDataCache cache = new IrDataCache();
            // Type 1 is sent as 0 unless the code is -1234; e.g. type 1 with code 7 sends 0, and
            // any other type is sent unchanged.
            int mDeviceType = (activity.deviceType != 1 || activity.deviceCode == -1234) ? activity.deviceType : 0;
            String deviceCodeString = activity.deviceCode + "";
            String irData5Str = mDeviceType + "";
            String extraFlag = activity.extraFlag;
            // Null, not an empty string, is sent when every id is listed by some key.
            String notUsedRemoteIds = usefulIds.size() != 0 ? activity.joinList(usefulIds) : null;
            String remoteIdString = activity.joinList(activity.functionIdList);
            cache.fetchRemoteData(deviceCodeString, irData5Str, extraFlag, notUsedRemoteIds, remoteIdString, activity.allRemoteIds
                    , RemoteSession.getInstance().modelId, RemoteSession.getInstance().brandId,
                    new RemoteListResultCallback(this)
            );
        }
    }
}
