/*
 * Starts the favourite-channel request, doing nothing while findTask still returns a task for its
 * key.
 */
package com.hzy.tvmao.request;

public class FavChannelManager extends BaseTask
{

    public static String getFavChannelKey = "getFavChannel_TVWall";

    public FavChannelManager()
    {
    }

    /**
     * k becomes the TV wall id, i the start index and j the count.
     */
    public void loadFavChannels(int i, int j, int k, ResultCallback resultcallback)
    {
        if (findTask(getFavChannelKey) != null)
        {
            return;
        } else
        {
            (new FavChannelTask(this, resultcallback, getFavChannelKey, k, i, j)).execute();
            return;
        }
    }
}
