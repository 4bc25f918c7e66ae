/*
 * Handles one page of comments for CommentsFragment. On success it replaces the list when
 * pageIndex is 0 and appends otherwise, then sets the pull mode, advances pageIndex and updates
 * the comment badge in the host activity. On failure it ends the refresh and shows a toast.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.DetailsContainerActivity;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

class CommentListCallback implements BaseTask.ResultCallback {
    final CommentsFragment owner;

    CommentListCallback(CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean data) {
        owner.loadingDialog.dismiss();
        if (data.isOk() && data.getData() != null) {
            owner.commentList = (CommentListData)data.getData();
            owner.loadingDialog.dismiss();
            // A pageIndex of 0 means a fresh first page, so the list is replaced and scrolled to
            // the top.
            if (owner.pageIndex == 0) {
                owner.commentAdapter.replaceComments(owner.commentList);//下拉刷新
                owner.commentsList.getRefreshableView().setSelection(0);
            } else {
                owner.commentAdapter.appendComments(owner.commentList);//上拉加载
            }
            // The check compares the total count with the page size: with pageSize 20 and
            // commentTotal 12, only pull-down refresh stays enabled; with commentTotal 45, pulling
            // up loads more.
            if (owner.commentList.commentTotal < owner.pageSize) {
                owner.commentsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.commentsList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // pageIndex is an item offset, so with pageSize 20 it goes 0, 20, 40.
            owner.pageIndex += owner.pageSize;
            owner.commentsList.onRefreshComplete();
            ((DetailsContainerActivity) owner.getActivity()).updateCommentBadge("numberdata", owner.commentList.commentTotal);
        } else {
            // The refresh indicator is stopped on failure too, or the list would keep spinning.
            owner.commentsList.onRefreshComplete();
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }
}
