/*
 * Tests the me tab, the second bottom tab of Man: openMeTab opens Man for school 3, overwrites the
 * stored student with older values and switches tabs, so the test can tell values from the server
 * apart from stored ones. tapTab clicks a tab and idles the looper.
 */
package com.example.dell.myapplication2.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.chaychan.library.BottomBarLayout;
import com.example.dell.myapplication2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabFragment4Test extends ServerSetup {

    /** Opens Man's me tab with a stored profile whose student 202 is stored under an older name. */
    static Man openMeTab() {
        Man man = ManTest.openMan("3");
        SharedPreferencesUtil stored = new SharedPreferencesUtil(man);
        stored.setValue("stuname", "张红");
        stored.setValue("studentname", "第二中学");
        stored.setValue("studentid", "202");
        tapTab(man, 1);
        return man;
    }

    static void tapTab(Man man, int position) {
        ((BottomBarLayout) man.findViewById(R.id.bbl)).getBottomItem(position).performClick();
        ManTest.shownFragment(man);
    }

    @Test
    public void meTabShowsServerStudentKeepsListAndRereadsStoredNamesOnReturn() throws Exception {
        Man man = openMeTab();
        // The server's name replaces the stored one once the student answer arrives.
        await(() -> "张小红".equals(text(man.findViewById(R.id.name))));
        man.findViewById(R.id.rl1).performClick();
        // With the student list loaded, tapping rl1 shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        SharedPreferencesUtil stored = new SharedPreferencesUtil(man);
        stored.setValue("studentname", "实验小学");
        stored.setValue("stuname", "张小明");
        // Leaving and reopening the tab must now show stored values, since the server no longer
        // answers.
        pointAppAtNoServer();
        tapTab(man, 0);
        tapTab(man, 1);
        // Checked right after the tab reappears, before any answer, so the tab reads the stored
        // profile on each return.
        assertEquals("实验小学", text(man.findViewById(R.id.address)));
        assertEquals("张小明", text(man.findViewById(R.id.name)));
        await(() -> "无法连接".equals(ShadowToast.getTextOfLatestToast()));
        man.findViewById(R.id.rl1).performClick();
        // With no list from the server, tapping rl1 is refused with a tip.
        assertEquals("操作过于频繁！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headAsksStoragePermissionAndAboutOpensAboutActivity() throws Exception {
        Man man = openMeTab();
        man.findViewById(R.id.heard_image).performClick();
        // Tapping the head picture asks for read and write storage permissions together.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(man).getLastRequestedPermission().requestedPermissions);

        man.findViewById(R.id.sj4).performClick();
        Intent about = shadowOf(man).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Builds the activity named by the started intent to check that the about screen sets up.
        Robolectric.buildActivity(AboutActivity.class, about).setup();
    }
}
