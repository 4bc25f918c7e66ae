package com.hzy.tvmao.control;

/**
 * Callbacks fired on start, on stop and on reset.
 */
public interface StepListener {

    public void onStart2();

    public void onStop2();

    public void onReset();

}
