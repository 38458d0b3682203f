/*
 * Gives each tab fragment one fixed setup run inside onCreateView: inflate the subclass's layout,
 * read the arguments, bind views, attach listeners, then load data. Subclasses only fill the five
 * hooks. findViewById searches the inflated root, so it works only once that root exists, that is
 * inside the hooks or later.
 */
package com.example.dell.myapplication2.app.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments. Each time its view is made it inflates setLayoutResouceId(), then
 * calls initDatas(arguments), initView(view), setListener() and initData().
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken again each time the view is made, so the hooks can use mActivity.
        mActivity = getActivity();
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initDatas(getArguments());
        initView(mRootView);
        setListener();
        initData();
        return mRootView;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected abstract int setLayoutResouceId();

    protected abstract void initDatas(Bundle arguments);

    protected abstract void initView(View mRootView);

    protected abstract void setListener();

    protected abstract void initData();
}
