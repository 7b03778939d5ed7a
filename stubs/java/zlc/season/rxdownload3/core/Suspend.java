// Stands in for RxDownload3's Suspend status.
package zlc.season.rxdownload3.core;

/** Stopped by RxDownload.stop. */
public class Suspend extends Status {

    public Suspend(Status status) {
        super(status);
    }
}
