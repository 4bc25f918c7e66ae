/*
 * Pager adapter that shows one page per matched controller, followed by one extra help page. Each
 * controller page shows its picture, index, brand and type text, and a grid of test keys from
 * IrButtonAdapter. Its listeners (picture, debug label tap and long press, page click, image load)
 * are separate classes that hold this adapter. The last page holds a customer-service text whose
 * linked part opens a QQ chat. selectedId marks the controller already in use, and the debug flag
 * on UploadDebugDialog decides whether pages show rid labels and whether they are rebuilt on every
 * refresh.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.match.UploadDebugDialog;
import com.hzy.tvmao.view.adapter.a.ViewPagerAdapter;
import com.hzy.tvmao.view.widget.WrapGridView;
import com.seldeno.app.R;

public class MatchResultAdapter extends ViewPagerAdapter<MatchResultBean.controllers> {
    private LayoutInflater inflater;
    private int selectedId;

    @Override
    public int getCount() {
        // One extra page past the controllers for the help page: with 3 controllers the count is
        // 4, and position 3 is the help page.
        return super.getCount() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // While debug upload is on, reporting every page as gone makes notifyDataSetChanged
        // rebuild all pages, so the rid labels set in createView follow the flag.
        if (UploadDebugDialog.uploadDebugEnabled) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public MatchResultBean.controllers getItem(int position) {
        // The help position has no controller, so it yields null instead of reading past the list.
        return position < getItems().size() ? super.getItem(position) : null;
    }

    /**
     * Creates the inflater once from the first parent's context and reuses it afterwards.
     */
    public LayoutInflater getInflater(View sampleParent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(sampleParent.getContext());
        }
        return inflater;
    }

    /**
     * Returns this so calls can be chained; pages built afterwards compare it with each controller
     * id to show the in-use label.
     */
    public MatchResultAdapter setSelectedId(int devId) {
        selectedId = devId;
        return this;
    }

    @Override
    public View createView(ViewGroup container, final MatchResultBean.controllers item, int position) {
        View view;

        // getCount() - 1 equals getItems().size(), so the help page is always last and receives a
        // null item.
        if (position == getCount() - 1) {
            //联系客服
            view = getInflater(container).inflate(R.layout.adpater_match_help, container, false);
            TextView tvQQContact = (TextView) view.findViewById(R.id.tv_qq_contact);
            // Shown on the line after the fixed sentence and not part of the link; the empty
            // default leaves only the sentence.
            String qq = PreferenceStore.getInstance().getString("KEY_CAMERA_REC_USER_REWARD_TIPS", "");
            SpannableString ss = new SpannableString("若仍不能识别遥控器，可联系QQ人工客服\n" + qq);
            URLSpan span = new URLSpan("") {
                @Override
                public void onClick(@NonNull View v) {
                    try {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + ApiConfig.serviceQq;//uin是发送过去的qq号码
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TmApp.getInstance().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToast("您当前的手机没有安装QQ");
                    }

                }
            };
            // Offsets 13 to 19 cover the six characters "QQ人工客服" of the fixed sentence (index 13
            // is the first Q, index 19 is the newline, and the end is exclusive), so only that
            // phrase is clickable; changing the sentence needs new offsets.
            ss.setSpan(span, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQQContact.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps to the span.
            tvQQContact.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view = getInflater(container).inflate(R.layout.adapter_match_result, container, false);
            TextView tvMatchTips = (TextView) view.findViewById(R.id.tv_match_result_test_tips);
            TextView tvCurMatchIndex = (TextView) view.findViewById(R.id.tv_cur_match_index);
            TextView tvCurMatchIndex2 = (TextView) view.findViewById(R.id.tv_cur_match_index_2);
            final ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_img_loading);
            TextView tvCurUse = (TextView) view.findViewById(R.id.tv_current_use);
            TextView tvSameScore = (TextView) view.findViewById(R.id.tv_same_score);
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_cur_match_pic);
            ivPic.setOnClickListener(new PictureClickListener(this, item));
            TextView tvTry = (TextView) view.findViewById(R.id.tv_match_result_try);
            GridView gvKeys = (WrapGridView) view.findViewById(R.id.gv_test_keys);

            IrButtonAdapter irBtnAdapter = new IrButtonAdapter();
            // The controller's device type id becomes the remoteType that IrButtonAdapter uses to
            // pick keys, icons and click behaviour.
            irBtnAdapter.bindData(item.getDeviceTypeId(), item.getIrData());
            gvKeys.setAdapter(irBtnAdapter);

            tvSameScore.setText(item.getShowText());
            tvSameScore.setVisibility(TextUtils.isEmpty(item.getShowText()) ? View.GONE : View.VISIBLE);
            TextView v_debug = (TextView) view.findViewById(R.id.v_debug_enter);
            // The label is empty when debugging is off, yet it still takes the tap and long-press
            // listeners below.
            v_debug.setText(UploadDebugDialog.uploadDebugEnabled ? item.getIrData().rid + "" : "");
            v_debug.setOnClickListener(new PictureTapListener(this, item));
            v_debug.setOnLongClickListener(new ControllerLongClickListener(this, item));
            // Marks the controller whose id was given to setSelectedId.
            tvCurUse.setVisibility(selectedId == item.getId() ? View.VISIBLE : View.GONE);
            tvMatchTips.setText(String.format(container.getContext().getString(R.string.match_result_test_tips),
                    Device.getTypeName(item.getDeviceTypeId())));

            String brands;
            String _brand = MatchResultBean.getDefaultBrand(item.getBrands());
            brands = TextUtils.isEmpty(_brand) ? "" : _brand;
            tvTry.setText(String.format(container.getContext().getString(R.string.match_result_try_this),
                    brands, Device.getTypeName(item.getDeviceTypeId())));
            // Shows a 1-based index over the controller count; for example, position 0 of 5
            // controllers reads "1" and "/5", and the help page is not counted.
            tvCurMatchIndex.setText((position + 1) + "");
            tvCurMatchIndex2.setText("/" + getItems().size());
            // Tapping a page makes it the current one when its container is a ViewPager.
            view.setOnClickListener(new PageClickListener(this, position, container));
            // Made visible before the load starts; ImageLoadProgressListener hides it on either
            // success or failure.
            pbLoading.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().display(ivPic, item.getUrl(), null, null, new ImageLoadProgressListener(this, pbLoading));

        }

        return view;
    }

    @Override
    public void dispatchItem(ViewGroup container, View view, final MatchResultBean.controllers item, int position, int dpid) {
        super.dispatchItem(container, view, item, position, dpid);
    }

}
