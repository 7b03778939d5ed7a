/*
 * Checks the app's launch path under Robolectric: how the application registers itself, the
 * network client's timeouts, the welcome screen's handling of permissions and of the update check,
 * the server-address dialog, and the main screen's tabs. Tests that need the local backend start
 * it with TestSupport.startBackend, which also points Constants.BASE_URL at it, and stopBackend
 * shuts it down after each test. The unreachable-server test starts no backend, so the welcome
 * screen's requests go unanswered. Waiting goes through waitUntil, which idles the main looper
 * between polls so that answers from background requests get delivered.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import net.ixlerex.zhsc.fragment.MainMineFragment;
import net.ixlerex.zhsc.fragment.MainNewHomeFragment;
import net.ixlerex.zhsc.fragment.MainThreeFragment;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.app.BaseAppLogic;
import zity.net.basecommonmodule.app.BaseCommonApp;
import zity.net.basecommonmodule.dialog.HelpTestDialog;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.config.NetConfigProviderImpl;
import zity.net.basecommonmodule.utils.TextCacheUtils;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, the splash screen, the update check, the test-server dialog and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The permissions the welcome screen asks for. Tests grant all of them before building the
     * activity. The refused case builds a result array of the same length, so each permission gets
     * PERMISSION_DENIED.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    /**
     * Set only by tests that start the backend and null in the others, which is why stopBackend
     * checks it before stopping.
     */
    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void appStartRegistersTheApplicationFlavourAndServer() {
        // Checked by identity: the app logic must hold the very Application instance that
        // Robolectric created, not an equal copy.
        assertSame(RuntimeEnvironment.getApplication(), BaseAppLogic.getmApplication());
        assertEquals(BuildConfig.FLAVOR, BaseAppLogic.getFlavorName());
        assertFalse(BaseCommonApp.isTestVersion());
        assertEquals(BuildConfig.BaseURL, BaseAppLogic.getBaseUrl());
    }

    @Test
    public void providerTimeoutsCountInSecondsAndZeroKeepsTheDefault() {
        // Builds a Retrofit through RxManager with a provider that overrides only the read
        // timeout. The call factory is then cast to OkHttpClient so the timeouts it ended up with
        // can be read.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) RxManager.getInstance().getRetrofit("http://127.0.0.1/", StartTest.class,
                new NetConfigProviderImpl() {
                    @Override
                    public long configReadTimeoutSecs() {
                        return 15;
                    }
                }).callFactory();
        // A provider value of 15 becomes 15_000 ms, so the provider's number counts in seconds.
        assertEquals(15_000, client.readTimeoutMillis());
        // The connect timeout is left to NetConfigProviderImpl and comes out at 10 seconds.
        assertEquals(10_000, client.connectTimeoutMillis());
    }

    @Test
    public void grantedPermissionsAndNoNewerVersionOpenTheMainScreen() throws Exception {
        // The backend runs with no release published, so the update check finds nothing newer.
        // With every permission granted, the welcome screen finishes and hands over to
        // MainActivity.
        server = TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the main screen", welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsShowTheDialog() {
        // No permissions are granted here, so setting the screen up leads it to request them. The
        // test waits for that request so it can reuse its request code.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        waitUntil("the permission request", () -> shadowOf(welcome).getLastRequestedPermission() != null);
        int requestCode = shadowOf(welcome).getLastRequestedPermission().requestCode;
        int[] refused = new int[PERMISSIONS.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        // Answers the request with every permission denied, passing back the same permission array
        // the screen asked for.
        welcome.onRequestPermissionsResult(requestCode, shadowOf(welcome).getLastRequestedPermission().requestedPermissions, refused);
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The expected text is read from the dialog's standard message view.
        assertEquals("前往权限设置界面", message.getText().toString());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWithTheServersTitle() throws Exception {
        server = TestSupport.startBackend();
        JsonObject release = new JsonObject();
        // The version is one above the app's own VERSION_CODE, so this release counts as newer;
        // isMustUpdate 0 marks the update as optional.
        release.addProperty("version", BuildConfig.VERSION_CODE + 1);
        release.addProperty("title", "发现新版本 1.0.4");
        release.addProperty("content", "1.新增服务");
        release.addProperty("appName", "zhsc-1.0.4.apk");
        release.addProperty("isMustUpdate", 0);
        // The release is published on the backend before the welcome screen starts, so the
        // screen's check already sees it.
        server.update.publish("android", 1, release);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits until a showing dialog has the release title among its visible texts, which proves
        // the title comes from the server's answer.
        waitUntil("the update dialog with the server's title", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 1.0.4"));
        // While the update dialog is up, the welcome screen stays open, unlike the cases that go
        // on to MainActivity.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void unreachableServerOpensTheMainScreen() {
        // No backend is started in this test, so the welcome screen's requests get no answer. The
        // screen must still go on to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the main screen", welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void testServerDialogRefusesABadAddressAndTakesAGoodOne() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda record the callback, since a lambda can only capture
        // effectively final locals.
        boolean[] confirmed = {false};
        HelpTestDialog.showIpSelectDialog(host, () -> confirmed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input_ip);
        // A named host with a port is refused: the field shows an error and the callback does not
        // run. The numeric address that follows is accepted.
        input.setText("http://server:8080");
        dialog.findViewById(R.id.tv_positive_ip).performClick();
        assertNotNull(input.getError());
        assertFalse(confirmed[0]);
        input.setText("http://127.0.0.1:8081");
        dialog.findViewById(R.id.tv_positive_ip).performClick();
        assertTrue(confirmed[0]);
        // An accepted address replaces the global Constants.BASE_URL and is also found among the
        // lines of ip.txt in the temp folder.
        assertEquals("http://127.0.0.1:8081", Constants.BASE_URL);
        assertTrue(TextCacheUtils.readStringBySingleLineToStrings(new File(Constants.FILE_PATH_TEMP + "ip.txt").getPath())
                .contains("http://127.0.0.1:8081"));
    }

    @Test
    public void tabsSwitchTheShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is what the main container shows before any tab is tapped.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof MainNewHomeFragment);
        android.view.ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // The child at index 4 shows MainMineFragment and the one at index 2 shows
        // MainThreeFragment. Selection moves from the first tab to the tapped one.
        tabs.getChildAt(4).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof MainMineFragment);
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof MainThreeFragment);
    }
}
