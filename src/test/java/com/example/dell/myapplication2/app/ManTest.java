package com.example.dell.myapplication2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chaychan.library.BottomBarLayout;
import com.example.dell.myapplication2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ManTest extends ServerSetup {

    /** Opens Man with the profile that login stores for user 101 and the given school. */
    static Man openMan(String schoolid) {
        SharedPreferencesUtil stored = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        stored.setValue("userId", "101");
        stored.setValue("studentid", "201");
        // The school id picks the server's home page answer; 2, 3 and 4 give three, one and no
        // banner pictures, and 1 is refused.
        stored.setValue("schoolid", schoolid);
        return Robolectric.buildActivity(Man.class).setup().get();
    }

    static Object shownFragment(Man man) {
        // Runs pending main-thread work first, since tab clicks commit fragment transactions
        // asynchronously.
        shadowOf(Looper.getMainLooper()).idle();
        return man.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    static int iconOf(ImageView icon) {
        // Robolectric records the resource each drawable was made from, which lets the test
        // compare icons by id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsAndHomeRetapSpinsFor3s() {
        Man man = openMan("2");
        BottomBarLayout bar = man.findViewById(R.id.bbl);
        assertTrue(shownFragment(man) instanceof TabFragment1);
        bar.getBottomItem(1).performClick();
        assertTrue(shownFragment(man) instanceof TabFragment4);
        bar.getBottomItem(0).performClick();
        assertTrue(shownFragment(man) instanceof TabFragment1);

        // Tapping the already selected home tab swaps its icon for a spinning loading icon.
        bar.getBottomItem(0).performClick();
        ImageView icon = bar.getBottomItem(0).getImageView();
        assertEquals(R.mipmap.tab_loading, iconOf(icon));
        assertNotNull(icon.getAnimation());
        // Advances the main looper's clock by 3 seconds so that the delayed restore of the home
        // icon runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.mipmap.ic_tab_home_selected, iconOf(icon));
    }

    @Test
    public void homeTabShowsSchoolNewsColumnsAndBanner() throws Exception {
        Man man = openMan("2");
        // Waits for the school name, the sign that the home answer has been shown.
        await(() -> "实验小学".equals(text(man.findViewById(R.id.tv))));
        assertEquals("运动会通知", text(man.findViewById(R.id.gg)));
        assertEquals("春游活动", text(man.findViewById(R.id.dt)));

        ListAdapter columns = ((MyListView) man.findViewById(R.id.rv)).getAdapter();
        assertEquals(3, columns.getCount());
        // Row 0 hides its ll1 part while rows 1 and 2 show column text; the column with no article
        // shows a placeholder name.
        assertEquals(View.GONE, columns.getView(0, null, null).findViewById(R.id.ll1).getVisibility());
        View row = columns.getView(1, null, null);
        assertEquals("教学成果", text(row.findViewById(R.id.tv)));
        assertEquals("数学竞赛获奖", text(row.findViewById(R.id.name)));
        row = columns.getView(2, null, null);
        assertEquals("暂无内容", text(row.findViewById(R.id.name)));

        ConvenientBanner banner = man.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, man.findViewById(R.id.iv).getVisibility());
        // The pager is the banner's first child in the stub, so its page count equals the number
        // of pictures.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void bannerFollowsPictureCountAndBadSchoolIsRefused() throws Exception {
        Man one = openMan("3");
        await(() -> "第二中学".equals(text(one.findViewById(R.id.tv))));
        assertEquals(View.VISIBLE, one.findViewById(R.id.iv).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals("暂无动态", text(one.findViewById(R.id.dt)));

        Man none = openMan("4");
        ImageView picture = none.findViewById(R.id.iv);
        await(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.banner_pic_default, iconOf(picture));
        assertEquals("暂无公告", text(none.findViewById(R.id.gg)));

        // School 1 is refused by the server, and Man answers with an account error toast.
        openMan("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号信息异常，请联系客服服务！", ShadowToast.getTextOfLatestToast());
    }
}
