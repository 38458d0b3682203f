package com.example.dell.myapplication2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogingActivityTest extends ServerSetup {

    @Test
    public void launcherLogsInStoresProfileAndOpensMan() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LogingActivity);
        login(activity, "13800000001", "123456");
        // The login requests finish asynchronously, so await polls until Man is started instead of
        // checking at once.
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Man.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferencesUtil stored = new SharedPreferencesUtil(activity);
        assertEquals("101", stored.getValue("userId", ""));
        assertEquals("201", stored.getValue("studentid", ""));
        assertEquals("2", stored.getValue("schoolid", ""));
        assertEquals("301", stored.getValue("classid", ""));
        assertEquals("张小明", stored.getValue("stuname", ""));
        assertEquals("实验小学", stored.getValue("studentname", ""));
        assertEquals("open", stored.getValue("smack", ""));
        // The token comes from the server and is only checked for its length of 40.
        assertEquals(40, stored.getValue("IMtoken", "").length());
    }

    @Test
    public void wrongPasswordOrNoServerShowsWhyAndOpensNothing() throws Exception {
        Activity activity = launch();
        login(activity, "13800000001", "000000");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Later requests go to a port with nothing listening, so the same valid login now fails.
        pointAppAtNoServer();
        login(activity, "13800000001", "123456");
        await(() -> "服务器异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty userId shows that neither failed login stored a profile.
        assertEquals("", new SharedPreferencesUtil(activity).getValue("userId", ""));
    }

    @Test
    public void emptyFieldsShowTipAndSendNothing() throws Exception {
        Activity activity = launch();
        // Counted before the tap so that the check after the pause shows no request was sent.
        int requests = server.requestCount();
        login(activity, "", "");
        assertEquals("用户名和密码不能为空！", ShadowToast.getTextOfLatestToast());
        // Gives any request the tap might have sent time to reach the server.
        Thread.sleep(200);
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void profileWithoutClassOrSchoolKeepsLoginScreen() throws Exception {
        for (String tel : new String[] {"13800000002", "13800000003"}) {
            Activity activity = launch();
            SharedPreferencesUtil stored = new SharedPreferencesUtil(activity);
            // Cleared so that the await below waits for this login's fresh token, a sign that its
            // requests are done.
            stored.setValue("IMtoken", "");
            login(activity, tel, "654321");
            await(() -> !stored.getValue("IMtoken", "").isEmpty());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backOnceShowsTipTwiceEndsApp() throws Exception {
        Activity activity = launch();
        // Two back presses in a row: the first only shows a tip, the second kills the process.
        activity.onBackPressed();
        assertEquals("再点击一次退出登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
