package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.PageLoadListener;

/**
 * 有网络获取数据的Activity，如果是从网络获取数据，应该选择继承自本类，而不是普通的BaseActivity
 */
public abstract class BaseHttpTaskActivity extends BaseActivity implements PageLoadListener {

}
