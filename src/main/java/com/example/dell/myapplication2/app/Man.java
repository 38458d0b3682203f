/*
 * Hosts the main screen: one fragment at a time fills the content frame, chosen by the bottom bar.
 * Tab order follows mFragmentList, with the home fragment first and the profile fragment second.
 * Selecting the home tab again shows a spinning loading icon for three seconds, then restores the
 * normal icon; any other selection resets the home tab at once. User data saved by the login
 * screen is read from shared preferences at creation.
 */
package com.example.dell.myapplication2.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.example.dell.myapplication2.R;
import com.example.dell.myapplication2.app.Base.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Man extends AppCompatActivity {

    private static final int UPDATE_TITLE = 0;

    private FrameLayout mFlContent;
    private BottomBarLayout mBottomBarLayout;

    /**
     * List index equals tab position: 0 is the home fragment, 1 the profile fragment.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private RotateAnimation mRotateAnimation;
    /**
     * Runs the delayed restore of the home tab's icon after the loading spin.
     */
    private Handler mHandler = new Handler();
    private SharedPreferencesUtil perferncesUtils;
    private String GroupName;
    private String GroupId;
    private String phone;
    private String studentname;
    private String username;
    private String IMtoken;
    private String cid;
    private String hongdian;
    /**
     * Badge count shown on tab 2 by handler1.
     */
    private int unreadCount;
    private String TAG = "GZM_IM";
    private Handler mainHandler = new Handler();
    private Handler handler = new Handler();
    private Message msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_activity);
        // Registers this activity with the ExitApplication singleton, the same object the login
        // screen calls on Back.
        ExitApplication.getInstance().addActivity(this);
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(Man.this);

        // These keys were written by the login screen; each falls back to "" when absent.
        phone = perferncesUtils.getValue("phone", "");
        studentname = perferncesUtils.getValue("studentname", "");
        username = perferncesUtils.getValue("username", "");
        IMtoken = perferncesUtils.getValue("IMtoken", "");
        cid = perferncesUtils.getValue("classid", "");
        hongdian = perferncesUtils.getValue("hongdian", "");

        // Order matters: initData shows fragment 0 inside the frame, and initListener needs
        // mBottomBarLayout, which initView sets.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bbl);
    }

    private void initData() {
        TabFragment1 homeFragment = new TabFragment1();
        mFragmentList.add(homeFragment);


        TabFragment4 meFragment = new TabFragment4();
        mFragmentList.add(meFragment);


        // Shows the home fragment before the user has touched the bar.
        changeFragment(0);
    }

    private void initListener() {

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final BottomBarItem bottomBarItem, int previousPosition, final int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                // The fragment is switched first; the icon handling below only changes the bar's
                // look.
                changeFragment(currentPosition);

                if (currentPosition == 0) {
                    // True only when the home tab is tapped while already selected, which starts
                    // the loading spin.
                    if (previousPosition == currentPosition) {
                        bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                        bottomBarItem.setStatus(true);

                        if (mRotateAnimation == null) {
                            // One full turn around the icon's centre every 800 ms, repeated until
                            // cancelTabLoading stops it.
                            mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            mRotateAnimation.setDuration(800);
                            mRotateAnimation.setRepeatCount(Animation.INFINITE);
                        }
                        ImageView iconView = bottomBarItem.getImageView();
                        iconView.setAnimation(mRotateAnimation);
                        iconView.startAnimation(mRotateAnimation);


                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 3000 ms the tab shows as selected only if the user is
                                // still on it, so leaving early leaves it unselected.
                                boolean isSelected = mBottomBarLayout.getCurrentItem() == currentPosition;
                                bottomBarItem.setIconSelectedResourceId(R.mipmap.ic_tab_home_selected);
                                bottomBarItem.setStatus(isSelected);
                                cancelTabLoading(bottomBarItem);

                            }
                        }, 3000);
                        // Returning skips the reset below, which would otherwise stop the spin at
                        // once.
                        return;
                    }
                } else if (currentPosition == 2) {
                    // For tab 2 the status sync and animation cancel happen after the same 3000 ms
                    // delay.
                    mHandlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSelected = mBottomBarLayout.getCurrentItem() == currentPosition;
                            bottomBarItem.setStatus(isSelected);
                            cancelTabLoading(bottomBarItem);
                        }
                    }, 3000);

                }


                // Every other path resets tab 0 to its normal icon and stops its spin, so moving
                // away mid-load ends the animation right away.
                BottomBarItem bottomItem = mBottomBarLayout.getBottomItem(0);
                bottomItem.setIconSelectedResourceId(R.mipmap.ic_tab_home_selected);
                cancelTabLoading(bottomItem);

            }
        });

    }


    private void changeFragment(int currentPosition) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment was in the frame, so only one tab's fragment is
        // attached at a time.
        transaction.replace(R.id.fl_content, mFragmentList.get(currentPosition));
        transaction.commit();
    }

    private void cancelTabLoading(BottomBarItem bottomItem) {
        // getAnimation returns null when no animation was set, hence the check.
        Animation animation = bottomItem.getImageView().getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Reads the installed package's versionCode; a lookup failure is thrown to the caller as a
     * plain Exception.
     */
    private int getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }


    private Handler mHandlers = new Handler();

    /**
     * Once posted on handler it reposts itself every 500 ms. An empty hongdian is set to "flase"
     * with the count at 0, so later runs take the else branch and show unreadCount on tab 2.
     */
    private Runnable handler1 = new Runnable() {
        public void run() {
            handler.postDelayed(this, 500);

            if (hongdian.equals("")) {
                hongdian = "flase";
                unreadCount = 0;
            } else {
                mBottomBarLayout.setUnread(2, unreadCount);
            }

        }
    };
    private String version;
    private String url;
    private Gson gson;


}
