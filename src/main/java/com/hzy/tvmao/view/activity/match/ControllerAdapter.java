/*
 * Recycler adapter that renders each match-result controller as one adapter_result_list row. The
 * row shows labelled text for name, score, id, dist and image URL, and loads the image from that
 * URL; a click opens that image.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.adapter.a.RecyclerLayoutAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;

public class ControllerAdapter extends RecyclerLayoutAdapter<MatchResultBean.controllers> {
    @Override
    public int getLayoutId() {
        return R.layout.adapter_result_list;
    }

    @Override
    public void bindItem(ViewGroup parent, View convertView, MatchResultBean.controllers object, SparseViewHolder holder, int position) {
        // Base binding runs first, then the row's fields are filled from this controller.
        super.bindItem(parent, convertView, object, holder, position);
        holder.setText(R.id.tv_name, "name:  " + object.getName());
        holder.setText(R.id.tv_score, "score:  " + object.getScore());
        holder.setText(R.id.tv_id, "id      :  " + object.getId());
        holder.setText(R.id.tv_dist, "dist   :  " + object.getDist());
        holder.setText(R.id.tv_img, "image:  " + object.getUrl());
        holder.loadImage(R.id.tv_url, object.getUrl());
        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // opens the image of the controller it now shows.
        convertView.setOnClickListener(new ControllerClickListener(this, object));

    }

}
