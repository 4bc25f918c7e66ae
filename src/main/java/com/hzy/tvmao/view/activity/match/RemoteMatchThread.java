package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import java.io.IOException;

/**
 * Uploads one image off the main thread and posts the server response back to the handler.
 */
class RemoteMatchThread extends Thread {
    final RemoteMatcher matcher;
    final String imagePath;

    RemoteMatchThread(RemoteMatcher matcher, String imagePath) {
        this.matcher = matcher;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        try {
            Log.d("RemoteControl", "run: " + imagePath);
            String url = matcher.getPostUrl();
            Log.d("RemoteControl", "post to:" + url);
            // A fresh timestamp is added on every run, since the uploader is shared by all matches
            // of one matcher.
            matcher.api.addParam("ek", String.valueOf(System.currentTimeMillis()));
            String response = matcher.api.upload(url, imagePath, new MatchProgressCallback(this));
            // 1: upload response
            matcher.handler.obtainMessage(1, response).sendToTarget();
            Log.d("RemoteControl", "run: " + response);
        } catch (IOException e) {
            // On any failure only the stack trace is printed and no message is posted, so the
            // listener gets no onMatchResult.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
