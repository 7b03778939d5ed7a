/*
 * Hosts a web page in a WebView built at runtime and connects it to native features. The page
 * comes from the "url" extra and is loaded with a user id added. When the page follows a link to
 * another allowed URL, a new instance of this activity opens for it. Document links and page
 * downloads pass a storage-permission check, then go to RxDownload and on to WebTextShowActivity.
 * File inputs open a bottom popup for camera, picker or cancel; the page's callback waits in
 * uploadFile or uploadFiles until onActivityResult or a denial answers it. A PagesEventBean on
 * RxBus4 that names this page's injectId can close the page, reload it or ask the page to refresh
 * itself.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;

import org.json.JSONArray;
import org.json.JSONException;

import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.commonbase.LoadStateHelper;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ADFilterUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.BitmapUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GlideUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.widgets.CustomProgressBar;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * mWebView, mBaseActivity, mCompositeDisposable, showDataView and showEmptyView are not declared
 * here and come from BaseActivity. doViewLogic is where this class starts its own setup.
 */
public class WebShowViewActivity extends BaseActivity {
    @BindView(R.id.ll_web_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.pb)
    ProgressBar mPb;
    /**
     * Registered on the WebView's JavaScript bridge in init under a null namespace. It is built
     * with this activity and intentUrl.
     */
    private JsAPiCallNative mJsAPiCallNative;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Page address from the "url" extra, read once in doViewLogic. initToolbar, init,
     * shouldOverrideUrlLoading and the page-event listener all parse it, and onNewIntent never
     * changes it.
     */
    private String intentUrl;
    /**
     * Request code for picker intents. onActivityResult matches it with the literal case 0 and the
     * camera uses the literal 1, so the two values must stay distinct.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. Whichever path ends the
     * choice answers it and then sets it to null, so a later result is not sent to a callback that
     * was already answered.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser. It is answered with a one-element array or null,
     * and cleared under the same rules as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles;

    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    /**
     * Created in doViewLogic and replaced by a new instance each time checkPermissionToDownLoad or
     * checkStorePermission runs. The camera checks use whichever instance is current.
     */
    private RxPermissions mRxPermissions;

    /**
     * Full path the camera was told to write to. It is set just before the capture intent starts
     * and read in onActivityResult case 1.
     */
    private String picPathCache;
    /**
     * Set by main-frame load errors and cleared only when the user pulls to refresh. While it is
     * true, onPageFinished skips showDataView. It is a boxed Boolean, so each |= in the error
     * callbacks unboxes it and boxes it again.
     */
    private Boolean isError = false;
    /**
     * Read from SPUtils each time the camera button is tapped. The value -1 is treated as not
     * logged in.
     */
    private int userId;
    protected String tokenValue;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;

    /**
     * Both checkCameraPermission overloads call this right before starting the camera, so
     * onActivityResult can find and return the photo.
     */
    public void setPathCache(String picPathCache) {
        this.picPathCache = picPathCache;
    }

    //中文汉字的正则
    private static String zhPattern = "[\u4e00-\u9fa5]+";


    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }

    /**
     * intentUrl is read first because initToolbar and init both parse it. The refresh, toolbar and
     * page-event listeners registered afterwards only touch mWebView when they fire, and by then
     * init has created it.
     */
    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        Intent intent = getIntent();
        // Without an intent the field stays null; with an intent but no "url" extra,
        // getStringExtra also leaves it null.
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }
        initToolbar();

        init();
        initListener();
        registerInjectIdListener();
    }

    /**
     * Opens a new instance of this activity for url. shouldOverrideUrlLoading uses it, so each
     * allowed non-document link gets its own screen and back-stack entry instead of replacing the
     * current page.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebShowViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initListener() {
        mSwipe.setColorSchemeResources(
                R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red
        );
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isError is cleared before the reload so that a page that failed earlier can show
                // its data view again once this reload finishes without a main-frame error.
                isError = false;
                mWebView.reload();
            }
        });
    }

    /**
     * Percent-encodes only the runs of Chinese characters in str and leaves all other characters
     * unchanged. Example with UTF-8: "a/文件.pdf" has one run, 文件, which becomes %E6%96%87%E4%BB%B6.
     * appendTail then adds ".pdf", giving "a/%E6%96%87%E4%BB%B6.pdf". An unknown charset name
     * makes URLEncoder throw UnsupportedEncodingException.
     */
    public static String encode(String str, String charset) throws UnsupportedEncodingException {
        Pattern p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            // URLEncoder output never contains $ or a backslash, so appendReplacement inserts it
            // literally. Each whole run is encoded in one call.
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }

        //appendTail(StringBuffer sb) ：将最后一次匹配工作后剩余的字符串添加到一个sb字符串变量中。
        m.appendTail(b);
        return b.toString();

    }

    private void checkPermissionToDownLoad(final String url) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {//同意授权
                                    // A query string stays part of the name, because only the last
                                    // "/" is looked for.
                                    final File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
                                    LogUtils.d("下载文件路径" + file.getPath());
                                    // A non-empty file already in the download folder is opened directly
                                    // instead of being fetched again.
                                    if (FileUtils.isFileExists(file) && file.length() != 0) {
                                        WebTextShowActivity.start(WebShowViewActivity.this, file.getPath());
                                    } else {
                                        RxDownload.INSTANCE.stop(url).subscribe();
                                        RxDownload.INSTANCE.delete(url, true).subscribe();
                                        RxDownload.INSTANCE.clear(url).subscribe();
                                        toDownloadFile(url, file);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权
                                    // After an ordinary denial the download is dropped; the next
                                    // tap on the document asks again.
                                    ToastUtils.showShort("您拒绝了存储权限，无法下载文件");
                                } else {//仍然拒绝授权
                                    // Reached when the user has chosen not to be asked again. The
                                    // dialog's button opens this app's details page in system
                                    // settings, addressed by a package: URI built from
                                    // getPackageName(). If that activity fails to start, the
                                    // exception is only printed.
                                    new AlertDialog.Builder(WebShowViewActivity.this).setCancelable(true).setTitle("提示").setMessage("下载文档需要储存权限," +
                                            "请在应用权限界面授予权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).create().show();
                                }
                            }
                        })
        );
    }

    /**
     * Sets a light status bar and installs the toolbar with a custom back arrow and no built-in
     * title. It also decides from intentUrl whether a camera button appears on the right. All of
     * this runs only when getSupportActionBar returns non-null.
     */
    private void initToolbar() {
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            // The left arrow finishes the whole activity through ActivityUtils. The home-as-up
            // button, by contrast, first steps back through the WebView history.
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(WebShowViewActivity.class, true);
                }
            });
            // Only the path is compared, so host and query are ignored. Any host serving exactly
            // this path gets the camera button.
            Uri uri = Uri.parse(intentUrl);
            String path = uri.getPath();
            // Uri.getPath returns null for opaque URIs such as "mailto:x". An empty string is used
            // instead, so equals can run and the button stays hidden.
            if (path == null) {
                path = "";
            }
            if (path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")) {
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // userId is read at tap time, not when the toolbar is built, so a login
                        // finished after the page opened is picked up on the next tap.
                        userId = SPUtils.getInstance().getInt("userId");
                        if (userId == -1) {
                            // Not logged in: a custom dialog offers to log in or close. It can
                            // only be closed with its own buttons or the back key, because outside
                            // touches are ignored.
                            final AlertDialog mAlertDialog = new AlertDialog.Builder(mBaseActivity).create();
                            View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                            mAlertDialog.setCanceledOnTouchOutside(false);
                            TextView mTvIntro = view.findViewById(R.id.tv_intro);
                            ImageView mIvAlertImage = view.findViewById(R.id.iv_alert_image);
                            TextView mTvName = view.findViewById(R.id.tv_name);
                            ImageView mIvAlertCancel = view.findViewById(R.id.iv_alert_cancel);
                            mTvIntro.setText("使用该应用需要您登录");
                            mIvAlertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                            mTvName.setText("立即登录");
                            mTvName.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                    mAlertDialog.dismiss();
                                }
                            });
                            mIvAlertCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mAlertDialog.dismiss();
                                }
                            });
                            // The transparent window background leaves only the inflated layout
                            // visible. The width is fixed at 244 dp converted to pixels, with
                            // wrap-content height.
                            mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            mAlertDialog.show();
                            mAlertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                            mAlertDialog.setContentView(view);
                        } else {
                            //调用js方法，获取随手拍地址
                            mWebView.callHandler("getRightNavigationItemUrl", new OnReturnValue<String>() {
                                // Written in the loop below and read after the try block, when the
                                // next page's URL is built.
                                private String itemUrl;

                                @Override
                                public void onValue(String retValue) {
                                    LogUtils.d("retValue", retValue);
                                    try {
                                        // retValue is expected to be a JSON array of strings
                                        // returned by the page's getRightNavigationItemUrl
                                        // handler.
                                        JSONArray jsonArray = new JSONArray(retValue);
                                        int count = jsonArray.length();
                                        // Only the last element of the array remains in itemUrl
                                        // after the loop. It becomes the path appended to
                                        // BASE_URL, with userId added as a query parameter.
                                        for (int i = 0; i < count; i++) {
                                            itemUrl = jsonArray.getString(i);
                                            System.out.print(itemUrl + ",");
                                            LogUtils.d("string", itemUrl);
                                        }
                                    } catch (JSONException e) {
                                    }
                                    // Opens the chosen address in a new instance of this activity.
                                    // connetUrlParams joins Constants.BASE_URL plus itemUrl with
                                    // the map, whose single entry is userId as text, e.g. "7".
                                    Intent intent = new Intent(WebShowViewActivity.this, WebShowViewActivity.class);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("userId", userId + "");
                                    intent.putExtra("url", UrlConnetUtils.connetUrlParams(Constants.BASE_URL + itemUrl, map));
                                    startActivity(intent);

                                }
                            });
                        }

                    }
                });
            } else {
                tvTitleBarRightImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a dialog with a CustomProgressBar starting at 0, then follows RxDownload's status
     * stream for url. observeOn moves each status to the main thread, so the bar, dialog and
     * toasts can be changed inside accept. The Disposable is kept in mCompositeDisposable with the
     * class's other subscriptions.
     */
    private void toDownloadFile(final String url, final File file) {
        LogUtils.d("下载文本地址" + url);
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        // AlertDialog.setView then hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(view);
        final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
        pb.setDrawShadePercent(0);
        loadingDialog.show();
        LogUtils.d("web下载文件路径" + url);
        Disposable disposable = RxDownload.INSTANCE.create(url, true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Status>() {
            @Override
            public void accept(Status status) throws Exception {
                //获取线程
                LogUtils.d("线程" + Thread.currentThread().getName());
                LogUtils.d("文件下载" + status.percent());
                String percent = status.percent();
                // percent() ends in one character that is cut off before parsing. For example,
                // "42.50%" becomes "42.50", which parses to 42.5 and is divided by 100, so the bar
                // draws 0.425 of its length.
                String percentValue = percent.substring(0, percent.length() - 1);
                LogUtils.d("文件下载进度" + Float.valueOf(percentValue));

                pb.setDrawShadePercent(Float.valueOf(percentValue) / 100);
                // Only Failed and Succeed close the dialog. The other states just record a label
                // in downState while the bar keeps updating.
                if (status instanceof Normal) {
                    downState = "开始";
                } else if (status instanceof Suspend) {
                    downState = "已暂停";
                } else if (status instanceof Waiting) {
                    downState = "等待中";
                } else if (status instanceof Downloading) {
                    downState = "暂停";
                } else if (status instanceof Failed) {
                    downState = "失败";
                    loadingDialog.cancel();
                    // A failed task is also deleted from RxDownload, so the next tap goes through
                    // checkPermissionToDownLoad and starts a new task.
                    RxDownload.INSTANCE.delete(url, true).subscribe();
                    ToastUtils.showShort("下载失败");
                } else if (status instanceof Succeed) {
                    // The dialog is closed and the finished file is opened by its "path" extra. A
                    // later tap on the same link finds the file non-empty in
                    // checkPermissionToDownLoad and opens it without downloading.
                    loadingDialog.cancel();
                    ToastUtils.showShort("下载成功");
                    Intent intent = new Intent(WebShowViewActivity.this, WebTextShowActivity.class);
                    intent.putExtra("path", file.getPath());
                    ActivityUtils.startActivity(intent);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    private String downState;

    /**
     * Toolbar up steps back through WebView history and finishes only when there is none.
     * Returning true tells the framework the event was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Builds the WebView in code, registers the JavaScript object and fills fl_webView with it. It
     * then sets the swipe behaviour and installs both clients before the first loadUrl, so the
     * initial page load already goes through them.
     */
    private void init() {
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity,  intentUrl);
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Uri uri = Uri.parse(intentUrl);
        // Boolean.valueOf is true only for "true" in any letter case. Any other non-empty value,
        // such as "false", "0" or "no", disables pull-to-refresh for good. An absent or empty
        // parameter leaves the swipe controlled by the scroll position.
        String refresh = uri.getQueryParameter("refresh");
        if (!TextUtils.isEmpty(refresh) && !Boolean.valueOf(refresh)) {
            mSwipe.setEnabled(false);
        } else {
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    // The swipe is enabled only at top offset 0. Pulling down inside a scrolled
                    // page therefore scrolls the page instead of refreshing it.
                    if (t == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        }
        // setWebChrome must run before loadUrl as well, so the download listener and file-chooser
        // handling are already in place for the first page.
        setWebChrome();
        setWebView();
        // The logged cost covers only the loadUrl call itself, which starts the load. The page
        // finishes later, through the WebViewClient callbacks.
        final long time = System.currentTimeMillis();
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // The cookie sync manager is created and synced after the load has started.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Installs the WebViewClient that decides which navigations stay in this WebView, blocks
     * requests by domain and tracks errors for the load-state views.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The start URL, in its plain form or with the user id added, loads in place
                // because false is returned. Any other URL is handled here and true is returned,
                // so this WebView never leaves its start page by a link. On an allowed domain,
                // "x/report.pdf" goes to checkPermissionToDownLoad and "x/list.jsp" opens a new
                // activity; a rejected domain is dropped. Matching is on the raw URL's ending, so
                // "file.pdf?x=1" is not treated as a document.
                LogUtils.d("web点击拦截的url" + url);
                if (!url.equals(UrlConnetUtils.connetUserIdUrl(intentUrl)) && !url.equals(intentUrl)) {
                    if (ADFilterUtils.checkDomain(mBaseActivity, url)) {
                        if (url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pdf") || url.endsWith("pptx") || url.endsWith(".txt")||
                                url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".doc")) {
                            //文档下载路径
                            checkPermissionToDownLoad(url);
                        } else {
                            start(WebShowViewActivity.this, url);
                        }
                    } else {
                        return true;
                    }
                    return true;
                }
                return false;
            }

            // Every page start shows the swipe spinner, including starts caused by pull-to-refresh
            // or a reload event. onPageFinished hides it again.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtils.d("shouldInterceptRequest  " + url);
                if (ADFilterUtils.checkDomain(mBaseActivity, url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                // The spinner always stops here. showDataView runs only when no main-frame error
                // was recorded; otherwise whatever state view was shown before is left as it is.
                mSwipe.setRefreshing(false);
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // This overload has no main-frame check, so it sets isError for every error it
                // reports. The no-network view is shown only when NetworkUtils reports no
                // connection; with a connection, no state view is changed here.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
                LogUtils.d("onReceivedError" + s);
                LogUtils.d("onReceivedError" + s1);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler refuses the page or resource whose certificate check
                // failed, instead of loading it anyway.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // A failed picture or script of the page does not count as a failed load.
                isError |= webResourceRequest.isForMainFrame();
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
                LogUtils.d("onReceivedError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedError" + webResourceError.getDescription());
                LogUtils.d("onReceivedError" + webResourceError.getErrorCode());
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // HTTP error statuses of the page itself also set the flag regardless of
                // connectivity, so showDataView is skipped when the page finishes.
                isError |= webResourceRequest.isForMainFrame();
                LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
                // getReasonPhrase is logged through toString, so it must not be null here.
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());
            }
        });
    }

    /**
     * Installs the download listener and a chrome client that handles the title, progress and file
     * inputs. The three openFileChooser overloads answer through uploadFile, and onShowFileChooser
     * answers through uploadFiles. The replies come back in onActivityResult under request code 0
     * for the picker or 1 for the camera.
     */
    private void setWebChrome() {
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                LogUtils.d("s", s);
                // Each title the page reports replaces the toolbar text; a null or empty title
                // clears it.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(s) ? "" : s);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The WebView reports progress from 0 to 100, which this ProgressBar shows.
                mPb.setProgress(i);
                super.onProgressChanged(webView, i);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                WebShowViewActivity.this.uploadFile = uploadFile;
                if (TextUtils.isEmpty(acceptType)) {
                    acceptType = "*/*";
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (TextUtils.isEmpty(acceptType)) {
                    i.setType("*/*");
                } else {
                    i.setType(acceptType);
                }
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            // Same direct picker as the overload above, but with no accept type, so every file
            // type is offered.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                LogUtils.i("test", "openFileChooser 2");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                WebShowViewActivity.this.uploadFile = uploadFile;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        WebShowViewActivity.this.FILECHOOSER_RESULTCODE);
            }

            // Shows a popup at the bottom and dims the window to half alpha until it is dismissed.
            // Camera, album and cancel each set chosen before they dismiss it. The dismiss
            // listener therefore answers null only when the popup was closed some other way.
            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                //选择图像，方式单选 可设置弹出选项自定义可以选择设定现在相机，或者相册
                WebShowViewActivity.this.uploadFile = uploadFile;
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable cd = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(cd);
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // A one-element array is used because the anonymous listeners can only capture
                // effectively final locals, yet they must share a flag they can change.
                final boolean[] chosen = {false};
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        // Closed with the back key, not through an option: the page is answered
                        // with no file, as on cancel, so that its file input works again.
                        if (!chosen[0]) {
                            uploadFile.onReceiveValue(null);
                            WebShowViewActivity.this.uploadFile = null;
                        }
                    }


                });

                view.findViewById(R.id.take_photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // The camera path passes the callback on. checkCameraPermission stores it
                        // again when permission is granted and answers null when it is denied.
                        checkCameraPermission(uploadFile, acceptType,capture);

                    }
                });

                view.findViewById(R.id.select_photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // Unlike onShowFileChooser, no storage permission is requested before the
                        // picker opens. The result arrives through onActivityResult case 0, using
                        // the uploadFile stored above.
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        if (TextUtils.isEmpty(acceptType)) {
                            i.setType("*/*");
                        } else {
                            i.setType(acceptType);
                        }
                        startActivityForResult(
                                Intent.createChooser(i, "File Chooser"),
                                WebShowViewActivity.this.FILECHOOSER_RESULTCODE);
                    }
                });
                view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // Cancel answers the page with null at once. Because chosen is already
                        // set, the dismiss listener does not answer a second time.
                        WebShowViewActivity.this.uploadFile.onReceiveValue(null);
                        WebShowViewActivity.this.uploadFile = null;
                    }
                });

            }

            // Returning true keeps the callback with the app, which must answer it, even with
            // null, before the page's file input works again. Each branch below either answers it
            // or leaves it for onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebShowViewActivity.this.uploadFiles = filePathCallback;
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable cd = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(cd);
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                final boolean[] chosen = {false};
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        // Closed with the back key, not through an option: the page is answered
                        // with no file, as on cancel, so that its file input works again.
                        if (!chosen[0]) {
                            filePathCallback.onReceiveValue(null);
                            WebShowViewActivity.this.uploadFiles = null;
                        }
                    }


                });

                view.findViewById(R.id.take_photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // The camera path answers through the array callback, and the photo
                        // returns in onActivityResult case 1.
                        checkCameraPermission(webView, filePathCallback, fileChooserParams);

                    }
                });

                view.findViewById(R.id.select_photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // The album path first asks for storage permissions in
                        // checkStorePermission, then opens the picker with the page's first accept
                        // type.
                        checkStorePermission(webView, filePathCallback, fileChooserParams);
                    }
                });
                view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        WebShowViewActivity.this.uploadFiles.onReceiveValue(null);
                        WebShowViewActivity.this.uploadFiles = null;
                    }
                });
                return true;
            }
        });
    }

    /**
     * Requests camera and write-storage permissions together. When granted, it creates the photo
     * folder, names the file after the current time in milliseconds (e.g. FILE_PATH_PIC +
     * "/123456.jpg") and starts the camera with that file as EXTRA_OUTPUT. When denied, it answers
     * the page with null.
     */
    private void checkCameraPermission(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//同意授权
                            LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                            uploadFiles = filePathCallback;
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebShowViewActivity.this, "net.ixlerex.hj.szhj",
                                        FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                            } else {
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                            }
                            // The path is stored before the camera starts, because the camera app
                            // returns no path of its own when EXTRA_OUTPUT is set.
                            setPathCache(Constants.FILE_PATH_PIC + fileName);
                            // Request code 1 routes the result to the camera case of
                            // onActivityResult.
                            startActivityForResult(takePictureIntent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权
                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            // Both denial branches answer null so the page's file input is
                            // released.
                            filePathCallback.onReceiveValue(null);
                        } else {//仍然拒绝授权
                            ToastUtils.showShort("请到设置界面打开相机权限");
                            filePathCallback.onReceiveValue(null);
                        }
                    }
                })
        );
    }

    /**
     * This is the single-Uri counterpart of checkCameraPermission, used by the three-argument
     * openFileChooser. A denial answers uploadMsg with null.
     */
    private void checkCameraPermission(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .forEach(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {//同意授权
                                    uploadFile = uploadMsg;
                                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                                    String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebShowViewActivity.this, "net.ixlerex.hj.szhj",
                                                FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                                    } else {
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                                    }
                                    setPathCache(Constants.FILE_PATH_PIC + fileName);
                                    startActivityForResult(takePictureIntent, 1);

                                } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权
                                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                                    uploadMsg.onReceiveValue(null);

                                } else {//仍然拒绝授权
                                    ToastUtils.showShort("请到设置界面打开相机权限");
                                    uploadMsg.onReceiveValue(null);

                                }
                            }
                        })
        );
    }


    /**
     * Sets the alpha of the whole activity window. It is 0.5 while a photo popup is showing and
     * goes back to 1 in the popup's dismiss listener, so any new caller must restore it the same
     * way.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Back steps through WebView history first and finishes the activity when there is none or the
     * WebView does not exist yet. Both branches return true, so super never sees the back key;
     * other keys pass through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every download the page starts, whatever its MIME type or size, takes the same permission
     * check and RxDownload path as document links. Only the url argument is used.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);
        }
    }

    private void checkStorePermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {//同意授权
                                    uploadFiles = filePathCallback;
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                        if (TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                                            intent.setType("*/*");
                                        } else {
                                            intent.setType(fileChooserParams.getAcceptTypes()[0]);
                                        }
                                    } else {
                                        intent.setType("*/*");
                                    }
                                    startActivityForResult(
                                            Intent.createChooser(intent, "File Chooser"),
                                            FILECHOOSER_RESULTCODE);
                                } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权
                                    ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                                    filePathCallback.onReceiveValue(null);

                                } else {//仍然拒绝授权
                                    ToastUtils.showShort("请到设置界面打开存储权限");
                                    filePathCallback.onReceiveValue(null);

                                }
                            }
                        })
        );
    }

    /**
     * Answers whichever callback a chooser flow left pending; both are checked because either one
     * may hold it. Case 0 turns the picked content URI into a file path with FileUtils.getPath and
     * returns it as a file URI. Case 1 calls BitmapUtils.compressImage with picPathCache,
     * FILE_PATH_PIC and 70, then returns picPathCache as a file URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each callback is set to null after it is answered, so a later result cannot
                // reach a callback that was already answered.
                case 0:
                    if (this.uploadFile != null) {
                        String path = FileUtils.getPath(this, (data == null || resultCode != RESULT_OK ? null : data.getData()));
                        Uri uri = Uri.fromFile(new File(path));
                        this.uploadFile.onReceiveValue(uri);
                        this.uploadFile = null;
                    }
                    if (this.uploadFiles != null) {
                        String path = FileUtils.getPath(this, (data == null || resultCode != RESULT_OK ? null : data.getData()));
                        Uri uri = Uri.fromFile(new File(path));
                        this.uploadFiles.onReceiveValue(new Uri[]{uri});
                        this.uploadFiles = null;
                    }
                    break;
                case 1:
                    String  path = Constants.FILE_PATH_PIC;
                    BitmapUtils.compressImage(picPathCache, path, 70);
                    if (this.uploadFile != null) {
                        Uri uri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径" + picPathCache);
                        this.uploadFile.onReceiveValue(uri);
                        this.uploadFile = null;
                    }
                    if (this.uploadFiles != null) {
                        Uri uri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s" + picPathCache);
                        this.uploadFiles.onReceiveValue(new Uri[]{uri});
                        this.uploadFiles = null;
                    }
                    break;
                default:
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled picker or camera answers null to whichever callback is pending, which
            // frees the page's file input for another try.
            if (this.uploadFile != null) {
                this.uploadFile.onReceiveValue(null);
                this.uploadFile = null;
            }
            if (this.uploadFiles != null) {
                this.uploadFiles.onReceiveValue(null);
                this.uploadFiles = null;
            }
        }
    }

    /**
     * 接受schame协议唤醒
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a new Intent reaches this instance. Intents without data, or arriving before
        // mWebView exists, are ignored.
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        String url = intent.getData().toString();
        // A data URI on a domain that checkDomain rejects is dropped. Others load in the current
        // WebView, while intentUrl keeps pointing to the original page.
        if (!ADFilterUtils.checkDomain(mBaseActivity, url)) {
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * 数据通信刷新页面
     */
    private void registerInjectIdListener() {
        // Listens on RxBus4 for PagesEventBean. The event's pagesId is a comma-separated list, and
        // each entry is compared exactly with this page's injectId query value. For example, "3,7"
        // matches injectId=7, but "3, 7" does not, because of the space. On the first match,
        // eventType 0 finishes the activity, 1 reloads the start URL with the spinner shown, and 2
        // calls the page's refresh handler and ignores its reply.
        mCompositeDisposable.add(
                RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
                    @Override
                    public void accept(PagesEventBean pagesEventBean) throws Exception {
                        // intentUrl is parsed again on each event. A page opened without an
                        // injectId parameter ignores every event.
                        Uri uri = Uri.parse(intentUrl);
                        String pagesId = uri.getQueryParameter("injectId");
                        if (pagesId != null) {
                            String pagesIds[] = pagesEventBean.pagesId.split(",");
                            for (String s : pagesIds) {
                                if (s.equals(pagesId)) {
                                    if (pagesEventBean.eventType == 0) {
                                        finish();
                                    }
                                    if (pagesEventBean.eventType == 1) {
                                        mSwipe.setRefreshing(true);
                                        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                                    }
                                    if (pagesEventBean.eventType == 2) {
                                        mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                            @Override
                                            public void onValue(Integer retValue) {
                                            }
                                        });
                                    }
                                    // Returns after the first matching entry, so a list that
                                    // repeats an id still triggers its action only once.
                                    return;
                                }

                            }

                        }

                    }
                })
        );
    }
}
