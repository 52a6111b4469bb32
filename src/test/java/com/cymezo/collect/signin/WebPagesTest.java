/*
 * Checks which URL each web page hands its WebView and how the download service fills the cache.
 * AgreementActivity loads from the server while a network is active and, with none, loads a file
 * in the cache directory named after its type. TutorialActivity puts its Identity extra into the
 * query string. AgreementDownloadService runs as an IntentService that writes both pages into the
 * cache. It fetches nothing on an immediate second run, and after a failed or errored fetch it
 * leaves no file and fetches again next time.
 */
package com.cymezo.collect.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.cymezo.collect.R;
import com.cymezo.collect.service.AgreementDownloadService;
import com.cymezo.collect.ui.activity.AgreementActivity;
import com.cymezo.collect.ui.activity.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import collectserver.CollectServer;

/** The agreement, privacy and tutorial pages, and the service that caches the first two. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private CollectServer server;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
    }

    /**
     * Robolectric's ShadowWebView records loaded URLs and back calls instead of rendering
     * anything.
     */
    private static ShadowWebView webOf(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void agreementLoadsFromTheServerOrTheCacheOfflineAndBackWalksHistory() {
        AgreementActivity online = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("type", 26410)).setup().get();
        assertEquals(server.url() + "/agreement/", webOf(online).getLastLoadedUrl());
        // With history reported, back goes back inside the WebView instead of finishing the
        // screen.
        webOf(online).setCanGoBack(true);
        online.onBackPressed();
        assertEquals(1, webOf(online).getGoBackInvocations());
        assertFalse(online.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        // A null active network sends the screen down its offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AgreementActivity offline = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("type", 26409)).setup().get();
        assertEquals("file://" + new File(app.getCacheDir(), "26409.html").getAbsolutePath(), webOf(offline).getLastLoadedUrl());
    }

    @Test
    public void tutorialLoadsFromTheServer() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().putExtra("Identity", "admin")).setup().get();
        // The Identity extra, here the string "admin", becomes the identity query parameter.
        assertEquals(server.url() + "/tutorial/?identity=admin", webOf(activity).getLastLoadedUrl());
    }

    @Test
    public void downloadServiceCachesBothPagesOnceADay() throws Exception {
        AgreementDownloadService service = Robolectric.buildIntentService(AgreementDownloadService.class, new Intent())
                .create().handleIntent().get();
        // The service posts a foreground notification while it works.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The agreement file holds the fetched HTML, read back as UTF-8.
        assertTrue(new String(Files.readAllBytes(new File(cache, "26410.html").toPath()), "UTF-8").contains("<html"));
        assertTrue(new File(cache, "26409.html").length() > 0);
        assertEquals(1, server.received("/agreement/").size());
        assertEquals(1, server.received("/privacy/").size());

        // A second run right after the first fetches nothing, so the agreement count stays at one.
        Robolectric.buildIntentService(AgreementDownloadService.class, new Intent()).create().handleIntent();
        assertEquals(1, server.received("/agreement/").size());
    }

    @Test
    public void failedDownloadsLeaveNoFileAndAreTriedAgain() {
        File agreement = new File(RuntimeEnvironment.getApplication().getCacheDir(), "26410.html");
        // failNext makes the next request fail outright, while answerNext(500) answers it with an
        // error status. After each of these runs the agreement file must still be absent, so the
        // following run tries again.
        server.failNext();
        Robolectric.buildIntentService(AgreementDownloadService.class, new Intent()).create().handleIntent();
        assertFalse(agreement.exists());
        server.answerNext(500, "");
        Robolectric.buildIntentService(AgreementDownloadService.class, new Intent()).create().handleIntent();
        assertFalse(agreement.exists());
        Robolectric.buildIntentService(AgreementDownloadService.class, new Intent()).create().handleIntent();
        // Three agreement requests mean both failed runs asked the server and the third run
        // succeeded and wrote the file.
        assertEquals(3, server.received("/agreement/").size());
        assertTrue(agreement.length() > 0);
    }
}
