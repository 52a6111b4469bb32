/*
 * Exercises CollectionQueueActivity, whose tab titles count the waiting and collected people and
 * whose two fragments, UncollectedFm and CollectedFm, each hold a list with the id rvQueue. Every
 * test starts from a fresh Collector with three people waiting and adds one collected person by
 * calling submitWorkerCollection directly through RetrofitHelper. The tests cover the counts and
 * search, opening the camera from a row, refreshing on resume while the list views are detached,
 * the collected list's photos, and the empty states that copy the back-office link to the
 * clipboard.
 */
package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.Collections;
import com.cymezo.collect.net.model.SubmitWorkerCollectionBody;
import com.cymezo.collect.queue.CollectedFm;
import com.cymezo.collect.queue.CollectionQueueActivity;
import com.cymezo.collect.queue.UncollectedFm;
import com.cymezo.collect.ui.activity.CameraActivity;
import com.cymezo.collect.main.WorkerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    @Test
    public void tabsCountSearchFiltersAndRowOpensCamera() throws Exception {
        Collector c = new Collector();
        // Submitting one person through the same HTTP service the app uses gives the collected tab
        // a count of 1 without going through the camera; addPhoto supplies the stored picture name
        // the body needs.
        RetrofitHelper.INSTANCE.getHttpService().submitWorkerCollection(new SubmitWorkerCollectionBody(
                c.task, c.collector, "赵磊", "S1000", "", "", "", c.server.addPhoto(c.task), null)).execute();
        // Opened as the collector home opens it: the first showing lists the people waiting.
        WorkerActivity home = Robolectric.buildActivity(WorkerActivity.class).setup().get();
        // The queue button is pressed only after the task has loaded into the home, because the
        // queue intent carries that task.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tvName)).length() > 0);
        home.findViewById(R.id.btQueue).performClick();
        // The queue is built from the exact intent the home started, extras included.
        CollectionQueueActivity queue = Robolectric.buildActivity(CollectionQueueActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = queue.findViewById(R.id.tabLayout);
        // The tab titles embed the counts: 3 waiting from Collector and 1 collected from the
        // submission above.
        waitUntil(() -> "待采集(3)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("已采集(1)", tabs.getTabAt(1).getText().toString());
        // The list request must name the signed-in collector.
        assertEquals(String.valueOf(c.collector), c.server.received("/caiji/get_collections").get(0).get("collector_id"));

        // The waiting list is found through its fragment rather than by id on the activity, since
        // both fragments use rvQueue.
        RecyclerView waiting = queue.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UncollectedFm).findFirst().get().requireView().findViewById(R.id.rvQueue);
        assertEquals(3, waiting.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, waiting.getVisibility());
        EditText search = queue.findViewById(R.id.searchView);
        search.setText("S1002");
        // onEditorAction with IME_ACTION_SEARCH is what submits the query here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // S1002 is one waiting person's second value, so one row is expected to remain.
        waitUntil(() -> waiting.getAdapter().getItemCount() == 1);
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query matching nobody is expected to bring back all three rows rather than an empty
        // list.
        waitUntil(() -> waiting.getAdapter().getItemCount() == 3);

        // An explicit measure and layout make the RecyclerView create its row views, which
        // getChildAt needs.
        waiting.measure(1080, 1920);
        waiting.layout(0, 0, 1080, 1920);
        waiting.getChildAt(0).findViewById(R.id.btTakePhoto).performClick();
        Intent camera = shadowOf(queue).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Row 0 is the first waiting person, whose value1 the camera receives in its info extra.
        assertEquals("王芳", ((Collections.InfoBean) camera.getSerializableExtra("info")).value1);
        assertTrue(camera.getBooleanExtra("isFromQueue", false));
    }

    @Test
    public void listsRefreshedWhileTheirViewsAreGoneShowOnReturn() throws Exception {
        Collector c = new Collector();
        // The queue is built straight from a task intent, and the controller is kept so pause and
        // resume can be driven later.
        ActivityController<CollectionQueueActivity> controller = Robolectric.buildActivity(CollectionQueueActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup();
        CollectionQueueActivity queue = controller.get();
        TabLayout tabs = queue.findViewById(R.id.tabLayout);
        waitUntil(() -> "待采集(3)".contentEquals(tabs.getTabAt(0).getText()));
        // Away from the lists (their views go), a person is added and the screen refreshes on resume.
        FragmentManager fm = queue.getSupportFragmentManager();
        // Both list fragments are detached so that their views are destroyed while the data
        // changes.
        Fragment[] lists = {fm.getFragments().stream().filter(f -> f instanceof UncollectedFm).findFirst().get(),
                fm.getFragments().stream().filter(f -> f instanceof CollectedFm).findFirst().get()};
        for (Fragment list : lists) fm.beginTransaction().detach(list).commitNow();
        // The server now holds four waiting people and one collected, but no list view exists to
        // receive them.
        c.server.addWaiting(c.task, "孙丽", "S1004", "", "", "");
        RetrofitHelper.INSTANCE.getHttpService().submitWorkerCollection(new SubmitWorkerCollectionBody(
                c.task, c.collector, "赵磊", "S1000", "", "", "", c.server.addPhoto(c.task), null)).execute();
        // Pausing and resuming makes the screen refresh, and the collected tab's count shows the
        // new data arrived.
        controller.pause().resume();
        waitUntil(() -> "已采集(1)".contentEquals(tabs.getTabAt(1).getText()));
        // Reattaching recreates the views, which must then show the refreshed data and be visible.
        for (Fragment list : lists) fm.beginTransaction().attach(list).commitNow();
        RecyclerView waiting = lists[0].requireView().findViewById(R.id.rvQueue), done = lists[1].requireView().findViewById(R.id.rvQueue);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // 4 rows: the three from Collector plus the one added while the lists were detached.
        assertEquals(4, waiting.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(1, done.getAdapter().getItemCount());
    }

    @Test
    public void doneListShowsPhotosAndEmptyStatesCopyTheBackOfficeLink() throws Exception {
        Collector c = new Collector();
        RetrofitHelper.INSTANCE.getHttpService().submitWorkerCollection(new SubmitWorkerCollectionBody(
                c.task, c.collector, "赵磊", "S1000", "", "", "", c.server.addPhoto(c.task), null)).execute();
        CollectionQueueActivity queue = Robolectric.buildActivity(CollectionQueueActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup().get();
        // requireView throws if the fragment has no view, so setup() must already have created the
        // collected fragment's view.
        View done = queue.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectedFm).findFirst().get().requireView();
        RecyclerView list = done.findViewById(R.id.rvQueue);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measured and laid out so row 0 exists for the name and photo checks.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("赵磊", ((TextView) list.getChildAt(0).findViewById(R.id.tvValue1)).getText().toString());
        ImageView photo = list.getChildAt(0).findViewById(R.id.ivPhoto);
        // The collected row's photo loads asynchronously.
        waitUntil(() -> photo.getDrawable() != null);

        String link = queue.getString(R.string.fm_uncollected_empty_link);
        ClipboardManager clipboard = (ClipboardManager) queue.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first ClickableSpan in tvLink is invoked directly, as a tap on the link would be,
        // and must put the back-office link on the clipboard.
        TextView tvLink = done.findViewById(R.id.tvLink);
        ((Spanned) tvLink.getText()).getSpans(0, tvLink.length(), ClickableSpan.class)[0].onClick(tvLink);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With the clip cleared, the later check can pass only if the empty-state button copies
        // the link again.
        clipboard.clearPrimaryClip();

        // A collector with nobody waiting: the waiting tab's empty state copies the link.
        int admin = c.server.addAdmin("13700000003", "孙悦", "东湖中学");
        // The new admin's task has only its first field named and nobody added to wait.
        c.server.addTask(admin, 3, "姓名", "", "", "", "");
        // Only the collector_id preference moves to the new collector; the task extra below still
        // comes from c.taskInfo(), which asks for the first collector's task.
        PrefUtil.INSTANCE.put("collector_id", c.server.addCollector(admin, "13700000004", "钱程"));
        CollectionQueueActivity empty = Robolectric.buildActivity(CollectionQueueActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup().get();
        // Once the count reaches 2, the second get_collections request, sent by this new screen,
        // has reached the server.
        waitUntil(() -> c.server.received("/caiji/get_collections").size() == 2);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlEmpty).getVisibility());
        empty.findViewById(R.id.btEmpty).performClick();
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The empty button also opens a message dialog with the back-office login text.
        assertEquals(queue.getString(R.string.msg_login_backstage), Collector.dialogMessage());
    }
}
