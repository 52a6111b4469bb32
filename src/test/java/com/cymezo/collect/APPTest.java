/*
 * Checks that the Robolectric application, once created, is published as APP.instance and holds a
 * non-null iwxapi that the Companion getter returns as the very same object.
 */
package com.cymezo.collect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APPTest {

    @Test
    public void onCreateSetsInstanceAndWeChatApi() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        assertSame(app, APP.instance);
        assertSame(APP.iwxapi, APP.Companion.getIwxapi());
        assertNotNull(APP.iwxapi);
    }
}
