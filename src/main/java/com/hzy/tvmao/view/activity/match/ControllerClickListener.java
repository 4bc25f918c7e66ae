/*
 * Row click handler: opens PictureDetailActivity with the clicked view's context on the image URL
 * of the controller captured at bind time.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.activity.image.PictureDetailActivity;

class ControllerClickListener implements View.OnClickListener {
    final ControllerAdapter adapter;
    final MatchResultBean.controllers controller;

    ControllerClickListener(ControllerAdapter owner, MatchResultBean.controllers object) {
        this.adapter = owner;
        this.controller = object;
    }

    @Override
    public void onClick(View view) {
        PictureDetailActivity.start(view.getContext(), this.controller.getUrl());
    }
}
