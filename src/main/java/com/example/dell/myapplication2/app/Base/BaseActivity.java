package com.example.dell.myapplication2.app.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the app's screens. onCreate hands the intent's extras to initParms, shows bindView() or
 * else the inflated bindLayout(), then calls initView, HuaWeiVirtualButton, setListener and
 * doBusiness in that order. It is the click listener of the views that subclasses register.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParms(getIntent().getExtras());
        View mContextView = bindView();
        if (mContextView == null) {
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        }
        setContentView(mContextView);
        initView(mContextView, savedInstanceState);
        HuaWeiVirtualButton();
        setListener();
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public abstract void initParms(Bundle parms);

    public abstract View bindView();

    public abstract int bindLayout();

    protected abstract void initView(View mContextView, Bundle savedInstanceState);

    protected abstract void HuaWeiVirtualButton();

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);
}
