/*
 * Starts the app's launcher screen under Robolectric, follows it through any screens it hands over
 * to, and then reports the screen that stays. start() prints that screen's class and every visible
 * non-empty text. It then draws the screen's window into a bitmap, adding a dimmed overlay and the
 * dialog when a dialog is showing, and saves the bitmap as a PNG. launch() finds the launcher
 * activity through the package manager and passes its intent to follow(). follow() builds each
 * activity, pumps the main looper, and recurses when an activity finishes after starting another.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import collectserver.CollectServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as Android does, under Robolectric, with the
 * collection-server stand-in on loopback, prints the screen that shows and its texts, and
 * writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server has to be up before the first screen is created. On its first call get()
        // starts it on loopback and sets the collect.server system property.
        CollectServer.get();
        Activity screen = launch(RuntimeEnvironment.getApplication());
        System.out.println("Screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) System.out.println("  " + text);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the size of the decor view as laid out by setup(). If either size were
        // 0, createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog has its own window, so drawing the activity's decor view leaves it out; it is
        // drawn over the picture separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(top, dialogTexts);
            System.out.println("Dialog on top:");
            for (String text : dialogTexts) System.out.println("  " + text);
            // Translucent black (alpha 0x99) dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: on a 1080x1920 screen an 800x400 dialog is drawn from (140,
            // 760).
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** Starts the launcher activity that the manifest names and follows the screens it opens. */
    static Activity launch(android.content.Context app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching launcher activity is used. If the manifest names none, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        return follow(main);
    }

    static Activity follow(Intent intent) {
        Activity activity;
        try {
            // setup() takes the activity through create, start, resume and visible, so its first
            // requests are already sent.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Up to three seconds for the screen's first replies from the server.
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            // Runs the tasks posted to the main thread, such as replies that background threads
            // delivered during the last sleep. The loop ends early once the screen finishes.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Takes the next intent the activity started, or null when it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A screen that finishes without starting another is returned as it is. A screen that
        // stays open is returned even if it started another.
        return activity.isFinishing() && next != null ? follow(next) : activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
