/*
 * Decides by scheme whether an address may load. Relative addresses and file, data, blob and about
 * pass. http and https pass only when the host equals that of Constants.BASE_URL, and every other
 * scheme is refused.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

import zity.net.basecommonmodule.Constants;

/**
 * 描述：网页地址过滤，只放行本应用服务器的地址，拦下广告等外站链接和请求
 */
public final class ADFilterUtils {

    private ADFilterUtils() {
    }

    /**
     * @return true 表示允许加载：与 Constants.BASE_URL 同一主机（端口不限）的 http(s) 地址，
     * 以及相对地址和 file、data、blob、about 等本地地址
     */
    public static boolean checkDomain(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            // No scheme means a relative address such as "/news/1", which is allowed.
            return true;
        }
        switch (scheme.toLowerCase(Locale.US)) {
            case "http":
            case "https":
                String host = uri.getHost();
                String ownHost = Uri.parse(Constants.BASE_URL).getHost();
                // The port is ignored, but the host must match exactly apart from letter case, so
                // a subdomain of the server host is refused.
                return host != null && host.equalsIgnoreCase(ownHost);
            case "file":
            case "data":
            case "blob":
            case "about":
                return true;
            default:
                // Schemes such as tel:, mailto: or intent: end up here and are refused.
                return false;
        }
    }
}
