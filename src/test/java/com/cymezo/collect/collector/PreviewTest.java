/*
 * Checks PreviewActivity opened from the queue for the second waiting person, with a photo already
 * stored on the server. Confirming submits the edited values and moves the person to the collected
 * side, after which the success dialog's right button ends the screen with result 4044. Blank
 * values are refused locally, and retaking ends the screen with 4045.
 */
package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.dialogMessage;
import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.Collections;
import com.cymezo.collect.net.model.CutPic;
import com.cymezo.collect.preview.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private Collector c;
    private Collections.InfoBean person;
    private Activity preview;

    @Before
    public void openPreviewFromQueue() throws Exception {
        c = new Collector();
        // Index 1 is the second of the three people Collector adds; its first value and
        // collection_id are checked below.
        person = c.waiting().get(1);
        CutPic pic = new CutPic();
        pic.pic_name = c.server.addPhoto(c.task);
        // The image URL is built from the server base URL and the stored picture name, so the
        // preview can load the photo the server holds.
        pic.img_wm_url = c.server.url() + "/files/pic/" + pic.pic_name + ".jpg";
        preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("task", c.taskInfo())
                .putExtra("pic", pic).putExtra("info", person).putExtra("isFromQueue", true)).setup().get();
    }

    @Test
    public void confirmSubmitsMovesThePersonToDoneAndReturnsToQueue() {
        assertEquals("姓名", ((TextView) preview.findViewById(R.id.tvKey1)).getText().toString());
        assertEquals("刘洋", ((EditText) preview.findViewById(R.id.etValue1)).getText().toString());
        ImageView photo = preview.findViewById(R.id.ivPhoto);
        // The photo loads asynchronously from that URL, and a non-null drawable shows the load
        // completed.
        waitUntil(() -> photo.getDrawable() != null);
        ((EditText) preview.findViewById(R.id.etValue2)).setText("S2002");
        preview.findViewById(R.id.btConfirm).performClick();
        waitUntil(() -> preview.getString(R.string.upload_success).equals(dialogMessage()));
        // With true, collectionIds is expected to list the collected side, and the submitted
        // person's collection_id must be among them.
        assertTrue(c.server.collectionIds(c.task, true).contains(person.collection_id));
        assertEquals("S2002", c.server.received("/caiji/submit_collection").get(0).get("value2"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btRight).performClick();
        assertEquals(4044, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void blankValuesAreRefused() {
        // A single space must count as blank, so values are trimmed before the empty check.
        for (int id : new int[]{R.id.etValue1, R.id.etValue2}) ((EditText) preview.findViewById(id)).setText(" ");
        preview.findViewById(R.id.btConfirm).performClick();
        assertEquals(preview.getString(R.string.msg_input_empty), dialogMessage());
        // No submit_collection request reached the server.
        assertTrue(c.server.received("/caiji/submit_collection").isEmpty());
    }

    @Test
    public void retakeAnswers4045() {
        preview.findViewById(R.id.tvTakePhotoAgain).performClick();
        assertEquals(4045, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }
}
