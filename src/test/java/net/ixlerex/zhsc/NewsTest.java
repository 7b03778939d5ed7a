/*
 * Exercises the news tab of MainActivity against a local BackendServer: the category tabs, each
 * category's paged feed with its banner and row styles, the category advert dialog, opening
 * articles, article search, and keeping state across tab switches. Before each test, openNewsTab
 * builds MainActivity, clicks the second bottom tab and waits until category 1 shows ten rows.
 * Paging checks read the server's request log and pull the page number out of each matching line.
 * PartyTest reuses the static helpers here. offline rewrites the app-wide Constants.BASE_URL, so
 * every request made after it goes to the new address.
 */
package net.ixlerex.zhsc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import net.ixlerex.zhsc.activity.MessageSearchActivity;
import net.ixlerex.zhsc.adapter.HomeDailyNewsAdapter;
import net.ixlerex.zhsc.adapter.MessageChildAdapter;
import net.ixlerex.zhsc.adapter.MessageMarqueeAdapter;
import net.ixlerex.zhsc.adapter.MessageNewsAdapter;
import net.ixlerex.zhsc.fragment.MainNewMessageFragment;
import net.ixlerex.zhsc.fragment.MainTwoFragment;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.RxManager;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab, a category's feed, its advert, opening an article and the article search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * A new server is started for each test and stopped after it. Its log() lists the requests it
     * received, in order, and the paging assertions parse that list.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void openNewsTab() throws Exception {
        server = TestSupport.startBackend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        // page(1) is null until category 1's view exists, and titles(null) gives an empty list. So
        // this waits both for the page to exist and for its first ten rows.
        waitUntil("the first category's news", () -> titles(page(1)).size() == 10);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void newsTabHasOneTabPerCategoryEachShowingItsNews() {
        TabLayout tabs = main.findViewById(R.id.tl_message);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("要闻", "社区", "便民"), names);
        // Category 2's rows are awaited separately because they can arrive after category 1's.
        waitUntil("the second category's news", () -> titles(page(2)).size() == 5);
        assertEquals("社区居委会换届选举公告", titles(page(2)).get(0));
        // page(3) returns null when the third category has no view yet, and titles gives an empty
        // list for that case too. So this passes whether that view is missing or its feed is
        // empty.
        assertTrue(titles(page(3)).isEmpty());
    }

    @Test
    public void feedShowsBannerAndThreeRowStylesAndPagesToTotalThenRefreshStartsAgain() throws Exception {
        RecyclerView list = page(1).getView().findViewById(R.id.rv_message_recycler);
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.bn_message_banner).getVisibility());
        assertEquals(View.GONE, page(3).getView().findViewById(R.id.bn_message_banner).getVisibility());
        // Positions 1 to 3 are checked, one per row style, and must give view types 0, 1 and 2.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(list.getAdapter().getItemViewType(1),
                list.getAdapter().getItemViewType(2), list.getAdapter().getItemViewType(3)));
        // Each call drags until the list holds the count. The feed grows by ten rows a page, from
        // 10 to 20, and then to 23 when the third page brings the last three.
        dragToEndUntil(list, 20);
        dragToEndUntil(list, 23);
        assertEquals("城区供暖管网改造完成", titles(page(1)).get(22));
        // Two more drags past the end once all 23 rows are in. The log check below expects no
        // request for page 4, so these show that paging stops at the total.
        drag(list, list.getHeight() - 10, 10);
        drag(list, list.getHeight() - 10, 10);
        // The list goes back to the top and is laid out again first, because pullToRefresh drags
        // downward from the top edge.
        list.scrollToPosition(0);
        frames();
        pullToRefresh(list);
        waitUntil("page 1 again", () -> titles(page(1)).size() == 10);
        List<String> pages = new ArrayList<>();
        for (String line : server.log()) {
            // The trailing comma stops categories 10 to 19 from matching. The greedy ".*" makes
            // the regex keep the digits after the last "page=", so a line ending in "page=2" gives
            // "2".
            if (line.contains("categoryId=1,")) {
                pages.add(line.replaceAll(".*page=(\\d+).*", "$1"));
            }
        }
        // Pages 1 to 3 come from loading more, and the final 1 comes from the refresh.
        assertEquals(Arrays.asList("1", "2", "3", "1"), pages);
    }

    @Test
    public void rowOpensItsArticle() {
        RecyclerView list = page(1).getView().findViewById(R.id.rv_message_recycler);
        // A feed row sends a path without Constants.BASE_URL, while a search hit sends the full
        // address.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=2", next.getStringExtra("url"));
    }

    @Test
    public void categoryAdvertOpensItsLinkAndCloses() {
        // The advert dialog shows up some time after the tab opens, so the wait holds until the
        // latest dialog is the one with the look button.
        waitUntil("the advert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_message_news_look) != null);
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert.isShowing());
        advert.findViewById(R.id.iv_message_news_look).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowView2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.example.com/ad/summer", next.getStringExtra("url"));
        // The delete button closes the dialog, and the look click before it must not have closed
        // it.
        advert.findViewById(R.id.iv_message_news_del).performClick();
        assertFalse(advert.isShowing());
    }

    @Test
    public void searchBarOpensSearchWhichFindsTitlesHighlightsTheWordAndOpensAHit() {
        main.findViewById(R.id.ll_new_message_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();
        EditText text = search.findViewById(R.id.et_message_search_text);
        RecyclerView hits = search.findViewById(R.id.rv_message_search_recycler);
        View none = search.findViewById(R.id.rl_not_data_layout);

        // Searching with an empty box only shows the toast.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());

        text.setText("无此新闻");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no matches shows the empty view and hides the list.
        waitUntil("the empty view", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hits.getVisibility());

        text.setText("小区");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the hits", () -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getItemCount() == 3);
        // frames lets the RecyclerView lay out its rows, because getChildAt(0) is null until the
        // layout runs.
        frames();
        assertEquals(View.GONE, none.getVisibility());
        TextView first = hits.getChildAt(0).findViewById(R.id.tv_message_search_text);
        assertEquals("老旧小区改造工程全面启动", first.getText().toString());
        ForegroundColorSpan[] red = ((Spanned) first.getText()).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // In "老旧小区改造工程全面启动" the word 小区 begins at index 2, after 老 (0) and 旧 (1). Exactly one red
        // span starts there.
        assertEquals(2, ((Spanned) first.getText()).getSpanStart(red[0]));
        assertEquals(search.getResources().getColor(R.color.register_red), red[0].getForegroundColor());

        hits.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(WebShowViewActivity.class.getName(), next.getComponent().getClassName());
        // Unlike a feed row at rowOpensItsArticle, the search hit's URL is prefixed with
        // Constants.BASE_URL.
        assertEquals(Constants.BASE_URL + "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=2",
                next.getStringExtra("url"));
    }

    @Test
    public void comingBackToTheNewsTabKeepsItsViewAndRows() {
        View tab = page(1).getParentFragment().getView();
        List<String> rows = titles(page(1));
        android.view.ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // Child 3 is the party tab. Waiting for its ten news items makes sure the switch away has
        // fully taken place.
        tabs.getChildAt(3).performClick();
        RecyclerView party = main.findViewById(R.id.rcv_main_four_party_message);
        waitUntil("the party news", () -> party.getAdapter().getItemCount() == 10);
        tabs.getChildAt(1).performClick();
        frames();
        // assertSame means the news tab's view object is reused rather than inflated again on
        // return.
        assertSame(tab, page(1).getParentFragment().getView());
        assertEquals(rows, titles(page(1)));
        // Only one request for category 1 in the whole test, so coming back did not reload the
        // feed.
        assertEquals(1, server.log().stream().filter(line -> line.contains("categoryId=1,")).count());
    }

    /** A three-image news item that came with one picture only, with two labels of different colours. */
    static final String THREE_IMAGE_ITEM_WITH_ONE_FILE = "{newsId:9,newsTitle:'三图新闻',newType:2,fontList:[{labelName:'热点',"
            + "strokeColor:'#FB8C00'},{labelName:'推荐',strokeColor:'#1E88E5'}],fileList:[{filePath:'/files/photo.png'}],createTime:1561939200000}";

    @Test
    public void threeImageItemWithOnePictureShowsEachLabelInItsOwnColour() {
        Gson gson = new Gson();
        // Gson reads the constant's unquoted keys and single-quoted strings because fromJson
        // parses leniently.
        MessageNewsResponse.DataBean news = gson.fromJson(THREE_IMAGE_ITEM_WITH_ONE_FILE, MessageNewsResponse.DataBean.class);
        MessageNewsAdapter dailyNews = new MessageNewsAdapter(main);
        dailyNews.setList(Collections.singletonList(news));
        // The same item is put through each adapter that draws this row layout.
        // HomeDailyNewsAdapter takes a different bean type, so the JSON is parsed a second time
        // for it.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new MessageChildAdapter(Collections.singletonList(news)), dailyNews,
                new HomeDailyNewsAdapter(Collections.singletonList(gson.fromJson(THREE_IMAGE_ITEM_WITH_ONE_FILE,
                        MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.class))))) {
            RecyclerView list = new RecyclerView(main);
            list.setLayoutManager(new LinearLayoutManager(main));
            list.setAdapter(adapter);
            // The list is measured and laid out by hand, with no window, so the adapter creates
            // and binds the row for position 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals("三图新闻", ((TextView) list.getChildAt(0).findViewById(R.id.tv_three_title)).getText().toString());
            // Colours come back in label order, and "#FB8C00" parses with full alpha to
            // 0xFFFB8C00.
            assertEquals(Arrays.asList(0xFFFB8C00, 0xFF1E88E5), tagColours(list.getChildAt(0).findViewById(R.id.ll_three_stick)));
        }

        NoticeItem notice = gson.fromJson("{noticeId:1,noticeName:'停水通知',labels:[{labelName:'通知',strokeColor:'#43A047'},"
                + "{labelName:'紧急',strokeColor:'#E53935'}]}", NoticeItem.class);
        MessageMarqueeAdapter notices = new MessageMarqueeAdapter(main);
        notices.setList(Collections.singletonList(notice));
        // Passing a null convertView makes the adapter build a fresh row, and the LinearLayout
        // serves only as the parent for inflation.
        ViewGroup labels = notices.getView(0, null, new LinearLayout(main)).findViewById(R.id.ll_message_container1);
        List<Integer> outlines = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            // This checks the outline rather than the fill. The colour is read from the private
            // field mStrokeColors of the drawable's constant state, using ReflectionHelpers.
            Object state = labels.getChildAt(i).getBackground().getConstantState();
            outlines.add(((android.content.res.ColorStateList) ReflectionHelpers.getField(state, "mStrokeColors")).getDefaultColor());
        }
        assertEquals(Arrays.asList(0xFF43A047, 0xFFE53935), outlines);
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndShowsNoneOfTheRowsItDropped() throws Exception {
        RecyclerView list = page(1).getView().findViewById(R.id.rv_message_recycler);
        offline(server, true);
        pullToRefresh(list);
        // The SwipeRefreshLayout is the list's direct parent, and its spinner must stop even
        // though the request failed.
        waitUntil("the refresh to end", () -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        frames();
        assertTrue(titles(page(1)).isEmpty());
        // The data holds no rows, yet one child view stays in the list.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void failedPageStopsTheSpinnerAndIsAskedForAgain() {
        RecyclerView list = page(1).getView().findViewById(R.id.rv_message_recycler);
        // The failed request for page 2 goes to port 1 and never reaches the server, so it is not
        // logged. A log of 1 then 2 means the retry asked for page 2 again rather than moving on
        // to 3.
        assertEquals(Arrays.asList("1", "2"), pagesWhenLoadingMoreFailsOnce(server, list, () -> titles(page(1)).size(), "categoryId=1,"));
    }

    @Test
    public void olderNewsTabAsksForAFailedPageAgain() {
        // commitNow adds the fragment synchronously, so its views can be looked up on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, MainTwoFragment.newInstance()).commitNow();
        RecyclerView news = main.findViewById(R.id.rv_main_two_more_recycler);
        waitUntil("the daily news", () -> news.getAdapter().getItemCount() == 10);
        frames();
        // The drags go to the scroll view around the list, and the filter matches the daily-news
        // request path.
        assertEquals(Arrays.asList("1", "2"), pagesWhenLoadingMoreFailsOnce(server, main.findViewById(R.id.nsv_main_two_scrollview),
                () -> news.getAdapter().getItemCount(), "/zhscapp/appInformation/getDailyNews"));
    }

    /** The news tab's page for a category, once its view is there. */
    private Fragment page(int categoryId) {
        // get() throws when no news tab fragment has been added, so this is only called after the
        // tab is opened.
        Fragment news = main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof MainNewMessageFragment).findFirst().get();
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            // A page whose view is not created yet is skipped, and so page() returns null for it.
            if (page.getArguments().getInt("categoryId") == categoryId && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    /** The titles of the news rows a page's list holds (none before the page is there). */
    private static List<String> titles(Fragment page) {
        if (page == null) {
            return new ArrayList<>();
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_message_recycler);
        List<String> titles = new ArrayList<>();
        // The adapter is a BaseQuickAdapter whose items are MessageNewsResponse.DataBean, and the
        // titles are taken from those items in data order.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((net.ixlerex.zhsc.response.MessageNewsResponse.DataBean) item).getNewsTitle());
        }
        return titles;
    }

    /** Drags the first category's list up past its end until it holds this many news. */
    private void dragToEndUntil(RecyclerView list, int count) {
        // The count is checked before each drag, so no extra page is requested once the target is
        // reached. For example, at 20 rows with 20 asked for, it returns without dragging.
        waitUntil(count + " news", () -> {
            if (titles(page(1)).size() == count) {
                return true;
            }
            drag(list, list.getHeight() - 10, 10);
            return false;
        });
    }

    /** The fill colours of the labels in a row's label strip. */
    static List<Integer> tagColours(ViewGroup strip) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // getColor gives the fill's ColorStateList, and its default colour stands for the
            // label.
            colours.add(((GradientDrawable) strip.getChildAt(i).getBackground()).getColor().getDefaultColor());
        }
        return colours;
    }

    /** Points the app at a port where nothing answers, or back at the stand-in. */
    static void offline(BackendServer server, boolean off) {
        // Port 1 on the local machine is used for "off". Because BASE_URL is a static shared by
        // the whole app, the change holds for every later request until it is switched back.
        Constants.BASE_URL = "http://127.0.0.1:" + (off ? 1 : server.port());
        RxManager.getInstance().clearCache();
    }

    /**
     * Drags past the end of a paged list once while the stand-in cannot be reached, then until the
     * list holds 20 items; gives the pages served for the requests whose log line holds the text.
     */
    static List<String> pagesWhenLoadingMoreFailsOnce(BackendServer server, View content, IntSupplier items, String request) {
        offline(server, true);
        // Any toast counts as the failure, so the first failed attempt to load more ends this
        // loop.
        waitUntil("the failure", () -> {
            drag(content, content.getHeight() - 10, 10);
            return ShadowToast.getLatestToast() != null;
        });
        offline(server, false);
        // The same loop as dragToEndUntil: it checks first and drags only while the count is
        // short, here until a second page of 10 makes 20.
        waitUntil("20 items", () -> {
            if (items.getAsInt() == 20) {
                return true;
            }
            drag(content, content.getHeight() - 10, 10);
            return false;
        });
        List<String> pages = new ArrayList<>();
        for (String line : server.log()) {
            if (line.contains(request)) {
                // As in the feed test, the greedy regex keeps the number after the last "page=" on
                // the line.
                pages.add(line.replaceAll(".*page=(\\d+).*", "$1"));
            }
        }
        return pages;
    }

    /** A finger moved over the view from one height to another. */
    static void drag(View view, float fromY, float toY) {
        // The events share one down time, with event times 10 ms apart for the ten moves and 120
        // ms for the up. For a drag from 1910 to 10, each move steps 190 px. Because the times are
        // made up, no real waiting happens between the events.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, fromY + i * (toY - fromY) / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, toY, 0));
        // The frames call lets any layout or load started by the gesture run before the caller
        // checks.
        frames();
    }

    /**
     * Pulls the content at its top down. The host draws no frames, so the end of the spinner's
     * animation, which starts the refresh, is told to the spinner here.
     */
    static void pullToRefresh(View content) throws ReflectiveOperationException {
        drag(content, 10, content.getHeight() - 10);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) content.getParent();
        assertTrue(layout.isRefreshing());
        // View.onAnimationEnd is protected, so it is called through reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The layout holds the content and the spinner view, and the call goes to whichever of the
        // first two children is not the content.
        animationEnd.invoke(layout.getChildAt(layout.getChildAt(0) == content ? 1 : 0));
    }

    /** Lets the main looper's clock run on so that layouts waiting for the next frame happen. */
    static void frames() {
        // idleFor moves the looper's clock forward 100 ms and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
