/*
 * Entry point for comment features: each public method wraps its arguments in a dedicated task,
 * tags it with one of the static keys below, and starts it with execute(). The key and the
 * caller's callback are passed to BaseTask through the task constructor. The manager keeps no
 * state of its own beyond these keys. Each call starts a new task without checking for one already
 * running, unlike FavChannelManager, which checks findTask first.
 */
package com.hzy.tvmao.request;

public class CommentManager extends BaseTask
{

    public static String commentsDataKey = "getCommentsData";
    public static String commentsReplyDataKey = "getCommentsReplyData";
    public static String postCommentsDataKey = "postCommentsData";
    public static String replyOneCommentsDataKey = "replyOneCommentsData";
    public static String recentDataKey = "getRecentData";
    public static String postAgreeKey = "postAgree";
    public static String changeNickNameKey = "changeNickName";
    public static String refreshCommentsCountKey = "refreshCommentsCount";

    public CommentManager()
    {
    }

    /**
     * offset and count page through the comments on the resource given by typeId and resId.
     */
    public void getComments(short typeId, String resId, int offset, int count, ResultCallback resultcallback)
    {
        (new CommentsTask(this, resultcallback, commentsDataKey, typeId, resId, offset, count)).execute();
    }

    public void getCommentsReply(short typeId, String commentId, int offset, int count, ResultCallback resultcallback)
    {
        (new CommentsReplyTask(this, resultcallback, commentsReplyDataKey, typeId, commentId, offset, count)).execute();
    }

    /**
     * Takes the same arguments in the same order as postComment, but runs ReplyCommentTask under
     * its own key.
     */
    public void replyComment(short type, String content, String userId, String nickname, String extra, ResultCallback resultcallback)
    {
        (new ReplyCommentTask(this, resultcallback, replyOneCommentsDataKey, type, content, userId, nickname, extra)).execute();
    }

    public void postComment(short type, String content, String userId, String nickname, String extra, ResultCallback resultcallback)
    {
        (new PostCommentTask(this, resultcallback, postCommentsDataKey, type, content, userId, nickname, extra)).execute();
    }

    public void getRecentData(short type, String userId, ResultCallback resultcallback)
    {
        (new RecentDataTask(this, resultcallback, recentDataKey, type, userId)).execute();
    }

    /**
     * Only the comment id is sent; the type code is fixed inside AgreeTask.
     */
    public void postAgree(String commentId, ResultCallback resultcallback)
    {
        (new AgreeTask(this, resultcallback, postAgreeKey, commentId)).execute();
    }

    /**
     * NickNameTask sends only the nickname; its other arguments are passed as null.
     */
    public void changeNickName(String nickname, ResultCallback resultcallback)
    {
        (new NickNameTask(this, resultcallback, changeNickNameKey, nickname)).execute();
    }

    public void refreshCommentsCount(short typeId, String resId, ResultCallback resultcallback)
    {
        (new RefreshCountTask(this, resultcallback, refreshCommentsCountKey, typeId, resId)).execute();
    }
}
