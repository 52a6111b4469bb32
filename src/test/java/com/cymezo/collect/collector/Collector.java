package com.cymezo.collect.collector;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.net.model.Collections;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.PrefUtil;
import collectserver.CollectServer;

/** A collector signed in on the server stand-in, with a task of two fields and three people waiting. */
final class Collector {
    /**
     * CollectServer is one shared instance; the constructor resets it so no data from an earlier
     * test remains.
     */
    final CollectServer server = CollectServer.get();
    final int admin, collector, task;

    Collector() {
        server.reset();
        admin = server.addAdmin("13700000001", "周洁", "明川学校");
        collector = server.addCollector(admin, "13700000002", "吴迪");
        // Only the first two field names are set; the others stay blank.
        task = server.addTask(admin, 3, "姓名", "学号", "", "", "");
        server.addWaiting(task, "王芳", "S1001", "", "", "");
        server.addWaiting(task, "刘洋", "S1002", "", "", "");
        server.addWaiting(task, "陈静", "S1003", "", "", "");
        // These prefs are what the app reads as the signed-in collector and admin.
        PrefUtil.INSTANCE.put("Identity", 26406);
        PrefUtil.INSTANCE.put("collector_id", collector);
        PrefUtil.INSTANCE.put("administrator_id", admin);
        PrefUtil.INSTANCE.put("user_name", "吴迪");
    }

    /** The task as the app receives it. */
    CollectionTask.TaskInfoBean taskInfo() throws Exception {
        // Fetched synchronously on the test thread, so it holds the same task data the screens
        // receive.
        return RetrofitHelper.INSTANCE.getHttpService().getCollectorCollectionTask(String.valueOf(collector))
                .execute().body().task_info;
    }

    List<Collections.InfoBean> waiting() throws Exception {
        return RetrofitHelper.INSTANCE.getHttpService().getCollectorCollections(collector)
                .execute().body().wait_collection_info;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of 20 ms, about 10 seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idle the main looper first so callbacks posted from network threads run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** The message of the newest dialog if it is a showing MessageDialog, else null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, it is hidden, or it has no tvMessage view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }
}
