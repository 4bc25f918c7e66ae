/*
 * Handles the comment send button. It logs an analytics event and applies a registration gate,
 * then either replies or posts a new comment, using the owner fragment's edit box and fields.
 * Which path runs depends on the owner's replyPending flag. Only the reply path resets the box,
 * the hint and the flag after sending.
 */
package com.hzy.tvmao.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DialogHelper;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class CommentSubmitListener implements View.OnClickListener {
	
	final CommentsFragment owner;
	
	CommentSubmitListener(CommentsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View paramView) {
		AnalyticsUtils.logEvent(EventKeys.sendComment);
		String warning = TmApp.getInstance().getResources().getString(R.string.content_text_need_nickname);
		// When showRegisterIfNeeded reports true, the click ends here: nothing is sent and the
		// input state is left untouched.
		if (DialogHelper.create().showRegisterIfNeeded(owner.context, warning)) {
			return;
		}
		// This runs before either branch, so the input state is reset even when the text turns out
		// to be empty.
		owner.restoreInputState(false, owner.replyMode);
		if (owner.replyPending) {
			// In reply mode, the emptiness check runs on the text with whitespace removed.
			// replyTid is sent only when replyFlag is 1.
			if (!TextUtils.isEmpty(StringUtils.removeWhitespace(owner.commentEdit.getText().toString()))) {
				String content = StringUtils.removeWhitespace(owner.commentEdit.getText().toString());
				if (owner.replyFlag == 1) {
					owner.replyComment(owner.typeId, owner.resId, content, String.valueOf(owner.replyType), String.valueOf(owner.replyTid));
				} else {
					owner.replyComment(owner.typeId, owner.resId, content, String.valueOf(owner.replyType), "");
				}
				owner.commentEdit.setText("");
				owner.commentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_review));
				owner.openCommentDetail();
				// replyPending is cleared last, so the next click takes the plain-comment path
				// unless reply mode is entered again.
				owner.replyPending = false;
			} else {
				DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_notnull));
			}
		} else {
			// Plain comments are only trimmed at the ends, unlike replies. This branch does not
			// clear the box or reset the hint.
			String content = owner.commentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				owner.sendComment(owner.typeId, owner.resId, content);
			} else {
				DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_notnull));
			}
		}
	}
}
