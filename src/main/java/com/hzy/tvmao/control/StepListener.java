package com.hzy.tvmao.control;

/**
 * The set-up steps of a screen or page, called by its base class: onBindViews finds the views,
 * onSetListeners gives them their listeners, onLoadData (re)loads the data.
 */
public interface StepListener {

    public void onLoadData();

    public void onBindViews();

    public void onSetListeners();

}
