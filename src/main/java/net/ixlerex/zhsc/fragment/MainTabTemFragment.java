/*
 * Hosts the main tab's web page: it builds an extended WebView inside the fl_webView frame, loads
 * the role-based main page URL into it, and mirrors page progress and title into the bar and title
 * view. Navigation to any other URL opens WebShowViewActivity, and requests that fail
 * ADFilterUtils.checkDomain get empty responses. Load errors set isError so that onPageFinished
 * skips showDataView. A gesture detector and the WebView's scroll callback together decide when
 * the SwipeRefreshLayout may be pulled, and a pull clears isError and reloads the main page.
 */
package net.ixlerex.zhsc.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.commonbase.LoadStateHelper;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ADFilterUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

public class MainTabTemFragment extends BaseFragment {

    private static final int DEFAULT_CIRCLE_TARGET = 64;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Latest vertical scroll offset reported by the WebView; 0 means the page is at its top, which
     * is one of the conditions for enabling pull to refresh.
     */
    private int webViewToTop;
    private String message;
    /**
     * Last onScroll distances from the gesture detector, kept so that the WebView scroll callback
     * can apply the same pull-to-refresh test to the most recent finger movement.
     */
    private float gestureScrollX;
    private float gestureScrollY;
    private boolean isIMMessage = false;
    /**
     * Set when the page itself fails to load (not one of its pictures or scripts) and cleared only
     * by a pull refresh. After one failed load, onPageFinished keeps skipping showDataView until
     * the user refreshes.
     */
    private Boolean isError = false;

    public static MainTabTemFragment newInstance() {
        return new MainTabTemFragment();
    }

    /**
     * Runs setup in a fixed order: the title bar, then the WebView and its clients, then the
     * refresh listener, whose callback reloads through the mWebView created in init.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {


        initTitle();
        init();
        initListener();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.model_activity_webview, container, false);
    }


    /**
     * Recomputed on each call; shouldOverrideUrlLoading compares against it with exact string
     * equality, so it must yield the same string each time for the main page to keep loading in
     * place.
     */
    @NonNull
    private String getMainPageUrlByRole() {
        return UrlConnetUtils.connetUserIdUrl("");
    }

    private void initListener() {
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before the reload so that, if this load succeeds, onPageFinished shows
                // the data view again.
                isError = false;
                mWebView.loadUrl(getMainPageUrlByRole());
                LogUtils.d("首页加载" + getMainPageUrlByRole());
            }
        });
    }

    private void initTitle() {

        // The included toolbar becomes the activity's action bar, and its own title is blanked so
        // only mTvTitleBarTitle, filled by onReceivedTitle, shows text.
        mBaseActivity.setSupportActionBar(mToolbarInclude);
        ActionBar actionBar = mBaseActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        // The WebView is created in code and added to the frame at full size rather than taken
        // from the layout; the JavaScript object receives the activity and this class's simple
        // name, "MainTabTemFragment".
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mWebView.addJavascriptObject(new JsAPiCallNative(mBaseActivity, getClass().getSimpleName()), null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Re-runs the pull-to-refresh test whenever the page scrolls, using the stored gesture
        // distances. Scrolling away from the top turns the swipe off, and reaching the top during
        // a downward drag turns it on.
        mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                webViewToTop = y;
                LogUtils.d("MainTabFragment-gestureScrollY", y);
                if (webViewToTop == 0 && gestureScrollY < 0 && (Math.abs(gestureScrollY) > 20)
                        && Math.abs(gestureScrollX) < 10) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });

        GestureDetector gestureDetector = new GestureDetector(mBaseActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            // GestureDetector reports distanceY as the previous finger position minus the current
            // one, so a downward drag gives a negative value. The swipe is enabled only when the
            // page is at its top, the downward step is more than 20 pixels and sideways movement
            // is under 10. For example, distanceY -25 and distanceX 3 at scrollY 0 enable it,
            // while distanceY -15 or distanceX 12 disable it.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                gestureScrollY = distanceY;
                gestureScrollX = distanceX;
                LogUtils.d("MainTabFragment-gestureScrollY", gestureScrollY);
                if (webViewToTop == 0 && gestureScrollY < 0 && (Math.abs(gestureScrollY) > 20)
                        && Math.abs(gestureScrollX) < 10) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Every listener callback returns false, so the detector never consumes a touch and the
        // WebView still scrolls and handles taps itself.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Both clients are set before the first loadUrl so that the initial load's start,
        // progress, title, error and finish callbacks reach them.
        setWebChrome();
        setWebView();

        // Measures only the time spent inside the loadUrl call; the page's completion arrives
        // separately through onPageFinished.
        long startTime = System.currentTimeMillis();
        // 加载需要显示的网页
        mWebView.loadUrl(getMainPageUrlByRole());
        LogUtils.d("time-cost", "cost time: " + (System.currentTimeMillis() - startTime));

    }

    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading" + url);
                // The main page URL keeps loading here. Any other URL the page navigates to opens
                // in WebShowViewActivity, and returning true stops this view from navigating.
                if (url.equals(getMainPageUrlByRole())) {
                    return false;
                } else {
                    WebShowViewActivity.start(mBaseActivity, url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Shows the refresh spinner on every page start, including the first load, and
                // onPageFinished hides it.
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                LogUtils.d("shouldInterceptRequest" + "  " + url + "\n" + "getUrl:" + webView.getUrl());
                // A URL rejected by ADFilterUtils.checkDomain gets a response with no MIME type,
                // encoding or body, so the resource is answered with empty content instead of
                // being fetched. Allowed URLs fall through to the default handling.
                if (!ADFilterUtils.checkDomain(mBaseActivity, url)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The spinner stops even after an error; the data view is shown only while isError
                // is false.
                mSwipe.setRefreshing(false);
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankScreenType) {
                LogUtils.d("onDetectedBlankScreen" + url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {

                // The OR-assignment keeps an earlier failure: a failed picture or script never
                // clears isError, and only a main-frame failure sets it.
                isError |= request.isForMainFrame();
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels on any certificate error, so the page or resource behind it is not
                // loaded.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // For the page itself (not a picture or script of it), clears the title and marks
                // the load as failed. As with the other errors, the empty view appears only when
                // offline.
                if (request.isForMainFrame()) {
                    isError = true;
                    mTvTitleBarTitle.setText("");
                }
                LogUtils.d("onReceivedHttpError" + request.getUrl());
                LogUtils.d("onReceivedHttpError" + errorResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + errorResponse.getStatusCode());


                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);

                }


            }
        });


    }

    private void setWebChrome() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // A null or empty title is shown as an empty string, and the view is made visible
                // on each title received.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(s) ? "" : s);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress from the WebView, from 0 to 100, goes straight into the progress bar.
                mPb.setProgress(i);
                super.onProgressChanged(webView, i);
            }
        });
    }

}
