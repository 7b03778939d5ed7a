/*
 * Tests the web screens and the home tab fragment. Each is opened with a "url" extra; then the
 * WebViewClient, WebChromeClient and DownloadListener that the screen installed on the underlying
 * android WebView are called directly, in the order the engine would call them. The static helpers
 * open, engine, page, started, className and idle are shared with JsBridgeTest. Results are read
 * back from the ShadowWebView (last loaded URL, last evaluated script, go-back count), from
 * activities queued through the application's shadow, from dialogs and popups, and from SPUtils
 * keys the tests write for the login and certification state.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.TestSupport;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.fragment.MainTabTemFragment;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screens. The WebView is the system one under X5, read through Robolectric's shadow;
 * what the page does (links, titles, file inputs, downloads, answers to handlers) is played through the
 * clients the screen gave the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Only tests that need downloads start the backend. stopBackend skips the stop while this is
     * null.
     */
    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the activity through setup with the given "url" extra and returns it. The URL may be
     * empty, relative or full.
     */
    static <T extends Activity> T open(Class<T> screen, String url) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
    }

    static android.webkit.WebView engine(Activity screen) {
        // The WebView sits as the first child of the fl_webView container, wrapped in
        // ModelExtendDWebView. getView yields the android WebView that the shadow reads.
        ViewGroup frame = screen.findViewById(R.id.fl_webView);
        return (android.webkit.WebView) ((ModelExtendDWebView) frame.getChildAt(0)).getView();
    }

    static ShadowWebView page(Activity screen) {
        return shadowOf(engine(screen));
    }

    /** The next screen started by the app, or null. */
    static Intent started() {
        // Robolectric removes the intent it returns from the queue, so successive calls walk
        // through the started screens and return null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Runs what is queued on the main looper (the bus delivers its events there). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(int userId) {
        // The stored userId is what screens append to the URLs they load, and it is the login that
        // the camera checks read.
        SPUtils.getInstance().put("userId", userId);
    }

    @Test
    public void appPageLoadsWithTheUserIdFollowsThePageAndGoesBack() {
        login(7);
        // The stored id replaces the userId=-1 in the given URL, so the page loads with userId=7.
        WebShowViewActivity screen = open(WebShowViewActivity.class, "/szhj/app/help/index?userId=-1");
        assertEquals(Constants.BASE_URL + "/szhj/app/help/index?userId=7", page(screen).getLastLoadedUrl());

        // Calls the title and progress callbacks directly; the title bar text and the progress bar
        // must follow them.
        page(screen).getWebChromeClient().onReceivedTitle(engine(screen), "帮助中心");
        page(screen).getWebChromeClient().onProgressChanged(engine(screen), 60);
        assertEquals("帮助中心", ((TextView) screen.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertEquals(60, ((ProgressBar) screen.findViewById(R.id.pb)).getProgress());

        String detail = Constants.BASE_URL + "/admin/src/views/zhihui/app/newsDetails.jsp?newsId=3";
        // A news-detail link on the app's host is taken over (true) and opened in a new
        // WebShowViewActivity carrying the same URL.
        assertTrue(page(screen).getWebViewClient().shouldOverrideUrlLoading(engine(screen), detail));
        Intent next = started();
        assertEquals(WebShowViewActivity.class.getName(), className(next));
        assertEquals(detail, next.getStringExtra("url"));

        // With canGoBack true, the back key goes back once inside the WebView and the screen stays
        // open. With false, the screen finishes.
        page(screen).setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        page(screen).setCanGoBack(false);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void urlBuildingPutsTheServerInFrontAndTheStoredUserIdLast() {
        login(12);
        // Worked cases: "" loads BASE_URL + "/?userId=12"; a path without a leading slash gets
        // one; an existing query gets "&userId=12". A full URL keeps its host, and its userId=-1
        // is replaced where it stands, so type=1 stays after it.
        assertEquals(Constants.BASE_URL + "/?userId=12", page(open(WebShowViewActivity.class, "")).getLastLoadedUrl());
        assertEquals(Constants.BASE_URL + "/zhihui/agreement/privacy.html?userId=12",
                page(open(WebShowViewActivity.class, "zhihui/agreement/privacy.html")).getLastLoadedUrl());
        assertEquals(Constants.BASE_URL + "/szhj/app/feedback/my?refresh=false&userId=12",
                page(open(WebShowViewActivity.class, "/szhj/app/feedback/my?refresh=false")).getLastLoadedUrl());
        assertEquals("http://203.0.113.10:8736/gportal/views/szhj/myMatter/matter.jsp?userId=12&type=1",
                page(open(WebShowViewActivity.class, "http://203.0.113.10:8736/gportal/views/szhj/myMatter/matter.jsp?userId=-1&type=1"))
                        .getLastLoadedUrl());
    }

    @Test
    public void hostFilterKeepsAppPagesOnTheAppsHost() {
        WebShowViewActivity screen = open(WebShowViewActivity.class, "/szhj/app/message/index");
        android.webkit.WebViewClient client = page(screen).getWebViewClient();
        // Strips the port from BASE_URL and adds 8736, giving the same host on another port. Such
        // a link is still opened in a new screen.
        String otherPort = Constants.BASE_URL.replaceFirst(":\\d+$", "") + ":8736/gportal/views/hfront/mindex.jsp";
        assertTrue(client.shouldOverrideUrlLoading(engine(screen), otherPort));
        assertEquals(otherPort, started().getStringExtra("url"));
        // Links to other hosts and tel: links are taken over too (true), but nothing is started
        // for them.
        for (String dropped : new String[]{"http://ads.example/banner.html", "tel:12345"}) {
            assertTrue(client.shouldOverrideUrlLoading(engine(screen), dropped));
            assertNull(started());
        }
        // A request on the app's host returns null and loads normally. A request to another host
        // gets a response with no data.
        assertNull(client.shouldInterceptRequest(engine(screen), Constants.BASE_URL + "/js/app.js"));
        android.webkit.WebResourceResponse blocked = client.shouldInterceptRequest(engine(screen), "https://ads.example/track.js");
        assertNotNull(blocked);
        assertNull(blocked.getData());

        // A view intent for another host leaves the page as it was: it still shows the first URL,
        // with userId=-1 because nobody is logged in. A URL on the app's host is loaded exactly as
        // given, with no userId added.
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/landing.html")));
        assertEquals(Constants.BASE_URL + "/szhj/app/message/index?userId=-1", page(screen).getLastLoadedUrl());
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.BASE_URL + "/szhj/app/pay/index")));
        assertEquals(Constants.BASE_URL + "/szhj/app/pay/index", page(screen).getLastLoadedUrl());
    }

    @Test
    public void servicePageLoadsOtherHostsInPlaceAndShowsTheQuestionIcon() {
        login(7);
        WebShowView2Activity service = open(WebShowView2Activity.class, "http://203.0.113.10:8736/gportal/views/hfront/mindex.jsp");
        // The full URL on another host still gets the stored userId appended.
        assertEquals("http://203.0.113.10:8736/gportal/views/hfront/mindex.jsp?userId=7", page(service).getLastLoadedUrl());
        // On this screen, a link to another host returns false, so the WebView loads it in place
        // and no screen is started.
        assertFalse(page(service).getWebViewClient().shouldOverrideUrlLoading(engine(service), "http://gov.example/guide.html"));
        assertNull(started());

        // The question icon shows for this page. Tapping it opens WebShowView2Activity at
        // WebPathContents.INTELLIGENT_QUESTION; for the plain page the icon is GONE.
        View icon = service.findViewById(R.id.tv_title_bar_right_img);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent qa = started();
        assertEquals(WebShowView2Activity.class.getName(), className(qa));
        assertEquals(WebPathContents.INTELLIGENT_QUESTION, qa.getStringExtra("url"));

        WebShowView2Activity plain = open(WebShowView2Activity.class, "http://gov.example/guide.html");
        assertEquals(View.GONE, plain.findViewById(R.id.tv_title_bar_right_img).getVisibility());

        WebShowView2Activity snap = open(WebShowView2Activity.class, "/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp");
        snap.findViewById(R.id.tv_title_bar_right_img).performClick();
        // On the snap page, the right icon asks the page script for getRightNavigationItemUrl.
        assertTrue(page(snap).getLastEvaluatedJavascript().contains("window[\"getRightNavigationItemUrl\"]"));
        // The page answers with a JSON array of paths. The target gets BASE_URL in front and
        // userId=7 after its own query.
        page(snap).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"/zhscapp/appsuishoupai/fabu?refresh=false\"]");
        Intent target = started();
        assertEquals(WebShowView2Activity.class.getName(), className(target));
        assertEquals(Constants.BASE_URL + "/zhscapp/appsuishoupai/fabu?refresh=false&userId=7", target.getStringExtra("url"));
    }

    @Test
    public void epidemicMapLoadsWithoutPullToRefreshAndItsArrowClosesIt() {
        String map = "https://map.example/influenzamap?from=app";
        WebCloseShowViewActivity screen = open(WebCloseShowViewActivity.class, map);
        // The map's URL already has a query, so the user id is added with "&" and reads -1 with
        // nobody logged in.
        assertEquals(map + "&userId=-1", page(screen).getLastLoadedUrl());
        // Pull-to-refresh is disabled on this screen, and the left arrow closes it.
        assertFalse(screen.findViewById(R.id.swipe).isEnabled());
        screen.findViewById(R.id.tv_title_bar_left_img).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void epidemicMapShowsTheNextPageAfterAFailedOneThoughAPictureOfItIsMissing() {
        WebCloseShowViewActivity screen = open(WebCloseShowViewActivity.class, "https://map.example/influenzamap?from=app");
        // The view whose visibility is checked is the first child of fl_webView. The retry is a
        // no-op because the helper replays the reload through the client callbacks itself.
        failOfflineThenLoadWithAMissingPicture(((ViewGroup) screen.findViewById(R.id.fl_webView)).getChildAt(0), engine(screen), () -> { });
    }

    @Test
    public void homeTabOpensLinksInTheirOwnScreenAndAMissingPictureDoesNotHideItsPage() throws Exception {
        WebShowViewActivity host = open(WebShowViewActivity.class, "/szhj/app/help/index");
        MainTabTemFragment tab = MainTabTemFragment.newInstance();
        // commitNow attaches the fragment at once, so its view and WebView can be read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View web = ((ViewGroup) tab.getView().findViewById(R.id.fl_webView)).getChildAt(0);
        android.webkit.WebView engine = (android.webkit.WebView) ((ModelExtendDWebView) web).getView();
        String home = shadowOf(engine).getLastLoadedUrl();
        String link = Constants.BASE_URL + "/szhj/app/message/index";
        // A link on the app's host is opened in its own screen, while the tab's own home URL is
        // left to load in place (false).
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, link));
        assertEquals(link, started().getStringExtra("url"));
        assertFalse(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, home));

        // Reads SwipeRefreshLayout's private mListener field by reflection to get the fragment's
        // refresh listener, so a pull can be played without a touch gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.swipe));
        failOfflineThenLoadWithAMissingPicture(web, engine, pull::onRefresh);
    }

    /**
     * The page fails offline, which puts the empty view in place of web; online again, after retry the page
     * loads, but one of its pictures answers 404: the page is shown again.
     */
    private static void failOfflineThenLoadWithAMissingPicture(View web, android.webkit.WebView engine, Runnable retry) {
        android.webkit.WebViewClient client = shadowOf(engine).getWebViewClient();
        String url = shadowOf(engine).getLastLoadedUrl();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back once the offline part is done.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the app see itself offline. The failed load then leaves the
        // web view GONE once the page finishes.
        shadowOf(network).setActiveNetworkInfo(null);
        client.onPageStarted(engine, url, null);
        client.onReceivedError(engine, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        client.onPageFinished(engine, url);
        assertEquals(View.GONE, web.getVisibility());

        // Back online, the retry and a fresh page load follow. A 404 for a sub-resource then still
        // leaves the web view VISIBLE.
        shadowOf(network).setActiveNetworkInfo(connected);
        retry.run();
        client.onPageStarted(engine, url, null);
        client.onReceivedHttpError(engine, picture(url + "/icon.png"),
                new android.webkit.WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        client.onPageFinished(engine, url);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /**
     * A GET request that is not for the main frame, so its 404 counts as a picture on the page and
     * not as the page itself.
     */
    private static android.webkit.WebResourceRequest picture(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void storageDeniedOnceForADownloadIsNotAskedForAgainAtOnce() {
        // shouldShowRequestPermissionRationale true for storage is the state after a denial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        for (Class<? extends Activity> type : Arrays.asList(WebShowViewActivity.class, WebShowView2Activity.class,
                WebCloseShowViewActivity.class, WebShowCarmeaActivity.class, WebShowPovertyActivity.class)) {
            Activity screen = open(type, "/szhj/app/service/index");
            page(screen).getDownloadListener().onDownloadStart(Constants.BASE_URL + "/files/guide.txt", "", "", "text/plain", 0);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            // assertSame with the screen type as the message: the last request must still be the
            // one just denied, meaning the screen asked no second time.
            assertSame(type.getName(), request, shadowOf(screen).getLastRequestedPermission());
        }
    }

    @Test
    public void snapPhotoCameraAsksForLoginRealNameAndPartyMembershipThenOpensTheRelease() {
        // The camera screen must put dynamicType 1 in the release URL, and the poverty screen
        // dynamicType 0.
        checkCamera(open(WebShowCarmeaActivity.class, "/zhscapp/appsuishoupai/index"), "1");
        checkCamera(open(WebShowPovertyActivity.class, "/zhscapp/appdynamic/helpPoorIndex"), "0");
    }

    private void checkCamera(Activity screen, String dynamicType) {
        // Clears every stored value, so each screen starts with nobody logged in.
        SPUtils.getInstance().clear();
        View camera = screen.findViewById(R.id.tv_title_bar_right_img);
        assertEquals(View.VISIBLE, camera.getVisibility());
        // Each step holds a stored key, the text its dialog must show, and the screen the dialog's
        // tv_name button opens.
        String[][] steps = {{"userId", "使用该应用需要您登录", LoginActivity.class.getName()},
                {"isRealName", "使用该应用需要您实名认证", RealNameAuthenticationActivity.class.getName()},
                {"isPartyMember", "使用该应用需要您党员认证", PartyCertificationActivity.class.getName()}};
        for (String[] step : steps) {
            if (!step[0].equals("userId")) {
                // For the certification steps, the key is stored as 0 so that this check fails on
                // the next tap.
                SPUtils.getInstance().put(step[0], 0);
            }
            camera.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(TestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains(step[1]));
            dialog.findViewById(R.id.tv_name).performClick();
            assertEquals(step[2], className(started()));
            // Satisfies the step before the next tap: userId becomes 7, and the other keys become
            // 1.
            SPUtils.getInstance().put(step[0], step[0].equals("userId") ? 7 : 1);
        }
        camera.performClick();
        // With all three satisfied, the tap opens the release page with refresh=false, userId=7
        // and the screen's dynamicType.
        Intent release = started();
        assertEquals(WebShowViewActivity.class.getName(), className(release));
        Uri url = Uri.parse(release.getStringExtra("url"));
        assertEquals("/zhscapp/appdynamic/release", url.getPath());
        assertEquals("false", url.getQueryParameter("refresh"));
        assertEquals("7", url.getQueryParameter("userId"));
        assertEquals(dynamicType, url.getQueryParameter("dynamicType"));
    }

    @Test
    public void offeredDocumentIsDownloadedWithPermissionThenPreviewedAndLaterOpenedAtOnceUnlessEmpty() throws Exception {
        server = TestSupport.startBackend();
        File saved = new File(Constants.FILE_PATH_DOWNLOAD, "guide.txt");
        // Removes a copy left by an earlier run, so the first download really fetches the file.
        saved.delete();
        String url = Constants.BASE_URL + "/files/guide.txt";
        WebShowView2Activity service = open(WebShowView2Activity.class, "/szhj/app/service/index");
        // Starting a download without storage permission must first request it.
        page(service).getDownloadListener().onDownloadStart(url, "", "", "text/plain", 0);

        ShadowActivity.PermissionsRequest request = shadowOf(service).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The next started intent has no component, so no screen class has been opened yet.
        assertNull(started().getComponent());
        service.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Once permission is granted, a dialog holding the pb_file_load progress bar shows while
        // the download runs.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pb_file_load));

        Intent[] preview = {null};
        // The lambda keeps the intent it finds, because started() removes it from the queue.
        waitUntil("the preview", () -> (preview[0] = started()) != null);
        assertEquals(WebTextShowActivity.class.getName(), className(preview[0]));
        assertEquals(saved.getPath(), preview[0].getStringExtra("path"));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("社区服务办事指南"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        WebTextShowActivity reader = Robolectric.buildActivity(WebTextShowActivity.class, preview[0]).setup().get();
        List<String> texts = TestSupport.visibleTexts(reader.getWindow().getDecorView());
        // The reader shows its title first and then the file's text.
        assertEquals("预览", texts.get(0));
        assertTrue(texts.get(1).startsWith("社区服务办事指南"));

        WebShowViewActivity app = open(WebShowViewActivity.class, "/szhj/app/help/index");
        // Later, following the same link from an app page opens the saved file at once. The
        // server's log still has a single fetch.
        assertTrue(page(app).getWebViewClient().shouldOverrideUrlLoading(engine(app), url));
        Intent again = started();
        assertEquals(WebTextShowActivity.class.getName(), className(again));
        assertEquals(saved.getPath(), again.getStringExtra("path"));
        assertEquals(1, server.log().stream().filter("file guide.txt"::equals).count());

        // Once the saved file is emptied, the same link fetches it from the server again.
        Files.write(saved.toPath(), new byte[0]);
        assertTrue(page(app).getWebViewClient().shouldOverrideUrlLoading(engine(app), url));
        waitUntil("the empty file fetched again", () -> server.log().stream().filter("file guide.txt"::equals).count() == 2);
    }

    @Test
    public void fileInputGetsAPickedFileOrACameraPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebShowViewActivity screen = open(WebShowViewActivity.class, "/szhj/app/feedback/my?refresh=false");
        List<Uri[]> answers = new ArrayList<>();

        // The select_photo option starts a chooser around ACTION_GET_CONTENT. The picked file's
        // Uri comes back to the page as the first answer.
        chooseFile(screen, answers, R.id.select_photo);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), answers.get(0)[0]);

        chooseFile(screen, answers, R.id.take_photo);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output goes through a content Uri with this authority.
        assertEquals("net.ixlerex.hj.szhj", output.getAuthority());
        // Plays the camera by writing an 8x8 JPEG into FILE_PATH_PIC under the output Uri's last
        // segment. The result intent is null, so the app must find the photo from the Uri it gave.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Constants.FILE_PATH_PIC, output.getLastPathSegment()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        File photo = new File(answers.get(1)[0].getPath());
        assertEquals(new File(Constants.FILE_PATH_PIC), photo.getParentFile());
        assertTrue(photo.length() > 0);

        // The cancel option answers the page with null.
        chooseFile(screen, answers, R.id.tv_photo_cancel);
        assertNull(answers.get(2));

        WebShowView2Activity service = open(WebShowView2Activity.class, "/szhj/app/service/index");
        // With an empty accept type, the service screen starts camera capture.
        assertTrue(page(service).getWebChromeClient().onShowFileChooser(engine(service), answers::add, params("")));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(service).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void photoPopupClosedWithTheBackKeyAnswersTheFileInputWithNothing() {
        for (Activity screen : new Activity[]{open(WebShowViewActivity.class, "/szhj/app/feedback/my?refresh=false"),
                open(WebCloseShowViewActivity.class, "https://map.example/influenzamap?from=app")}) {
            List<Uri[]> answers = new ArrayList<>();
            assertTrue(page(screen).getWebChromeClient().onShowFileChooser(engine(screen), answers::add, params("image/*")));
            // The back key closes a focusable popup through dismiss(), with no option tapped.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            assertEquals(1, answers.size());
            assertNull(answers.get(0));
        }
    }

    /**
     * Opens the file chooser, taps one option of the photo popup, and checks that the tap closed
     * the popup.
     */
    private static void chooseFile(Activity screen, List<Uri[]> answers, int option) {
        assertTrue(page(screen).getWebChromeClient().onShowFileChooser(engine(screen), answers::add, params("image/*")));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(option).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Open-file mode with a single accept type; the other members are null or false.
     */
    private static android.webkit.WebChromeClient.FileChooserParams params(String acceptType) {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Test
    public void pageEventsCloseReloadOrRefreshThePagesNamedByInjectId() {
        WebShowViewActivity news = open(WebShowViewActivity.class, "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=3");
        WebShowView2Activity other = open(WebShowView2Activity.class, "/szhj/app/service/index?injectId=service");
        WebShowViewActivity plain = open(WebShowViewActivity.class, "/szhj/app/message/index");
        String newsUrl = page(news).getLastLoadedUrl();
        // Blanks both pages, so a later reload shows up as a change of the last loaded URL.
        engine(news).loadUrl("about:blank");
        engine(other).loadUrl("about:blank");

        // A bus event of type 2 naming newsDetails makes only that page evaluate
        // window["refresh"]; the other page evaluates nothing.
        RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
        idle();
        assertTrue(page(news).getLastEvaluatedJavascript().contains("window[\"refresh\"]"));
        assertNull(page(other).getLastEvaluatedJavascript());

        // The refresh notice lists ids separated by commas. It reloads the newsDetails page and
        // leaves the service page blank.
        JsBridgeTest.call(news, "noticePagesRefresh", "\"list,newsDetails\"");
        idle();
        assertEquals(newsUrl, page(news).getLastLoadedUrl());
        assertEquals("about:blank", page(other).getLastLoadedUrl());

        // Neither screen closes: "newsDetail" does not equal "newsDetails", and " service" keeps
        // its leading space, so ids must match whole.
        JsBridgeTest.call(news, "noticePagesClose", "\"newsDetail, service\"");
        idle();
        assertFalse(news.isFinishing());
        assertFalse(other.isFinishing());
        // An exact "service" closes that page only, and screens without an injectId stay open.
        JsBridgeTest.call(news, "noticePagesClose", "\"service\"");
        idle();
        assertTrue(other.isFinishing());
        assertFalse(news.isFinishing());
        assertFalse(plain.isFinishing());
    }

    @Test
    public void snapPageCameraAsksThePageForItsTargetAndOpensTheLastOne() {
        String snap = "/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp";
        WebShowViewActivity screen = open(WebShowViewActivity.class, snap);
        screen.findViewById(R.id.tv_title_bar_right_img).performClick();
        // Without a login, the icon shows the login dialog and asks nothing of the page.
        assertTrue(TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("使用该应用需要您登录"));
        assertNull(page(screen).getLastEvaluatedJavascript());

        login(7);
        screen.findViewById(R.id.tv_title_bar_right_img).performClick();
        assertTrue(page(screen).getLastEvaluatedJavascript().contains("window[\"getRightNavigationItemUrl\"]"));
        // With two paths in the answer, the last one is opened, with BASE_URL in front and
        // userId=7 appended.
        page(screen).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("[\"/zhscapp/appsuishoupai/list\",\"/zhscapp/appsuishoupai/fabu?refresh=false\"]");
        Intent next = started();
        assertEquals(WebShowViewActivity.class.getName(), className(next));
        assertEquals(Constants.BASE_URL + "/zhscapp/appsuishoupai/fabu?refresh=false&userId=7", next.getStringExtra("url"));
    }
}
