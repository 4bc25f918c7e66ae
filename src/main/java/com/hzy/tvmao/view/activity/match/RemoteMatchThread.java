package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import java.io.IOException;

/**
 * Uploads one image off the main thread and posts the server response, or the failure, back to the
 * handler.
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
            // On any failure the stack trace is printed and the listener gets a failed
            // onMatchResult on the main thread.
            e.printStackTrace();
            postFailure(e);
        } catch (Exception e) {
            e.printStackTrace();
            postFailure(e);
        }
    }

    private void postFailure(final Exception e) {
        matcher.handler.post(new Runnable() {
            @Override
            public void run() {
                matcher.getListener().onMatchResult(false, e.getMessage(), null);
            }
        });
    }
}
