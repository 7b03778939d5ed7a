/*
 * Shows a web page in a Tencent X5 web view that has a JavaScript bridge, pull-to-refresh and a
 * title bar. The title bar's camera button opens a posting page only after login, real-name and
 * party checks pass. doViewLogic reads the start URL from the intent, then sets up the toolbar,
 * the web view with its clients, the refresh listener and an event-bus subscription, in that
 * order. The web view client records page failures in isError, which decides whether
 * onPageFinished reveals the page. Download and upload requests pass through runtime permission
 * checks; uploads park the page's callback in uploadFile or uploadFiles until onActivityResult
 * answers it.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class WebShowPovertyActivity extends BaseActivity {
  /**
   * Views injected from R.layout.model_activity_webview; they are usable only after the base class
   * has bound the layout, which happens before doViewLogic runs.
   */
  @BindView(R.id.toolbar_include) Toolbar mToolbarInclude;
  @BindView(R.id.tv_title_bar_title) TextView mTvTitleBarTitle;
  @BindView(R.id.pb) ProgressBar mPb;
  @BindView(R.id.fl_webView) FrameLayout mFlWebView;
  @BindView(R.id.tv_title_bar_left) TextView mTvTitleBarLeft;
  @BindView(R.id.swipe) SwipeRefreshLayout mSwipe;
  @BindView(R.id.tv_title_bar_right) TextView mTvTitleBarRight;
  @BindView(R.id.tv_title_bar_right_img) ImageView tv_title_bar_right_img;
  @BindView(R.id.tv_title_bar_right_img) ImageView tvTitleBarRightImg;
  @BindView(R.id.tv_title_bar_left_img) ImageView tvTitleBarLeftImg;
  /**
   * Native object exposed to the page's JavaScript through the bridge; it is built with the start
   * URL in init.
   */
  private JsAPiCallNative mJsAPiCallNative;
  /**
   * Start URL taken from the "url" extra. It is the URL every reload goes back to, and
   * shouldOverrideUrlLoading compares links against it. Its "refresh" and "injectId" query
   * parameters steer pull-to-refresh and the event-bus reactions.
   */
  private String intentUrl;
  private RxPermissions mRxPermissions;
  private String downState;
  protected String tokenValue;
  /**
   * Request code for the system file picker; onActivityResult handles it as case 0, while the
   * camera uses request code 1.
   */
  private int FILECHOOSER_RESULTCODE = 0;
  /**
   * Path of the photo the camera was asked to write. It is set before the camera starts and read
   * back in onActivityResult case 1.
   */
  private String picPathCache;
  /**
   * Pending upload callback of the single-Uri openFileChooser variants. It is answered once in
   * onActivityResult and then set to null, so a later result cannot answer it again.
   */
  private ValueCallback<Uri> uploadFile;
  /**
   * Pending upload callback of onShowFileChooser, which takes an array of Uris; it is answered and
   * cleared the same way as uploadFile.
   */
  private ValueCallback<Uri[]> uploadFiles;
  /**
   * Set by every error of the page itself (not of its pictures or scripts) and cleared only by a
   * swipe refresh. While it is true, onPageFinished skips showDataView, so after a failure the
   * page stays on its error state until the user pulls to refresh.
   */
  private Boolean isError = false;
  /**
   * User id read from SPUtils when the camera button is pressed; a stored value of -1 is handled
   * as not logged in.
   */
  private int userId;

  /**
   * Records where the camera will save its photo, so onActivityResult can find the file after the
   * camera returns.
   */
  public void setPathCache(String path) {
    picPathCache = path;
  }

  /**
   * Receives download links the web view will not render itself and sends them through the storage
   * permission check before downloading or opening them.
   */
  private class MyWebViewDownLoadListener implements DownloadListener {
    @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      LogUtils.d("网页下载文件链接" + url);
      checkPermissionToDownLoad(url);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.model_activity_webview;
  }

  /**
   * The start URL must be read before init(), because init parses its query and loads it.
   * registerInjectIdListener runs last, once mWebView and intentUrl both exist.
   */
  @Override protected void doViewLogic(@Nullable Bundle savedInstanceState) {
    // Logging is switched off for this shared instance, which the camera permission checks later
    // reuse.
    mRxPermissions = new RxPermissions(this);
    mRxPermissions.setLogging(false);
    Intent intent = getIntent();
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
   * Activity启动方法
   *
   * @param context 上下文
   * @param url 跳转链接
   */
  public static void start(Context context, String url) {
    // The extra key "url" must match the one doViewLogic reads back.
    Intent starter = new Intent(context, WebShowPovertyActivity.class);
    starter.putExtra("url", url);
    context.startActivity(starter);
  }

  /**
   * 初始化点击和刷新Item监听
   */
  private void initListener() {
    //webview刷新监听
    mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent,
        R.color.app_bar_red);
    // A swipe clears the error flag first, so the next onPageFinished can show the page again. It
    // then reloads the start URL with the user id added, not the page the user navigated to.
    mSwipe.setOnRefreshListener(() -> {
      //重新请求，重置错误状态
      isError = false;
      mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
    });
  }

  /**
   * Matches runs of CJK unified ideographs from U+4E00 to U+9FA5; any other character is left as
   * it is.
   */
  private static String zhPattern = "[\u4e00-\u9fa5]+";

  /**
   * 中文进行编码
   *
   * @param str 待编码的中文字符
   * @param code 编码方式
   */
  public static String encode(String str, String code) throws UnsupportedEncodingException {
    // Each run of Chinese characters is replaced by its percent-encoded form, and the rest of the
    // string is copied unchanged by appendTail. With "UTF-8", "a中b" becomes "a%E4%B8%ADb".
    // URLEncoder output never contains '$' or '\', so appendReplacement does not read it as a
    // group reference.
    Pattern pattern = Pattern.compile(zhPattern);
    Matcher matcher = pattern.matcher(str);
    StringBuffer sb = new StringBuffer();
    while (matcher.find()) {
      matcher.appendReplacement(sb, URLEncoder.encode(matcher.group(0), code));
    }
    matcher.appendTail(sb);
    return sb.toString();
  }

  /**
   * 申请权限下载文件
   */
  private void checkPermissionToDownLoad(final String url) {
    // requestEachCombined emits a single Permission that merges both storage permissions. granted
    // is true only when both are granted, and shouldShowRequestPermissionRationale is true when at
    // least one was denied without "never ask again".
    mRxPermissions = new RxPermissions(mBaseActivity);
    mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(new Consumer<Permission>() {
          @Override public void accept(Permission permission) throws Exception {
            if (permission.granted) {
              //文件本地路径
              File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
              LogUtils.d("下载文件路径" + file.getPath());
              // 权限已被授权
              if (!FileUtils.isFileExists(file) || file.length() == 0) {
                //文件不存在
                RxDownload.INSTANCE.stop(url).subscribe();
                RxDownload.INSTANCE.delete(url, true).subscribe();
                RxDownload.INSTANCE.clear(url).subscribe();
                //下载文件
                toDownloadFile(url, file);
              } else {
                //本地文件存在 直接打开
                WebTextShowActivity.start(WebShowPovertyActivity.this, file.getPath());
              }
            } else if (permission.shouldShowRequestPermissionRationale) {
              // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
              ToastUtils.showShort("您拒绝了存储权限，无法下载文件");
            } else {
              // Denied with "never ask again": the permission dialog can no longer appear, so the
              // user is offered this app's system settings page instead.
              new AlertDialog.Builder(WebShowPovertyActivity.this)
                  .setCancelable(true)
                  .setTitle("提示")
                  .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                      //跳转系统权限
                      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                      intent.setData(Uri.fromParts("package", getPackageName(), null));
                      try {
                        startActivity(intent);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  }).create().show();
            }
          }
        }));
  }

  /**
   * 初始化Toolbar
   */
  private void initToolbar() {
    // Light status-bar mode on a white bar, so the status icons are drawn dark.
    StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
    //设置Toolbar样式
    setSupportActionBar(mToolbarInclude);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      //设置返回图标
      actionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
      //隐藏ActionBar标题
      actionBar.setDisplayShowTitleEnabled(false);
      //设置ActionBar返回按钮显示
      actionBar.setDisplayHomeAsUpEnabled(true);
      //设置ActionBar标题
      actionBar.setTitle("");
      //隐藏右边标题，设置左边图片与点击事件
      mTvTitleBarRight.setVisibility(View.GONE);
      tvTitleBarLeftImg.setVisibility(View.VISIBLE);
      tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
      // The left arrow closes this activity through ActivityUtils instead of stepping back through
      // web history; the toolbar's up button and the back key do step back.
      tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ActivityUtils.finishActivity(WebShowPovertyActivity.class, true);
        }
      });

      // 设置Toolbar右边图片与点击事件
      tv_title_bar_right_img.setVisibility(View.VISIBLE);
      GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2),
          tv_title_bar_right_img);
      tv_title_bar_right_img.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          //用户id
          userId = SPUtils.getInstance().getInt("userId");
          // The checks run in order: not logged in, then not real-name verified, then not a party
          // member. Only a user who passes all three reaches the posting page; each failure shows
          // the same dialog layout with its own text, icon and target activity.
          if (userId == -1) {
            final AlertDialog mAlertDialog = new AlertDialog.Builder(mBaseActivity).create();
            View mInflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
            //弹窗点击空白处不可取消
            mAlertDialog.setCanceledOnTouchOutside(false);
            TextView tv_intro = mInflate.findViewById(R.id.tv_intro);
            ImageView iv_alert_image = mInflate.findViewById(R.id.iv_alert_image);
            TextView tv_name = mInflate.findViewById(R.id.tv_name);
            ImageView iv_alert_cancel = mInflate.findViewById(R.id.iv_alert_cancel);
            tv_intro.setText("使用该应用需要您登录");
            iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
            tv_name.setText("立即登录");
            tv_name.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                //登录界面
                ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                mAlertDialog.dismiss();
              }
            });
            iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                mAlertDialog.dismiss();
              }
            });
            Window dialogWindow = mAlertDialog.getWindow();
            //alertDialog背景透明 去掉白色边角
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // The window width is set after show(). The dialog is 244dp wide, and its height
            // follows its content.
            mAlertDialog.show();
            dialogWindow.setLayout(DensityUtils.dip2px(mBaseActivity, 244.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            mAlertDialog.setContentView(mInflate);
          } else {
            //已经登录
            //实名认证状态（0=未认证，1=已认证）
            if (SPUtils.getInstance().getInt("isRealName") == 0) {
              AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
              View mInflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
              final AlertDialog mAlertDialog = builder.create();
              //弹窗点击空白处不可取消
              mAlertDialog.setCanceledOnTouchOutside(false);
              TextView tv_intro = mInflate.findViewById(R.id.tv_intro);
              ImageView iv_alert_image = mInflate.findViewById(R.id.iv_alert_image);
              TextView tv_name = mInflate.findViewById(R.id.tv_name);
              ImageView iv_alert_cancel = mInflate.findViewById(R.id.iv_alert_cancel);
              tv_intro.setText("使用该应用需要您实名认证");
              iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
              tv_name.setText("立即认证");
              tv_name.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                  mAlertDialog.dismiss();
                }
              });
              iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  mAlertDialog.dismiss();
                }
              });
              Window dialogWindow = mAlertDialog.getWindow();
              //alertDialog背景透明 去掉白色边角
              dialogWindow.setBackgroundDrawableResource(R.color.transparent);
              mAlertDialog.show();
              dialogWindow.setLayout(DensityUtils.dip2px(mBaseActivity, 244.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
              mAlertDialog.setContentView(mInflate);
            } else if (SPUtils.getInstance().getInt("isPartyMember") == 0) {
              //是否是党员（0=不是，1=是）
              final AlertDialog mAlertDialog = new AlertDialog.Builder(mBaseActivity).create();
              View mInflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
              //弹窗点击空白处不可取消
              mAlertDialog.setCanceledOnTouchOutside(false);
              TextView tv_intro = mInflate.findViewById(R.id.tv_intro);
              ImageView iv_alert_image = mInflate.findViewById(R.id.iv_alert_image);
              TextView tv_name = mInflate.findViewById(R.id.tv_name);
              ImageView iv_alert_cancel = mInflate.findViewById(R.id.iv_alert_cancel);
              tv_intro.setText("使用该应用需要您党员认证");
              iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
              tv_name.setText("立即认证");
              tv_name.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                  mAlertDialog.dismiss();
                }
              });
              iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                  mAlertDialog.dismiss();
                }
              });
              Window dialogWindow = mAlertDialog.getWindow();
              //alertDialog背景透明 去掉白色边角
              dialogWindow.setBackgroundDrawableResource(R.color.transparent);
              mAlertDialog.show();
              dialogWindow.setLayout(DensityUtils.dip2px(mBaseActivity, 244.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
              mAlertDialog.setContentView(mInflate);
            } else {
              // The posting page opens in WebShowViewActivity with userId and dynamicType=0 added
              // to a path that already has refresh=false, so that page starts with pull-to-refresh
              // turned off.
              userId = SPUtils.getInstance().getInt("userId");
              Map<String, String> map = new HashMap<>();
              map.put("userId", userId + "");
              map.put("dynamicType", String.valueOf(0));
              Intent intent = new Intent(WebShowPovertyActivity.this, WebShowViewActivity.class);
              intent.putExtra("url",
                  UrlConnetUtils.connetUrlParams("/zhscapp/appdynamic/release?refresh=false", map));
              startActivity(intent);
            }
          }
        }
      });
    }
  }

  /**
   * 下载文件
   *
   * @param url 下载链接
   * @param file 本地链接
   */
  private void toDownloadFile(String url, File file) {
    LogUtils.d("下载文本地址" + url);
    //进度条对话框实现
    View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
    // The dialog has no buttons and is not set non-cancelable. It closes only on failure or
    // success, or when the user cancels it.
    final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
    loadingDialog.setView(view);
    final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
    pb.setDrawShadePercent(0);
    loadingDialog.show();
    LogUtils.d("web下载文件路径" + url);

    // RxDownload emits a Status for each state change and progress step. observeOn moves them to
    // the main thread, because the progress bar and dialog are touched in accept.
    Disposable disposable = RxDownload.INSTANCE.create(url, true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Status>() {
          @Override public void accept(Status status) throws Exception {
            LogUtils.d("线程" + Thread.currentThread().getName());
            LogUtils.d("文件下载" + status.percent());
            // percent() yields text ending in "%". Dropping the last character and dividing by 100
            // gives the fraction the bar draws, for example "45.20%" becomes 45.20 and then 0.452.
            String percent = status.percent();
            String percentValue = percent.substring(0, percent.length() - 1);
            LogUtils.d("文件下载进度" + Float.valueOf(percentValue));
            pb.setDrawShadePercent(Float.valueOf(percentValue) / 100);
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
              // The failed record and its partial file are deleted, so the next tap goes through
              // the "missing or empty" path and downloads again.
              RxDownload.INSTANCE.delete(url, true).subscribe();
              ToastUtils.showShort("下载失败");
            } else if (status instanceof Succeed) {
              //关闭进度条
              loadingDialog.cancel();
              ToastUtils.showShort("下载成功");
              // On success the saved file is opened in WebTextShowActivity by passing its path as
              // the "path" extra.
              Intent intent = new Intent(WebShowPovertyActivity.this, WebTextShowActivity.class);
              intent.putExtra("path", file.getPath());
              ActivityUtils.startActivity(intent);
            }
          }
        });
    // Added to the shared composite so the subscription can be disposed with the activity.
    mCompositeDisposable.add(disposable);
  }

  /**
   * 返回键监听
   */
  @Override public boolean onSupportNavigateUp() {
    //点击Toolbar时触发
    if (mWebView.canGoBack()) {
      // The toolbar up button steps back through web history first and closes the activity only
      // when there is nothing to go back to.
      mWebView.goBack(); // goBack()表示返回WebView的上一页面
    } else {
      finish();
    }
    return true;
  }

  /**
   * 从Intent中获取URL参数，初始化WebView，然后加载URL
   */
  private void init() {
    //初始化X5浏览器
    mWebView = new ModelExtendDWebView(mBaseActivity);
    //初始化BridgeWevView
    mJsAPiCallNative = new JsAPiCallNative(mBaseActivity,intentUrl);
    // With a null namespace, the bridge methods of JsAPiCallNative are exposed to the page without
    // a prefix.
    mWebView.addJavascriptObject(mJsAPiCallNative, null);
    mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    //判断是否刷新
    String refresh = Uri.parse(intentUrl).getQueryParameter("refresh");
    if (TextUtils.isEmpty(refresh) || Boolean.valueOf(refresh)) {
      mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
        @Override public void onScroll(int l, int t) {
          if (t == 0) {
            mSwipe.setEnabled(true);
          } else {
            mSwipe.setEnabled(false);
          }
        }
      });
    } else {
      mSwipe.setEnabled(false);
    }
    // The clients are attached before loadUrl, so the first page already reports its title,
    // progress, downloads and errors.
    setWebChrome();
    setWebView();

    //请求网页
    long time = System.currentTimeMillis();
    // The page is requested with the user id added by UrlConnetUtils.connetUserIdUrl. The elapsed
    // time logged next measures only how long the loadUrl call takes, not the page load.
    mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
    TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
    // The cookie sync manager is created and then synced once after the load has started.
    CookieSyncManager.createInstance(this);
    CookieSyncManager.getInstance().sync();
  }

  /**
   * 设置WebView
   */
  private void setWebView() {
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
        LogUtils.d("web点击拦截的url" + s);
        // Only the start URL, with or without the user id added, loads inside this view; returning
        // false lets the web view load it. Any other link is always taken away from this view. If
        // ADFilterUtils.checkDomain accepts it, a new instance of this activity opens it; if not,
        // it is dropped without loading.
        if (!s.equals(UrlConnetUtils.connetUserIdUrl(intentUrl)) && !s.equals(intentUrl)) {
          if (ADFilterUtils.checkDomain(mBaseActivity, s)) {
            //新界面加载
            WebShowPovertyActivity.start(WebShowPovertyActivity.this, s);
            return true;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      // The refresh spinner also serves as the loading indicator for every page load, including
      // the first one.
      @Override public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
        mSwipe.setRefreshing(true);
        super.onPageStarted(webView, s, bitmap);
      }

      // The spinner always stops here. The data view is shown only if no error of the page itself
      // has been recorded since the last swipe refresh.
      @Override public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
        mSwipe.setRefreshing(false);
        //网页加载结束，判断是否异常
        if (!isError) {
          showDataView();
        }
      }

      // Older callback without a request, so it cannot tell the page from its sub-resources and
      // marks every error as a page failure. The no-network state is shown only when the device is
      // offline; other errors just leave the data view hidden.
      @Override
      public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
        //TBS低版本异常状态码
        isError = true;
        if (!NetworkUtils.isConnected()) {//网络异常
          showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
        }
        LogUtils.d("onReceivedError" + s);
        LogUtils.d("onReceivedError" + s1);
      }

      // Any certificate error cancels the request, so the page or resource does not load.
      @Override public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
      }

      @Override
      public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // OR-ing keeps the flag set once a page failure is seen; later resource errors in the same
        // load never clear it.
        isError |= webResourceRequest.isForMainFrame();
        if (!NetworkUtils.isConnected()) {//网络异常
          showEmptyView(mWebView, LoadStateHelper.CODE_NO_NETWORK);
        }
        LogUtils.d("onReceivedError" + webResourceRequest.getUrl());
        LogUtils.d("onReceivedError" + webResourceError.getDescription());
        LogUtils.d("onReceivedError" + webResourceError.getErrorCode());
      }

      // HTTP error statuses of the page itself count as failures too and keep the data view hidden.
      @Override public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        isError |= webResourceRequest.isForMainFrame();
        LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
        // getReasonPhrase is called without a null check, so the log line relies on the response
        // supplying one.
        LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
        LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());
      }
    });
  }

  /**
   * 设置WebChrome
   */
  private void setWebChrome() {
    //网页下载监听
    mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    //WebChrome既可以控制WebView的title改变事件
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
        // A null or empty page title shows as an empty, but visible, black title.
        mTvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        mTvTitleBarTitle.setVisibility(View.VISIBLE);
        mTvTitleBarTitle.setTextColor(Color.BLACK);
        super.onReceivedTitle(webView, title);
      }

      @Override public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
        // The top progress bar mirrors the 0–100 loading progress reported by the web view.
        mPb.setProgress(i);
        super.onProgressChanged(webView, i);
      }

      // Single-Uri picker variant; an empty accept type widens the filter to any MIME type.
      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        LogUtils.i("For Android 3.0+", "openFileChooser 1");
        uploadFile = valueCallback;
        if (TextUtils.isEmpty(acceptType)) {
          acceptType = "*/*";
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        WebShowPovertyActivity.this.startActivityForResult(
            Intent.createChooser(i, "File Chooser"),
            FILECHOOSER_RESULTCODE);
      }

      // Single-Uri variant with no accept type, so it always asks for any file.
      public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtils.i("test", "openFileChooser 2");
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        uploadFile = uploadMsg;
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        WebShowPovertyActivity.this.startActivityForResult(
            Intent.createChooser(i, "File Chooser"),
            FILECHOOSER_RESULTCODE);
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        LogUtils.i("test", "openFileChooser 3");
        if (TextUtils.isEmpty(acceptType)) {
          checkCameraPermission(valueCallback, acceptType, capture);
        } else {
          uploadFile = valueCallback;
          Intent i = new Intent(Intent.ACTION_GET_CONTENT);
          i.addCategory(Intent.CATEGORY_OPENABLE);
          i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
          WebShowPovertyActivity.this.startActivityForResult(
              Intent.createChooser(i, "File Chooser"),
              FILECHOOSER_RESULTCODE);
        }
      }

      // Returning true tells the web view that filePathCallback will be answered here: either
      // onActivityResult answers it, or it gets null when permission is refused.
      @Override
      public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        //没有指定类型时拍照，否则选择文件
        if (fileChooserParams.getAcceptTypes() != null
            && (fileChooserParams.getAcceptTypes().length == 0
            || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]))) {
          checkCameraPermission(webView, filePathCallback, fileChooserParams);
        } else {
          checkStorePermission(webView, filePathCallback, fileChooserParams);
        }
        return true;
      }
    });
  }

  /**
   * 检查相机权限
   *
   * @param webView 当前webview
   * @param filePathCallback 回调
   * @param fileChooserParams 内容参数
   */
  private void checkCameraPermission(final com.tencent.smtt.sdk.WebView webView, final ValueCallback<Uri[]> filePathCallback, final com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
    // Camera and storage are requested together, because the photo is written to storage.
    mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Consumer<Permission>() {
          @Override public void accept(Permission permission) throws Exception {
            if (permission.granted) {
              LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
              // The callback is parked before the camera starts, so onActivityResult case 1 can
              // answer it.
              uploadFiles = filePathCallback;
              FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
              //拍照
              String fileName = File.separator + System.currentTimeMillis() + ".jpg";
              //意图对象：动作拍照
              Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              File file = FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName);
              Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(WebShowPovertyActivity.this, "net.ixlerex.hj.szhj", file)
                  : Uri.fromFile(file);
              intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
              // The plain path is kept as well, because onActivityResult builds its answer from
              // the path and not from the Uri given to the camera.
              setPathCache(Constants.FILE_PATH_PIC + fileName);
              //开启Activity
              startActivityForResult(intent, 1);
            } else if (permission.shouldShowRequestPermissionRationale) {
              // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
              ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
              // Refusal answers the callback with null at once, so the page's file input is not
              // left waiting.
              filePathCallback.onReceiveValue(null);
            } else {
              ToastUtils.showShort("请到设置界面打开相机权限");
              filePathCallback.onReceiveValue(null);
            }
          }
        }));
  }

  /**
   * 检查相机权限
   */
  private void checkCameraPermission(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .forEach(new Consumer<Permission>() {
          @Override public void accept(Permission permission) throws Exception {
            if (permission.granted) {
              uploadFile = uploadMsg;
              FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
              //拍照
              String fileName = File.separator + System.currentTimeMillis() + ".jpg";
              //意图对象：动作拍照
              Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              File file = FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName);
              Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(WebShowPovertyActivity.this, "net.ixlerex.hj.szhj", file)
                  : Uri.fromFile(file);
              intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
              setPathCache(Constants.FILE_PATH_PIC + fileName);
              //开启Activity
              startActivityForResult(intent, 1);
            } else if (permission.shouldShowRequestPermissionRationale) {
              // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
              ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
              uploadMsg.onReceiveValue(null);
            } else {
              ToastUtils.showShort("请到设置界面打开相机权限");
              uploadMsg.onReceiveValue(null);
            }
          }
        }));
  }

  /**
   * 返回键点击
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    // The back key steps back through web history first and closes the activity only when there is
    // no earlier page. It is always consumed, so other keys still reach the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键 时的操作
      if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, keyEvent);
  }

  /**
   * 检查读取存储的权限
   */
  private void checkStorePermission(final com.tencent.smtt.sdk.WebView webView, final ValueCallback<Uri[]> filePathCallback, final com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
    // A new RxPermissions is built for this request, which replaces the shared instance used by
    // later camera checks.
    mRxPermissions = new RxPermissions(mBaseActivity);
    mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(new Consumer<Permission>() {
          @Override public void accept(Permission permission) throws Exception {
            if (permission.granted) {
              uploadFiles = filePathCallback;
              Intent i = new Intent(Intent.ACTION_GET_CONTENT);
              i.addCategory(Intent.CATEGORY_OPENABLE);
              if (fileChooserParams != null
                  && fileChooserParams.getAcceptTypes() != null
                  && fileChooserParams.getAcceptTypes().length > 0) {
                i.setType(
                    TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])
                        ? "*/*"
                        : fileChooserParams.getAcceptTypes()[0]);
              } else {
                i.setType("*/*");
              }
              WebShowPovertyActivity.this.startActivityForResult(
                  Intent.createChooser(i, "File Chooser"),
                  FILECHOOSER_RESULTCODE);
            } else if (permission.shouldShowRequestPermissionRationale) {
              // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
              ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
              filePathCallback.onReceiveValue(null);
            } else {
              ToastUtils.showShort("请到设置界面打开存储权限");
              filePathCallback.onReceiveValue(null);
            }
          }
        }));
  }

  /**
   * Results other than OK or CANCELED leave both pending callbacks untouched.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0:
          if (null != uploadFile) {
            Uri result = intent == null || resultCode != RESULT_OK ? null
                : intent.getData();
            String path = FileUtils.getPath(this, result);
            Uri uri = Uri.fromFile(new File(path));
            uploadFile.onReceiveValue(uri);
            uploadFile = null;
          }
          if (null != uploadFiles) {
            Uri result = intent == null || resultCode != RESULT_OK ? null
                : intent.getData();
            String path = FileUtils.getPath(this, result);
            Uri u = Uri.fromFile(new File(path));
            Uri[] uris = { u };
            uploadFiles.onReceiveValue(uris);
            uploadFiles = null;
          }
          break;
        case 1:
          // The photo at picPathCache is passed to BitmapUtils.compressImage with the picture
          // folder and 70 before it is handed to the page, so the page gets that same path.
          BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
          if (null != uploadFile) {
            Uri uri = Uri.fromFile(new File(picPathCache));
            LogUtils.d("拍照路径" + picPathCache);
            uploadFile.onReceiveValue(uri);
            uploadFile = null;
          }
          if (null != uploadFiles) {
            Uri uri = Uri.fromFile(new File(picPathCache));
            LogUtils.d("拍照路径s" + picPathCache);
            uploadFiles.onReceiveValue(new Uri[] { uri });
            uploadFiles = null;
          }
          break;
      }
    } else if (resultCode == RESULT_CANCELED) {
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

  @Override protected void onNewIntent(Intent intent) {
    // A new intent reloads this view only when it carries a data Uri that
    // ADFilterUtils.checkDomain accepts; otherwise the current page stays.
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
   * 监听页面事件（关闭、重新加载、通知网页刷新）
   */
  private void registerInjectIdListener() {
    // Pages tag themselves with an "injectId" query parameter; a page without one ignores every
    // event. An event's pagesId is a comma-separated list, for example "3,7", and matches a page
    // whose injectId is "7".
    mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, pagesEvent -> {
      String injectId = Uri.parse(intentUrl).getQueryParameter("injectId");
      if (injectId != null) {
        String[] pagesIds = pagesEvent.pagesId.split(",");
        for (String pageId :pagesIds) {
          if (pageId.equals(injectId)) {
            // Event type 0 closes the page, 1 reloads the start URL with the spinner showing, and
            // 2 calls the page's JavaScript "refresh" handler and ignores the returned value.
            if (pagesEvent.eventType == 0) {
              finish();
            }
            if (pagesEvent.eventType == 1) {
              mSwipe.setRefreshing(true);
              mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
            }

            if (pagesEvent.eventType == 2) {

              mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                @Override public void onValue(Integer integer) {

                }
              });
            }
            // Returns after the first matching id, so a repeated id in the list triggers the event
            // only once.
            return;
          }
        }
      }
    }));
  }
}
