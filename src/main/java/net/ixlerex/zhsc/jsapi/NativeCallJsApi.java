/*
 * Calls the page's JavaScript handler "getLocation" through the DSBridge web view, passing the POI
 * string as its only argument; the returned value is received and ignored.
 */
package net.ixlerex.zhsc.jsapi;

import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

public class NativeCallJsApi {
    public static void postPositionDetail(final ModelExtendDWebView view, final String poi) {
        view.callHandler("getLocation", new Object[]{poi}, new OnReturnValue<String>() {
            @Override
            public void onValue(String s) {

            }
        });

    }
}
