/*
 * Checks passwords, 18-character ID numbers, email addresses and IPv4 addresses against anchored
 * regular expressions. Null or empty input fails every check through isMatch. The ID check adds a
 * weighted checksum on top of the pattern.
 */
package zity.net.basecommonmodule.utils;

import java.util.regex.Pattern;

/**
 * 描述：正则校验
 */
public final class RegexUtils {

    /** 8~16 位字母数字组合：只含字母和数字，且两者都要有 */
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
    /** 18 位身份证号：6 位地区码 + 出生日期 + 3 位顺序码 + 校验位 */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private static final String REGEX_IP = "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$";

    /**
     * Weights for the first 17 digits. The weighted sum modulo 11 gives the index into
     * ID_CARD_CHECK_CODES of the expected 18th character.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtils() {
    }

    public static boolean passwordIsQualified(CharSequence input) {
        return isMatch(REGEX_PASSWORD, input);
    }

    /**
     * 18 位身份证号，格式与校验位都要正确
     */
    public static boolean isIDCard18Exact(CharSequence input) {
        if (!isMatch(REGEX_ID_CARD18, input)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern has already proved the first 17 characters are digits, so subtracting
            // '0' gives each digit's value.
            sum += (input.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // For example, a weighted sum of 35 gives 35 % 11 = 2, so the last character must be 'X';
        // a lowercase 'x' also passes because of toUpperCase.
        return Character.toUpperCase(input.charAt(17)) == ID_CARD_CHECK_CODES[sum % 11];
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(REGEX_EMAIL, input);
    }

    /** IPv4 地址 */
    public static boolean isIP(CharSequence input) {
        return isMatch(REGEX_IP, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches requires the whole input to match, and null or empty input returns false
        // before any regex runs.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
