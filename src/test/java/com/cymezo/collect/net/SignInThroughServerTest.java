/*
 * Calls the app's RetrofitHelper service directly against a reset CollectServer to sign one
 * administrator in. checkLogin asks for a code for the phone number, and login with a code that
 * was never issued returns an error message. Login with the code the server recorded returns the
 * administrator's details and no collector details.
 */
package com.cymezo.collect.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cymezo.collect.net.model.BaseResponse;
import com.cymezo.collect.net.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collectserver.CollectServer;

/** The app's RetrofitHelper and CollectApi sign an administrator in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInThroughServerTest {
    private CollectServer server;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
    }

    @Test
    public void codeThenLoginGivesTheAdministrator() throws Exception {
        int adminId = server.addAdmin("13700000001", "周青", "青禾照相馆");
        BaseResponse sent = RetrofitHelper.INSTANCE.getHttpService().checkLogin("13700000001").execute().body();
        assertEquals(200, sent.getCode());

        // The wrong code still gives a body with a message, so the error comes inside the response
        // and not as a failed call.
        UserInfo wrong = RetrofitHelper.INSTANCE.getHttpService().login("13700000001", "000000x").execute().body();
        assertEquals("验证码错误", wrong.getMsg());

        UserInfo user = RetrofitHelper.INSTANCE.getHttpService()
                .login("13700000001", server.codeFor("13700000001")).execute().body();
        assertEquals(200, user.getCode());
        assertEquals(adminId, user.getAdministrator_info().getAdministrator_id());
        assertEquals("青禾照相馆", user.getAdministrator_info().getCompany());
        assertNull(user.getCollector_info());
    }
}
