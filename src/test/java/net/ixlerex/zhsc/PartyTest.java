/*
 * Exercises the party tab of MainActivity against a local BackendServer: its module grid, the
 * login, real-name and party-membership gates that stand before a module, and its paged news.
 * Before each test, openPartyTab builds MainActivity, clicks the fourth bottom tab and waits for
 * four modules and ten news items; the server is stopped after each test. Dragging, refreshing,
 * going offline and the three-image item come from NewsTest's static helpers and data. The gate
 * test writes the user's SPUtils values between taps to move past each gate in turn.
 */
package net.ixlerex.zhsc;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party tab, its modules with their gates, and its paged news. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    private BackendServer server;
    private MainActivity main;
    private RecyclerView modules;
    private RecyclerView news;

    @Before
    public void openPartyTab() throws Exception {
        server = TestSupport.startBackend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        modules = main.findViewById(R.id.rv_main_four_recycler);
        news = main.findViewById(R.id.rcv_main_four_party_message);
        // Both lists fill from separate requests, so the wait holds until each has its first load.
        waitUntil("the modules and news", () -> modules.getAdapter().getItemCount() == 4 && news.getAdapter().getItemCount() == 10);
        NewsTest.frames();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void partyNewsOpensAnArticleAndPagesToTotalThenRefreshStartsAgain() throws Exception {
        news.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowView2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&"));
        assertTrue(next.getStringExtra("url").contains("newsId=101"));

        // The news list sits two levels inside a NestedScrollView that scrolls the whole tab, so
        // drags and refreshes go to that view.
        NestedScrollView scroll = (NestedScrollView) news.getParent().getParent();
        // Pages of 10, 10, 10 and 2 give counts of 10, 20, 30 and 32. Each wait drags until its
        // count is reached.
        for (int count : new int[] {20, 30, 32}) {
            waitUntil(count + " party news", () -> {
                if (news.getAdapter().getItemCount() == count) {
                    return true;
                }
                NewsTest.drag(scroll, scroll.getHeight() - 10, 10);
                return false;
            });
        }
        // Two drags past the end after all 32 items; the log must show no page 5.
        NewsTest.drag(scroll, scroll.getHeight() - 10, 10);
        NewsTest.drag(scroll, scroll.getHeight() - 10, 10);
        scroll.scrollTo(0, 0);
        NewsTest.pullToRefresh(scroll);
        waitUntil("page 1 again", () -> news.getAdapter().getItemCount() == 10);
        List<String> pages = new ArrayList<>();
        for (String line : server.log()) {
            if (line.startsWith("/zhscapp/appParty/getPartyInformation")) {
                pages.add(line.replaceAll(".*page=(\\d+).*", "$1"));
            }
        }
        // Four pages from loading more, then page 1 again from the refresh.
        assertEquals(Arrays.asList("1", "2", "3", "4", "1"), pages);
    }

    @Test
    public void moduleOpensOnlyPastLoginThenRealNameThenPartyMembership() {
        tap("党建动态");
        // With no user saved, this module opens with userId=-1.
        assertEquals(Constants.BASE_URL + "/admin/src/views/zhihui/app/partyNews.jsp?userId=-1", webPage());

        tap("组织生活");
        assertGate("使用该应用需要您登录", LoginActivity.class);
        // Each pair of puts clears one gate and sets up the next, in the order login, real name,
        // party membership.
        SPUtils.getInstance().put("userId", 7);
        SPUtils.getInstance().put("isRealName", 0);
        tap("组织生活");
        assertGate("使用该应用需要您实名认证", RealNameAuthenticationActivity.class);
        SPUtils.getInstance().put("isRealName", 1);
        SPUtils.getInstance().put("isPartyMember", 0);
        tap("组织生活");
        assertGate("使用该应用需要您党员认证", PartyCertificationActivity.class);
        SPUtils.getInstance().put("isPartyMember", 1);
        tap("组织生活");
        assertEquals(Constants.BASE_URL + "/admin/src/views/zhihui/app/partyLife.jsp?type=1&userId=7", webPage());
    }

    @Test
    public void threeImageItemWithOnePictureShowsEachLabelInItsOwnColour() throws Exception {
        // The route replaces the news response with a page holding only the three-image item.
        server.route("/zhscapp/appParty/getPartyInformation", request -> new BackendServer.Page(
                Collections.singletonList(JsonParser.parseString(NewsTest.THREE_IMAGE_ITEM_WITH_ONE_FILE)), 1));
        NestedScrollView scroll = (NestedScrollView) news.getParent().getParent();
        // The refresh makes the list ask again, so the routed page replaces the ten items already
        // there.
        NewsTest.pullToRefresh(scroll);
        waitUntil("the one item", () -> news.getAdapter().getItemCount() == 1);
        NewsTest.frames();
        assertEquals(Arrays.asList(0xFFFB8C00, 0xFF1E88E5), NewsTest.tagColours(news.getChildAt(0).findViewById(R.id.ll_three_stick)));
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndShowsNoneOfTheNewsItDropped() throws Exception {
        NestedScrollView scroll = (NestedScrollView) news.getParent().getParent();
        NewsTest.offline(server, true);
        NewsTest.pullToRefresh(scroll);
        // The scroll view's parent is the SwipeRefreshLayout whose spinner must stop.
        waitUntil("the refresh to end", () -> !((SwipeRefreshLayout) scroll.getParent()).isRefreshing());
        NewsTest.frames();
        // No news rows stay drawn after the failed refresh.
        assertEquals(0, news.getChildCount());
    }

    @Test
    public void failedPageStopsTheSpinnerAndIsAskedForAgain() {
        assertEquals(Arrays.asList("1", "2"), NewsTest.pagesWhenLoadingMoreFailsOnce(server, (android.view.View) news.getParent().getParent(),
                () -> news.getAdapter().getItemCount(), "/zhscapp/appParty/getPartyInformation"));
    }

    private void tap(String module) {
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (TestSupport.visibleTexts(modules.getChildAt(i)).contains(module)) {
                modules.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no module row shows the given text.
        throw new AssertionError("no module " + module);
    }

    private String webPage() {
        // Reading the intent uses it up, so each tap is followed by exactly one call here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowView2Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** The gate's dialog shows its text, and its button opens the screen that lets the user pass. */
    private void assertGate(String text, Class<?> screen) {
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals(text, ((TextView) gate.findViewById(R.id.tv_intro)).getText().toString());
        // The tv_name view is the dialog's button, and clicking it must both open the screen and
        // close the dialog.
        gate.findViewById(R.id.tv_name).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(gate.isShowing());
        // A null next intent proves the click started only the one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
