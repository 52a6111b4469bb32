/*
 * Checks the account-deletion screen: confirming without ticking the checkbox only toasts and
 * sends nothing, while confirming after ticking sends delete_administrator with the token header,
 * clears every preference and returns to WelcomeActivity.
 */
package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.cymezo.collect.R;
import com.cymezo.collect.ui.activity.DeleteAccountActivity;
import com.cymezo.collect.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void deleteAccountNeedsTheCheckboxThenDeletesAndClearsPrefs() {
        Collector c = new Collector();
        // The token is stored as the admin id in text form, so the header checked below can be
        // compared with c.admin.
        PrefUtil.INSTANCE.put("administrator_token", String.valueOf(c.admin));
        Activity screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        screen.findViewById(R.id.btConfirm).performClick();
        assertEquals(screen.getString(R.string.delete_agree_first), ShadowToast.getTextOfLatestToast());
        // The server has recorded no delete request, so the refusal happens before any network
        // call.
        assertTrue(c.server.received("/caiji/delete_administrator").isEmpty());

        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btConfirm).isEnabled());
        screen.findViewById(R.id.btConfirm).performClick();
        // Waits for the screen to finish because the deletion request is answered off the main
        // thread.
        waitUntil(screen::isFinishing);
        assertEquals(String.valueOf(c.admin),
                c.server.received("/caiji/delete_administrator").get(0).headers.get("administrator-token"));
        // An empty getAll() means that every preference written by Collector was removed, the
        // token included.
        assertTrue(PrefUtil.INSTANCE.getPrefs().getAll().isEmpty());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
