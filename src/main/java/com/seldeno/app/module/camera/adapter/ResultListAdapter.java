/*
 * Lists match results as rows of labelled text (device type name, score, remote id, brands and
 * image URL) together with the image loaded from that URL. Tapping a row opens the picture detail
 * screen for that result.
 */
package com.seldeno.app.module.camera.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.R;
import com.seldeno.app.activity.PictureDetailActivity;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;

public class ResultListAdapter extends MyRecyclerBaseAdapter2<MatchResult.controllers> {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_result_item;
    }


    @Override
    public void setViewData(ViewGroup parent, View contentView, final MatchResult.controllers item, SparseViewHolder viewHolder, int position) {
        // The base binding runs first, and the row's own fields are then written over it.
        super.setViewData(parent, contentView, item, viewHolder, position);

        viewHolder.setText(R.id.tv_00, "name:  " + item.getDeviceTypeName());
        viewHolder.setText(R.id.score, "score:  " + item.getScore());
        viewHolder.setText(R.id.brandId, "id      :  " + item.getRemoteId());
        // The brands value is added through string concatenation, so it appears in its toString
        // form.
        viewHolder.setText(R.id.keyNames2, "dist   :  " + item.getBrands());

        viewHolder.setText(R.id.jpgUrl, "image:  " + item.getUrl());
        viewHolder.display(R.id.iv_result, item.getUrl());
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureDetailActivity.start(v.getContext(), item.getUrl());
            }
        });
    }
}
