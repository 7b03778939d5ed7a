// Stands in for RxDownload3's DownloadConfig: where downloads go and how many run at once.
package zlc.season.rxdownload3.core;

import android.content.Context;

public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private String mDefaultPath;
    private int mMaxMission = 3;

    private DownloadConfig() {
    }

    public void init(Builder builder) {
        mDefaultPath = builder.mDefaultPath;
        mMaxMission = builder.mMaxMission;
    }

    public String getDefaultPath() {
        return mDefaultPath;
    }

    public int getMaxMission() {
        return mMaxMission;
    }

    /**
     * Settings for init. Missions are kept in memory only, fetched in one piece and shown in no
     * notification, so the database, range size and notification settings are accepted and not used.
     */
    public static class Builder {

        public static final Companion Companion = new Companion();

        private String mDefaultPath;
        private int mMaxMission = 3;

        private Builder(Context context) {
            mDefaultPath = context.getFilesDir().getPath();
        }

        public Builder setDefaultPath(String defaultPath) {
            mDefaultPath = defaultPath;
            return this;
        }

        public Builder setMaxMission(int maxMission) {
            mMaxMission = maxMission;
            return this;
        }

        public Builder enableDb(boolean enable) {
            return this;
        }

        public Builder setRangeDownloadSize(long size) {
            return this;
        }

        public Builder enableNotification(boolean enable) {
            return this;
        }

        public static final class Companion {
            private Companion() {
            }

            public Builder create(Context context) {
                return new Builder(context);
            }
        }
    }
}
