package com.cymezo.collect.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymezo.collect.APP;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's pay callback screen: WeChat opens it with the payment's answer, which goes on to the
 * recharge screen as the local broadcast its presenter waits for ("errCode": 0 paid, 1 cancelled,
 * anything else failed).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not a WeChat callback closes the screen at once.
        if (!APP.Companion.getIwxapi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback rather than the launch intent.
        setIntent(intent);
        APP.Companion.getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Cancel becomes 1; every other code passes through unchanged, with 0 meaning paid.
            int errCode = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 1 : resp.errCode;
            // The action string must match the receiver the recharge presenter registers.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("com.cymezo.collector.LOCAL_BROADCAST").putExtra("errCode", errCode));
        }
        // Finishes for every answer, pay or not, so this screen never stays open.
        finish();
    }
}
