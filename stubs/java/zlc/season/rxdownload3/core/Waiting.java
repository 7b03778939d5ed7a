// Stands in for RxDownload3's Waiting status.
package zlc.season.rxdownload3.core;

/** Queued until a download slot is free. */
public class Waiting extends Status {

    public Waiting(Status status) {
        super(status);
    }
}
