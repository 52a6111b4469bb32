/*
 * Tests the code-entry screen that login opens. open builds the screen with a phone extra and
 * waits until the server has issued a code for that phone and the countdown label has text;
 * launching alone sends the code request to /caiji/login. logIn types a code, clicks login and
 * waits for either a finish or a dialog, then returns the started intent, which is null when only
 * a dialog appeared. The accounts added to the server decide which home screen opens and which ids
 * end up in PrefUtil.
 */
package com.cymezo.collect.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.main.Screens;
import com.cymezo.collect.ui.activity.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.PrefUtil;
import collectserver.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {
    private CollectServer server;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
    }

    private VerificationActivity open(String phone) throws InterruptedException {
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        // Waits for both the server-side code and the countdown text, so callers can read either
        // one right away.
        Screens.waitFor(() -> server.codeFor(phone) != null && tvFreeTime(activity).length() > 0);
        return activity;
    }

    private static TextView tvFreeTime(VerificationActivity activity) {
        return activity.findViewById(R.id.tvFreeTime);
    }

    private static Intent logIn(VerificationActivity activity, String code) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.phoneCode)).setText(code);
        activity.findViewById(R.id.btLogin).performClick();
        // Either outcome ends the wait: success finishes the activity, and a rejected code shows a
        // dialog.
        Screens.waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void administratorSignsInWithTheSentCode() throws InterruptedException {
        int adminId = server.addAdmin("13700000001", "周青", "青禾照相馆");
        VerificationActivity activity = open("13700000001");
        // Opening the screen alone posts the phone to /caiji/login; this is the code request.
        assertEquals("13700000001", server.received("/caiji/login").get(0).get("phone"));
        assertTrue(tvFreeTime(activity).getText().toString().matches("\\d+秒后重新获取"));
        assertFalse(tvFreeTime(activity).isClickable());
        // With no code typed, neither the resend label nor the login button can be clicked.
        assertFalse(activity.findViewById(R.id.btLogin).isClickable());
        ((TextView) activity.findViewById(R.id.phoneCode)).setText("12");
        // The typed code is mirrored one character per box across six boxes, so "12" fills boxes 0
        // and 1: box 1 shows "2" and box 2 stays empty.
        LinearLayout boxes = activity.findViewById(R.id.phoneCodeLayout);
        assertEquals(6, boxes.getChildCount());
        assertEquals("2", ((TextView) boxes.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(2)).getText().toString());

        Intent started = logIn(activity, server.codeFor("13700000001"));
        assertEquals("com.cymezo.collect.main.ManagerActivity", started.getComponent().getClassName());
        // Identity, administrator_id and user_name are taken from the server's account for this
        // phone.
        assertEquals(26405, PrefUtil.INSTANCE.getInt("Identity"));
        assertEquals(adminId, PrefUtil.INSTANCE.getInt("administrator_id"));
        assertEquals("周青", PrefUtil.INSTANCE.getString("user_name"));
    }

    @Test
    public void collectorSignsInToTheCollectorHome() throws InterruptedException {
        int adminId = server.addAdmin("13700000001", "周青", "青禾照相馆");
        int collectorId = server.addCollector(adminId, "13700000002", "林夕");
        Intent started = logIn(open("13700000002"), server.codeFor("13700000002"));
        assertEquals("com.cymezo.collect.main.WorkerActivity", started.getComponent().getClassName());
        assertEquals(26406, PrefUtil.INSTANCE.getInt("Identity"));
        assertEquals(collectorId, PrefUtil.INSTANCE.getInt("collector_id"));
        assertEquals(adminId, PrefUtil.INSTANCE.getInt("administrator_id"));
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndResendComesBack() throws InterruptedException {
        server.addAdmin("13700000001", "周青", "青禾照相馆");
        VerificationActivity activity = open("13700000001");
        logIn(activity, "000000");
        // A rejected code shows the server's message in a dialog and leaves the screen open for
        // another try.
        assertEquals("验证码错误", Screens.text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        assertFalse(activity.isFinishing());

        // Advancing main-looper time by 61 seconds is enough for the countdown to end, so the
        // label changes to the resend prompt and accepts clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", tvFreeTime(activity).getText().toString());
        tvFreeTime(activity).performClick();
        // The count reaches three only if the resend posts again: once on opening, once for the
        // wrong-code login and once for the resend.
        Screens.waitFor(() -> server.received("/caiji/login").size() == 3);
    }
}
