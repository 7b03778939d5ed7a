// Stands in for the version-check library's ForceUpdateListener: set for a forced update, told when the
// user cancels it.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
