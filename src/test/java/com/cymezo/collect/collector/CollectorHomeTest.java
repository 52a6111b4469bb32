/*
 * Checks that both collector home screens, main.WorkerActivity and ui.activity.WorkerActivity,
 * show the signed-in collector's task spec and start the queue, camera and tutorial screens with
 * the expected extras. signIn builds a Collector before each test, so every home reads the same
 * seeded task. assertSpecShown holds the spec checks both homes share, and clickAndGetStarted
 * pairs a click with the intent it started.
 */
package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.dialogMessage;
import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.queue.CollectionQueueActivity;
import com.cymezo.collect.ui.activity.CameraActivity;
import com.cymezo.collect.ui.activity.TutorialActivity;
import com.cymezo.collect.main.WorkerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectorHomeTest {
    private Collector c;

    @Before
    public void signIn() {
        c = new Collector();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The collector's task spec as both collector homes show it. */
    private void assertSpecShown(Activity home) throws Exception {
        // The task is fetched again here only to compare the photo format, which the test does not
        // hard-code.
        CollectionTask.TaskInfoBean task = c.taskInfo();
        // The spec arrives from the server off the main thread, so every field is read only after
        // the name view has been filled.
        waitUntil(() -> !text(home, R.id.tvName).isEmpty());
        assertEquals("吴迪", text(home, R.id.tvUserName));
        assertEquals("身份证", text(home, R.id.tvName));
        assertEquals("26 x 32 mm", text(home, R.id.tvSize));
        assertEquals("358 x 441 px", text(home, R.id.tvPx));
        assertEquals(task.spec_info.photo_format, text(home, R.id.tvType));
        assertEquals("350", text(home, R.id.tvDpi));
        // Only the shape of the file size is fixed: two whole numbers around a tilde, then kb.
        assertTrue(text(home, R.id.tvFileSize).matches("\\d+ ~ \\d+ kb"));
        assertTrue(text(home, R.id.tvColor).contains("白色"));
        // The notes list must hold one row per entry of the norm_array resource, so changing that
        // array changes the expected count.
        int notes = home.getResources().getStringArray(R.array.norm_array).length;
        assertEquals(notes, ((RecyclerView) home.findViewById(R.id.rvNotes)).getAdapter().getItemCount());
    }

    /**
     * getNextStartedActivity pops the intent, so each call sees only the start caused by its own
     * click, or null if the click started nothing.
     */
    private static Intent clickAndGetStarted(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheTaskAndOpensQueueCameraAndTutorial() throws Exception {
        Activity home = Robolectric.buildActivity(WorkerActivity.class).setup().get();
        assertSpecShown(home);
        Intent queue = clickAndGetStarted(home, R.id.btQueue);
        assertEquals(CollectionQueueActivity.class.getName(), queue.getComponent().getClassName());
        // The queue gets the whole task bean as a Serializable extra, and its task_id must be the
        // one the Collector created.
        assertEquals(c.task, ((CollectionTask.TaskInfoBean) queue.getSerializableExtra("task")).task_id);
        Intent camera = clickAndGetStarted(home, R.id.btTakePhoto);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        Intent tutorial = clickAndGetStarted(home, R.id.ivTutorial);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is told the role through the Identity string extra.
        assertEquals("collector", tutorial.getStringExtra("Identity"));
    }

    @Test
    public void otherVersionHomeWorksThroughItsListeners() throws Exception {
        // The fully qualified name picks the WorkerActivity in ui.activity, since
        // main.WorkerActivity is the one imported.
        Activity home = Robolectric.buildActivity(com.cymezo.collect.ui.activity.WorkerActivity.class).setup().get();
        assertSpecShown(home);
        assertEquals(CollectionQueueActivity.class.getName(),
                clickAndGetStarted(home, R.id.btQueue).getComponent().getClassName());
        Intent camera = clickAndGetStarted(home, R.id.btTakePhoto);
        // On this home the camera intent itself must carry the task.
        assertEquals(c.task, ((CollectionTask.TaskInfoBean) camera.getSerializableExtra("task")).task_id);
        assertEquals("collector", clickAndGetStarted(home, R.id.ivTutorial).getStringExtra("Identity"));
        home.findViewById(R.id.tvLogout).performClick();
        // The logout link only opens a confirmation dialog here; nothing is asserted about signing
        // out.
        assertEquals("是否确定退出登录？", dialogMessage());
    }
}
