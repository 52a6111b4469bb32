/*
 * Drives CollectorPresenter, TaskInfoPresenter, SetTaskPresenter and SubmitPresenter against
 * CollectServer, with one Recorder acting as every view. Each test seeds the server with an
 * administrator and a task and calls one presenter method at a time. It then reads back exactly
 * one view callback through answer(), which pumps the main looper. Assertions cover both what the
 * view received and what reached the server, checked through server.received or by reading back
 * through the HTTP service.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cymezo.collect.APP;
import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.CollectionTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.submit.presenter.SubmitPresenter;
import app.submit.presenter.SubmitView;
import collectserver.CollectServer;

/** The presenters against the server stand-in, with a view that records what it is told. */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    /**
     * This is the process-wide instance from CollectServer.get(), so setUp resets it before every
     * test.
     */
    private CollectServer server;
    private final Recorder view = new Recorder();
    private int admin;
    private int task;

    /**
     * Records every callback in order: data objects as they are, errors as their message text, and
     * the two success callbacks as the strings "submitted" and "success", so answer() results
     * compare directly.
     */
    static final class Recorder implements CollectorView, TaskInfoView, SetTaskView, SubmitView {
        /**
         * A CopyOnWriteArrayList lets the test read and remove entries while a callback adds one,
         * without a ConcurrentModificationException.
         */
        final List<Object> calls = new CopyOnWriteArrayList<>();
        @Override public void showCollection(CollectionTask task) { calls.add(task); }
        @Override public void showTaskInfo(CollectionTask.TaskInfoBean taskInfo) { calls.add(taskInfo); }
        @Override public void showError(String msg) { calls.add(msg); }
        @Override public void onSubmitSuccess() { calls.add("submitted"); }
        @Override public void onSuccess() { calls.add("success"); }
    }

    @Before
    public void setUp() {
        server = CollectServer.get();
        // reset clears the state that earlier tests left in the shared server.
        server.reset();
        admin = server.addAdmin("13600000001", "吴老师", "实验中学");
        task = server.addTask(admin, 2, "姓名", "学号", "班级", "", "");
    }

    /** Waits for the presenter's one answer to the view. */
    private Object answer() throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, at least about 5 seconds,
        // before the size check fails.
        for (int i = 0; i < 500 && view.calls.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one callback is required, so a presenter that answers twice fails here. Removing
        // the entry leaves the list empty for the next call in the same test.
        assertEquals(1, view.calls.size());
        return view.calls.remove(0);
    }

    private static String text(int id) {
        // Messages compared through text() come from app resources, so these checks follow
        // whatever those strings currently say.
        return APP.Companion.getInstance().getString(id);
    }

    @Test
    public void loadCollectorShowsTheAdministratorsTask() throws Exception {
        new CollectorPresenter(view).loadCollector(String.valueOf(admin));
        CollectionTask shown = (CollectionTask) answer();
        assertEquals(task, shown.getTask_info().getTask_id());
        assertEquals("学号", shown.getTask_info().getKey2());
        assertEquals("二寸", shown.getTask_info().getSpec_info().getName());
        // With this setup the collector load reports the administrator's reset total as 10.
        assertEquals(10, shown.getAdministrator_reset_total());
    }

    @Test
    public void loadTaskInfoShowsTheCollectorsTaskOrTheEmptyText() throws Exception {
        new TaskInfoPresenter(view).loadTaskInfo(server.addCollector(admin, "13600000002", "孙同学"));
        CollectionTask.TaskInfoBean shown = (CollectionTask.TaskInfoBean) answer();
        assertEquals(task, shown.getTask_id());
        assertEquals("班级", shown.getKey3());

        int taskless = server.addAdmin("13600000003", "郑老师", "第二中学");
        new TaskInfoPresenter(view).loadTaskInfo(server.addCollector(taskless, "13600000004", "钱同学"));
        // A collector whose administrator has no task gets the msg_collection_empty text through
        // showError instead of a TaskInfoBean.
        assertEquals(text(R.string.msg_collection_empty), answer());
    }

    @Test
    public void setTaskRefusesFourEmptyKeysAndSendsTheOthers() throws Exception {
        // The first four keys are empty or a single space, so the presenter answers with its
        // empty-fields error; a value in the fifth key alone is not enough.
        new SetTaskPresenter(view).setTask("5", String.valueOf(admin), "", " ", "", "", "备注");
        assertEquals("您当前设置的字段为空", answer());
        // received lists the requests sent to that path, and an empty list shows the refusal
        // happened before any network call.
        assertTrue(server.received("/caiji/set_collection_task").isEmpty());

        new SetTaskPresenter(view).setTask("5", String.valueOf(admin), "姓名", "", "", "工号", "");
        assertEquals("submitted", answer());
        // The saved task is read back synchronously through the HTTP service, which shows that
        // spec 5 and the fourth key reached the server.
        CollectionTask.TaskInfoBean saved = RetrofitHelper.INSTANCE.getHttpService()
                .getAdminCollectionTask(String.valueOf(admin)).execute().body().getTask_info();
        assertEquals(5, saved.getSpec_id());
        assertEquals("工号", saved.getKey4());
    }

    @Test
    public void submitRefusesBlankValuesAndMovesAWaitingCollectionToDone() throws Exception {
        int collector = server.addCollector(admin, "13600000005", "李同学");
        int first = server.addWaiting(task, "李同学", "20230101", "三班", "", "");
        int second = server.addWaiting(task, "王同学", "20230102", "三班", "", "");
        String pic = server.addPhoto(task);

        // A blank or single-space first value is refused with msg_input_empty for both worker and
        // manager submits, before any request is sent.
        new SubmitPresenter(view).submitWorker(task, collector, " ", "", "", "", "备注", pic, first);
        assertEquals(text(R.string.msg_input_empty), answer());
        new SubmitPresenter(view).submitManager(task, admin, "", "", "", "", "", pic, first);
        assertEquals(text(R.string.msg_input_empty), answer());
        assertTrue(server.received("/caiji/submit_collection").isEmpty());

        new SubmitPresenter(view).submitWorker(task, collector, "李同学", "20230101", "三班", "", "", pic, first);
        assertEquals("success", answer());
        new SubmitPresenter(view).submitManager(task, admin, "王同学", "20230102", "三班", "", "", pic, second);
        assertEquals("success", answer());
        // Both waiting collections end up done in submit order, none stay waiting, and the reset
        // total goes from 10 to 8 after the two accepted submits.
        assertEquals(List.of(first, second), server.collectionIds(task, true));
        assertTrue(server.collectionIds(task, false).isEmpty());
        assertEquals(8, server.resetTotal(admin));
    }

    @Test
    public void sharedErrorPaths() throws Exception {
        // failNext makes the next request fail, and the presenter reports the network-error
        // string.
        server.failNext();
        new CollectorPresenter(view).loadCollector(String.valueOf(admin));
        assertEquals(text(R.string.msg_net_work_exception), answer());

        // An HTTP 500 with an empty body gives the server-error string.
        server.answerNext(500, "");
        new SetTaskPresenter(view).setTask("2", String.valueOf(admin), "姓名", "", "", "", "");
        assertEquals(text(R.string.msg_server_exception), answer());

        // Collector id 99999 does not exist, and the server's own message reaches the view
        // unchanged.
        new TaskInfoPresenter(view).loadTaskInfo(99999);
        assertEquals("用户不存在", answer());

        // A refusal without a message still reaches the view, as the generic server error.
        server.answerNext(200, "{\"code\":500}");
        new SubmitPresenter(view).submitManager(task, admin, "张三", "", "", "", "", "pic", null);
        assertEquals(text(R.string.msg_server_exception), answer());
    }
}
