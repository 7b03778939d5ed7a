/*
 * Hosts a web page in an embedded web view, loading the "url" extra with a user id appended, and
 * lets the page refresh by pulling down, download files, and upload files or camera photos.
 * Control starts in doViewLogic, which reads the url and then sets up the toolbar, the web view
 * with its clients, the refresh listener and an event-bus subscription, in that order. File
 * requests from the page pass a permission check, then start an activity for result.
 * onActivityResult hands the chosen or captured file back through whichever of uploadFile or
 * uploadFiles is pending, then clears it. Downloads are opened from a local folder when already
 * present, else fetched behind a progress dialog. The toolbar camera button opens a posting page
 * only after login, real-name and party-member flags read from shared preferences all pass.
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
import android.view.ViewGroup;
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
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;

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
 * mWebView, mBaseActivity and mCompositeDisposable are not declared here, so they come from
 * BaseActivity. Every Rx subscription made in this class is added to mCompositeDisposable so they
 * can be disposed together.
 */
public class WebShowCarmeaActivity extends BaseActivity {
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.pb)
    ProgressBar mPb;

    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    /**
     * Created in doViewLogic and replaced with a new instance before each storage request; the
     * camera checks use whichever instance is current at that moment.
     */
    private RxPermissions mRxPermissions;
    /**
     * Page address from the "url" extra, read once in doViewLogic. It stays the base for every
     * reload, for the address comparison in shouldOverrideUrlLoading, and for reading the refresh
     * and injectId query parameters, even after the user navigates elsewhere inside the page.
     */
    private String intentUrl;
    private JsAPiCallNative mJsAPiCallNative;
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    /**
     * Bound to the same view id as tvTitleBarRightImg, so both fields refer to one ImageView;
     * initToolbar works through this one.
     */
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tv_title_bar_right_img;
    /**
     * Request code for file-picker results; its value 0 is what case 0 in onActivityResult
     * matches, while camera captures use request code 1.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Pending callback for the single-Uri openFileChooser paths; set just before a picker or
     * camera is launched and set back to null once onActivityResult answers it.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback for onShowFileChooser, which takes an array of Uris; onActivityResult
     * checks and answers it the same way as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Set when a load fails for the main frame, or on any error reported through the older
     * onReceivedError, and read in onPageFinished to decide whether to show the page. Only a
     * pull-to-refresh sets it back to false.
     */
    private Boolean isError = false;
    /**
     * Full path the camera is told to write its photo to; onActivityResult reads it back for
     * request code 1 to compress and return that file.
     */
    private String picPathCache;
    private String downState;
    protected String tokenValue;
  /**
   * Read from shared preferences on each camera-button tap; -1 is treated as not logged in.
   */
  private   int userId;
    /**
     * Matches one or more consecutive characters within the given range, so encode replaces each
     * whole run as a single piece.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * Called by both camera checks before the capture starts, so onActivityResult can find the
     * photo afterwards.
     */
    public void setPathCache(String picPathCache) {
        this.picPathCache = picPathCache;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        // Turns off the permission library's own log output.
        mRxPermissions.setLogging(false);
        Intent intent = getIntent();
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接"+intentUrl);
        }
        initToolbar();
        init();
        initListener();
        registerInjectIdListener();
    }

    /**
     * Launcher used by other screens and by shouldOverrideUrlLoading to open an address in a new
     * instance of this activity, passing it as the "url" extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebShowCarmeaActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Pull-to-refresh container that also serves as the loading indicator: onPageStarted switches
     * its spinner on and onPageFinished switches it off.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    /**
     * 初始化事务监听器
     */
    private void initListener() {
        // The spinner cycles through these three colors while refreshing.
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent,
                R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reloading so that an earlier failure does not keep the page
                // hidden when onPageFinished runs for the new load.
                isError = false;
                // Reloads the original address with the user id attached, not the page the user
                // has since navigated to inside the web view.
                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
            }
        });
    }

    /**
     * 中文Encode,只对字符串中的中文部分做URL编码
     */
    public static String encode(String string, String charset) throws UnsupportedEncodingException {
        // An unknown charset name makes URLEncoder.encode throw UnsupportedEncodingException,
        // which is passed on to the caller.
        Pattern p = Pattern.compile(zhPattern);// 正则表达式
        Matcher m = p.matcher(string); // 操作的字符串

        // appendReplacement copies the text between matches unchanged and then adds the encoded
        // run; appendTail adds whatever follows the last match. For "ab", a run of two matching
        // characters, then "cd", the result is "ab", the percent-encoded bytes of that run, then
        // "cd"; in UTF-8 each such character becomes three %XX groups. Input with no matches skips
        // the loop and comes back whole from appendTail.
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // URLEncoder output holds only letters, digits, '%', '+' and a few marks, none of them
            // '$' or '\', so it is safe to pass as the replacement text.
            m.appendReplacement(sb, URLEncoder.encode(m.group(0), charset));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 校验授权后下载文件
     */
    private void checkPermissionToDownLoad(final String url) {
        // A new RxPermissions bound to mBaseActivity replaces the field before each download
        // request.
        mRxPermissions = new RxPermissions(mBaseActivity);
        // requestEachCombined emits one combined Permission for both storage permissions: granted
        // only when both are granted, shouldShowRequestPermissionRationale when a denied one can
        // still be asked again, and the last branch otherwise.
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            String s = url.substring(url.lastIndexOf("/") + 1);
                            final File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + s);
                            LogUtils.d("下载文件路径" + file.getPath());
                            // An existing non-empty file opens directly with no network access; a
                            // missing or zero-length file leads to a fresh download.
                            if (FileUtils.isFileExists(file) && file.length() != 0) {
                                WebTextShowActivity.start(WebShowCarmeaActivity.this, file.getPath());
                            } else {
                                RxDownload.INSTANCE.stop(url).subscribe();
                                RxDownload.INSTANCE.delete(url, true).subscribe();
                                RxDownload.INSTANCE.clear(url).subscribe();
                                toDownloadFile(url, file);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // When permission can still be asked again, the user only sees a toast
                            // and no download happens.
                            ToastUtils.showShort("您拒绝了存储权限，无法下载文件");
                        } else {
                            // At least one denied permission with ask never again
                            // Need to go to the settings
                            new AlertDialog.Builder(WebShowCarmeaActivity.this).setCancelable(true)
                                    .setTitle("提示").setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's details page in system settings so
                                            // storage access can be granted there; if that screen
                                            // cannot be started, the exception is only printed.
                                            Intent appSettingsIntent = new Intent(
                                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            appSettingsIntent.setData(Uri.fromParts("package",
                                                    WebShowCarmeaActivity.this.getPackageName(), null));
                                            try {
                                            startActivity(appSettingsIntent);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }


                                        }
                                    }).create().show();
                        }
                    }
                }));
    }

    /**
     * 初始化TITLE
     */
    private void initToolbar() {
        // Light status bar mode with a white bar color, so the status icons are drawn dark.
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        final ActionBar supportActionBar = getSupportActionBar();
        // All toolbar setup, including both image buttons, sits inside this null check, so without
        // an action bar neither button is wired.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("");
            // The text back label is styled and then hidden just below; the arrow image is the
            // back control the user sees.
            mTvTitleBarLeft.setText("返回");
            mTvTitleBarLeft.setTextColor(Color.parseColor("#D53434"));

            mTvTitleBarLeft.setVisibility(View.GONE);
            mTvTitleBarRight.setVisibility(View.GONE);

            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes through ActivityUtils by class, without first stepping back in web
                    // history as the back key and the up arrow do.
                    ActivityUtils.finishActivity(WebShowCarmeaActivity.class, true);
                }
            });
            tv_title_bar_right_img.setVisibility(View.VISIBLE);
            // The right image button shows a camera icon and opens the posting page.
            GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tv_title_bar_right_img);
            tv_title_bar_right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three checks run in order: login, real-name status, party-member status. The
                    // first one that fails shows its dialog and returns, so a later check is
                    // reached only when all earlier ones pass.
                    userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        // Inflated with no parent; the view is attached to the dialog by
                        // setContentView after show().
                        View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = alertView.findViewById(R.id.tv_intro);
                        ImageView iv = alertView.findViewById(R.id.iv_alert_image);
                        TextView tvInfo = alertView.findViewById(R.id.tv_name);
                        ImageView ivCancel = alertView.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您登录");
                        iv.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        tvInfo.setText("立即登录");
                        tvInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The login screen is started before the dialog is dismissed;
                                // either button closes the dialog.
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
                        //设置window背景
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        // After show(), the window width is set to 244dp converted to pixels for
                        // this screen's density, and the height wraps the content.
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The custom layout replaces the dialog's default content once it is
                        // shown, which is why it is not passed to the builder.
                        alertDialog.setContentView(alertView);
                        return;
                    }
                    // Only a stored value of 0 blocks here; any other value lets the tap go on to
                    // the next check.
                    if (SPUtils.getInstance().getInt("isRealName") == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                        View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = alertView.findViewById(R.id.tv_intro);
                        ImageView iv = alertView.findViewById(R.id.iv_alert_image);
                        TextView tvInfo = alertView.findViewById(R.id.tv_name);
                        ImageView ivCancel = alertView.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您实名认证");
                        iv.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        tvInfo.setText("立即认证");
                        tvInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Opens the real-name verification screen and closes the prompt.
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                            }
                        });
                        //设置window背景
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);

                        alertDialog.setContentView(alertView);
                        return;
                    }
                    // Same dialog layout as the two checks above, with the party-certification
                    // text, image and target screen.
                    if (SPUtils.getInstance().getInt("isPartyMember") == 0) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();

                        View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = alertView.findViewById(R.id.tv_intro);
                        ImageView iv = alertView.findViewById(R.id.iv_alert_image);
                        TextView tvInfo = alertView.findViewById(R.id.tv_name);
                        ImageView ivCancel = alertView.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您党员认证");
                        iv.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
                        tvInfo.setText("立即认证");
                        tvInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Opens the party certification screen and closes the prompt.
                                ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                                alertDialog.dismiss();

                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                            }
                        });
                        //设置window背景
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);

                        alertDialog.setContentView(alertView);


                        return;
                    }

                    // Reached only after all three checks pass. userId is read again, and
                    // UrlConnetUtils.connetUrlParams builds the address from the relative path
                    // plus the userId and dynamicType=1 parameters.
                    Intent intent = new Intent(WebShowCarmeaActivity.this, WebShowViewActivity.class);
                    userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> headParam = new HashMap<>();
                    headParam.put("userId", String.valueOf(userId));
                    headParam.put("dynamicType", String.valueOf(1));
                    intent.putExtra("url", UrlConnetUtils.connetUrlParams("/zhscapp/appdynamic/release?refresh=false", headParam));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 下载文件
     */
    private void toDownloadFile(final String url, final File file) {

        LogUtils.d("下载文本地址" + url);
        // The loading layout holds a CustomProgressBar that takes the downloaded fraction from 0
        // to 1; it starts at 0.
        View loadeView = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(loadeView);
        final CustomProgressBar pb = loadeView.findViewById(R.id.pb_file_load);
        pb.setDrawShadePercent(0);
        // The dialog is shown before subscribing so it is up for the first status update.
        loadingDialog.show();

        LogUtils.d("web下载文件路径" + url);
        // create(url, true) asks the download library to start the task right away; observeOn
        // moves each status to the main thread, where the dialog and progress bar can be changed.
        Disposable disposable = RxDownload.INSTANCE.create(url, true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Status>() {
            @Override
            public void accept(Status status) throws Exception {

                LogUtils.d("线程" + Thread.currentThread().getName());
                LogUtils.d("文件下载" + status.percent());
                String percent = status.percent();
                // The last character of percent() is dropped as the percent sign, so "42.5%"
                // becomes "42.5" and the bar gets 0.425.
                String percentValue = percent.substring(0, percent.length() - 1);
                LogUtils.d("文件下载进度" + Float.valueOf(percentValue));
                pb.setDrawShadePercent(Float.valueOf(percentValue) / 100);

                // Each status sets downState; only Failed and Succeed close the dialog.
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
                    // On failure the task and its partial file are removed, and the user sees a
                    // toast.
                    RxDownload.INSTANCE.delete(url, true).subscribe();
                    ToastUtils.showShort("下载失败");
                } else if (status instanceof Succeed) {
                    loadingDialog.cancel();
                    ToastUtils.showShort("下载成功");
                    // On success the saved file opens in WebTextShowActivity through the "path"
                    // extra, using the path worked out in checkPermissionToDownLoad for the
                    // download folder.
                    Intent intent = new Intent(WebShowCarmeaActivity.this, WebTextShowActivity.class);
                    intent.putExtra("path", file.getPath());
                    ActivityUtils.startActivity(intent);
                }

            }

        });
        // Kept with the other subscriptions so the download status stream can be disposed along
        // with them.
        mCompositeDisposable.add(disposable);
    }


    /**
     * Toolbar up arrow: goes back in web history while it can, otherwise closes the activity; it
     * always reports the event as handled.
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
     * 初始化
     */
    private void init() {
        // The web view is made in code and added to the frame so it fills it; mWebView has to
        // exist before the clients below are set and before any load.
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        // The bridge object, built from the activity and the starting url, is exposed to the
        // page's scripts with no namespace.
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pull-to-refresh follows the refresh query parameter: missing, empty or "true" in any
        // letter case keeps it, any other value turns it off. For example, ...?refresh=false
        // disables the swipe for this whole screen.
        Uri url = Uri.parse(intentUrl);
        String refresh = url.getQueryParameter("refresh");
        if (TextUtils.isEmpty(refresh) || Boolean.valueOf(refresh)) {
            // While refresh is allowed, the swipe is enabled only when the scroll callback reports
            // a dy of 0, and disabled for any other value.
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    if (dy == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        } else {
            mSwipe.setEnabled(false);
        }
        // The chrome client, download listener and WebViewClient are all set before the first
        // loadUrl, so callbacks for the first page are not missed.
        setWebChrome();
        setWebView();
        // loadUrl returns before the page has loaded, so the logged cost covers only that call,
        // not the page load.
        long start = System.currentTimeMillis();
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
        // Creates the cookie sync manager and asks it to sync after the first load has been
        // started.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    //设置WebViewClient
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            //设置不用系统浏览器打开,直接显示在当前Webview,true表示自己处理所有
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("web点击拦截的url"+url);
                // Only the starting address, with or without the user id added, loads inside this
                // view (returning false). Any other link is consumed here: if
                // ADFilterUtils.checkDomain accepts it, it opens in a new instance of this
                // activity, otherwise the tap does nothing. Tapping a link to a second page
                // therefore opens a new screen instead of navigating in place.
                if (!url.equals(UrlConnetUtils.connetUserIdUrl(intentUrl))&&!url.equals(intentUrl)){
                    if (ADFilterUtils.checkDomain(mBaseActivity,url)){
                        WebShowCarmeaActivity.start(WebShowCarmeaActivity.this,url);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // The refresh spinner doubles as the page loading indicator.
                mSwipe.setRefreshing(true);
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipe.setRefreshing(false);
                // A page that had a main-frame error skips showDataView, so the error state stays
                // on screen.
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback marks any error as a page failure. The empty view appears
                // only when there is no network; other errors are only logged.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors cancel the load instead of letting it go on.
                sslErrorHandler.cancel();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors set the flag; |= keeps an earlier true, so a later
                // subresource result cannot clear it.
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
                // HTTP error statuses on the main document mark the page as failed, but no empty
                // view is shown from here.
                isError |= request.isForMainFrame();
                LogUtils.d("onReceivedHttpError" + request.getUrl());
                LogUtils.d("onReceivedHttpError" + errorResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + errorResponse.getStatusCode());
            }

        });
    }

    //设置ChromeUrl
    private void setWebChrome() {
        // Downloads the page starts go through MyWebViewDownLoadListener to the storage permission
        // check, then to the local copy or a new download.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // A null or empty title is shown as empty text, and the title view is made visible
                // in black.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(s) ? "" : s);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress values from 0 to 100 go straight to the progress bar.
                mPb.setProgress(i);
                super.onProgressChanged(webView, i);
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                // Stores the callback so onActivityResult can answer it; this path opens the
                // picker with no permission check.
                uploadFile = uploadMsg;
                String type = acceptType;
                // An empty accept type widens the picker to any type.
                if (TextUtils.isEmpty(type)) {
                    type = "*/*";
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(type);
                // Request code 0 sends the picked file to the picker branch of onActivityResult.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtils.i("test", "openFileChooser 2");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                // Same as above, with no type filter at all.
                uploadFile = uploadMsg;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // An empty accept type means a photo is taken instead, so the camera path runs after a
            // permission check; otherwise the picker opens filtered by that type.
            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                LogUtils.i("test", "openFileChooser 3");
                if (TextUtils.isEmpty(acceptType)) {
                    checkCameraPermission(uploadMsg, acceptType, capture);
                    return;
                }
                uploadFile = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
                if (fileChooserParams.getAcceptTypes() != null && (fileChooserParams.getAcceptTypes().length == 0 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]))) {
                    checkCameraPermission(webView, valueCallback, fileChooserParams);
                } else {
                    checkStorePermission(webView, valueCallback, fileChooserParams);
                }
                return true;
            }

        });
    }

    /**
     * 当需要选择图片时需要的权限校验
     */
    private void checkCameraPermission(final WebView webView, final ValueCallback<Uri[]> valueCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Uses the current mRxPermissions and asks for camera and write storage together; the
        // combined result decides which branch runs.
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    LogUtils.i("test", "openFileChooser 4:" + valueCallback.toString());
                    // Held until onActivityResult answers it with request code 1.
                    uploadFiles = valueCallback;
                    // The picture folder is created if it does not exist yet, so the camera has
                    // somewhere to write.
                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                    // The file name is the current time in milliseconds, so each capture gets a
                    // new file such as /123456.jpg under FILE_PATH_PIC.
                    String imgName = File.separator + System.currentTimeMillis() + ".jpg";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    //7.0及以上要使用共享文件方式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(WebShowCarmeaActivity.this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + imgName));
                    } else {
                        uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + imgName));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The path is recorded before launching so that onActivityResult can find the
                    // photo.
                    setPathCache(Constants.FILE_PATH_PIC + imgName);
                    // Request code 1 sends the result to the camera branch of onActivityResult.
                    startActivityForResult(intent, 1);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    // A denial answers the callback with null right away, so the page's chooser
                    // request is finished.
                    valueCallback.onReceiveValue(null);
                } else {
                    ToastUtils.showShort("请到设置界面打开相机权限");
                    valueCallback.onReceiveValue(null);
                }
            }
        }));
    }

    /**
     * Same flow as the array version above, but it answers the single-Uri callback uploadFile. It
     * subscribes with forEach, whose Disposable is added to the composite in the same way.
     */
    private void checkCameraPermission(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).forEach(new Consumer<Permission>() {
            @Override
            public void accept(final Permission permission) throws Exception {
                if (permission.granted) {
                    // Stored only once permission is granted; on denial the callback gets null
                    // below.
                    uploadFile = uploadMsg;
                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                    String imgName = File.separator + System.currentTimeMillis() + ".jpg";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    //7.0及以上要使用共享文件方式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Same FileProvider rule as in the array version: from Android 7.0 the
                        // photo file is shared through this authority.
                        uri = FileProvider.getUriForFile(WebShowCarmeaActivity.this, "net.ixlerex.hj.szhj", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + imgName));
                    } else {
                        uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + imgName));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    setPathCache(Constants.FILE_PATH_PIC + imgName);
                    // Request code 1, as in the array version, so the photo is handled by the
                    // camera branch.
                    startActivityForResult(intent, 1);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    // Answers the page's request with null so it does not stay waiting for a file.
                    uploadMsg.onReceiveValue(null);
                } else {
                    ToastUtils.showShort("请到设置界面打开相机权限");
                    uploadMsg.onReceiveValue(null);
                }
            }
        }));
    }

    /**
     * 重写返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the up arrow, going back in web history first and otherwise
        // finishing. Both branches consume the key; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mWebView may still be null if the key comes before init has run.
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
     * Sends each download the page starts to checkPermissionToDownLoad.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);
        }

    }

    private void checkStorePermission(final WebView webView, final ValueCallback<Uri[]> valueCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // A new RxPermissions replaces the field, then read and write storage are requested
        // together.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Held until onActivityResult answers it with request code 0.
                            uploadFiles = valueCallback;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                i.setType(TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);
                            } else {
                                i.setType("*/*");
                            }
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                            // A denial answers with null at once, so the page's chooser request is
                            // finished.
                            valueCallback.onReceiveValue(null);
                        } else {
                            ToastUtils.showShort("请到设置界面打开存储权限");
                            valueCallback.onReceiveValue(null);
                        }
                    }
                }));
    }

    /**
     * Finishes whichever chooser request is pending: request 0 is the file picker and request 1
     * the camera. On OK the matching Uri is passed back; on cancel every pending callback gets
     * null. Each callback is set to null after use, so it is answered only once, and other result
     * codes leave the callbacks as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (null != uploadFile) {
                        Uri result = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        String path = FileUtils.getPath(this, result);
                        result = Uri.fromFile(new File(path));
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (null != uploadFiles) {
                        Uri result = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        String path = FileUtils.getPath(this, result);
                        result = Uri.fromFile(new File(path));
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
                case 1:
                    // BitmapUtils.compressImage runs on the captured file before it is handed
                    // back; the Uri returned always points at the capture path in picPathCache.
                    BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
                    if (null != uploadFile) {
                        Uri result = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径" + picPathCache);
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (null != uploadFiles) {
                        Uri result = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s" + picPathCache);
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel both kinds of callback get null, so the page can open the chooser again.
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * A new intent that carries a data Uri loads that address in the current web view if
     * ADFilterUtils.checkDomain accepts it; intents without data, or those that arrive before
     * mWebView exists, are ignored. intentUrl is not changed, so a later pull-to-refresh goes back
     * to the original page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        String url = intent.getData().toString();
        if (!ADFilterUtils.checkDomain(mBaseActivity, url)) {
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * The layout holds the frame, toolbar, progress bar and swipe container bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }

    /**
     * 注册H5网页事件标识事件
     */
    private void registerInjectIdListener() {
        // Receives each PagesEventBean posted on RxBus4. An event applies here only when this
        // page's url has an injectId parameter equal to one of the comma-separated ids in pagesId.
        // For example, pagesId "3,7" with injectId=7 matches the second entry.
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pagesEventBean) throws Exception {
                // The url is parsed again for every event; a url with no injectId ignores all
                // events.
                String injectId = Uri.parse(intentUrl).getQueryParameter("injectId");
                if (injectId != null) {
                    String[] split = pagesEventBean.pagesId.split(",");
                    for (String string : split) {
                        if (string.equals(injectId)) {
                            // Type 0 closes the activity, 1 reloads the original url with the
                            // spinner shown, and 2 calls the page's "refresh" handler through the
                            // bridge and ignores what it returns. The types are separate values,
                            // so at most one branch runs, and any other type does nothing.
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
                                    public void onValue(Integer integer) {
                                    }
                                });
                            }
                            // Stops at the first matching id, so an id listed twice in pagesId
                            // acts only once.
                            return;
                        }
                    }
                }
            }
        }));
    }
}
