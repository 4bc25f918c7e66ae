/*
 * On tap, opens PictureDetailActivity for the controller's image URL using the clicked view's
 * context. The held adapter is not read.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.activity.image.PictureDetailActivity;

class PictureClickListener implements View.OnClickListener {
    final MatchResultAdapter adapter;
    final MatchResultBean.controllers controller;

    PictureClickListener(MatchResultAdapter adapter, MatchResultBean.controllers controller) {
        this.adapter = adapter;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        PictureDetailActivity.start(v.getContext(), controller.getUrl());
    }
}
