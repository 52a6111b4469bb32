package com.cymezo.collect.collector;

import static com.cymezo.collect.collector.Collector.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.Collections;
import com.cymezo.collect.net.model.SubmitWorkerCollectionBody;
import com.cymezo.collect.queue.CollectionQueueActivity;
import com.cymezo.collect.queue.UncollectedFm;
import com.cymezo.collect.ui.activity.CameraActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    @Test
    public void tabsCountSearchFiltersAndRowOpensCamera() throws Exception {
        Collector c = new Collector();
        RetrofitHelper.INSTANCE.getHttpService().submitWorkerCollection(new SubmitWorkerCollectionBody(
                c.task, c.collector, "赵磊", "S1000", "", "", "", c.server.addPhoto(c.task), null)).execute();
        CollectionQueueActivity queue = Robolectric.buildActivity(CollectionQueueActivity.class,
                new Intent().putExtra("task", c.taskInfo())).setup().get();
        TabLayout tabs = queue.findViewById(R.id.tabLayout);
        waitUntil(() -> "待采集(3)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("已采集(1)", tabs.getTabAt(1).getText().toString());
        assertEquals(String.valueOf(c.collector), c.server.received("/caiji/get_collections").get(0).get("collector_id"));

        RecyclerView waiting = queue.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UncollectedFm).findFirst().get().requireView().findViewById(R.id.rvQueue);
        EditText search = queue.findViewById(R.id.searchView);
        search.setText("S1002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 1);
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 3);

        waiting.measure(1080, 1920);
        waiting.layout(0, 0, 1080, 1920);
        waiting.getChildAt(0).findViewById(R.id.btTakePhoto).performClick();
        Intent camera = shadowOf(queue).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("王芳", ((Collections.InfoBean) camera.getSerializableExtra("info")).value1);
        assertTrue(camera.getBooleanExtra("isFromQueue", false));
    }
}
