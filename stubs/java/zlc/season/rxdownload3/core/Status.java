// Stands in for RxDownload3's Status: how far a download mission has come. The subclasses tell its state.
package zlc.season.rxdownload3.core;

import java.util.Locale;

public class Status {

    private final long mDownloadSize;
    /** Bytes in all, or 0 or less while unknown. */
    private final long mTotalSize;

    public Status(long downloadSize, long totalSize) {
        mDownloadSize = downloadSize;
        mTotalSize = totalSize;
    }

    /** The same progress as status, in the state of the subclass. */
    public Status(Status status) {
        this(status.mDownloadSize, status.mTotalSize);
    }

    /** The share downloaded with one decimal and a '%' sign, e.g. "37.5%"; "0.0%" while the size is unknown. */
    public String percent() {
        double percent = mTotalSize > 0 ? mDownloadSize * 100.0 / mTotalSize : 0;
        return String.format(Locale.US, "%.1f%%", percent);
    }
}
