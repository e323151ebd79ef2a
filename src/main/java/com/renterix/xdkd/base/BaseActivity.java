/*
 * A template that fixes the startup order of a screen and sends the clicks it listens for to one
 * abstract handler.
 */
package com.renterix.xdkd.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 页面模板：onCreate 设置 getLayoutView 的布局，再依次调用 initView、initData。
 * 它也是页面的点击监听，点击交给 onClickView。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that findViewById in initView can find the views,
        // and initData runs last so the views exist when data arrives.
        setContentView(getLayoutView());
        initView();
        initData();
    }

    /**
     * @return 页面布局的资源id
     */
    protected abstract int getLayoutView();

    /**
     * 查找控件、设置监听
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 处理点击事件
     */
    protected abstract void onClickView(View v);

    @Override
    public void onClick(View v) {
        // A view given this activity as its listener, e.g. through setOnClickListener(this) in
        // initView, reaches onClickView here.
        onClickView(v);
    }
}
