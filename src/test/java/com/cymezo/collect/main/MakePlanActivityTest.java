/*
 * Drives MakePlanActivity under Robolectric against a CollectServer that is reset before each
 * test, with one administrator registered and its id stored in PrefUtil. The first test passes a
 * spec through the "spec" extra and checks that submitting with every field empty is refused on
 * the device. It then fills two fields, submits, and reads the stored task back through the app's
 * own Retrofit service. The second test starts with no extra and expects the screen to close at
 * once.
 */
package com.cymezo.collect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.net.model.Specs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefUtil;
import collectserver.CollectServer;

/** Setting the collection task: the chosen spec and up to five field names. */
@RunWith(RobolectricTestRunner.class)
public class MakePlanActivityTest {
    private CollectServer server;
    private int adminId;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
        adminId = server.addAdmin("13700000012", "周青", "青禾照相馆");
        // The activity reads the administrator id from this preference, so it must be stored
        // before the activity is built.
        PrefUtil.INSTANCE.put("administrator_id", adminId);
    }

    @Test
    public void setsTheTaskOnTheServerAndOpensTheHome() throws Exception {
        // CommonSpecs is an inner class, so it needs an outer Specs instance; its width and height
        // become the "413 x 579 px" label checked below.
        Specs.CommonSpecs spec = new Specs().new CommonSpecs();
        spec.setSpec_id(2);
        spec.setName("二寸");
        spec.setWidth_px(413);
        spec.setHeight_px(579);
        MakePlanActivity plan = Robolectric.buildActivity(MakePlanActivity.class,
                new Intent().putExtra("spec", spec)).setup().get();
        assertEquals("413 x 579 px", ((TextView) plan.findViewById(R.id.tvPx)).getText().toString());

        plan.findViewById(R.id.btMake).performClick();
        assertEquals("您当前设置的字段为空", ShadowToast.getTextOfLatestToast());
        // No request reached this path, so the empty-field check runs before any network call.
        assertTrue(server.received("/caiji/set_collection_task").isEmpty());

        ((EditText) plan.findViewById(R.id.etInput1)).setText("姓名");
        ((EditText) plan.findViewById(R.id.etInput5)).setText("备注");
        plan.findViewById(R.id.btMake).performClick();
        // The submit answer arrives on OkHttp's thread, so the main looper is idled until a start
        // is queued; peek leaves the intent in place for getNextStartedActivity to take.
        Screens.waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null);
        Intent home = shadowOf(plan).getNextStartedActivity();
        assertEquals(ManagerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(plan.isFinishing());
        assertEquals("采集任务设置成功", ShadowToast.getTextOfLatestToast());

        // Key 1 and key 5 come back in their own slots even though keys 2 to 4 were left empty
        // between them.
        CollectionTask.TaskInfoBean task = RetrofitHelper.INSTANCE.getHttpService()
                .getAdminCollectionTask(String.valueOf(adminId)).execute().body().getTask_info();
        assertEquals(2, task.getSpec_id());
        assertEquals("姓名", task.getKey1());
        assertEquals("备注", task.getKey5());
    }

    @Test
    public void withoutASpecClosesAtOnce() {
        MakePlanActivity plan = Robolectric.buildActivity(MakePlanActivity.class, new Intent()).setup().get();
        assertTrue(plan.isFinishing());
        assertEquals("获取规格信息失败", ShadowToast.getTextOfLatestToast());
    }
}
