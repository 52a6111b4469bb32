/*
 * Builds the guide screen under Robolectric and checks what it gets from its shared base. The
 * pager holds two pages, the activity appears in ActivityHelper's list of activities, and an
 * action bar is present. The test then stores an Identity pref, opens the logout dialog and clicks
 * its right button. It checks that the pref is gone, that the login screen was started and that
 * the guide is finishing.
 */
package com.cymezo.collect.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.cymezo.collect.R;
import com.cymezo.collect.ui.activity.GuideActivity;
import com.cymezo.collect.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.ActivityHelper;
import app.util.PrefUtil;

/** BaseActivity's shared parts, through the guide screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void guideShowsTwoPagesAndLogoutClearsPrefsAndOpensLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(ActivityHelper.INSTANCE.getActivities().contains(activity));
        assertTrue(activity.getSupportActionBar() != null);

        // The stored value only has to exist so logout has something to remove; the check after
        // the click looks at the key, not the value.
        PrefUtil.INSTANCE.put("Identity", 26405);
        activity.showLogoutDialog();
        // getLatestDialog returns the dialog shown most recently, which here is the one
        // showLogoutDialog just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btRight).performClick();
        assertFalse(PrefUtil.INSTANCE.contains("Identity"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
