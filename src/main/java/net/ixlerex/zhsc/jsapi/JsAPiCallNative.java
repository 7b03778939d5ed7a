/*
 * Native functions exposed to web-page JavaScript through @JavascriptInterface methods on a
 * DSBridge web view. They cover login state and logout, location, page close and refresh events,
 * image preview, jumps to native screens, ShareSDK sharing and file downloads. Methods that answer
 * the page either take a CompletionHandler and call complete with a string, or return a string
 * directly; the rest act or post bus events. Every dialog, intent and preview goes through the
 * activity held in a weak reference. Permission and download subscriptions collect in one
 * CompositeDisposable, and clearCache disposes them and drops the activity, so later calls find no
 * host.
 */
package net.ixlerex.zhsc.jsapi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.bean.ImagesOnJsBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.response.ContentResponse;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.CompletionHandler;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.AlbumUtils;
import zity.net.basecommonmodule.utils.FileIOUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GPSUtils;
import zity.net.basecommonmodule.utils.LocationUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.widgets.CustomProgressBar;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

public class JsAPiCallNative {
    private final String fromkey;
    //文件类型
    private int mFileType = -1;
    private String mTitle;
    private String mContent;
    private String mUrl;
    /**
     * Last share payload parsed by showShareMenu. It is kept between calls, so a later call with
     * null or empty input shares this one again.
     */
    private ContentResponse contentResponse;
    /**
     * Collects the permission and download subscriptions so clearCache can dispose all of them at
     * once, which stops progress callbacks to a dialog whose activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Text label for the latest download status, overwritten on each status event.
     */
    private String downState;
    /**
     * Host activity held weakly so the bridge does not keep it alive; each UI step reads it
     * through get().
     */
    WeakReference<AppCompatActivity> mWeakReference;

    public JsAPiCallNative(AppCompatActivity activity, String fromkey) {
        mWeakReference = new WeakReference<AppCompatActivity>(activity);
        this.fromkey = fromkey;
    }


    /**
     * Disposes every collected subscription and clears the weak reference. After this, get()
     * returns null, so bridge calls that open dialogs or activities have no host to use.
     */
    public void clearCache() {
        compositeDisposable.clear();
        if (mWeakReference != null)
            mWeakReference.clear();
    }

    /**
     * 退出登录
     *
     * @param o
     */

    @JavascriptInterface
    public void quit(Object o) {
        // Clears all stored preferences (userId included), finishes every activity, then posts
        // Boolean true on the default EventBus so subscribers to Boolean events are notified.
        SPUtils.getInstance().clear();
        ActivityUtils.finishAllActivities();
        EventBus.getDefault().post(true);
    }

    /**
     * 定位
     *
     * @param handler
     */
    private void getLocationNumber(CompletionHandler<String> handler) {
        // The handler is completed only from getLastKnownLocation, as "longitude,latitude", or
        // from onLocationDisabled, with an empty string. onLocationChanged and the status
        // callbacks only write timestamped lines to Log.txt in the temp folder and show toasts.
        LocationUtils.register(1L, 0L, new LocationUtils.OnLocationChangeListener() {
            // 获取最后一次保留的坐标
            @Override
            public void getLastKnownLocation(Location location) {

                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                String nowTime = TimeUtils.getNowString();
                final String str = nowTime.concat(":返回上一次经纬度").concat(longitude + "").
                        concat(",").concat(latitude + "").concat("\n");
                FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), str.getBytes(), true);
                // Example: longitude 116.4 and latitude 39.9 give "116.4,39.9". Longitude comes
                // first, the same order getCurrentLocation uses.
                handler.complete(longitude + "," + latitude);

            }

            //当坐标改变时触发此方法，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                String nowTime = TimeUtils.getNowString();
                final String str = nowTime.concat(":经纬度所在地变更为").concat(longitude + "").
                        concat(",").concat(latitude + "").concat("\n");
                FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), str.getBytes(), true);

            }

            //provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                String nowTime = "";
                switch (status) {
                    //GPS状态为可见时
                    case LocationProvider.AVAILABLE:
                        ToastUtils.showShort("当前GPS状态为可见状态");
                        nowTime = TimeUtils.getNowString().concat(":当前GPS状态为可见状态").concat("\n");
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), nowTime.getBytes(), true);
                        break;
                    //GPS状态为服务区外时
                    case LocationProvider.OUT_OF_SERVICE:
                        ToastUtils.showShort("当前GPS状态为服务区外状态");
                        nowTime = TimeUtils.getNowString().concat(":当前GPS状态为服务区外状态").concat("\n");
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), nowTime.getBytes(), true);
                        break;
                    //GPS状态为暂停服务状态
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        ToastUtils.showShort("当前GPS状态为暂停服务状态");
                        nowTime = TimeUtils.getNowString().concat(":当前GPS状态为暂停服务状态").concat("\n");
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), nowTime.getBytes(), true);
                        break;
                }
            }

            //provider被enable时触发此函数，比如GPS被打开

            @Override
            public void onProviderEnabled(String provider) {

            }

            //provider被disable时触发此函数，比如GPS被关闭

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationDisabled() {
                // The page gets its empty answer before the dialog appears, so it does not wait on
                // the user's choice.
                handler.complete("");

                AlertDialog.Builder builder = new AlertDialog.Builder(mWeakReference.get());
                builder.setMessage("无法定位，请打开定位服务")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing OK opens location settings, stops listening through
                                // LocationUtils.unregister and finishes the host activity. The
                                // dialog in getCurrentLocation, by contrast, leaves the activity
                                // open.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mWeakReference.get().startActivity(intent);
                                LocationUtils.unregister();

                                mWeakReference.get().finish();

                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * 获取当前坐标
     *
     * @param o
     * @param handler
     */
    @JavascriptInterface
    public void getCurrentLocation(Object o, CompletionHandler<String> handler) {
        // Each branch completes the handler exactly once. The answer is empty when location is off
        // or GPSUtils returns no fix; otherwise it is "longitude,latitude".
        if (!LocationUtils.isLocationEnabled()) {
            // setCancelable(false) means the dialog closes only through its button.
            AlertDialog.Builder builder = new AlertDialog.Builder(mWeakReference.get());
            builder.setMessage("地理位置服务未打开,无法确定你的位置,请打开位置服务")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The return from settings is delivered to the host activity's
                            // onActivityResult with request code 1.
                            mWeakReference.get().startActivityForResult(intent, 1);
                        }
                    }).setCancelable(false).create().show();
            // No location can be given now: the page is answered with an empty one.
            handler.complete("");
        } else {
            Location location = GPSUtils.getInstance(mWeakReference.get()).showLocation();
            if (location != null) {
                String longitudeLatitude = location.getLongitude() + "," + location.getLatitude();
                handler.complete(longitudeLatitude);
                LogUtils.d("address", longitudeLatitude);
            } else {
                handler.complete("");
            }
        }
    }

    @JavascriptInterface
    public void getUploadPicLocation(Object o, CompletionHandler<String> handler) {
        // Unlike getCurrentLocation, this goes through the LocationUtils listener. It answers with
        // the last known fix, or answers empty and finishes the host through onLocationDisabled.
        getLocationNumber(handler);
    }


    /**
     * 关闭webPage
     */
    @JavascriptInterface
    public void noticePagesClose(Object o) {
        // Posts event type 0 with the page id taken from the argument's string form. The refresh
        // call below uses type 1, and RxBus4 subscribers tell the two apart by eventType.
        RxBus4.get().post(new PagesEventBean(0, o.toString()));
    }

    /**
     * 刷新webPage活动
     */
    @JavascriptInterface
    public void noticePagesRefresh(Object o) {
        RxBus4.get().post(new PagesEventBean(1, o.toString()));
    }

    /**
     * 图片循环浏览
     */
    @JavascriptInterface
    public void showImageBrowser(Object o) {
        // The JSON gives an image list and a currentIndex string. Each entry containing "http" is
        // kept as it is; any other entry is prefixed with Constants.BASE_URL, so "upload/a.jpg"
        // becomes BASE_URL + "upload/a.jpg".
        ImagesOnJsBean bean = new Gson().fromJson(o.toString(), ImagesOnJsBean.class);
        String currentIndex = bean.getCurrentIndex();
        ArrayList<String> img = (ArrayList<String>) bean.getImages();
        int size = img.size();
        for (int i = 0; i < size; i++) {
            if (img.get(i).contains("http")) {
                String s = img.get(i);
                // Removing and then adding at the same index replaces the entry in place, so the
                // size and the loop bound stay unchanged.
                img.remove(i);
                img.add(i, s);
            } else {
                String s = Constants.BASE_URL + img.get(i);
                img.remove(i);
                img.add(i, s);
            }

        }
        BGAPhotoPreviewActivity.IntentBuilder previewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mWeakReference.get())
                .saveImgDir(new File(Constants.FILE_PATH_PIC));
        LogUtils.d("img", img.toString());
        // currentIndex must parse as an int, and it picks the photo the preview opens on. Images
        // saved from the preview go to FILE_PATH_PIC.
        previewBuilder.previewPhotos(img).currentPosition(Integer.parseInt(currentIndex));
        ActivityUtils.startActivity(previewBuilder.build());
    }

    /**
     * 获取用户登录状态
     */

    @JavascriptInterface
    public void getLoginStatus(Object o, CompletionHandler<String> handler) {

        // A userId of -1 marks no logged-in user. The answer is the string "false" or "true", not
        // a boolean.
        if (SPUtils.getInstance().getInt("userId") == -1) {
            handler.complete("false");
        } else {
            handler.complete("true");
        }
    }


    /**
     * 授权页面跳转
     */
    @JavascriptInterface
    public void toJumpNativePageWithParame(Object o) {
        String object = o.toString();

        // Four keys are handled; any other string opens nothing. The infoImprovement key also
        // stores tag 2 and isClose 3 in preferences before PersonMessageActivity starts.
        if (object.equals("loginAuth")) {
            Intent intent = new Intent(mWeakReference.get(), LoginActivity.class);
            mWeakReference.get().startActivity(intent);

        } else if (object.equals("realNameAuth")) {
            Intent intent = new Intent(mWeakReference.get(), RealNameAuthenticationActivity.class);
            mWeakReference.get().startActivity(intent);

        } else if (object.equals("partyMemberAuth")) {
            Intent intent = new Intent(mWeakReference.get(), PartyCertificationActivity.class);
            mWeakReference.get().startActivity(intent);

        } else if (object.equals("infoImprovement")) {
            SPUtils.getInstance().put("tag", 2);
            Intent intent = new Intent(mWeakReference.get(), PersonMessageActivity.class);
            SPUtils.getInstance().put("isClose", 3);
            mWeakReference.get().startActivity(intent);

        }

    }

    /**
     * 获取用户id
     */
    @JavascriptInterface
    public String getUserId(Object o) {
        // Returns synchronously, unlike the handler-based methods. The result is the stored id as
        // text, or an empty string when it is -1.
        String object = Integer.toString(SPUtils.getInstance().getInt("userId"));
        if (object.equals("-1")) {
            return "";
        } else {
            return object;
        }
    }


    /**
     * 分享功能
     */
    @JavascriptInterface
    public void showShareMenu(Object o) {
        // Only non-empty input replaces contentResponse. Null or empty input falls back to the
        // last parsed payload, and if none was ever parsed nothing is shown.
        if (o != null && !TextUtils.isEmpty(o.toString())) {
            contentResponse = new Gson().fromJson(o.toString(), ContentResponse.class);
            Log.i("as", contentResponse + "");
        }
        if (contentResponse == null) {
            return;
        }
        showShare(contentResponse);

    }

    private void showShare(ContentResponse contentResponse) {


        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Fills the share parameters by platform name. SinaWeibo gets the title and URL joined
        // with no separator as its text; Wechat and WechatMoments get title, text, URL and share
        // type 4; QQ sets the URL as its title URL. Any platform not named keeps the parameters
        // untouched.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("SinaWeibo".equals(platform.getName())) {
                    // All image URLs are joined with ", " into one string for setImageUrl, so
                    // "a.jpg" and "b.jpg" become "a.jpg, b.jpg".
                    String join = TextUtils.join(", ", contentResponse.getImages());

                    String title = contentResponse.getTitle();
                    paramsToShare.setText(title + contentResponse.getUrl());
                    LogUtils.d("title", title);
                    paramsToShare.setImageUrl(join);
                }
                if ("Wechat".equals(platform.getName())) {
                    String join = TextUtils.join(", ", contentResponse.getImages());
                    LogUtils.d("image", join);
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(join);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    paramsToShare.setShareType(4);


                    Log.d("ShareSDK", paramsToShare.toMap().toString());

                }

                //分享到微信朋友圈
                if ("WechatMoments".equals(platform.getName())) {
                    String join = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(join);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    paramsToShare.setShareType(4);

                    Log.d("ShareSDK", paramsToShare.toMap().toString());

                }

                //分享到qq好友
                if ("QQ".equals(platform.getName())) {
                    String join = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(join);
                    paramsToShare.setTitleUrl(contentResponse.getUrl());
                    Log.d("ShareSDK", paramsToShare.toMap().toString());

                }
            }
        });


        // The user learns the share outcome only as a toast: success, failure or cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                LogUtils.d("error", throwable.toString());
                ToastUtils.showShort("分享失败");
                throwable.printStackTrace();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("分享取消");
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

// 启动分享GUI
        oks.show(mWeakReference.get());
    }

    private void checkPermission(final String url) {
        RxPermissions rxPermissions = new RxPermissions(mWeakReference.get());
        compositeDisposable.add(rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                }));
    }


    /**
     * Shows a dialog with a progress bar, starts the RxDownload task for the URL and updates the
     * bar on the main thread for each status. The dialog closes only on Failed or Succeed.
     */
    private void toDownloadFile(String url, final File localPath) {
        LogUtils.d("下载文本地址" + url);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.model_item_loading_file, null,
              false);

        final android.support.v7.app.AlertDialog loadingDialog = new android.support.v7.app.AlertDialog.
                Builder(mWeakReference.get()).create();

        loadingDialog.setView(view);
        final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
        //设置初始值
        pb.setDrawShadePercent(0);
        loadingDialog.show();


        LogUtils.d("web下载文件路径" + url);
        Disposable disposable = RxDownload.INSTANCE
                .create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + status.percent());

                        String percent = status.percent();
                        // The last character of percent() is dropped before parsing. For example,
                        // "42.50%" becomes 42.5, which is drawn as 0.425 of the bar.
                        String percentValue = percent.substring(0, percent.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(percentValue));
                        pb.setDrawShadePercent(Float.valueOf(percentValue) / 100);
                        // Normal, Suspend, Waiting and Downloading only set downState, and the
                        // dialog stays open for them.
                        if (status instanceof Normal) {
                            downState = "开始";
                        } else if (status instanceof Suspend) {
                            downState = "已暂停";
                        } else if (status instanceof Waiting) {
                            downState = "等待中";
                        } else if (status instanceof Downloading) {
                            downState = "暂停";
                        } else if (status instanceof Failed) {
                            // On failure the task for this URL is deleted from RxDownload, the
                            // dialog is closed and a toast reports it.
                            downState = "失败";
                            loadingDialog.cancel();
                            RxDownload.INSTANCE.delete(url, true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {

                            LogUtils.d("获取后缀名字：" + FileUtils.getFileExtension(localPath));

                            // A file ending in mp4 or 3gp is registered as a video in the media
                            // store, and any other extension as an image. A scan of the path is
                            // then requested, and the toast shows where the file was saved.
                            if (FileUtils.getFileExtension(localPath).equals("mp4") || FileUtils.getFileExtension(localPath).equals("3gp")) {
                                AlbumUtils.insertVideoMediaStore(mWeakReference.get(), localPath.getAbsolutePath(), TimeUtils.getNowMills(), 0);
                            } else
                                AlbumUtils.insertImageToMediaStore(mWeakReference.get(), localPath.getAbsolutePath(), TimeUtils.getNowMills());
                            AlbumUtils.notifyScanDcim(mWeakReference.get(), localPath.getAbsolutePath());

                            loadingDialog.cancel();
                            ToastUtils.showShort("已保存至" + localPath.getAbsolutePath());
                        }

                    }
                });
        // Added to compositeDisposable so clearCache stops these progress callbacks.
        compositeDisposable.add(disposable);
    }


    /**
     * 下载文件
     *
     * @param o
     */
    @JavascriptInterface
    public void downloadImg(Object o) {
        // The argument is a path relative to BASE_URL, and the local name is the text after the
        // last "/". For example, "files/x/b.png" saves to FILE_PATH_DOWNLOAD/b.png.
        String urlFile = Constants.BASE_URL + o.toString();
        File localPath = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + urlFile.substring(urlFile.lastIndexOf("/") + 1));
        LogUtils.d("下载文件路径" + localPath.getPath());
        //判断是否下载
        if (FileUtils.isFileExists(localPath) && localPath.length() != 0) {
            ToastUtils.showShort("已保存至" + localPath.getAbsolutePath());
        } else {
            RxDownload.INSTANCE.stop(urlFile).subscribe();
            RxDownload.INSTANCE.delete(urlFile, true).subscribe();
            RxDownload.INSTANCE.clear(urlFile).subscribe();
            toDownloadFile(urlFile, localPath);
        }
    }

    @JavascriptInterface
    public void downloadVideo(Object o) {
        String urlFile = Constants.BASE_URL + o.toString();
        File localPath = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + urlFile.substring(urlFile.lastIndexOf("/") + 1));
        LogUtils.d("下载文件路径" + localPath.getPath());

        //判断是否下载
        if (FileUtils.isFileExists(localPath) && localPath.length() != 0) {
            ToastUtils.showShort("已保存至" + localPath.getAbsolutePath());
        } else {
            RxDownload.INSTANCE.stop(urlFile).subscribe();
            RxDownload.INSTANCE.delete(urlFile, true).subscribe();
            RxDownload.INSTANCE.clear(urlFile).subscribe();
            toDownloadFile(urlFile, localPath);
        }
    }


}
