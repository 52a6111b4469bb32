/*
 * Checks under Robolectric that GlideApp loads a PNG file into an ImageView inside a real
 * activity. The test writes a 12 by 16 blue bitmap to a temporary file and loads it by its file
 * URI. It then polls the main looper until the drawable arrives and checks the shown bitmap's
 * width-to-height ratio. Glide is torn down after each test so the singleton carries no state into
 * the next one.
 */
package app.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void withActivityLoadsFileIntoImageView() throws Exception {
        File png = tmp.newFile("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);

        GlideRequests requests = GlideApp.with(activity);
        requests.load(png.toURI().toString()).into(imageView);

        Drawable drawable = null;
        // Glide decodes off the main thread and sets the drawable through the main looper. The
        // loop idles the looper and sleeps 20 ms, up to 200 times (at least about 4 seconds),
        // before giving up.
        for (int i = 0; i < 200 && drawable == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            drawable = imageView.getDrawable();
            if (drawable == null) Thread.sleep(20);
        }
        assertNotNull(drawable);
        // The cast expects Glide to have set a BitmapDrawable. With the 12:16 = 3:4 file, a shown
        // height of 400 expects a width of 300 ± 1.
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // fitCenter scales the 12x16 file up to the view's size, keeping its shape.
        assertEquals(3 * shown.getHeight() / 4, shown.getWidth(), 1);
    }
}
