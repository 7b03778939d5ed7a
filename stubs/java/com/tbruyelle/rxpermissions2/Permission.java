// Stands in for RxPermissions' Permission: the answer for one permission, or for several combined.
package com.tbruyelle.rxpermissions2;

public class Permission {

    /** The permission name, or the names joined with ", " for a combined answer. */
    public final String name;
    public final boolean granted;
    /** True when a denied permission may still be asked for (the user did not tick "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
