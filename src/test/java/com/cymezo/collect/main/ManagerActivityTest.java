/*
 * Starts ManagerActivity under Robolectric against a reset CollectServer with one administrator,
 * whose id and an "Identity" value are stored in PrefUtil. startHome builds the activity and waits
 * until the fragment in R.id.frameLayout has a view, because that fragment is placed only after
 * the task request answers. With a task on the server the fragment is SelectedFm, and without one
 * it is a SpecsFragment listing specs. The tests click through popups found with ShadowDialog and
 * read started intents from the activity's shadow. They steer the server with answerNext, failNext
 * and setResetTotal to cover bad answers, an answer that arrives after the screen is destroyed,
 * and a failed load.
 */
package com.cymezo.collect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.net.model.Specs;
import com.cymezo.collect.recharge.RechargeActivity;
import com.cymezo.collect.ui.activity.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.presenter.SpecsFragment;
import app.util.PrefUtil;
import collectserver.CollectServer;

import static com.cymezo.collect.main.Screens.text;
import static com.cymezo.collect.main.Screens.waitFor;

/** The administrator's home: the task or the spec list, the spec popups, the invite link. */
@RunWith(RobolectricTestRunner.class)
public class ManagerActivityTest {
    private CollectServer server;
    private int adminId;

    @Before
    public void setUp() {
        server = CollectServer.get();
        server.reset();
        adminId = server.addAdmin("13700000011", "周青", "青禾照相馆");
        PrefUtil.INSTANCE.put("Identity", 26405);
        PrefUtil.INSTANCE.put("administrator_id", adminId);
    }

    private ManagerActivity startHome() throws InterruptedException {
        ManagerActivity home = Robolectric.buildActivity(ManagerActivity.class, new Intent()).setup().get();
        // Both checks are needed: the fragment can be found before its view is created, and the
        // lookups that follow need the view.
        waitFor(() -> {
            Fragment fm = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            return fm != null && fm.getView() != null;
        });
        return home;
    }

    @Test
    public void withTaskShowsSelectedTaskAndItsPopups() throws InterruptedException {
        // The task uses spec 1 with keys 1, 2 and 5 set and keys 3 and 4 empty; below, the row for
        // key 3 is hidden while the label for key 4 is only blank, so the two empty keys are not
        // shown alike.
        int taskId = server.addTask(adminId, 1, "姓名", "学号", "", "", "班级");
        // setResetTotal sets the remaining collection count that the screen prints as "剩余采集次数：7".
        server.setResetTotal(adminId, 7);
        ManagerActivity home = startHome();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SelectedFm);
        assertEquals("剩余采集次数：7", ((TextView) home.findViewById(R.id.tvLastCount)).getText().toString());
        assertEquals("姓名", ((TextView) home.findViewById(R.id.tvKey1)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.layoutKV3).getVisibility());
        assertEquals("", ((TextView) home.findViewById(R.id.tvKey4)).getText().toString());
        assertEquals("班级", ((TextView) home.findViewById(R.id.tvKey5)).getText().toString());
        // addTask is given no pixel size; it follows from spec id 1.
        assertEquals("295 x 413 px", ((TextView) home.findViewById(R.id.tvPx)).getText().toString());

        home.findViewById(R.id.btSpec).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("一寸", text(popup, R.id.tvName));
        assertEquals("白色，蓝色，红色", text(popup, R.id.tvColor));
        assertEquals("10 ~ 40 kb", text(popup, R.id.tvFileSize));
        popup.findViewById(R.id.btTakePhoto).performClick();
        // The camera screen gets the whole task as the serializable "task" extra, checked here by
        // its id.
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals("com.cymezo.collect.ui.activity.CameraActivity", camera.getComponent().getClassName());
        assertEquals(taskId, ((CollectionTask.TaskInfoBean) camera.getSerializableExtra("task")).getTask_id());
        popup.findViewById(R.id.btQueue).performClick();
        assertEquals("com.cymezo.collect.queue.CollectionQueueActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btUploadQueue).performClick();
        // With nothing collected yet, the upload-queue popup shows the fm_uncollected_empty_link
        // string in place of a link.
        assertEquals(home.getString(R.string.fm_uncollected_empty_link), text(ShadowDialog.getLatestDialog(), R.id.tvLink));
    }

    @Test
    public void taskWithoutSpecInfoStillOpensItsPopup() throws InterruptedException {
        // Spec id 99 matches no spec, so the size fields come back null and print as "null"; the
        // popup must still open and close.
        server.addTask(adminId, 99, "姓名", "", "", "", "");
        ManagerActivity home = startHome();
        assertEquals("null x null px", ((TextView) home.findViewById(R.id.tvPx)).getText().toString());
        home.findViewById(R.id.btSpec).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("null x null mm", text(popup, R.id.tvSize));
        popup.findViewById(R.id.btClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void specsAnswerAfterLeavingIsDropped() throws InterruptedException {
        // Only create() is called, without start, so the test can step through the lifecycle in
        // step with the requests the server records.
        ActivityController<ManagerActivity> controller = Robolectric.buildActivity(ManagerActivity.class, new Intent()).create();
        // The task's answer brings the spec list, whose request fails; its answer comes after the
        // user has left.
        while (server.received("/caiji/get_collection_task").isEmpty()) Thread.sleep(10);
        // This is queued only after the task request has arrived, so the 500 with an empty body
        // goes to the request that follows it.
        server.answerNext(500, "");
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null);
        controller.start();
        while (server.received("/caiji/get_common_specs").isEmpty()) Thread.sleep(10);
        // The screen is destroyed while the failing spec request is still unanswered.
        controller.stop().destroy();
        // The main looper is idled for half a second so the late failure can arrive; no toast
        // shows that it was dropped rather than reported on a destroyed screen.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutTaskOffersSpecsAndTheChosenSpecLeadsToMakePlan() throws InterruptedException {
        ManagerActivity home = startHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SpecsFragment);
        RecyclerView grid = home.findViewById(R.id.rvNorms);
        // The grid fills asynchronously; six specs are expected from the server's list.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // An explicit 720 x 1280 measure and layout binds the item views, so that position 1 has a
        // view holder to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("二寸", ((TextView) second.findViewById(R.id.tvName)).getText().toString());

        second.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("413 x 579 px", text(popup, R.id.tvPx));
        // Opened from the spec list, the popup hides the take-photo button and offers confirm,
        // which passes the chosen spec as the "spec" extra that MakePlanActivity reads.
        assertEquals(View.GONE, popup.findViewById(R.id.btTakePhoto).getVisibility());
        popup.findViewById(R.id.btConfirm).performClick();
        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(MakePlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(2, ((Specs.CommonSpecs) plan.getSerializableExtra("spec")).getSpec_id());
    }

    @Test
    public void addWorkerCopiesTheInviteLinkAndTheOtherButtonsLeadOn() throws InterruptedException {
        ManagerActivity home = startHome();
        home.findViewById(R.id.tvAddWorker).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The invite link carries the administrator id as its query parameter.
        String link = "https://collect.example/invite?administrator_id=" + adminId;
        assertEquals(link, text(popup, R.id.tvLink));

        popup.findViewById(R.id.btCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // Copying the link also dismisses the popup.
        assertFalse(popup.isShowing());
        // The copied link opens the app's invite route.
        assertEquals("com.cymezo.collect.ui.activity.WelcomeActivity", home.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).activityInfo.name);

        home.findViewById(R.id.tvRecharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivTutorial).performClick();
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is told the viewer is an administrator through the "Identity" extra.
        assertEquals("admin", tutorial.getStringExtra("Identity"));
        home.findViewById(R.id.ivAvatar).performClick();
        // Tapping the avatar asks for confirmation before logging out.
        assertEquals("是否确定退出登录？", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
    }

    @Test
    public void loadFailureEndsTheLoadingPopupWithAMessage() throws InterruptedException {
        // failNext makes the first request, the task load, fail, so the app reports a network
        // error.
        server.failNext();
        ManagerActivity home = Robolectric.buildActivity(ManagerActivity.class, new Intent()).setup().get();
        // Two dialogs are shown: the loading popup first, then the error message; the loading
        // popup at index 0 must have been dismissed.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("网络异常，请检查网络连接", text(message, R.id.tvMessage));
        assertTrue(message.isShowing());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // No fragment is placed when the task never loads.
        assertEquals(null, home.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
    }
}
