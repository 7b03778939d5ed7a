// Stands in for RxDownload3's Failed status.
package zlc.season.rxdownload3.core;

/** The download ended with an error. */
public class Failed extends Status {

    public Failed(Status status) {
        super(status);
    }
}
