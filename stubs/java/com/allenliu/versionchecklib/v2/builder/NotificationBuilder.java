// Stands in for the version-check library's NotificationBuilder: how the download progress notification
// looks.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationBuilder {

    private boolean mRingtone;
    private int mIcon = android.R.drawable.stat_sys_download;
    private String mContentTitle;
    private String mContentText;
    private String mTicker;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        mRingtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        mIcon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        mTicker = ticker;
        return this;
    }

    /** A notification in these settings; the ringtone sounds only on the first one of a download. */
    NotificationCompat.Builder build(Context context, String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(mIcon)
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setTicker(mTicker)
                .setOnlyAlertOnce(true);
        if (mRingtone) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        return builder;
    }
}
