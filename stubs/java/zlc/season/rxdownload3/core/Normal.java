// Stands in for RxDownload3's Normal status.
package zlc.season.rxdownload3.core;

/** Not started, or reset. */
public class Normal extends Status {

    public Normal(Status status) {
        super(status);
    }
}
