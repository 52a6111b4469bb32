/*
 * Checks where the launcher sends the user in each starting state: no saved identity, a saved
 * administrator, a saved collector, and an invite link. Each test first resets the shared
 * CollectServer and adds one administrator with a task and 42 remaining collections. Saved
 * identities go in through PrefUtil before StartApp.launch() runs. The invite case resolves the
 * link through the package manager and then follows it with StartApp.follow().
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.main.ManagerActivity;
import com.cymezo.collect.main.WorkerActivity;
import com.cymezo.collect.register.RegisterActivity;
import com.cymezo.collect.service.AgreementDownloadService;
import com.cymezo.collect.ui.activity.LoginActivity;
import com.cymezo.collect.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefUtil;
import collectserver.CollectServer;

import static com.cymezo.collect.main.Screens.waitFor;

/** The launcher routes by the saved identity, then by the invite link, else to the login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRoutesTest {
    private CollectServer server;
    private int adminId;

    @Before
    public void setUp() {
        server = CollectServer.get();
        // The server instance is shared by the whole JVM. reset() drops accounts, codes and
        // requests left over from earlier tests, and nextId starts again at 1.
        server.reset();
        adminId = server.addAdmin("13700000021", "孙悦", "青禾照相馆");
        // Gives the administrator a task with three named fields and two empty ones.
        server.addTask(adminId, 3, "姓名", "工号", "部门", "", "");
        // The manager-home test waits for this 42 to appear on screen.
        server.setResetTotal(adminId, 42);
    }

    @Test
    public void firstStartLandsOnLogin() {
        assertEquals(LoginActivity.class, StartApp.launch(RuntimeEnvironment.getApplication()).getClass());
        // On a first start the app also starts AgreementDownloadService. getNextStartedService()
        // returns null if no service was started, and this line would then throw.
        assertEquals(AgreementDownloadService.class.getName(), org.robolectric.Shadows.shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void savedAdministratorLandsOnManagerHomeWithTask() throws InterruptedException {
        // This test expects Identity 26405 together with a saved administrator_id to lead to
        // ManagerActivity.
        PrefUtil.INSTANCE.put("Identity", 26405);
        PrefUtil.INSTANCE.put("administrator_id", adminId);
        Activity home = StartApp.launch(RuntimeEnvironment.getApplication());
        assertEquals(ManagerActivity.class, home.getClass());
        TextView count = home.findViewById(R.id.tvLastCount);
        // The server sends 42 as administrator_reset_total in its task reply, so the count appears
        // only after that reply arrives; the test waits for it.
        waitFor(() -> count.getText().toString().contains("42"));
    }

    @Test
    public void savedCollectorLandsOnCollectorHome() {
        PrefUtil.INSTANCE.put("Identity", 26406);
        // Saves the id of a collector newly added under this administrator.
        PrefUtil.INSTANCE.put("collector_id", server.addCollector(adminId, "13700000022", "吴迪"));
        assertEquals(WorkerActivity.class, StartApp.launch(RuntimeEnvironment.getApplication()).getClass());
    }

    @Test
    public void inviteLinkLandsOnCollectorRegistration() {
        // The invite link is the share_link string resource filled in with the administrator's id.
        String link = RuntimeEnvironment.getApplication().getString(R.string.share_link, String.valueOf(adminId));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest routes this VIEW link to WelcomeActivity before following it.
        assertEquals(WelcomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0).get(0).activityInfo.name);
        // follow() reads the intent's component, and resolving the intent does not set one, so the
        // class is set here explicitly.
        view.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        Activity register = StartApp.follow(view);
        assertTrue(register instanceof RegisterActivity);
        // getIntExtra returns 0 when the extra is missing, so a missing identity fails this check.
        assertEquals(26406, register.getIntent().getIntExtra("Identity", 0));
        assertEquals(String.valueOf(adminId), register.getIntent().getStringExtra("administrator_id"));
    }
}
