/*
 * Drives CameraActivity, started with a task fetched from CollectServer, through shutter capture,
 * album picking, failures and the size overlay. Each test gets a fresh Collector from openCamera,
 * which resets the server and signs a collector in, so any request the server has recorded belongs
 * to that test. A successful capture is checked through the cut_pic upload the server received and
 * the preview the camera starts for result. A failure is checked through the loading dialog
 * closing and the message or toast left behind. Network replies come back off the main thread, so
 * checks go through waitUntil, which idles the main looper between polls.
 */
package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.dialogMessage;
import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.CutPic;
import com.cymezo.collect.preview.PreviewActivity;
import com.cymezo.collect.ui.activity.GuideActivity;
import com.cymezo.collect.ui.custom.NumberView;
import com.cymezo.collect.ui.activity.CameraActivity;
import com.cymezo.collect.ui.custom.TransBoundsImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import collectserver.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private Collector c;
    private CameraActivity camera;

    @Before
    public void openCamera() throws Exception {
        c = new Collector();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE);
        // The task extra comes from a real request through RetrofitHelper to the server, so it is
        // the bean the app would receive for this collector.
        camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup().get();
    }

    /** The upload received by the server and the preview the camera opened for result 4043. */
    private void assertUploadedAndPreviewOpened(String isFair) {
        // Polls with peek until the camera has queued an activity for result; only then are the
        // recorded cut_pic request and the preview intent read.
        waitUntil(() -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        // get(0) is the first cut_pic request since the Collector reset the server; is_fair and
        // task_id are read from its recorded parameters.
        CollectServer.Received upload = c.server.received("/caiji/cut_pic").get(0);
        assertEquals(isFair, upload.get("is_fair"));
        assertEquals(String.valueOf(c.task), upload.get("task_id"));
        // Unlike the peek used while waiting, getNext removes the entry it returns, so the wait
        // above leaves this intent in place to be checked.
        ShadowActivity.IntentForResult preview = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(4043, preview.requestCode);
        // The pic extra is a Serializable CutPic, and a non-null img_wm_url shows the preview was
        // given the upload's result.
        assertNotNull(((CutPic) preview.intent.getSerializableExtra("pic")).img_wm_url);
    }

    @Test
    public void takePhotoUploadsTheFrameAndOpensPreview() {
        // A shutter click is expected to upload with is_fair "1", while an album pick uploads with
        // "0".
        camera.findViewById(R.id.ivTakePhoto).performClick();
        assertUploadedAndPreviewOpened("1");
    }

    @Test
    public void albumPhotoUploadsWithIsFairZero() throws Exception {
        // A real 300 x 400 JPEG is written to the cache dir so the URI handed back from the picker
        // points at a readable file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        camera.findViewById(R.id.ivTopPhoto).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picker answer to the camera's result handling as if the user
        // had chosen this file.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUploadedAndPreviewOpened("0");
    }

    @Test
    public void uploadErrorClosesLoadingAndShowsMessage() {
        // failNext is called right before the click, so the upload that click triggers is the
        // request expected to fail.
        c.server.failNext();
        camera.findViewById(R.id.ivTakePhoto).performClick();
        // The loading dialog is captured right after the click, before the message dialog becomes
        // the latest one that dialogMessage reads.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> dialogMessage() != null);
        assertFalse(loading.isShowing());
        assertEquals(camera.getString(R.string.msg_net_work_exception), dialogMessage());
    }

    @Test
    public void captureAndAlbumErrorsCloseLoadingWithAMessage() throws Exception {
        // A camera that could not be opened (permission refused) fails the capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // A second activity is built because CAMERA is denied only now; the activity from
        // openCamera was built with the permission and is reused for the album case below.
        CameraActivity closed = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup().get();
        closed.findViewById(R.id.ivTakePhoto).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // This failure is reported by toast, not by message dialog, so the wait is on the captured
        // loading dialog closing.
        waitUntil(() -> !loading.isShowing());
        assertEquals(closed.getString(R.string.legacy_camera_no_picture), ShadowToast.getTextOfLatestToast());

        // An album answer that is no file.
        camera.findViewById(R.id.ivTopPhoto).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The content URI has nothing behind it, so reading the picked image fails and the album
        // path must close its loading dialog and toast the URI error.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        // No wait precedes these checks, so the refusal must already have happened on the main
        // thread during receiveResult.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(camera.getString(R.string.msg_uri_exception), ShadowToast.getTextOfLatestToast());
    }

    /**
     * At 360 x 740 dp the labels are expected to show 358 x 441 px, the same pixel size the
     * collector home lists for the spec; after cover.set(200, 600) the top label follows to 200px.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void overlayShowsTheSpecSizeAndSwitchAndGuideWork() {
        // Polls until the top label is filled in, idling the main looper between tries.
        waitUntil(() -> "358px".equals(((NumberView) camera.findViewById(R.id.xTopSize)).getText()));
        assertEquals("441px", ((NumberView) camera.findViewById(R.id.yLeftSize)).getText());
        // The clear frame has the shot's shape, whether the preview is narrower (358 x 441) or wider (200 x 600).
        TransBoundsImageView cover = camera.findViewById(R.id.cover);
        // Worked number: 358 / 441 is about 0.812, and the clear frame must match it within 0.01.
        assertEquals(358f / 441f, clearFrameRatio(cover), 0.01f);
        cover.set(200, 600);
        waitUntil(() -> "200px".equals(((NumberView) camera.findViewById(R.id.xTopSize)).getText()));
        // 200 / 600 gives one third, so the frame shape is checked again on a size far taller than
        // 358 x 441.
        assertEquals(1f / 3, clearFrameRatio(cover), 0.01f);
        camera.findViewById(R.id.ivReversal).performClick();
        // assertNotEquals also passes when no toast was shown at all; it only rules out the
        // switch-failure message.
        assertNotEquals(camera.getString(R.string.msg_switch_camera_fail), ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.ivGuide).performClick();
        // getNextStartedActivity pops the guide intent from the plain started-activity queue; no
        // result is requested for the guide.
        assertEquals(GuideActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /** Width over height of the frame between the overlay's margins. */
    private static float clearFrameRatio(TransBoundsImageView cover) {
        // Only the lines view's left and top margins are read, each doubled, so the right and
        // bottom margins are taken as equal to them. Example: a 400 px wide cover with a 21 px
        // left margin leaves 358 px.
        ViewGroup.MarginLayoutParams lines = (ViewGroup.MarginLayoutParams) cover.findViewById(R.id.lines).getLayoutParams();
        return (cover.getMeasuredWidth() - 2f * lines.leftMargin) / (cover.getMeasuredHeight() - 2f * lines.topMargin);
    }
}
