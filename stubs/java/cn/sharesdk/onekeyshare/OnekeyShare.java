// Stands in for ShareSDK's OnekeyShare share menu: the user picks a platform, the customize callback fills
// in the share for it, and Android's share sheet (ACTION_SEND) carries the title, text and link.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** Action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 1;

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static final String[] PLATFORM_LABELS = {"微信", "微信朋友圈", "QQ", "新浪微博"};

    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    /**
     * The body is empty in this stub, whereas ShareSDK's method turns off sign-in through the
     * platform's installed app so that authorization goes through the web page instead.
     */
    public void disableSSOWhenAuthorize() {
        // The share sheet needs no sign-in, so there is nothing to turn off.
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    /** Shows the platform list; the share goes out once a platform is picked. */
    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, new Platform(PLATFORMS[which]), PLATFORM_LABELS[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mCallback != null) {
                            mCallback.onCancel(null, ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private void share(Context context, Platform platform, String label) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        // Only the title, text and url (or titleUrl) reach the share sheet; the image URL and
        // share type that the callback sets are dropped here, while ShareSDK sends them to the
        // chosen platform.
        HashMap<String, Object> map = params.toMap();
        String title = (String) map.get("title");
        String text = (String) map.get("text");
        String url = (String) (map.get("url") != null ? map.get("url") : map.get("titleUrl"));
        if (text == null) {
            text = title == null ? "" : title;
        }
        if (!TextUtils.isEmpty(url) && !text.contains(url)) {
            text = text + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到" + label);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            // onComplete fires as soon as the chooser opens, before anything has been shared, and
            // onCancel never comes once a platform is picked; ShareSDK instead reports the result
            // the platform itself gives.
            if (mCallback != null) {
                mCallback.onComplete(platform, ACTION_SHARE, map);
            }
        } catch (ActivityNotFoundException e) {
            if (mCallback != null) {
                mCallback.onError(platform, ACTION_SHARE, e);
            }
        }
    }
}
