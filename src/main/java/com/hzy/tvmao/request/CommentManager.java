package com.hzy.tvmao.request;

/**
 * Entry point for comment requests; each method starts one task under the matching static key.
 */
public class CommentManager extends BaseTask
{

    /**
     * Keys are public and not final, so reassigning one changes the key of every later task of
     * that kind.
     */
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

    public void getComments(short word0, String s, int i, int j, ResultCallback resultcallback)
    {
        (new CommentsTask(this, resultcallback, commentsDataKey, word0, s, i, j)).execute();
    }

    public void getCommentsReply(short word0, String s, int i, int j, ResultCallback resultcallback)
    {
        (new CommentsReplyTask(this, resultcallback, commentsReplyDataKey, word0, s, i, j)).execute();
    }

    /**
     * Argument order is type, content, userId, nickname and extra, matching the task's fields.
     */
    public void replyComment(short word0, String s, String s1, String s2, String s3, ResultCallback resultcallback)
    {
        (new ReplyCommentTask(this, resultcallback, replyOneCommentsDataKey, word0, s, s1, s2, s3)).execute();
    }

    /**
     * Same order as replyComment, but PostCommentTask also returns null when the server reply
     * array is null.
     */
    public void postComment(short word0, String s, String s1, String s2, String s3, ResultCallback resultcallback)
    {
        (new PostCommentTask(this, resultcallback, postCommentsDataKey, word0, s, s1, s2, s3)).execute();
    }

    public void getRecentData(short word0, String s, ResultCallback resultcallback)
    {
        (new RecentDataTask(this, resultcallback, recentDataKey, word0, s)).execute();
    }

    public void postAgree(String s, ResultCallback resultcallback)
    {
        (new AgreeTask(this, resultcallback, postAgreeKey, s)).execute();
    }

    public void changeNickName(String s, ResultCallback resultcallback)
    {
        (new NickNameTask(this, resultcallback, changeNickNameKey, s)).execute();
    }

    public void refreshCommentsCount(short word0, String s, ResultCallback resultcallback)
    {
        (new RefreshCountTask(this, resultcallback, refreshCommentsCountKey, word0, s)).execute();
    }
}
