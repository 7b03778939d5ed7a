/*
 * Builds query strings and full page addresses. connetUrlParams appends URL-encoded values after
 * '?' or '&' as needed. connetUserIdUrl first makes a relative path absolute against
 * Constants.BASE_URL, then sets userId from SPUtils. It replaces an existing userId through
 * USER_ID_PARAM or appends a new one through connetUrlParams.
 */
package zity.net.basecommonmodule.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

/**
 * 描述：网页地址拼接
 */
public class UrlConnetUtils {

    /**
     * Group 1 keeps the '?' or '&' in front of userId; the value runs up to the next '&' or '#'.
     */
    private static final Pattern USER_ID_PARAM = Pattern.compile("([?&])userId=[^&#]*");

    /**
     * 把参数作为查询串接在 url 后：url 已有 '?' 时用 '&' 连接，否则用 '?'。不加服务器地址
     */
    public static String connetUrlParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Examples: "a" gets "?", "a?b=1" gets "&", and "a?" or "a?b=1&" get nothing extra.
        if (!url.contains("?")) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            // Only values are encoded and keys go in as given; a null value gives an empty pair
            // such as "k=".
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
            first = false;
        }
        return sb.toString();
    }

    /**
     * 网页加载用的完整地址：相对路径前加 Constants.BASE_URL（"" 即服务器根路径 "/"），
     * 再带上保存的 userId（未登录为 -1）；地址中已有 userId 时换成保存的值。
     * 同样的输入总得到同样的结果，页面据此与当前地址比较
     */
    public static String connetUserIdUrl(String url) {
        // Anything containing "://" is kept as it is, while "page" and "/page" both become
        // BASE_URL + "/page".
        String fullUrl = url.contains("://") ? url
                : Constants.BASE_URL + (url.startsWith("/") ? url : "/" + url);
        String userId = String.valueOf(SPUtils.getInstance().getInt("userId"));
        Matcher matcher = USER_ID_PARAM.matcher(fullUrl);
        // Only the first userId changes: "?a=1&userId=7" becomes "?a=1&userId=" plus the saved
        // value, and the '&' is kept by $1.
        if (matcher.find()) {
            return matcher.replaceFirst("$1userId=" + userId);
        }
        return connetUrlParams(fullUrl, Collections.singletonMap("userId", userId));
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value is not
            // expected to run.
            return value;
        }
    }
}
