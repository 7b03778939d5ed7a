// Stands in for RxDownload3's Succeed status.
package zlc.season.rxdownload3.core;

/** The file is complete. */
public class Succeed extends Status {

    public Succeed(Status status) {
        super(status);
    }
}
