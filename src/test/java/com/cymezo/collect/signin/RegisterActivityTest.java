/*
 * Tests the registration screen against CollectServer, a test server that records requests by
 * path, issues a code per phone and can be told how to answer the next request. setUp takes the
 * shared server and resets it so that recorded requests and accounts do not carry over between
 * tests. The register helper walks the whole flow: it types the phone, requests a code, waits for
 * the countdown, types the code the server issued, submits and waits for the activity to finish.
 * The Identity extra selects the admin_regist or the collector_regist path, and a collector
 * registration also carries the inviting administrator's id.
 */
package com.cymezo.collect.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.main.Screens;
import com.cymezo.collect.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefUtil;
import collectserver.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Kept in a field because the register helper reads server.received and server.codeFor as well
     * as the tests.
     */
    private CollectServer server;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
    }

    /**
     * Builds the screen with the given extras and runs it through setup so its views exist and its
     * listeners are attached.
     */
    private static RegisterActivity open(Intent intent) {
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Gets a code for the typed phone, types it in and registers; returns the screen started. */
    private Intent register(RegisterActivity activity, String phone, String path) throws InterruptedException {
        type(activity, R.id.etInputPhone, phone);
        activity.findViewById(R.id.tvGetCode).performClick();
        TextView getCode = activity.findViewById(R.id.tvGetCode);
        // The request completes asynchronously, so waitFor polls until the get-code control turns
        // unclickable; the assertion below then checks that its label ends in a number in
        // parentheses.
        Screens.waitFor(() -> !getCode.isClickable());
        // The admin path names the phone field contact_phone and the collector path names it
        // phone. get(0) is the code request, because code requests and registrations share a path
        // and nothing else has been sent yet.
        assertEquals(phone, server.received(path).get(0).get(path.contains("admin") ? "contact_phone" : "phone"));
        assertTrue(getCode.getText().toString().matches("获取验证码\\(\\d+\\)"));
        // codeFor gives the code the server issued for this phone, so the typed code matches.
        type(activity, R.id.etInputVerCode, server.codeFor(phone));
        activity.findViewById(R.id.btRegister).performClick();
        // The screen finishes after a successful registration, so the home screen it started can
        // be read once it is finishing.
        Screens.waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getCodeRefusesBlankAndInvalidPhones() {
        RegisterActivity activity = open(new Intent().putExtra("Identity", 26405));
        activity.findViewById(R.id.tvGetCode).performClick();
        // With no phone typed the dialog shows the empty-phone prompt, and a seven-digit phone
        // shows the format error; the empty admin_regist record below proves neither case reached
        // the server.
        assertEquals("请输入手机号", Screens.text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        type(activity, R.id.etInputPhone, "1370000");
        activity.findViewById(R.id.tvGetCode).performClick();
        assertEquals("手机号格式不正确", Screens.text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        assertTrue(server.received("/caiji/admin_regist").isEmpty());
    }

    @Test
    public void httpErrorAnswersToCodesAndRegistrationsShowTheServerError() throws InterruptedException {
        // The admin is added so that the collector intent can name a real administrator_id.
        int adminId = server.addAdmin("13700000001", "周青", "青禾照相馆");
        // Covers both Identity values, each of which posts to its own path.
        for (Intent intent : new Intent[]{new Intent().putExtra("Identity", 26405),
                new Intent().putExtra("Identity", 26406).putExtra("administrator_id", "" + adminId)}) {
            RegisterActivity activity = open(intent);
            String error = activity.getString(R.string.msg_server_exception);
            type(activity, R.id.etInputPhone, "13700000009");
            type(activity, R.id.etInputName, "林夕");
            type(activity, R.id.etInputVerCode, "123456");
            // On each screen both the get-code request and the registration meet a 500 answer.
            for (int button : new int[]{R.id.tvGetCode, R.id.btRegister}) {
                // answerNext only shapes the next request, so it is set again before each click.
                server.answerNext(500, "");
                activity.findViewById(button).performClick();
                // Waits for a dialog that is showing and carries the server-exception text; the
                // isShowing check keeps the dialog dismissed in the previous round from satisfying
                // the wait.
                Screens.waitFor(() -> {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tvMessage) : null;
                    return message != null && error.contentEquals(message.getText());
                });
                // Dismissed so the next round waits for a new dialog.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        // Two requests per path, one code request and one registration, both answered with the
        // error.
        assertEquals(2, server.received("/caiji/admin_regist").size());
        assertEquals(2, server.received("/caiji/collector_regist").size());
    }

    @Test
    public void managerRegistersAndGoesHome() throws InterruptedException {
        RegisterActivity activity = open(new Intent().putExtra("Identity", 26405));
        type(activity, R.id.etInputName, "周青");
        type(activity, R.id.etInputUnit, "青禾照相馆");
        Intent started = register(activity, "13700000009", "/caiji/admin_regist");
        assertEquals("com.cymezo.collect.main.ManagerActivity", started.getComponent().getClassName());
        assertEquals(26405, PrefUtil.INSTANCE.getInt("Identity"));
        assertEquals("周青", PrefUtil.INSTANCE.getString("user_name"));
        // A positive administrator_id shows that the id from the server's answer was stored.
        assertTrue(PrefUtil.INSTANCE.getInt("administrator_id") > 0);
    }

    @Test
    public void collectorRegistersForTheInvitingAdministrator() throws InterruptedException {
        int adminId = server.addAdmin("13700000001", "周青", "青禾照相馆");
        RegisterActivity activity = open(new Intent().putExtra("Identity", 26406).putExtra("administrator_id", "" + adminId));
        // The unit row is hidden for collectors, so only the name is typed.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutUnit).getVisibility());
        type(activity, R.id.etInputName, "林夕");
        Intent started = register(activity, "13700000008", "/caiji/collector_regist");
        assertEquals("com.cymezo.collect.main.WorkerActivity", started.getComponent().getClassName());
        // get(1) is the registration; get(0) was the code request already checked in register.
        assertEquals("" + adminId, server.received("/caiji/collector_regist").get(1).get("administrator_id"));
        assertEquals(26406, PrefUtil.INSTANCE.getInt("Identity"));
        // The collector id is expected to be issued after the admin's and therefore to be larger.
        assertTrue(PrefUtil.INSTANCE.getInt("collector_id") > adminId);
    }
}
