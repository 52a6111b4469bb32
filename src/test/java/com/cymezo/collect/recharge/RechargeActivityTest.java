/*
 * Opens RechargeActivity against a reset CollectServer with one administrator whose remaining
 * count is 8 and whose id and user name are stored in PrefUtil. setUp waits until the four fee
 * options and the count have loaded. payAnswer clicks recharge and waits for a new dialog with a
 * message, returning its text, so each test reads the outcome of one payment attempt. The tests
 * cover Alipay through PayTask, WeChat with no WeChat app installed, a WeChat result handed to
 * WXPayEntryActivity, and the service-phone link whose number comes from the server.
 */
package com.cymezo.collect.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.cymezo.collect.R;
import com.cymezo.collect.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefUtil;
import collectserver.CollectServer;

import static com.cymezo.collect.main.Screens.text;
import static com.cymezo.collect.main.Screens.waitFor;

/** Recharging collection counts: fees, the two payment ways, the WeChat answer, the service phone. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private CollectServer server;
    private int adminId;
    private RechargeActivity recharge;

    @Before
    public void setUp() throws InterruptedException {
        server = CollectServer.get();
        server.reset();
        adminId = server.addAdmin("13700000013", "周青", "青禾照相馆");
        server.setResetTotal(adminId, 8);
        PrefUtil.INSTANCE.put("administrator_id", adminId);
        PrefUtil.INSTANCE.put("user_name", "周青");
        recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup().get();
        RecyclerView fees = recharge.findViewById(R.id.rvFee);
        waitFor(() -> fees.getAdapter() != null && fees.getAdapter().getItemCount() == 4
                && "剩余采集次数：8".equals(shown(R.id.tvLastCount)));
        assertEquals("周青", shown(R.id.tvName));
    }

    private String shown(int id) {
        return ((TextView) recharge.findViewById(id)).getText().toString();
    }

    private String payAnswer() throws InterruptedException {
        // The dialogs are compared by identity, so a dialog left over from an earlier attempt does
        // not count as the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.btRecharge).performClick();
        // Requiring a tvMessage view skips any new dialog that has no message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return text(ShadowDialog.getLatestDialog(), R.id.tvMessage);
    }

    @Test
    public void alipayEndsUnpaidUnlessTheStandInPays() throws InterruptedException {
        recharge.findViewById(R.id.layoutAliPay).performClick();
        assertEquals("支付失败", payAnswer());
        // Choosing Alipay sends one prepay request, which records the pay type, fee type and
        // administrator id as strings.
        CollectServer.Received prepay = server.received("/caiji/app_prepay").get(0);
        assertEquals("1", prepay.get("pay_type"));
        assertEquals("2", prepay.get("fee_type"));
        assertEquals(String.valueOf(adminId), prepay.get("administrator_id"));
        // An unpaid order leaves the count at 8 on both the server and the screen.
        assertEquals(8, server.resetTotal(adminId));
        assertEquals("剩余采集次数：8", shown(R.id.tvLastCount));

        // After payNextOrder the next Alipay attempt succeeds, so the same button now reports
        // payment success.
        PayTask.payNextOrder();
        assertEquals("支付成功", payAnswer());
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndItsAnswerComesBackByBroadcast() throws InterruptedException {
        // No payment way is clicked first, so this is the default WeChat path; without the WeChat
        // app it stops before any prepay request.
        assertEquals("未安装微信，请选择其他支付方式", payAnswer());
        assertTrue(server.received("/caiji/app_prepay").isEmpty());

        // WeChat's answer as WeChat hands it to the app's callback screen: the user cancelled.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The checksum extra is computed from the same content, SDK version and package that the
        // other extras carry.
        Intent intent = new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x27000d00, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The entry screen finishes at once, and the cancelled result then shows as a message
        // dialog on the recharge screen.
        assertTrue(entry.isFinishing());
        waitFor(() -> "支付已取消".equals(text(ShadowDialog.getLatestDialog(), R.id.tvMessage)));
    }

    @Test
    public void servicePhoneOffersTheServersNumberOrSaysItFailed() throws InterruptedException {
        TextView note = recharge.findViewById(R.id.tvNote);
        // The service-phone link is the first ClickableSpan in the note's text.
        ClickableSpan link = ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0];
        // An HTTP 200 whose JSON code is 500 counts as a failure, so the first click only shows a
        // toast; the second click gets the normal answer and a dial prompt.
        server.answerNext(200, "{\"code\":500}");
        link.onClick(note);
        waitFor(() -> "获取客服电话失败".equals(ShadowToast.getTextOfLatestToast()));
        link.onClick(note);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话：400-820-1234？", text(dial, R.id.tvMessage));
        // No app in the test environment can place calls, so confirming reports that none was
        // found.
        dial.findViewById(R.id.btRight).performClick();
        assertEquals("未找到可拨打电话的应用", ShadowToast.getTextOfLatestToast());
    }
}
