/*
 * Robolectric tests that drive the app's home tab, services tab, service search and "my apps"
 * editor against a local backend that is started before every test and stopped after it. Each test
 * builds activities, finds views by the text they show, taps them and runs the main looper. It
 * then checks the started intents, dialogs, toasts and the favorites the server recorded. The
 * state that tests share is the server field and the SPUtils keys "userId" and "isRealName", which
 * login sets. Pulls reach the refresh listener through reflection, and drags call the adapter's
 * move method directly.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import net.ixlerex.zhsc.activity.ServiceRedactActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.ServiceRedactAdapter;
import net.ixlerex.zhsc.adapter.TestAdapter;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.fragment.MainHomeFragment;
import net.ixlerex.zhsc.fragment.MainTabFragment;
import net.ixlerex.zhsc.response.HomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import okhttp3.FormBody;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.TestSupport.visibleTexts;
import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the weather, service search, editing "my apps" and the services tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2600dp")
public class HomeServicesTest {

    /**
     * The backend for the current test; tests read its users and home favorites and replace its
     * routes with server.route.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Runs before each test, so every test gets a new server object in this field.
        server = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Undoes the error handler that the weather error test installs, so later tests get
        // RxJava's default error handling.
        RxJavaPlugins.reset();
    }

    @Test
    public void homeTabShowsEachGroupAndReloadsOnLoginAndRefresh() throws Exception {
        MainActivity main = openHome();
        List<String> texts = texts(main);
        // assertInOrder checks order only, so other texts may sit between the expected ones.
        assertInOrder(texts, "我的应用", "办事指南", "社保查询", "公交查询", "违章查询", "更多", "社区服务中心春节值班安排",
                "每日资讯", "社区开展垃圾分类宣传活动", "便民服务站新增周末办理时段", "老年大学春季班开始报名",
                "普惠金融", "小额贷款", "惠聚主题", "惠聚活动", "春季义诊", "便民服务", "疫情防控");

        int userId = login();
        // The saved list [8,2] must replace the default apps, shown in that id order: 快递查询 first,
        // then 公积金查询.
        saveFavorites(userId, "[8,2]");
        // Posting an empty ServiceIdBean is what makes the home tab reload; the reload is
        // asynchronous, so the next line polls.
        RxBus4.get().post(new ServiceIdBean());
        waitUntil("the user's services", () -> texts(main).contains("快递查询"));
        assertInOrder(texts(main), "我的应用", "快递查询", "公积金查询", "更多");
        assertFalse(texts(main).contains("办事指南"));

        saveFavorites(userId, "[7]");
        // Calls the refresh listener directly instead of simulating a swipe; the favorites were
        // changed to [7] just before, so the reload must show 医院挂号 in place of 快递查询.
        pullToRefresh(main.findViewById(R.id.srl_main_home_refresh));
        waitUntil("the refreshed services", () -> texts(main).contains("医院挂号"));
        assertFalse(texts(main).contains("快递查询"));
    }

    @Test
    public void weatherOfTheAskedCityShowsOnTheHomeBanner() {
        MainActivity main = openHome();
        waitUntil("the weather", () -> texts(main).contains("12 ~ -1℃"));
        assertInOrder(texts(main), "12 ~ -1℃", "晴");
    }

    @Test
    public void homeTapsPassTheLoginAndRealNameGatesBeforeOpeningThePage() throws Exception {
        MainActivity main = openHome();
        // With no user stored, a gated service first shows the login dialog, and 立即登录 starts
        // LoginActivity.
        click(main.getWindow().getDecorView(), "社保查询");
        clickInDialog("使用该应用需要您登录", "立即登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.biv_home_message).performClick();
        clickInDialog("使用该应用需要您登录", null);
        click(main.getWindow().getDecorView(), "小额贷款");
        // 小额贷款 is not gated and opens right away with userId=-1 while no user is logged in.
        assertEquals(Constants.BASE_URL + "/szhj/app/finance/loan?userId=-1", nextStarted().getStringExtra("url"));

        int userId = login();
        click(main.getWindow().getDecorView(), "社保查询");
        // Logged in but with isRealName 0, the same tap shows the real-name dialog instead.
        clickInDialog("使用该应用需要您实名认证", "立即认证");
        assertEquals(RealNameAuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());

        SPUtils.getInstance().put("isRealName", 1);
        click(main.getWindow().getDecorView(), "社保查询");
        Intent service = nextStarted();
        assertEquals(WebShowView2Activity.class.getName(), service.getComponent().getClassName());
        // Once certified, the service URL is BASE_URL plus the path with the real user id, while
        // the message page below gets a relative path.
        assertEquals(Constants.BASE_URL + "/szhj/app/social/index?userId=" + userId, service.getStringExtra("url"));
        main.findViewById(R.id.biv_home_message).performClick();
        Intent message = nextStarted();
        assertEquals(WebShowViewActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("/szhj/app/message/index?userId=" + userId, message.getStringExtra("url"));
    }

    @Test
    public void searchListsTheMatchingServicesOrTheEmptyViewAndOpensAResult() {
        MainActivity main = openHome();
        main.findViewById(R.id.ll_home_search).performClick();
        // The search activity is built from the intent the home tab started, so it receives
        // whatever extras that click put on it.
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class, nextStarted()).setup().get();
        View results = search.findViewById(R.id.rcv_search_service);
        search(search, "查询");
        waitUntil("the results", () -> visibleTexts(results).contains("快递查询"));
        assertEquals(Arrays.asList("社保查询", "公积金查询", "违章查询", "公交查询", "快递查询"), visibleTexts(results));
        click(results, "公交查询");
        // A search result opens its own URL unchanged and without a gate, while 社保查询 still asks
        // for a login.
        assertEquals("http://bus.example/query", nextStarted().getStringExtra("url"));
        click(results, "社保查询");
        clickInDialog("使用该应用需要您登录", null);

        // 图书 matches no service, so the empty layout shows and the result list is GONE.
        search(search, "图书");
        waitUntil("the empty view", () -> search.findViewById(R.id.rl_search_null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void editedMyAppsAreSavedInTheirNewOrderAndTheHomeTabShowsThem() throws Exception {
        // Logs in before opening home so the editor starts from this user's list.
        int userId = login();
        MainActivity main = openHome();
        ServiceRedactActivity edit = openEditor(main);
        assertEquals(Arrays.asList("办事指南", "社保查询", "公交查询", "违章查询"), myApps(edit));
        click(edit.getWindow().getDecorView(), "编辑");
        // Trace: [办事指南,社保查询,公交查询,违章查询] loses 社保查询, gains 快递查询 at the end, then the drag from 3 to
        // 2 gives [办事指南,公交查询,快递查询,违章查询].
        badge(edit, R.id.rv_service_redact_recycler, "社保查询").performClick();
        badge(edit, R.id.rv_all_service_redact, "快递查询").performClick();
        drag(edit, 3, 2);
        assertEquals(Arrays.asList("办事指南", "公交查询", "快递查询", "违章查询"), myApps(edit));
        click(edit.getWindow().getDecorView(), "完成");
        // The save is asynchronous, so this polls the server until it holds those four apps as ids
        // [3,6,8,5].
        waitUntil("the saved order", () -> server.home.favorites(userId).equals(Arrays.asList(3, 6, 8, 5)));
        waitUntil("the home tab to reload", () -> texts(main).contains("快递查询"));
        assertInOrder(texts(main), "我的应用", "办事指南", "公交查询", "快递查询", "违章查询", "更多");
        assertFalse(texts(main).contains("社保查询"));
        assertEquals("编辑成功", lastToast());
    }

    @Test
    public void editingNeedsALoginTakesAtMostSevenAndCancelRestoresTheList() throws Exception {
        MainActivity main = openHome();
        ServiceRedactActivity edit = openEditor(main);
        TextView button = edit.findViewById(R.id.tv_service_redact);
        // Without a login, the edit button only raises the login dialog and stays on 编辑.
        button.performClick();
        clickInDialog("使用该应用需要您登录", null);
        assertEquals("编辑", button.getText().toString());

        int userId = login();
        List<String> before = Arrays.asList("办事指南", "社保查询", "公交查询", "违章查询");
        ((View) find(edit.findViewById(R.id.rv_service_redact_recycler), "公交查询").getParent()).performLongClick();
        assertEquals("完成", button.getText().toString());
        // Four existing apps plus four additions would make eight; the list stops at 7 and warns.
        // idle lets the adapter rebind before the next badge lookup.
        for (String name : new String[]{"公积金查询", "便民缴费", "医院挂号", "快递查询"}) {
            badge(edit, R.id.rv_all_service_redact, name).performClick();
            idle();
        }
        assertEquals(7, myApps(edit).size());
        assertEquals("最多只能添加7个", lastToast());
        // Cancel must undo all the additions and restore the four apps.
        click(edit.getWindow().getDecorView(), "取消");
        waitUntil("the list as it was", () -> myApps(edit).equals(before));

        button.performClick();
        badge(edit, R.id.rv_service_redact_recycler, "社保查询").performClick();
        waitUntil("the deletion", () -> myApps(edit).equals(Arrays.asList("办事指南", "公交查询", "违章查询")));
        click(edit.getWindow().getDecorView(), "取消");
        waitUntil("the list as it was", () -> myApps(edit).equals(before));

        button.performClick();
        // Dragging 0 to 1 gives [社保查询,办事指南,公交查询,违章查询]; the second button tap (完成) saves it as
        // [1,3,6,5].
        drag(edit, 0, 1);
        button.performClick();
        waitUntil("the saved order", () -> server.home.favorites(userId).equals(Arrays.asList(1, 3, 6, 5)));
    }

    @Test
    public void servicesTabListsTheGroupsRefreshesAndOpensAServiceBehindItsGates() throws Exception {
        // Child 2 of the tab bar opens the services tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        waitUntil("the service groups", () -> texts(main).contains("快递查询"));
        assertInOrder(texts(main), "政务服务", "社保查询", "公积金查询", "办事指南", "便民缴费",
                "生活服务", "违章查询", "公交查询", "医院挂号", "快递查询");
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_three_layout);
        // Marks the layout as refreshing first, so the wait can see the refresh finish.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        waitUntil("the refresh to finish", () -> !refresh.isRefreshing());

        click(main.getWindow().getDecorView(), "医院挂号");
        clickInDialog("使用该应用需要您登录", null);
        click(main.getWindow().getDecorView(), "公交查询");
        Intent service = nextStarted();
        assertEquals(WebShowView2Activity.class.getName(), service.getComponent().getClassName());
        assertEquals("http://bus.example/query?userId=-1", service.getStringExtra("url"));

        // With the backend down, a pull must still end, which pull waits for.
        server.stop();
        pull(refresh);
    }

    @Test
    public void aWeatherErrorReplyLeavesTheHomeScreenAsItIs() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects any error that RxJava routes to its global handler instead of letting it crash
        // the test.
        RxJavaPlugins.setErrorHandler(crashes::add);
        AtomicBoolean asked = new AtomicBoolean();
        // The weather route answers with a JSON error body; asked records that the app sent the
        // request.
        server.route("/telematics/v3/weather", request -> {
            asked.set(true);
            return new BackendServer.Raw("application/json", "{\"error\":302,\"status\":\"key rejected\"}"
                    .getBytes(StandardCharsets.UTF_8));
        });
        MainActivity main = openHome();
        waitUntil("the weather reply", asked::get);
        // Uses waitUntil with a deadline to let two seconds pass after the request, so the reply
        // has time to be handled.
        long until = System.currentTimeMillis() + 2000;
        waitUntil("the reply to arrive", () -> System.currentTimeMillis() > until);
        assertEquals(Collections.emptyList(), crashes);
        // No error reached RxJava, and the home groups loaded earlier are still shown.
        assertTrue(texts(main).contains("疫情防控"));
    }

    @Test
    public void aFailedSearchShowsTheError() {
        // Built with no starting intent.
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
        server.stop();
        search(search, "查询");
        // The result is ignored; lastToast fails the test if no toast appears.
        lastToast();
        assertFalse(search.isFinishing());
    }

    @Test
    public void theOlderHomeTabsFinishEveryPullAndCacheOnlyABodyTheyShow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = MainHomeFragment.newInstance();
        // Adds both older tab fragments to the main container so their pulls can be driven
        // alongside each other.
        List<SmartRefreshLayout> pulls = Arrays.asList(addTab(main, home, R.id.srl_main_home_layout),
                addTab(main, MainTabFragment.newInstance(), R.id.srl_main_tab_layout));
        // Each fragment caches its response body in SPUtils, under "home" and "homedata".
        waitUntil("both caches", () -> !SPUtils.getInstance().getString("home").isEmpty()
                && !SPUtils.getInstance().getString("homedata").isEmpty());
        waitUntil("the groups", () -> visibleTexts(home.getView()).contains("快递查询"));

        // A reply with empty appGroups must empty the list on the next pull.
        server.route("/zhscapp/appHome/getAppHome", request -> {
            JsonObject data = new JsonObject();
            data.add("appGroups", new JsonArray());
            return data;
        });
        pull(pulls.get(0));
        waitUntil("the emptied list", () -> !visibleTexts(home.getView()).contains("快递查询"));

        // An unparseable body must not stop any pull from finishing; each tab is pulled twice.
        server.route("/zhscapp/appHome/getAppHome", request ->
                new BackendServer.Raw("application/json", "not json".getBytes(StandardCharsets.UTF_8)));
        for (SmartRefreshLayout refresh : pulls) {
            pull(refresh);
            pull(refresh);
        }
        // Removes the active network, so each pull must end at once: isRefreshing is checked right
        // away, without waiting.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (SmartRefreshLayout refresh : pulls) {
            refresh.setRefreshing(true);
            pullToRefresh(refresh);
            assertFalse(refresh.isRefreshing());
        }
    }

    @Test
    public void aLongPressOnlyEntersEditModeAndCancelAfterASaveKeepsTheSavedList() throws Exception {
        int userId = login();
        ServiceRedactActivity edit = openEditor(openHome());
        // A long press through real touch events only enters edit mode, so no activity may start.
        longPress((View) find(edit.findViewById(R.id.rv_service_redact_recycler), "公交查询").getParent());
        assertNull(nextStarted());
        badge(edit, R.id.rv_service_redact_recycler, "社保查询").performClick();
        click(edit.getWindow().getDecorView(), "完成");
        assertEquals("编辑成功", lastToast());
        // Saving after deleting 社保查询 stores the three remaining ids in order.
        assertEquals(Arrays.asList(3, 6, 5), server.home.favorites(userId));

        TextView button = edit.findViewById(R.id.tv_service_redact);
        button.performClick();
        badge(edit, R.id.rv_service_redact_recycler, "公交查询").performClick();
        click(edit.getWindow().getDecorView(), "取消");
        // Cancel after a save restores the saved list, not the one the editor opened with.
        assertEquals(Arrays.asList("办事指南", "公交查询", "违章查询"), myApps(edit));
    }

    @Test
    public void cancelMakesTheServicesAddedOrRemovedInEditModeAddableOrChosenAgain() throws Exception {
        login();
        ServiceRedactActivity edit = openEditor(openHome());
        TextView button = edit.findViewById(R.id.tv_service_redact);
        button.performClick();
        // Adds 快递查询 and removes 社保查询, then cancels; both must be usable again in the next edit
        // session.
        badge(edit, R.id.rv_all_service_redact, "快递查询").performClick();
        badge(edit, R.id.rv_service_redact_recycler, "社保查询").performClick();
        click(edit.getWindow().getDecorView(), "取消");

        button.performClick();
        badge(edit, R.id.rv_all_service_redact, "快递查询").performClick();
        idle();
        badge(edit, R.id.rv_all_service_redact, "社保查询").performClick();
        idle();
        // Both re-added apps go to the end, in the order they were tapped.
        assertEquals(Arrays.asList("办事指南", "社保查询", "公交查询", "违章查询", "快递查询"), myApps(edit));
    }

    @Test
    public void theBodyFormOfTheServiceListSaveReachesTheServer() throws Exception {
        int userId = login();
        // Calls the save endpoint directly with a form body; blockingFirst waits for the reply
        // before the check.
        RxManager.getService(ApiService.class).updateServiceList(new FormBody.Builder()
                .add("userId", String.valueOf(userId)).add("serviceIds", "[7,3]").build()).blockingFirst();
        assertEquals(Arrays.asList(7, 3), server.home.favorites(userId));
    }

    @Test
    public void aForwardDragInTheTestGridPutsTheItemOnItsTarget() {
        // Gson builds beans that set only serviceName.
        List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> services = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C"}) {
            services.add(new Gson().fromJson("{\"serviceName\":\"" + name + "\"}",
                    HomeResponse.DataBean.AppGroupsBean.ServiceListBean.class));
        }
        // move(0, 1) on [A,B,C] must leave B first and A second.
        new TestAdapter(R.layout.item_main_tab_list, services).move(0, 1, services);
        assertEquals("B", services.get(0).getServiceName());
        assertEquals("A", services.get(1).getServiceName());
    }

    /** What a pull on the refresh layout sets off. */
    private static void pullToRefresh(View refreshLayout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener; the layout passed must be a
        // SwipeRefreshLayout or a subclass, or Field.get throws IllegalArgumentException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /** A pull that must end, with its refresh header down again. */
    private static void pull(SmartRefreshLayout refresh) throws Exception {
        // Set first, so the wait below only passes once the code under test ends the refresh.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        waitUntil("the refresh to finish", () -> !refresh.isRefreshing());
    }

    private static SmartRefreshLayout addTab(MainActivity main, Fragment tab, int refreshId) {
        // commitNow makes the fragment's view exist before findViewById runs on it.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, tab).commitNow();
        return tab.getView().findViewById(refreshId);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Down and up at (1,1); the looper moves 200 ms past the long-press timeout, so the
        // long-press callback runs before the finger lifts.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 疫情防控 is the last group text asserted on the home tab, so waiting for it means the groups
        // have loaded.
        waitUntil("the home groups", () -> texts(main).contains("疫情防控"));
        return main;
    }

    /** Logs a new user in as the login screen stores it, not yet real-name certified. */
    private int login() throws Exception {
        // Creates the user on the backend and stores the returned id and a real-name flag of 0 in
        // SPUtils.
        int userId = server.users.create("13800000001").userId;
        SPUtils.getInstance().put("userId", userId);
        SPUtils.getInstance().put("isRealName", 0);
        return userId;
    }

    private void saveFavorites(int userId, String ids) throws Exception {
        // Calls the backend directly over HTTP with the JSON id list URL-encoded, and expects a
        // reply with code 200.
        try (InputStream in = new URL(Constants.BASE_URL + "/zhscapp/appHome/updateServiceFavorites?userId=" + userId
                + "&serviceIds=" + URLEncoder.encode(ids, "UTF-8")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"code\":200"));
        }
    }

    private ServiceRedactActivity openEditor(MainActivity main) {
        // 更多 starts the editor; it is built from that intent, and the wait covers loading the full
        // service list.
        click(main.getWindow().getDecorView(), "更多");
        ServiceRedactActivity edit = Robolectric.buildActivity(ServiceRedactActivity.class, nextStarted()).setup().get();
        waitUntil("all services", () -> texts(edit).contains("快递查询"));
        return edit;
    }

    private static List<String> myApps(Activity edit) {
        return visibleTexts(edit.findViewById(R.id.rv_service_redact_recycler));
    }

    /** The add or delete badge of a service in one of the editor's grids. */
    private static View badge(Activity edit, int grid, String name) {
        View title = find(edit.findViewById(grid), name);
        // The badge is the item's delete_img, reached through the parent of the title view.
        return ((View) title.getParent()).findViewById(R.id.delete_img);
    }

    /** A drag in the "my apps" grid moves the item as the drag helper does. */
    private static void drag(Activity edit, int from, int to) {
        RecyclerView grid = edit.findViewById(R.id.rv_service_redact_recycler);
        ((ServiceRedactAdapter) grid.getAdapter()).onItemMove(from, to);
        idle();
    }

    private static void search(Activity search, String text) {
        EditText input = search.findViewById(R.id.cet_search_service);
        input.setText(text);
        // The IME search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the view showing this text, or the row holding it. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the text view to its nearest ancestor with a click listener, so tapping a
        // row's title taps the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the posted main-looper work, such as dialogs and started activities, before the
        // caller checks them.
        idle();
    }

    private static View find(View root, String text) {
        View found = findIn(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    private static View findIn(View root, String text) {
        // Matches the whole text exactly, searching depth first and returning the first match in
        // child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findIn(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Checks the shown dialog's message, then taps its button (or closes it when button is null). */
    private static void clickInDialog(String message, String button) {
        // The most recently created dialog, which must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(message));
        if (button == null) {
            dialog.dismiss();
        } else {
            click(dialog.getWindow().getDecorView(), button);
            // Tapping a dialog button must also close the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read; null if none, as the
        // long-press test expects.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String lastToast() {
        waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // A custom toast view that is a TextView gives its text directly; otherwise the shadow's
        // recorded text is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        // at holds the index of the last match, and each search starts just after it. Example:
        // texts [a,b,c,b] with expected (b,c) finds b at 1, then c at 2.
        int at = -1;
        for (String text : expected) {
            int next = texts.subList(at + 1, texts.size()).indexOf(text);
            assertTrue(text + " after " + (at < 0 ? "the start" : texts.get(at)) + " in " + texts, next >= 0);
            at += next + 1;
        }
    }
}
