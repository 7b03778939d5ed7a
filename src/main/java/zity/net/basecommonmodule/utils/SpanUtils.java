/*
 * Colours every occurrence of a keyword in a text by setting one ForegroundColorSpan for each
 * match on a SpannableString.
 */
package zity.net.basecommonmodule.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 描述：文字高亮
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * 把 text 中每一处 keyWord 标成 color 色
     */
    public static SpannableString getKeyWordSpan(int color, String text, String keyWord) {
        SpannableString span = new SpannableString(text);
        // An empty keyword would match at every index, so the text is returned with no colour; a
        // null keyword takes the same path.
        if (TextUtils.isEmpty(keyWord)) {
            return span;
        }
        int start = text.indexOf(keyWord);
        while (start != -1) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so overlapping matches are not
            // coloured: "aaa" with keyword "aa" colours only 0..2.
            start = text.indexOf(keyWord, start + keyWord.length());
        }
        return span;
    }
}
