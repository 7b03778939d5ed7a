/*
 * Hosts a web page in a ModelExtendDWebView, loading the URL passed in the "url" extra, with a
 * toolbar title that follows the page title and back and up keys that step through web history
 * before finishing. doViewLogic must read intentUrl before initToolbar, init and
 * registerInjectIdListener run, since each parses it. Page downloads go through a storage
 * permission check and then RxDownload, with a progress dialog. Page file inputs open a bottom
 * popup offering camera, picker or cancel; the pending page callback is kept in uploadFile or
 * uploadFiles until onActivityResult or a cancel answers it. Events on RxBus4 whose page ids
 * include this URL's injectId close the page, reload it or call its "refresh" handler.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.annotation.SuppressLint;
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
import java.io.IOException;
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
 * 可点击返回键关闭WebView的界面
 */
public class WebCloseShowViewActivity extends BaseActivity {

    /**
     * Pending answer for the single-Uri file input entry points; it must be answered exactly once
     * (a file Uri or null) and then cleared, which onActivityResult, the popup's cancel and its
     * dismiss listener each do.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending answer for onShowFileChooser, with the same answer-once-then-clear rule as
     * uploadFile but with an array of Uris.
     */
    private ValueCallback<Uri[]> uploadFiles;
    protected String tokenValue;
    /**
     * Absolute path the camera intent was told to write to; set just before the capture starts and
     * read in onActivityResult request code 1 to compress and return the photo.
     */
    private String picPathCache;
    /**
     * Request code for every picker launch; onActivityResult handles it as case 0, so the two must
     * stay equal, and the camera uses 1.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Created in doViewLogic and used by both camera checks; checkPermissionToDownLoad and
     * checkStorePermission each replace it with a fresh instance.
     */
    private RxPermissions mRxPermissions;
    /**
     * Matches runs of CJK ideographs in the range U+4E00 to U+9FA5; encode percent-encodes only
     * these runs.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";
    /**
     * True once a load error is reported for the current page; onPageStarted resets it and
     * onPageFinished shows the data view only while it is false.
     */
    private Boolean isError = false;
    /**
     * The URL from the launching intent; initToolbar, init and the bus listener each parse it
     * again, and onNewIntent never changes it.
     */
    private String intentUrl;
    /**
     * Read from SPUtils each time the camera icon is tapped, where -1 means no user is logged in.
     */
    private int userId;
    private JsAPiCallNative mJsAPiCallNative;
    private String downState;

    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    /**
     * Anchor view for both file chooser popups, which are shown at its bottom centre.
     */
    @BindView(R.id.ll_web_layout)
    LinearLayout mLinearLayout;
    /**
     * Receives the page load progress from onProgressChanged.
     */
    @BindView(R.id.pb)
    ProgressBar mPb;
    /**
     * Container that init adds the web view into at full width and height.
     */
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    /**
     * Used only as a loading indicator, since init disables its pull gesture.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Shown only on the one page path checked in initToolbar, where it opens the camera flow.
     */
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;

    /**
     * Layout that must contain every view bound by the fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }


    /**
     * Called by both checkCameraPermission variants to record where the camera will write.
     */
    public void setPathCache(String picPathCache) {
        this.picPathCache = picPathCache;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {

        // Logging is turned off for the permission requests made through this instance.
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);

        Intent intent = getIntent();

        // Without an intent intentUrl stays null, and initToolbar and init both parse it next.
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }

        // Runs after intentUrl is set, because it decides from the URL path whether the camera
        // icon appears.
        initToolbar();

        // Creates and loads mWebView; the toolbar's click handlers only touch mWebView when
        // tapped, so they can be set up first.
        init();

        initListener();

        // Registered last, once mWebView and mSwipe are ready for the reload event.
        registerInjectIdListener();
    }

    /**
     * Launch helper that puts the URL under the "url" extra that doViewLogic reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebCloseShowViewActivity.class);
        intent.putExtra("url", url);

        context.startActivity(intent);
    }

    /**
     * Only sets the indicator colours; the swipe gesture itself stays disabled.
     */
    private void initListener() {
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
    }


    public static String encode(String curUrl, String set) throws UnsupportedEncodingException {
        Pattern pattern = Pattern.compile(zhPattern);
        Matcher matcher = pattern.matcher(curUrl);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(sb, URLEncoder.encode(matcher.group(0), set));
        // Appends the text after the last match, or the whole URL when nothing matched.
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * Asks for both storage permissions, then either opens an existing downloaded file or starts a
     * fresh download into Constants.FILE_PATH_DOWNLOAD; requestEachCombined emits one combined
     * result, granted only when both are granted.
     */
    private void checkPermissionToDownLoad(final String url) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //允许了
                            File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
                            LogUtils.d("下载文件路径" + file.getPath());
                            // A name that resolves outside the download directory, such as "..",
                            // fails this check and the download is refused with a toast.
                            if (!isInDownloadDir(file)) {
                                ToastUtils.showShort("下载失败");
                                return;
                            }
                            // An existing non-empty file is opened directly; a missing or
                            // zero-length one triggers stop, delete with file and clear of any
                            // earlier task for this URL, so the new download starts from nothing.
                            if (FileUtils.isFileExists(file) && file.length() != 0) {
                                //文件已存在,选择操作文件
                                WebTextShowActivity.start(WebCloseShowViewActivity.this, file.getPath());

                            } else {

                                //停止下载
                                RxDownload.INSTANCE.stop(url)
                                        .subscribe();
                                //删除缓存和文件
                                RxDownload.INSTANCE.delete(url, true)
                                        .subscribe();
                                //删除下载记录
                                RxDownload.INSTANCE.clear(url)
                                        .subscribe();

                                //开始下载文件
                                toDownloadFile(url, file);
                            }

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            ToastUtils.showShort("您拒绝了存储权限，无法下载文件");
                        } else {
                            //拒绝了,并选中『不再询问』
                            new AlertDialog.Builder(WebCloseShowViewActivity.this)
                                    .setCancelable(true)
                                    .setTitle("提示")
                                    .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's details page in system settings; a
                                            // failure to start it is caught and only printed.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }));
    }

    /**
     * Compares canonical paths, which resolve "." and "..", and adds a trailing separator so a
     * sibling such as ".../Download2/x" does not pass as inside ".../Download"; the directory
     * itself also fails, and any IOException counts as outside.
     */
    private static boolean isInDownloadDir(File file) {
        try {
            String base = new File(Constants.FILE_PATH_DOWNLOAD).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sets a light status bar, installs the toolbar, swaps the default title for the custom title
     * view, and adds the left close image and, on one page, the right camera icon.
     */
    private void initToolbar() {

        //设置沉浸式状态条
        StatusBarUtil.statusBarLightMode(this, this.getResources().getColor(R.color.white));

        //把toolbar设置到Activity中
        setSupportActionBar(mToolbarInclude);

        //自定义标题
        final ActionBar supportActionBar = getSupportActionBar();

        // Without an action bar none of the setup below runs, so neither title bar image gets its
        // click handler.
        if (supportActionBar != null) {

            //给左上角图标的左边加上一个返回的图标
            supportActionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            //去掉原来的标题
            supportActionBar.setDisplayShowTitleEnabled(false);
            //ActionBar显示向上图标
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            //配置完成之后设置Title为""
            supportActionBar.setTitle("");

            // The left image hands this class to ActivityUtils.finishActivity, without checking
            // web history as the back key does.
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity,
                    R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(WebCloseShowViewActivity.class, true);
                }
            });


            //判断是不是随手拍界面
            String path = Uri.parse(intentUrl).getPath();

            // getPath can return null for a URL without a hierarchical path, so it is mapped to ""
            // before the comparison.
            if (path == null) {
                path = "";
            }

            // Only the path is compared, so this page gets the camera icon whatever query it
            // carries.
            if (path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")) {

                tvTitleBarRightImg.setVisibility(View.VISIBLE);

                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tvTitleBarRightImg);

                tvTitleBarRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read on each tap, so a login made after the page opened is picked up.
                        userId = SPUtils.getInstance().getInt("userId");
                        if (userId == -1) {
                            //去登陆
                            final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                            View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                            alertDialog.setCanceledOnTouchOutside(false);
                            TextView tvIntro = alertView.findViewById(R.id.tv_intro);
                            ImageView ivSign = alertView.findViewById(R.id.iv_alert_image);
                            TextView tvLoginName = alertView.findViewById(R.id.tv_name);
                            ImageView ivCancel = alertView.findViewById(R.id.iv_alert_cancel);
                            tvIntro.setText("使用该应用需要您登录");
                            ivSign.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                            tvLoginName.setText("立即登录");
                            tvLoginName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到登录界面
                                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                    alertDialog.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            // The window is sized after show(), to 244 dp converted to pixels by
                            // DensityUtils, with its height wrapping the content view set last.
                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            alertDialog.show();
                            alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                            alertDialog.setContentView(alertView);

                        } else {

                            //拍照
                            mWebView.callHandler("getRightNavigationItemUrl", new OnReturnValue<String>() {

                                // Ends up as the last string in the array the page returns, since
                                // each element overwrites the one before.
                                private String itemUrl;

                                // Answer from the page's "getRightNavigationItemUrl" handler as
                                // JSON array text; for '["a/x.jsp","b/y.jsp"]' itemUrl becomes
                                // "b/y.jsp", which is appended to Constants.BASE_URL.
                                @Override
                                public void onValue(String retValue) {

                                    LogUtils.d("retValue", retValue);

                                    try {
                                        JSONArray jsonArray = new JSONArray(retValue);
                                        int length = jsonArray.length();//取得json数组的长
                                        for (int i = 0; i < length; i++) {
                                            itemUrl = jsonArray.getString(i);
                                            System.out.print(itemUrl + ",");
                                            LogUtils.d("string", itemUrl);
                                        }
                                    } catch (JSONException e) {
                                    }


                                    // Opens the new page in WebShowViewActivity with userId added
                                    // as a URL parameter by UrlConnetUtils.connetUrlParams.
                                    Intent intent = new Intent(WebCloseShowViewActivity.this, WebShowViewActivity.class);

                                    Map<String, String> map = new HashMap<>();
                                    map.put("userId", String.valueOf(userId));
                                    intent.putExtra("url", UrlConnetUtils.connetUrlParams(Constants.BASE_URL + itemUrl, map));
                                    startActivity(intent);

                                }
                            });


                        }
                    }
                });

            } else {
                // Every other page hides the right icon.
                tvTitleBarRightImg.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Shows a dialog with a custom progress bar and follows RxDownload's status stream for the URL
     * until Failed or Succeed closes it; file is the path checkPermissionToDownLoad computed and
     * is passed on to the viewer.
     */
    private void toDownloadFile(String url, final File file) {

        LogUtils.d("下载文本地址" + url);

        View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);


        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(view);

        final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
        // The bar starts empty; each status update below sets it as a fraction from 0 to 1.
        pb.setDrawShadePercent(0.0f);

        loadingDialog.show();


        LogUtils.d("web下载文件路径" + url);

        // Statuses are observed on the main thread because every update touches the dialog and its
        // bar.
        Disposable disposable = RxDownload.INSTANCE.create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {

                        LogUtils.d("线程" + Thread.currentThread().getName());

                        LogUtils.d("文件下载" + status.percent());

                        // The last character of the percent text is dropped and the rest parsed as
                        // a float, so "42.50%" becomes 42.5 and sets the bar to 0.425.
                        String percent = status.percent();
                        String percentValue = percent.substring(0, percent.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(percentValue));
                        pb.setDrawShadePercent(Float.valueOf(percentValue) / 100);


                        //下载还未开始
                        if (status instanceof Normal) {
                            // The status subtype only picks the downState label here; only Failed
                            // and Succeed change what the user sees.
                            downState = "开始";
                        } else if (status instanceof Suspend) {
                            //下载已暂停
                            downState = "已暂停";
                        } else if (status instanceof Waiting) {
                            //下载等待中
                            downState = "等待中";
                        } else if (status instanceof Downloading) {
                            //下载中
                            downState = "暂停";
                        } else if (status instanceof Failed) {
                            //下载失败
                            downState = "失败";
                            // On failure the dialog closes and RxDownload deletes the task
                            // together with its file before the toast is shown.
                            loadingDialog.cancel();
                            //失败删除文件
                            RxDownload.INSTANCE.delete(url, true)
                                    .subscribe();

                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {
                            //下载成功

                            loadingDialog.cancel();
                            // On success the dialog closes and WebTextShowActivity opens with the
                            // file path under the "path" extra.
                            ToastUtils.showShort("下载成功");
                            Intent intent = new Intent(WebCloseShowViewActivity.this, WebTextShowActivity.class);
                            intent.putExtra("path", file.getPath());
                            ActivityUtils.startActivity(intent);

                        }
                    }
                });
        // Kept with the activity's other subscriptions in mCompositeDisposable.
        mCompositeDisposable.add(disposable);

    }


    /**
     * The toolbar's up arrow follows the same rule as the back key: step back in web history, and
     * finish only when there is none.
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

    private void init() {

        // The script object is added with a null namespace before the view is attached and loaded,
        // so it is already there for the first page.
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        mWebView.addJavascriptObject(mJsAPiCallNative, null);

        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Uri.parse(intentUrl);
        // Disables pull-to-refresh; mSwipe is only switched on and off by the page callbacks and
        // the reload event.
        mSwipe.setEnabled(false);

        // Both clients are set before loadUrl so the first page's title, progress, download and
        // error callbacks reach them.
        setWebChrome();
        setWebView();

        long start = System.currentTimeMillis();
        // The URL passes through UrlConnetUtils.connetUserIdUrl, the same way the reload event
        // loads it again.
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));

        // The logged time covers only the loadUrl call itself.
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
        // The cookie sync manager is created before getInstance is called on it.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Ties the loading indicator and the choice between data view and empty view to isError across
     * a page load.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Shows the indicator while the page loads; it is turned off in onPageFinished.
                mSwipe.setRefreshing(true);
                // A new page starts: only its own errors keep the data view hidden.
                isError = false;

                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

                // The data view is shown only when no main-frame error was reported since
                // onPageStarted.
                mSwipe.setRefreshing(false);

                if (!isError) {
                    showDataView();
                }
            }


            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // This callback has no request to test, so it marks the page as failed whatever
                // resource failed.
                isError = true;
                // The no-network empty view is shown only when the device is offline; other errors
                // just leave isError set.
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }

                LogUtils.d("onReceivedError" + s);
                LogUtils.d("onReceivedError" + s1);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError e) {
                // Every SSL error cancels the request instead of continuing the load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

                // OR-ing keeps the flag set once a main-frame error occurs, while failing images
                // or scripts on the page leave it unchanged.
                isError |= webResourceRequest.isForMainFrame();
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);

                }

                LogUtils.d("onReceivedError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedError" + webResourceError.getDescription());
                LogUtils.d("onReceivedError" + webResourceError.getErrorCode());
            }

            // An error status on the page document itself, such as a 404 for the page, marks it as
            // failed; one on a subresource does not.
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                //可判断页面返回的具体状态码
                isError |= webResourceRequest.isForMainFrame();

                LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());
            }

        });
    }

    /**
     * 设置全局的Chrome监听  比如网页Title
     */
    private void setWebChrome() {

        // Page downloads are passed to MyWebViewDownLoadListener and so to the storage permission
        // check.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {

                LogUtils.d("s", s);

                // A null or empty title is shown as an empty string.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(s) ? "" : s);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);

                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

                // The bar takes the progress value the web view reports, from 0 to 100.
                mPb.setProgress(i);

                super.onProgressChanged(webView, i);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                String type = acceptType;
                if (TextUtils.isEmpty(type))
                    type = "*/*";
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(type);
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtils.i("test", "openFileChooser 2");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsg;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            // Shows the photo popup; each option sets chosen before dismissing it, so the dismiss
            // listener answers null only when the popup was closed some other way.
            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                uploadFile = uploadMsg;

                View vPopWindow = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // 设置弹窗动画
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable dw = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                // 设置弹出窗体的背景
                popupWindow.setBackgroundDrawable(dw);
                // The window is dimmed to half while the popup is shown and restored to full in
                // onDismiss.
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // A one-element array, since the listeners below cannot assign a captured local
                // variable.
                final boolean[] chosen = {false};
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        // Closed with the back key, not through an option: the page is answered
                        // with no file, as on cancel, so that its file input works again.
                        if (!chosen[0]) {
                            uploadMsg.onReceiveValue(null);
                            WebCloseShowViewActivity.this.uploadFile = null;
                        }
                    }
                });
                vPopWindow.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chosen[0] = true;
                        popupWindow.dismiss();
                        // The camera path first asks for camera and storage permission.
                        checkCameraPermission(uploadMsg, acceptType, capture);
                    }
                });

                vPopWindow.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chosen[0] = true;
                        popupWindow.dismiss();
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                        startActivityForResult(
                                Intent.createChooser(i, "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }
                });


                vPopWindow.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("RxLeakedSubscription")
                    @Override
                    public void onClick(View view) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // Cancel answers null here because chosen stops the dismiss listener from
                        // doing so.
                        uploadFile.onReceiveValue(null);
                        uploadFile = null;
                    }
                });

            }

            // Returning true tells the web view this code will answer filePathCallback, which the
            // popup options, permission denials and onActivityResult each do.
            @Override public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                View vPopWindow = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // 设置弹窗动画
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable dw = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                // 设置弹出窗体的背景
                popupWindow.setBackgroundDrawable(dw);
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
                            WebCloseShowViewActivity.this.uploadFiles = null;
                        }
                    }
                });
                vPopWindow.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chosen[0] = true;
                        popupWindow.dismiss();
                        // The camera path asks for camera and storage permission before capturing.
                        checkCameraPermission(webView, filePathCallback, fileChooserParams);
                    }
                });

                vPopWindow.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // Unlike the single-Uri popup, picking a file here first asks for storage
                        // permission.
                        checkStorePermission(webView, filePathCallback, fileChooserParams);
                    }
                });

                vPopWindow.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("RxLeakedSubscription")
                    @Override
                    public void onClick(View view) {
                        chosen[0] = true;
                        popupWindow.dismiss();
                        // Cancel answers null here because chosen stops the dismiss listener from
                        // doing so.
                        uploadFiles.onReceiveValue(null);
                        uploadFiles = null;
                    }
                });
                return true;

            }
        });
    }


    /**
     * When granted, it stores the callback, names the photo after the current time in milliseconds
     * (12345 gives "/12345.jpg" under Constants.FILE_PATH_PIC) and starts capture with request
     * code 1; each denial answers null so the page input can be used again.
     */
    private void checkCameraPermission(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {

        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            //允许了
                            LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                            uploadFiles = filePathCallback;

                            // The directory must exist before the camera app is asked to write
                            // into it.
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);

                            String photoName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // From Android N a file Uri cannot be handed to another app, so a
                            // FileProvider content Uri is used there and a plain file Uri below
                            // it.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(WebCloseShowViewActivity.this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)) :
                                    Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)));

                            // The same path as the capture output, saved for onActivityResult to
                            // compress and return.
                            setPathCache(Constants.FILE_PATH_PIC + photoName);

                            startActivityForResult(intent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』

                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            filePathCallback.onReceiveValue(null);
                        } else {
                            //拒绝了,并选中『不再询问』

                            ToastUtils.showShort("请到设置界面打开相机权限");
                            filePathCallback.onReceiveValue(null);

                        }
                    }
                }));
    }

    /**
     * Single-Uri twin of the method above; forEach subscribes to the combined result just as
     * subscribe does.
     */
    @SuppressLint("RxLeakedSubscription")
    private void checkCameraPermission(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {

        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .forEach(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            //允许了

                            uploadFile = uploadMsg;
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            String photoName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(WebCloseShowViewActivity.this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)) :
                                    Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + photoName)));

                            setPathCache(Constants.FILE_PATH_PIC + photoName);

                            startActivityForResult(intent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』

                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            uploadMsg.onReceiveValue(null);
                        } else {
                            //拒绝了,并选中『不再询问』

                            ToastUtils.showShort("请到设置界面打开相机权限");
                            uploadMsg.onReceiveValue(null);

                        }
                    }
                }));
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha, from 0.0 to 1.0, applies to the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back in web history while there is one and finishes otherwise; either
        // way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("RxLeakedSubscription")
    private void checkStorePermission(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {

        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //允许了
                            uploadFiles = filePathCallback;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            if (fileChooserParams == null) {
                                i.setType("*/*");
                            } else {
                                if (fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0) {
                                    i.setType("*/*");
                                } else {
                                    i.setType(TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);
                                }
                            }
                            startActivityForResult(
                                    Intent.createChooser(i, "File Chooser"),
                                    FILECHOOSER_RESULTCODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』

                            ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                            filePathCallback.onReceiveValue(null);
                        } else {
                            //拒绝了,并选中『不再询问』

                            ToastUtils.showShort("请到设置界面打开存储权限");
                            filePathCallback.onReceiveValue(null);

                        }
                    }
                }));
    }


    /**
     * Forwards every page download URL to checkPermissionToDownLoad; the other download details
     * are only received.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String s1, String contentDisposition, String mimetype, long contentLength) {

            LogUtils.d("网页下载文件链接" + url);

            //检测SD卡的读写权限
            checkPermissionToDownLoad(url);

        }


    }

    /**
     * Answers whichever pending callbacks are set and clears them: the picked file for request
     * code 0, the compressed photo for 1, null on cancel; any other result code answers nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 文件选择
                case 0:
                    if (uploadFile != null) {

                        // resultCode is already RESULT_OK here, so result is null only when no
                        // intent came back.
                        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                        // FileUtils.getPath turns the picked content Uri into a file path, which
                        // is returned as a file Uri.
                        String path = FileUtils.getPath(this, result);
                        Uri fileUri = Uri.fromFile(new File(path));

                        uploadFile.onReceiveValue(fileUri);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {

                        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                        String path = FileUtils.getPath(this, result);
                        Uri fileUri = Uri.fromFile(new File(path));

                        uploadFiles.onReceiveValue(new Uri[]{fileUri});
                        uploadFiles = null;
                    }
                    break;
                // 拍照
                case 1:

                    // The photo at picPathCache is compressed at quality 70 before either callback
                    // gets its Uri.
                    BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
                    if (uploadFile != null) {

                        Uri fileUri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径" + picPathCache);
                        uploadFile.onReceiveValue(fileUri);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {

                        Uri fileUri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s" + picPathCache);
                        uploadFiles.onReceiveValue(new Uri[]{fileUri});
                        uploadFiles = null;
                    }

                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel each pending callback gets null, so the page's file input can be used
            // again.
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


    /**
     * A new intent's data URI is loaded in the existing web view; intentUrl stays as before, so
     * reloads and injectId matching still use the first URL.
     */
    @Override protected void onNewIntent(Intent intent) {
        if (intent == null || mWebView == null || intent.getData() == null) return;
        mWebView.loadUrl(intent.getData().toString());
    }

    /**
     * Reacts to page events whose pagesId lists this page's injectId.
     */
    @SuppressLint("RxLeakedSubscription")
    private void registerInjectIdListener() {
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean bean) throws Exception {

                // injectId comes from the query of the first URL, e.g. "...?injectId=7" matches an
                // event whose pagesId is "3,7"; without that parameter every event is ignored.
                String injectId = Uri.parse(intentUrl).getQueryParameter("injectId");

                if (injectId != null) {

                    String[] split = bean.pagesId.split(",");

                    // Event type 0 finishes the activity, 1 reloads the first URL with the
                    // indicator shown, and 2 calls the page's "refresh" handler and ignores its
                    // answer.
                    for (String s : split) {
                        if (s.equals(injectId)) {

                            //关闭
                            if (bean.eventType == 0) {
                                finish();
                            }
                            //刷新
                            if (bean.eventType == 1) {

                                mSwipe.setRefreshing(true);

                                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                            }

                            //callhandle
                            if (bean.eventType == 2) {
                                mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                    @Override public void onValue(Integer retValue) {

                                    }
                                });
                            }
                            // Stops at the first match, so an id listed twice still acts only
                            // once.
                            break;
                        }
                    }
                }

            }
        }));

    }

}
