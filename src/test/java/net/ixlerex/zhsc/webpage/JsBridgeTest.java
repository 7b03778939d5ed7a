/*
 * Drives the native methods a page can call through the bridge object registered on the WebView
 * under DWebView.BRIDGE_NAME. call wraps the JSON data together with the callback name "answer"
 * and returns what a synchronous method returns. answer reads an asynchronous result by cutting
 * the callback's argument out of the last script evaluated on the shadow WebView. Screens are
 * opened with WebPagesTest's helpers. Login and navigation state go through SPUtils keys (userId,
 * tag, isClose), and the download test uses the local backend from TestSupport.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.TestSupport;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import wendu.dsbridge.DWebView;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.webpage.WebPagesTest.className;
import static net.ixlerex.zhsc.webpage.WebPagesTest.open;
import static net.ixlerex.zhsc.webpage.WebPagesTest.page;
import static net.ixlerex.zhsc.webpage.WebPagesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's calls of the native methods (JsAPiCallNative), made the way the page makes them:
 * through the bridge object the WebView carries, {"data": ..., "callback": ...}; asynchronous answers come
 * back to the page as a call of the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Only the download test sets this. stopBackend skips the stop while it is null.
     */
    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    /** Calls the native method as the page does; data is JSON. Returns what a synchronous method returns. */
    static String call(Activity screen, String method, String data) {
        // Gets the object the screen registered under the bridge name and casts it to
        // DWebView.Bridge, so the test calls it the same way the page's script would.
        DWebView.Bridge bridge = (DWebView.Bridge) page(screen).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // For example, call(screen, "downloadImg", "\"/files/poster.png\"") sends
        // {"data":"/files/poster.png","callback":"answer"}. data is pasted in raw, so it must
        // already be JSON text: "null", a quoted string or an object.
        return bridge.call(method, "{\"data\":" + data + ",\"callback\":\"answer\"}");
    }

    /** The value the page's callback was last called with, as JavaScript text. */
    static String answer(Activity screen) {
        String script = page(screen).getLastEvaluatedJavascript();
        // The whole script is the failure message, so a run that evaluated some other script shows
        // what it evaluated.
        assertTrue(script, script.contains("window[\"answer\"]"));
        // Keeps the text between the first "{f(" and the last ");}", which is the callback's
        // argument as JavaScript text, quotes included (for example "\"true\""). The +3 skips the
        // length of "{f(".
        return script.substring(script.indexOf("{f(") + 3, script.lastIndexOf(");}"));
    }

    private static WebShowViewActivity appPage() {
        // Opens the help page by a path relative to the app's server.
        return open(WebShowViewActivity.class, "/szhj/app/help/index");
    }

    @Test
    public void loginStatusAndUserIdFollowTheStoredLogin() {
        WebShowViewActivity screen = appPage();
        // With no userId stored, getLoginStatus answers asynchronously with the JavaScript string
        // "false", while getUserId returns an empty string at once.
        call(screen, "getLoginStatus", "null");
        assertEquals("\"false\"", answer(screen));
        assertEquals("", call(screen, "getUserId", "null"));
        SPUtils.getInstance().put("userId", 7);
        // Once userId 7 is stored, both methods reflect it: the login status turns "true" and the
        // user id comes back as "7".
        call(screen, "getLoginStatus", "null");
        assertEquals("\"true\"", answer(screen));
        assertEquals("7", call(screen, "getUserId", "null"));
    }

    @Test
    public void quitForgetsTheLoginAndClosesEveryScreen() {
        SPUtils.getInstance().put("userId", 7);
        WebShowViewActivity first = appPage();
        WebShowView2Activity second = open(WebShowView2Activity.class, "/szhj/app/service/index");
        // quit, called from one screen, must finish both open screens.
        call(second, "quit", "null");
        TestSupport.waitUntil("the screens to close", () -> first.isFinishing() && second.isFinishing());
        // userId reads -1 after quit, the same value the page URLs carry when nobody is logged in.
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
    }

    @Test
    public void nativePageJumpsOpenLoginRealNamePartyAndProfile() {
        WebShowView2Activity screen = open(WebShowView2Activity.class, "/szhj/app/service/index");
        // Each pair holds the parameter sent to the page-jump method and the activity class it
        // must start.
        String[][] jumps = {{"loginAuth", LoginActivity.class.getName()},
                {"realNameAuth", RealNameAuthenticationActivity.class.getName()},
                {"partyMemberAuth", PartyCertificationActivity.class.getName()},
                {"infoImprovement", PersonMessageActivity.class.getName()}};
        for (String[] jump : jumps) {
            call(screen, "toJumpNativePageWithParame", "\"" + jump[0] + "\"");
            // started() takes the next started activity off the queue, so each jump is checked
            // right after its call.
            assertEquals(jump[1], className(started()));
        }
        // These are the tag and isClose values that SPUtils holds once the four jumps have run.
        assertEquals(2, SPUtils.getInstance().getInt("tag"));
        assertEquals(3, SPUtils.getInstance().getInt("isClose"));
    }

    @Test
    public void imageBrowserShowsThePicturesWithTheServerInFrontOfRelativeOnes() {
        WebShowViewActivity screen = appPage();
        // currentIndex is sent as the string "1" but must arrive as the int extra 1. The relative
        // picture gets BASE_URL in front, and the full URL is kept as given.
        call(screen, "showImageBrowser", "{\"currentIndex\":\"1\",\"images\":[\"/upload/a.jpg\",\"http://cdn.example/b.jpg\"]}");
        Intent preview = started();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), className(preview));
        assertEquals(java.util.Arrays.asList(Constants.BASE_URL + "/upload/a.jpg", "http://cdn.example/b.jpg"),
                preview.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS"));
        assertEquals(1, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    @Test
    public void shareMenuSharesThePagesTitleTextAndLink() {
        WebShowViewActivity screen = appPage();
        call(screen, "showShareMenu", "{\"title\":\"社区通知\",\"text\":\"本周六义诊\",\"url\":\"http://news.example/1\","
                + "\"images\":[\"http://news.example/1.jpg\"]}");
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView platforms = ((android.app.AlertDialog) menu).getListView();
        // Taps the first entry of the share menu's list, which must start a chooser around a send
        // intent.
        shadowOf(platforms).performItemClick(0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("社区通知", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The page's text and link are joined by a newline in EXTRA_TEXT, and the title goes into
        // EXTRA_SUBJECT.
        assertEquals("本周六义诊\nhttp://news.example/1", send.getStringExtra(Intent.EXTRA_TEXT));
        TestSupport.waitUntil("the toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadImgSavesThePictureIntoTheGallery() throws Exception {
        // The picture is fetched from the backend, so it must run and Constants.BASE_URL must
        // point at it.
        server = TestSupport.startBackend();
        File saved = new File(Constants.FILE_PATH_DOWNLOAD, "poster.png");
        // Deletes a copy left by an earlier run, so the first call really downloads and the second
        // call meets an existing file.
        saved.delete();
        WebShowViewActivity screen = appPage();
        call(screen, "downloadImg", "\"/files/poster.png\"");
        // The toast names the saved file's absolute path after its fixed prefix.
        TestSupport.waitUntil("the saved picture", () -> ("已保存至" + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must be as long as the copy under stubs/server/data/files.
        assertEquals(new File("stubs/server/data/files/poster.png").length(), saved.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The saved path must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        call(screen, "downloadImg", "\"/files/poster.png\"");
        // After the second call, the server's log still holds one fetch of the picture, so the
        // file already on disk is reused.
        assertEquals(1, server.log().stream().filter("file poster.png"::equals).count());
    }

    @Test
    public void currentAndUploadLocationAnswerLongitudeAndLatitudeOrAskToTurnLocationOn() {
        // Grants location, enables GPS and sets a last known position of longitude 113.25 and
        // latitude 23.125.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(113.25);
        here.setLatitude(23.125);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        WebShowViewActivity screen = appPage();
        // Each call runs on a new screen, so answer reads that call's callback alone.
        call(screen, "getCurrentLocation", "null");
        // The answer is "longitude,latitude" as one JavaScript string: "113.25,23.125".
        assertEquals("\"113.25,23.125\"", answer(screen));
        WebShowViewActivity upload = appPage();
        call(upload, "getUploadPicLocation", "null");
        assertEquals("\"113.25,23.125\"", answer(upload));

        // With no last known position, getCurrentLocation answers with an empty string.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        WebShowViewActivity unknown = appPage();
        call(unknown, "getCurrentLocation", "null");
        assertEquals("\"\"", answer(unknown));

        // With location switched off, both methods answer with an empty string. getCurrentLocation
        // also shows a dialog whose positive button starts the location settings screen for a
        // result.
        shadowOf(locations).setLocationEnabled(false);
        WebShowViewActivity uploadOff = appPage();
        call(uploadOff, "getUploadPicLocation", "null");
        assertEquals("\"\"", answer(uploadOff));
        WebShowViewActivity off = appPage();
        call(off, "getCurrentLocation", "null");
        assertEquals("\"\"", answer(off));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the location settings", () -> shadowOf(off).peekNextStartedActivityForResult() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivityForResult().intent.getAction());
    }
}
