// Stands in for RxDownload3's Extension: an add-on that acts on a mission.
package zlc.season.rxdownload3.extension;

import io.reactivex.Maybe;

import zlc.season.rxdownload3.core.RealMission;

public interface Extension {

    void init(RealMission mission);

    Maybe<Object> action();
}
