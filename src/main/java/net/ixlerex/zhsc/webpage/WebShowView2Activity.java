/*
 * Shows one web page in an embedded web view under a custom toolbar, and connects that page to
 * native features: a JavaScript bridge, pull-to-refresh, file downloads, file and camera uploads,
 * and page events sent across the app. doViewLogic reads the "url" extra first. It then lets
 * initToolbar choose a right-hand button from the URL path, lets init build the web view and load
 * the URL, hooks up pull-to-refresh in initListener, and subscribes to page events in
 * registerInjectIdListener. Both initToolbar and init parse intentUrl, so it must be set before
 * they run. When the page asks for an upload, a permission check runs first, then a chooser or
 * camera intent starts, and the page's callback waits in uploadFile or uploadFiles until
 * onActivityResult answers it with a Uri or null. Downloads check storage permission, then either
 * open an existing non-empty local copy or start an RxDownload task with a progress dialog, and
 * every subscription joins mCompositeDisposable.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.commonbase.LoadStateHelper;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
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
 * Activity whose screen shows the URL passed in the "url" extra; start() is the usual way to
 * launch it, and the toolbar's right button and the page-event listener both start further
 * instances of this same class.
 */
public class WebShowView2Activity extends BaseActivity {
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    /**
     * URL from the launching intent. It is parsed for its path to pick the toolbar button, and for
     * its "refresh" and "injectId" query parameters. It is loaded through
     * UrlConnetUtils.connetUserIdUrl, both on the first load and when a page event asks for a
     * reload.
     */
    private String intentUrl;
    /**
     * Bridge object the page's JavaScript can call into; it receives the starting URL and is
     * registered on the web view with no namespace.
     */
    private JsAPiCallNative mJsAPiCallNative;
    /**
     * Permission requester. The download and storage checks replace it with a new instance, while
     * the camera checks use whichever instance is current at the time.
     */
    private RxPermissions mRxPermissions;
    /**
     * Request code for every chooser intent. Its value 0 is the value that case 0 in
     * onActivityResult matches, so changing it means changing that case as well.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Single-file callback from the older openFileChooser entry points. It is held until
     * onActivityResult answers it and is then set to null, so it is answered once.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Multi-file callback from onShowFileChooser. It follows the same lifecycle as uploadFile:
     * held until onActivityResult answers it, then cleared.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * File path the camera is told to write the photo to. It is set just before the capture intent
     * starts and is read back in case 1 of onActivityResult.
     */
    private String picPathCache;
    /**
     * Set when a page load fails. onPageFinished shows the data view only while this is false, and
     * a pull-to-refresh resets it before reloading.
     */
    private Boolean isError = false;

    /**
     * Records where the next camera photo will be saved; both camera permission paths call this
     * before starting the capture intent.
     */
    public void setPathCache(String pathCache) {
        picPathCache = pathCache;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        //得到请求的url
        Intent intent = getIntent();
        // If there is no intent, intentUrl stays null, and the parsing done later in this method
        // receives that null.
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }
        // initToolbar runs before init, so the toolbar is set up before the web view exists; the
        // toolbar's click handlers use mWebView only when they are clicked, not now.
        initToolbar();
        init();
        initListener();
        registerInjectIdListener();
    }

    /**
     * Launches this activity with the given URL placed in the "url" extra, which is the only input
     * doViewLogic reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebShowView2Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initListener() {
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        // isError is cleared before the reload; otherwise an earlier failure would keep
        // onPageFinished from showing the data view even after a successful reload.
        mSwipe.setOnRefreshListener(() -> {
            isError = false;
            mWebView.reload();
        });
    }


    /**
     * Matches runs of characters from the CJK Unified Ideographs range U+4E00 to U+9FA5, which
     * encode uses to find the parts that need escaping.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * Percent-encodes only the Chinese runs in regStr, using the charset named by s, and leaves
     * every other character as it is. For example, "a/中文.pdf" with "UTF-8" becomes
     * "a/%E4%B8%AD%E6%96%87.pdf". An unknown charset name throws UnsupportedEncodingException.
     */
    public static String encode(String regStr, String s) throws UnsupportedEncodingException {
        Pattern pat = Pattern.compile(zhPattern);
        Matcher matcher = pat.matcher(regStr);
        StringBuffer buff = new StringBuffer();
        while (matcher.find()) {
            // For these characters the encoder's output holds only '%', letters and digits, so
            // appendReplacement's special handling of '$' and '\' is never triggered.
            matcher.appendReplacement(buff, URLEncoder.encode(matcher.group(0), s));
        }
        // Copies the text after the last match. If nothing matched, the input comes back
        // unchanged.
        matcher.appendTail(buff);
        return buff.toString();
    }

    /**
     * rxPermisstion请求文件权限
     */
    private void checkPermissionToDownLoad(String url) {
        // requestEachCombined emits one combined result for both storage permissions. It counts as
        // granted only when both are granted; otherwise it reports whether a rationale may still
        // be shown.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
                                LogUtils.d("下载文件路径" + file.getPath());
                                // An existing file of length 0 counts as missing and is downloaded
                                // again; only a non-empty copy opens directly.
                                if (FileUtils.isFileExists(file) && file.length() != 0) {
                                    //文件已存在直接打开
                                    WebTextShowActivity.start(this, file.getPath());
                                } else {
                                    RxDownload.INSTANCE.stop(url)
                                            .subscribe();

                                    //删除任务
                                    RxDownload.INSTANCE.delete(url, true)
                                            .subscribe();

                                    RxDownload.INSTANCE.clear(url)
                                            .subscribe();
                                    toDownloadFile(url, file);
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtils.showShort("您拒绝了存储权限，无法下载文件");
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                new AlertDialog.Builder(this)
                                        .setCancelable(true)
                                        .setTitle("提示")
                                        .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // A "package:" URI for this app's own package picks
                                                // out its details page in the settings.
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                // If no activity can handle the settings intent, the
                                                // exception is caught and printed, and the dialog
                                                // simply closes.
                                                try {
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create().show();
                            }
                        }));
    }

    private void initToolbar() {
        // Dark status-bar icons on a white bar, to match the white toolbar.
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The system up button goes through onSupportNavigateUp, which steps back in web
            // history. The separate left image instead closes this activity through ActivityUtils.
            ab.setHomeAsUpIndicator(R.drawable.web_title_back);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(v -> ActivityUtils.finishActivity(WebShowView2Activity.class, true));

            // The right-hand button is chosen by an exact match on the URL path. A null path
            // becomes "" and falls through to the last branch, which hides the button.
            String path = Uri.parse(intentUrl).getPath();
            if (path == null) {
                path = "";
            }
            // On this path the right button opens a new instance of this activity with a fixed
            // URL.
            if (path.equals("/gportal/views/hfront/mindex.jsp")) {
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.main_service_znwd), tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(v -> {
                    //智能问答入口
                    Intent intent = new Intent(this, WebShowView2Activity.class);
                    intent.putExtra("url", "http://203.0.113.10:8736/gportal/views/szhj/znwd.jsp");
                    startActivity(intent);
                });
            } else if (path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")) {
                //随手拍入口
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(v -> {
                            // userId is read fresh on each click; -1 means no logged-in user,
                            // which shows the login prompt instead of calling the page.
                            userId = SPUtils.getInstance().getInt("userId");
                            if (userId == -1) {
                                // Custom login prompt: its button opens LoginActivity and
                                // dismisses the prompt, and its close icon only dismisses it.
                                AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                                alertDialog.setCanceledOnTouchOutside(false);//设置边缘不可点击
                                TextView intro = view.findViewById(R.id.tv_intro);
                                ImageView image = view.findViewById(R.id.iv_alert_image);
                                TextView name = view.findViewById(R.id.tv_name);
                                ImageView cancle = view.findViewById(R.id.iv_alert_cancel);
                                intro.setText("使用该应用需要您登录");
                                image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                                name.setText("立即登录");
                                name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                        alertDialog.dismiss();
                                    }
                                });
                                cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawableResource(R.color.transparent);
                                alertDialog.show();
                                // The width is fixed at 244 dp, converted to pixels by
                                // DensityUtils.dip2px, and the height wraps the content; this is
                                // set after show() and before the content view is attached.
                                alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                                alertDialog.setContentView(view);
                                // Without a login, the click ends here and the page handler is
                                // never called.
                                return;
                            }
                            // Calls the page's JavaScript handler "getRightNavigationItemUrl". The
                            // reply is parsed as a JSON array of strings.
                            mWebView.callHandler("getRightNavigationItemUrl", new OnReturnValue<String>() {
                                private String itemUrl;

                                @Override
                                public void onValue(String retValue) {
                                    LogUtils.d("retValue", retValue);
                                    // An empty or null reply opens nothing.
                                    if (!TextUtils.isEmpty(retValue)) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(retValue);
                                            int len = jsonArray.length();
                                            // Each pass overwrites itemUrl, so the last array
                                            // element wins. For example, ["a.jsp","b.jsp"] opens
                                            // "b.jsp".
                                            for (int i = 0; i < len; i++) {
                                                itemUrl = jsonArray.getString(i);
                                                System.out.print(itemUrl + ",");
                                                LogUtils.d("string", itemUrl);
                                            }
                                        } catch (JSONException e) {

                                        }

                                        // The next page is Constants.BASE_URL plus the chosen
                                        // item, with userId added as a parameter by
                                        // connetUrlParams, and it opens in a new instance of this
                                        // activity.
                                        Intent intent = new Intent(WebShowView2Activity.this, WebShowView2Activity.class);
                                        Map map = new HashMap();
                                        map.put("userId", String.valueOf(userId));
                                        intent.putExtra("url", UrlConnetUtils.connetUrlParams(Constants.BASE_URL + itemUrl, map));
                                        startActivity(intent);
                                    }

                                }
                            });

                        }
                );

            } else {
                tvTitleBarRightImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a dialog with a progress bar that starts at 0, then creates an RxDownload task for url
     * and handles its status updates on the main thread until the task fails or succeeds.
     */
    private void toDownloadFile(String url, File file) {
        LogUtils.d("下载文本地址" + url);

        View itemLoadingFile = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        //设置自定义布局
        loadingDialog.setView(itemLoadingFile);
        CustomProgressBar pb = itemLoadingFile.findViewById(R.id.pb_file_load);
        pb.setDrawShadePercent(0);
        loadingDialog.show();


        LogUtils.d("web下载文件路径" + url);
        //创建任务
        Disposable disposable = RxDownload.INSTANCE
                .create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Status status) -> {
                    LogUtils.d("线程" + Thread.currentThread().getName());
                    LogUtils.d("文件下载" + status.percent());
                    // The last character of the percent string is dropped before parsing. For
                    // example, "37.5%" gives 37.5, and the bar receives 0.375.
                    String percent = status.percent();
                    //下载进度
                    percent = percent.substring(0, percent.length() - 1);
                    LogUtils.d("文件下载进度" + Float.valueOf(percent));
                    pb.setDrawShadePercent(Float.valueOf(percent) / 100);
                    // Each status type sets the downState label; only Failed and Succeed close the
                    // dialog.
                    if (status instanceof Normal) {
                        downState = "开始";
                    } else if (status instanceof Suspend) {
                        //已暂停
                        downState = "已暂停";
                    } else if (status instanceof Waiting) {
                        //等待中
                        downState = "等待中";
                    } else if (status instanceof Downloading) {
                        //下载状态
                        downState = "暂停";
                    } else if (status instanceof Failed) {
                        //下载失败
                        downState = "失败";
                        // On failure the dialog closes and the task is deleted, so a later attempt
                        // starts from scratch.
                        loadingDialog.cancel();

                        //删除任务
                        RxDownload.INSTANCE.delete(url, true).subscribe();
                        //下载失败
                        ToastUtils.showShort("下载失败");
                    } else if (status instanceof Succeed) {
                        //下载成功
                        loadingDialog.cancel();
                        //下载成功
                        ToastUtils.showShort("下载成功");
                        //下载成功跳转至文本页面
                        Intent intent = new Intent(WebShowView2Activity.this,
                                WebTextShowActivity.class);
                        // On success WebTextShowActivity receives the local file path in the
                        // "path" extra, the same file that checkPermissionToDownLoad would open
                        // directly next time.
                        intent.putExtra("path", file.getPath());
                        ActivityUtils.startActivity(intent);
                    }
                });

        // Added to the shared disposables so the status subscription is disposed together with the
        // activity's other subscriptions.
        mCompositeDisposable.add(disposable);
    }

    //下载文件的状态
    private String downState;

    @Override
    public boolean onSupportNavigateUp() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
        return true;
    }

    private CompletionHandler<String> addressHandler;

    @SuppressWarnings("deprecation")
    private void init() {
        // The web view is created in code rather than in the layout, and it fills mFlWebView.
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        // Registers the bridge so the page's JavaScript can call native methods; null means no
        // namespace.
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The "refresh" query parameter controls pull-to-refresh. When it is missing or empty, or
        // is "true" in any letter case, the swipe is enabled only while scrolling reports dy of 0.
        // Any other value, such as "false" or "no", disables it for good.
        String refresh = Uri.parse(intentUrl).getQueryParameter("refresh");
        if (TextUtils.isEmpty(refresh)) {
            //如果没有参数则默认刷新
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                public void onScroll(int dx, int dy) {
                    if (dy == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        } else if (Boolean.valueOf(refresh)) {
            //true为刷新
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                public void onScroll(int dx, int dy) {
                    if (dy == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        } else {
            //false为不刷新
            mSwipe.setEnabled(false);
        }

        // Both clients and the download listener are set before loadUrl, so the first load already
        // reports progress, title, errors and downloads.
        setWebChrome();

        setWebView();

        long startTime = System.currentTimeMillis();
        // Only the time of the loadUrl call itself is logged; the call returns before the page
        // finishes loading.
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        long endTime = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: " + (endTime - startTime));
        // The cookie manager singleton is created for this context and then synced at once.
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // sync cookies immediately
    }

    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            // The swipe spinner stands in as the page-loading indicator; it is turned on at page
            // start and off at page finish.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap
                    bitmap) {
                //显示SwipeReFresh刷新动画
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //取消SwipeReFresh刷新动画
                mSwipe.setRefreshing(false);
                // After an error, the data view is not restored, so an empty or no-network view
                // that has been shown stays in place.
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // On any certificate error the request is cancelled, so that page does not load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The newer callback marks an error only for main-frame requests, so a failing
                // image or script does not block the data view. The |= keeps an error already
                // recorded.
                isError |= request.isForMainFrame();
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
                LogUtils.d("onReceivedError" + request.getUrl());
                LogUtils.d("onReceivedError" + error.getDescription());
                LogUtils.d("onReceivedError" + error.getErrorCode());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses follow the same main-frame rule as above.
                isError |= request.isForMainFrame();
                LogUtils.d("onReceivedHttpError" + request.getUrl());
                LogUtils.d("onReceivedHttpError" + errorResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + errorResponse.getStatusCode());
            }
        });
    }

    /**
     * 下载文件监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);
        }

    }

    private void setWebChrome() {
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                LogUtils.d("title", s);
                // A null or empty title shows as blank text.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(s) ? "" : s);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The page's load progress drives the thin progress bar.
                mPb.setProgress(i);
                super.onProgressChanged(webView, i);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) { // Android 3.0+
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(type);
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) { //  Android 3.0
                LogUtils.i("test", "openFileChooser 2");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsg;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                if (TextUtils.isEmpty(acceptType)) {
                    //申请相机权限
                    checkCameraPermission(uploadMsg, acceptType, capture);
                } else {
                    uploadFile = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //申请权限
                if (fileChooserParams.getAcceptTypes() != null && (fileChooserParams.getAcceptTypes().length == 0 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]))) {
                    checkCameraPermission(webView, filePathCallback, fileChooserParams);
                } else {
                    checkStorePermission(webView, filePathCallback, fileChooserParams);
                }
                return true;
            }
        });
    }

    //请求相机权限
    private void checkCameraPermission(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mCompositeDisposable.add(
                mRxPermissions
                        .requestEachCombined(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> { // will emit 1 Permission object
                            if (permission.granted) {
                                LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                                uploadFiles = filePathCallback;
                                FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                                String photoName = File.separator + System.currentTimeMillis() + ".jpg";
                                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)) : Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)));
                                setPathCache(Constants.FILE_PATH_PIC + photoName);
                                startActivityForResult(takePhotoIntent, 1);

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                                // On refusal the callback still gets null, so the page is not left
                                // waiting for an answer.
                                filePathCallback.onReceiveValue(null);
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                ToastUtils.showShort("请到设置界面打开相机权限");
                                filePathCallback.onReceiveValue(null);
                            }
                        }));
    }

    //请求相机权限
    private void checkCameraPermission(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mCompositeDisposable.add(
                mRxPermissions
                        .requestEachCombined(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .forEach(permission -> { // will emit 1 Permission object
                            if (permission.granted) {
                                uploadFile = uploadMsg;

                                FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                                String photoName = File.separator + System.currentTimeMillis() + ".jpg";
                                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)) : Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)));
                                setPathCache(Constants.FILE_PATH_PIC + photoName);
                                startActivityForResult(takePhotoIntent, 1);

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                                uploadMsg.onReceiveValue(null);
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                ToastUtils.showShort("请到设置界面打开相机权限");
                                uploadMsg.onReceiveValue(null);
                            }
                        }));

    }

    /**
     * Logged-in user id, read from SPUtils when the camera button is clicked; -1 means no user.
     */
    private int userId;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
     * 选择文件请求权限
     */
    private void checkStorePermission(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                uploadFiles = filePathCallback;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) {
                                    i.setType("*/*");
                                } else {
                                    i.setType(TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);
                                }
                                startActivityForResult(
                                        Intent.createChooser(i, "File Chooser"),
                                        FILECHOOSER_RESULTCODE);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                                filePathCallback.onReceiveValue(null);
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                ToastUtils.showShort("请到设置界面打开存储权限");
                                filePathCallback.onReceiveValue(null);
                            }
                        }));
    }

    //文件选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Resolves the returned content Uri to a file path with FileUtils.getPath and
                // wraps it as a file Uri. Whichever callback is set is answered with it and then
                // cleared.
                case 0: // 选择文件拿路径
                    if (uploadFile != null) {
                        String filePath = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                        result = Uri.fromFile(new File(filePath));
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {
                        String filePath = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                        result = Uri.fromFile(new File(filePath));
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
                case 1:
                    //照片压缩
                    BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
                    if (uploadFile != null) {
                        result = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径" + picPathCache);
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        result = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s" + picPathCache);
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        mWebView.loadUrl(intent.getData().toString());
    }

    /**
     * 监听更新的页面更新页面状态。
     */
    private void registerInjectIdListener() {
        Disposable disposable = RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pagesEventBean) throws Exception {
                //根据inJectId判断是否为当前页面
                String injectId = Uri.parse(intentUrl).getQueryParameter("injectId");
                if (injectId != null) {
                    String[] pages = pagesEventBean.pagesId.split(",");
                    for (String page : pages) {
                        if (page.equals(injectId)) {
                            // 0 关闭页面
                            if (pagesEventBean.eventType == 0) {
                                WebShowView2Activity.this.finish();
                            }
                            // 1 重新加载页面
                            if (pagesEventBean.eventType == 1) {
                                mSwipe.setRefreshing(true);
                                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                            }
                            if (pagesEventBean.eventType == 2) {
                                //刷新当前页面
                                mWebView.callHandler("refresh", new OnReturnValue<Integer>() {

                                    @Override
                                    public void onValue(Integer retValue) {

                                    }
                                });
                            }
                            // Stops after the first matching id, so a duplicate id in pagesId acts
                            // only once.
                            return;
                        }
                    }
                }
            }
        });
        // Added to the shared disposables so the bus subscription ends together with the
        // activity's other subscriptions.
        mCompositeDisposable.add(disposable);
    }
}
