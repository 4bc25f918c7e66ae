/*
 * Builds one ViewPager page per matched remote. Each page inflates its layout and shows one of two
 * IR views chosen by rtype. It then fills in the page number, brand text, score and an aiming
 * hint, loads the match picture, and attaches a small grid of test buttons run by
 * MatchResultIRButtonAdapter. Tapping the picture opens the full picture screen, and tapping the
 * page makes it the pager's current item. The inflater comes from the first container seen and is
 * reused for every later page.
 */
package com.seldeno.app.module.camera.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.R;
import com.seldeno.app.activity.PictureDetailActivity;
import com.seldeno.app.adapter.base.KKViewPagerBaseAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.ui.DevUtil;
import com.seldeno.app.view.MyImageView;
import com.seldeno.app.view.WrapGridView;

/**
 * <p>only to show MatchResult.controllers
 */
public class MatchRemotePageAdapter extends KKViewPagerBaseAdapter<MatchResult.controllers> {

    private int currentRid;

    // 就是为了减少反复的 new
    private LayoutInflater layoutInflate;

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Created lazily on the first call and kept afterwards, so later calls ignore v and every page
     * inflates with the first view's context.
     */
    public LayoutInflater getLayoutInflate(View v) {
        if(layoutInflate == null) layoutInflate = LayoutInflater.from(v.getContext());
        return layoutInflate;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MatchRemotePageAdapter setCurrentRid(int currentRid){
        this.currentRid = currentRid;
        return this;
    }

    @Override
    public MatchResult.controllers getItem(int position) {
        // A position at or past the list size gives null instead of reaching the base lookup, e.g.
        // position 3 in a list of 3 returns null.
        return position < getList().size() ? super.getItem(position) : null;
    }

    @Override
    public  View onCreateView(ViewGroup container, final MatchResult.controllers controller, final int position){
        View view = getLayoutInflate(container).inflate(R.layout.adapter_match_remote_page, container, false);

        View viewIr02 = view.findViewById(R.id.view_ir_02);
        View view_ir = view.findViewById(R.id.view_ir);
        // An rtype of 2 shows view_ir_02 and hides view_ir, and any other value does the reverse,
        // so exactly one of the two is visible.
        viewIr02.setVisibility(controller.getRtype() == 2 ? View.VISIBLE : View.GONE);
        view_ir.setVisibility(controller.getRtype() == 2 ? View.GONE : View.VISIBLE);

        TextView tv01 = view.findViewById(R.id.tv_match_title);
        TextView tv02 = view.findViewById(R.id.tv_match_desc);
        TextView tv03 = view.findViewById(R.id.tv_03);
        TextView tv04 = view.findViewById(R.id.tv_04);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView tv_score_left = view.findViewById(R.id.tv_score_left);
        TextView tv_score = view.findViewById(R.id.tv_score);
        final MyImageView imageView = view.findViewById(R.id.image_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureDetailActivity.start(v.getContext(), controller.getUrl());
            }
        });
        TextView check_hint = view.findViewById(R.id.tv_check_hint);
        // The cast requires the devices view in the layout to be a WrapGridView, which is then
        // used through its RecyclerView type.
        RecyclerView device_list = (WrapGridView) view.findViewById(R.id.devices);
        // Each page gets its own button adapter, filled from this controller before it is
        // attached, so its keys are in place when the grid first lays out.
        MatchResultIRButtonAdapter adapter = new MatchResultIRButtonAdapter();
        adapter.setIRdata(controller.getDeviceTypeId(), controller.getIrData());
        device_list.setAdapter(adapter);

        // Concatenating with an empty string turns the numeric score into display text.
        tv_score.setText(controller.getScore() + "");
        tv03.setText("");
        tv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureDetailActivity.start(v.getContext(), controller.getUrl());
            }
        });
        tv03.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // The hint template is filled with the IR resource text and the device type name. Every
        // occurrence of either aiming word is then wrapped in an orange font tag so that
        // Html.fromHtml renders it coloured.
        check_hint.setText(Html.fromHtml(String.format(container.getContext().getString(R.string.match_check_hint)
                , DevUtil.getIrOnRes(container.getContext())
                , ConstsDeviceType.getName(controller.getDeviceTypeId())).replace("对准", "<font color='#ff8b00'>对准</font>").replace("Aim", "<font color='#ff8b00'>Aim</font>")));
        String brands = ListUtil.join(controller.getBrands());
        // An empty joined brand list is passed as an empty string, so the template still gets its
        // device type name in the second slot.
        tv02.setText(String.format(container.getContext().getString(R.string.match_brands_fmt), TextUtils.isEmpty(brands) ? "" : brands, ConstsDeviceType.getName(controller.getDeviceTypeId())));
        // The count is one-based, so position 0 of a 5-item list shows "1" followed by "/5".
        tv01.setText((position + 1) + "");//第几个
        tv04.setText("/" + getList().size());
        // A tap on a partly visible neighbouring page moves the pager to that page, but only when
        // the container really is a ViewPager.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MatchRemotePageAdapter", "onClick: " + position + container.getClass().getName());
                if (container instanceof ViewPager)
                    ((ViewPager)container).setCurrentItem(position);
            }
        });

        ImageUtil.getInstance().loadImage(imageView, controller.getUrl());

        return view;
    }
}
