/*
 * Runs the older ID-photo screens, each built from its own intent, against CollectServer's idphoto
 * routes: login and the personal home, the spec grid and its dialog, camera and gallery checks,
 * the pass page with payment, the failure page, the photo list and the colour circle view. setUp
 * resets the shared server before each test, so recorded requests start empty. The PictureCamera
 * shadow replaces takePicture so that a test chooses the JPEG a shot returns, and photo() draws
 * those JPEGs. waitFor polls a condition while idling the main looper, and nextStarted uses it to
 * wait for the next started activity, since server replies arrive off the main thread.
 */
package com.cymezo.collect.legacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.camera.CameraActivity;
import com.cymezo.collect.display.DisplayActivity;
import com.cymezo.collect.login.LoginActivity;
import com.cymezo.collect.main.LittleCircleView;
import com.cymezo.collect.main.MainActivity;
import com.cymezo.collect.main.PayAliActivity;
import com.cymezo.collect.main.PhotoListActivity;
import com.cymezo.collect.main.SpecDialog;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.SpecColor;
import com.cymezo.collect.model.UserInfo;
import com.cymezo.collect.model.bean.UploadResultBean;
import com.google.android.material.textfield.TextInputEditText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import collectserver.CollectServer;
import collectserver.LegacyRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The older Java screens, each started by its own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    /**
     * The shared CollectServer, reset in setUp, so any request checked with received() comes from
     * the current test.
     */
    private CollectServer server;

    /** The camera device: each picture is the JPEG a test puts here. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        static byte[] picture;

        /**
         * Calls the JPEG callback at once on the calling thread, with a null Camera; the shutter
         * and raw callbacks are never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, null);
        }
    }

    @Before
    public void setUp() {
        server = CollectServer.get();
        // Reset before each test so that requests recorded by earlier tests do not count.
        server.reset();
    }

    @Test
    public void loginRefusesEmptyFieldsAndOpensThePersonalHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputEditText name = login.findViewById(R.id.tet_login_username), pwd = login.findViewById(R.id.tet_login_password);
        View button = login.findViewById(R.id.btn_person_login);
        // The clicks check the fields in order, name first and then password, and neither error
        // sends a login request.
        button.performClick();
        assertEquals("用户名输入错误", String.valueOf(name.getError()));
        name.setText("demo");
        button.performClick();
        assertEquals("密码输入错误", String.valueOf(pwd.getError()));
        assertTrue(server.received("/idphoto/login").isEmpty());
        pwd.setText("wrong");
        // The password view still holds its local error from the previous click; clearing it lets
        // the wait below see only the error set after the server refuses the wrong password.
        pwd.setError(null);
        button.performClick();
        waitFor(() -> pwd.getError() != null);
        pwd.setText("123456");
        button.performClick();
        // nextStarted waits because the correct password is accepted only after the server
        // replies.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // get(1) is the second login request, since the first one carried the wrong password.
        assertEquals("123456", server.received("/idphoto/login").get(1).get("password"));
        // The field settings from the login reply must be stored in UserSession, read back here as
        // "1,1,1".
        assertEquals("1,1,1", new UserSession(login).getFieldConfig());

        // The home is built from the intent login started, so it gets whatever extras login added.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView tip = home.findViewById(R.id.tv_personal_tip);
        waitFor(() -> tip.getText().length() > 0);
        // The tip shows the pixel size loaded from the server, written with a multiplication sign.
        assertEquals("295×413 px", tip.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_main_personal).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_main_normal).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_cover).getVisibility());
    }

    @Test
    public void homeListsSpecsOpensCameraAndShowsSpecDialog() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.gv_card_types);
        // Six specs are expected in the grid from the server's spec list.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        // Exact 320 x 2000 px measure specs let the grid lay out rows, so view holders for
        // positions 0 and 1 exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("二寸", ((TextView) second.findViewById(R.id.tv_spec_name)).getText().toString());
        assertEquals("413×579 px", ((TextView) second.findViewById(R.id.tv_spec_px)).getText().toString());

        // A click on the first cell starts the camera with that spec as a Parcelable extra;
        // spec_id 1 is the first grid entry.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.<MainSpecModel.ResultBean>getParcelableExtra("spec").getSpec_id());

        // A long press opens SpecDialog as a fragment tagged spec, and executePendingTransactions
        // applies the commit so the tag lookup finds it.
        second.performLongClick();
        home.getSupportFragmentManager().executePendingTransactions();
        SpecDialog dialog = (SpecDialog) home.getSupportFragmentManager().findFragmentByTag("spec");
        View d = dialog.getView();
        assertEquals("二寸", text(d, R.id.spec_info_title));
        assertEquals("413×579px", text(d, R.id.spec_info_px_tv));
        assertEquals("35×49mm(二寸)", text(d, R.id.spec_info_paper_tv));
        assertEquals("20～60KB", text(d, R.id.spec_info_file_len_tv));
        // The dialog's list is expected to hold three rows for this spec.
        assertEquals(3, ((android.widget.ListView) d.findViewById(R.id.spec_info_list_view)).getAdapter().getCount());
        // After closing, the tag lookup must return null, so the dialog fragment has been removed,
        // not only hidden.
        d.findViewById(R.id.spec_info_close).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("spec"));
    }

    @Test
    @Config(shadows = PictureCamera.class)
    public void cameraOrGalleryPhotoIsCheckedThenPassOrFailureOpens() throws Exception {
        // Only the spec extra is needed, and the same intent is reused for the second camera
        // below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("spec", spec());
        // Set before the activity exists, so the first shot returns the light portrait.
        PictureCamera.picture = photo(true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        camera.findViewById(R.id.btn_camera_take).performClick();
        // A passing check opens DisplayActivity with flag true and the upload result, and the
        // camera finishes itself.
        Intent pass = nextStarted(camera);
        assertEquals(DisplayActivity.class.getName(), pass.getComponent().getClassName());
        assertTrue(pass.getBooleanExtra("flag", false));
        UploadResultBean upload = (UploadResultBean) pass.getSerializableExtra("result");
        // [295, 413] is the pixel size carried in the upload result.
        assertEquals(Arrays.asList(295, 413), upload.getSize());
        assertNotNull(upload.getOrder_id());
        assertTrue(camera.isFinishing());

        // The failing photo comes from the gallery (a picker answering request 1030).
        File picked = File.createTempFile("picked", ".jpg");
        // The dark frame is written to a real temp file so the file URI the picker returns can be
        // read.
        Files.write(picked.toPath(), photo(false));
        ComponentName picker = new ComponentName("gallery.app", "gallery.app.Pick");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        pm.addIntentFilterForActivity(picker, filter);
        // A second camera activity is built, since the first one has finished.
        camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        camera.findViewById(R.id.tv_camera_gallery).performClick();
        ShadowActivity.IntentForResult pick;
        // Other for-result starts are skipped until the gallery request, code 1030, comes up.
        do pick = shadowOf(camera).getNextStartedActivityForResult(); while (pick.requestCode != 1030);
        // The picker intent must also be the next plain start, so nothing else was started ahead
        // of it.
        assertEquals(pick.intent, shadowOf(camera).getNextStartedActivity());
        // The answer is a file URI; the content scheme in the filter only matters for resolving
        // the pick intent.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent failure = nextStarted(camera);
        assertFalse(failure.getBooleanExtra("flag", true));
        Result result = (Result) failure.getSerializableExtra("result");
        // The dark frame is reported with darkillum "0" and facepose "1", which the failure page
        // shows as failed and passed checks.
        assertEquals("0", result.getDarkillum());
        assertEquals("1", result.getFacepose());
        // The failure intent carries the path of a non-empty file holding the photo.
        assertTrue(new File(failure.getStringExtra("filePath")).length() > 0);
        // Exactly one upload_photo request is recorded for the two photos since setUp.
        assertEquals(1, server.received("/idphoto/upload_photo").size());
    }

    @Test
    public void passPageSavesInfoAndPaymentStaysUnpaid() {
        // A signed-in session is saved first, so submitting goes to payment instead of to login.
        new UserSession(RuntimeEnvironment.getApplication()).save(user());
        UploadResultBean upload = new UploadResultBean();
        // addOrder creates the order on the server and returns its id, which the pay page shows
        // and sends.
        upload.setOrder_id(LegacyRoutes.addOrder("1001", 1));
        upload.setSize(Arrays.asList(295, 413));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("flag", true).putExtra("result", upload).putExtra("resultBean", spec());
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, start).setup().get();
        View submit = display.findViewById(R.id.btn_person_login);
        submit.performClick();
        // The first click, with every field empty, toasts the number prompt; once number and name
        // are filled, the complaint moves to the ID number.
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());
        ((TextView) display.findViewById(R.id.et_preview_bh)).setText("A009");
        ((TextView) display.findViewById(R.id.et_preview_xm)).setText("王五");
        submit.performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) display.findViewById(R.id.et_preview_sf)).setText("110101199303031234");
        submit.performClick();
        // The third click, with all fields set, saves the info on the server and starts
        // PayAliActivity.
        Intent pay = nextStarted(display);
        assertEquals(PayAliActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("王五", server.received("/idphoto/save_photo_info").get(0).get("name"));

        PayAliActivity payment = Robolectric.buildActivity(PayAliActivity.class, pay).setup().get();
        TextView serial = payment.findViewById(R.id.payment_serial_number);
        // The serial label is the order id after a fixed prefix.
        assertEquals("订单号：" + upload.getOrder_id(), serial.getText().toString());
        payment.findViewById(R.id.btn_payment_pay).performClick();
        // The pay reply leaves the order unpaid: the label gains the unpaid suffix, a toast says
        // so, and pay_sure is never requested.
        waitFor(() -> serial.getText().toString().endsWith("（未支付）"));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(upload.getOrder_id(), server.received("/idphoto/pay").get(0).get("order_id"));
        assertTrue(server.received("/idphoto/pay_sure").isEmpty());
    }

    @Test
    public void passPageSubmitsAfterSignInOnReturnAndDropsAnAnswerAfterLeaving() {
        UploadResultBean upload = new UploadResultBean();
        upload.setOrder_id(LegacyRoutes.addOrder("1001", 1));
        upload.setSize(Arrays.asList(295, 413));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("flag", true).putExtra("result", upload).putExtra("resultBean", spec());
        ActivityController<DisplayActivity> page = Robolectric.buildActivity(DisplayActivity.class, start).setup();
        DisplayActivity display = page.get();
        // No session has been saved yet, so submitting sends the user to LoginActivity.
        display.findViewById(R.id.btn_person_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        // Signed in on the login screen, the user comes back to the same page and submits.
        new UserSession(RuntimeEnvironment.getApplication()).save(user());
        // Pausing and resuming plays the return from login, and the page must then see the session
        // saved above.
        page.pause().resume();
        fillAndSubmit(display);
        assertEquals(PayAliActivity.class.getName(), nextStarted(display).getComponent().getClassName());

        // The user backs out of the waiting dialog and the page before the answer comes.
        page = Robolectric.buildActivity(DisplayActivity.class, start).setup();
        // fillAndSubmit puts the same text in all three fields and clicks submit.
        fillAndSubmit(page.get());
        // The waiting dialog is cancelled and the page destroyed before the save reply arrives;
        // the reply must then start nothing.
        ShadowDialog.getLatestDialog().cancel();
        page.pause().stop().destroy();
        // A second save_photo_info request shows that this submission reached the server.
        waitFor(() -> server.received("/idphoto/save_photo_info").size() == 2);
        // A further 500 ms gives the reply time to come back before the check that the destroyed
        // page started no activity.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void failurePageShowsTheSevenChecksAndRetakes() throws Exception {
        // The failure page reads the photo from filePath, so a real file is written.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo(false));
        Result result = new Result();
        // The seven check values: "1" is shown as passed, and "0" or the empty bfsimilarity as
        // failed, which is how the expected array below reads in view order.
        result.setFacepose("1"); result.setEyegaze("0"); result.setEyeskew("1"); result.setShoulderskew("1");
        result.setBfsimilarity(""); result.setDarkillum("0"); result.setUnbalanceillum("1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("flag", false).putExtra("result", result).putExtra("filePath", file.getPath()).putExtra("resultBean", spec());
        ActivityController<DisplayActivity> page = Robolectric.buildActivity(DisplayActivity.class, start).setup();
        DisplayActivity display = page.get();
        int[] ids = {R.id.environment_verify_facial, R.id.environment_verify_sight, R.id.environment_verify_eyes,
                R.id.environment_verify_shoulder, R.id.environment_verify_clothes, R.id.environment_verify_abundant,
                R.id.environment_verify_unbalance};
        String[] shown = new String[ids.length];
        // Texts are read from the window's decor view, which also contains the views the page's
        // fragment adds.
        for (int i = 0; i < ids.length; i++) shown[i] = text(display.getWindow().getDecorView(), ids[i]);
        assertArrayEquals(new String[]{"通过", "不通过", "通过", "通过", "不通过", "不通过", "通过"}, shown);
        // Retake starts the camera again with the same spec.
        display.findViewById(R.id.environment_verify_button).performClick();
        Intent retake = shadowOf(display).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(1, retake.<MainSpecModel.ResultBean>getParcelableExtra("spec").getSpec_id());

        // Recreated after a rotation, the page holds only the restored fragment.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.contentFrame).count());
    }

    @Test
    public void photoListShowsTheAccountsPhotos() {
        new UserSession(RuntimeEnvironment.getApplication()).save(user());
        // The list is loaded for the saved user, and its request carries user id 1001.
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_photo);
        // Two photos are expected for that account.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 800);
        // Each row name joins a person name and a spec name with an underscore and ends in .jpg.
        assertEquals("张三_一寸.jpg", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_photo_name));
        assertEquals("1001", server.received("/idphoto/photo_list").get(0).get("user_id"));
    }

    /**
     * Native graphics mode makes draw() paint real pixels into the bitmap, so the colours can be
     * read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleColoursBelow0x100000AreParsed() {
        SpecColor blue = new SpecColor();
        // Worked number: 255 is 0x0000FF, pure blue with fewer than six hex digits, and 16711680
        // is 0xFF0000, pure red; the circle's top must come out blue and its lower part red.
        blue.setStart_color("255");
        blue.setEnc_color("16711680");
        LittleCircleView view = new LittleCircleView(RuntimeEnvironment.getApplication());
        view.setColors(Arrays.asList(blue));
        view.layout(0, 0, 100, 30);
        Bitmap bitmap = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Pixel (7, 2) lies near the top of the circle and (7, 12) lower down; thresholds are used
        // rather than exact colours to allow for anti-aliasing.
        int top = bitmap.getPixel(7, 2), bottom = bitmap.getPixel(7, 12);
        assertTrue(android.graphics.Color.blue(top) > 200 && android.graphics.Color.red(top) < 80);
        assertTrue(android.graphics.Color.red(bottom) > android.graphics.Color.blue(bottom));
    }

    /**
     * Writes the same text into the number, name and ID fields, then submits.
     */
    private static void fillAndSubmit(DisplayActivity display) {
        for (int id : new int[]{R.id.et_preview_bh, R.id.et_preview_xm, R.id.et_preview_sf}) {
            ((TextView) display.findViewById(id)).setText("A009");
        }
        display.findViewById(R.id.btn_person_login).performClick();
    }

    /**
     * Spec id 1, the value the camera and retake intents are checked for.
     */
    private static MainSpecModel.ResultBean spec() {
        MainSpecModel.ResultBean spec = new MainSpecModel.ResultBean();
        spec.setSpec_id(1);
        spec.setSpec_name("一寸");
        return spec;
    }

    /**
     * User id 1001 matches the order created by addOrder and the id expected in the photo-list
     * request; all three name-type flags are 1.
     */
    private static UserInfo user() {
        UserInfo info = new UserInfo("demo", "123456");
        info.setUser_id("1001");
        UserInfo.NameTypeBean type = new UserInfo.NameTypeBean();
        type.setNumber(1); type.setName(1); type.setID_number(1);
        info.setName_type(type);
        return info;
    }

    /** A portrait: light background, face and dark clothes in the middle; or a dark frame. */
    private static byte[] photo(boolean good) throws Exception {
        // The image is 300 x 400 pixels, the same size used for the album photo in the collector
        // tests.
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // 0xE8E8E8 is a light grey and 0x101010 is near black, so the bad frame is dark all over.
        g.setColor(new Color(good ? 0xE8E8E8 : 0x101010));
        g.fillRect(0, 0, 300, 400);
        if (good) {
            g.setColor(new Color(0xC89678));
            // The face block spans x 90 to 210 and y 80 to 240, centred in the 300 px width; the
            // clothes block spans x 60 to 240 from y 300 to the bottom edge at 400.
            g.fillRect(90, 80, 120, 160);
            g.setColor(new Color(0x303848));
            g.fillRect(60, 300, 180, 100);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as JPEG, the form in which both the camera callback and the picked file deliver
        // the photo.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The one-element array lets the lambda keep the intent it popped, since a lambda cannot
     * assign a local variable.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Unlike Collector.waitUntil, the condition is tested before the looper is idled, so a
     * condition that already holds returns without running queued tasks; it makes at most 500
     * tries 20 ms apart, about 10 seconds, before failing.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }
}
