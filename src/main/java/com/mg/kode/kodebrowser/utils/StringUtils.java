/*
 * Offers text checks and changes used for page titles and URLs, plus rendering of HTML into a
 * TextView. In setTextViewHTML, each link span is routed through makeLinkClickable, so taps go to
 * the caller's TextLinkClick instead of the default URL handling.
 */
package com.mg.kode.kodebrowser.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class StringUtils {

    /**
     * This pattern matches any character that is not a letter, number, punctuation or separator.
     * Removing the matches strips emoji, symbols and control characters.
     */
    private static final String allowedTitleCharactersRegex = "[^\\p{L}\\p{N}\\p{P}\\p{Z}]";

    public static String capitalizeWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }

    public static String getWordPatternFromSecondLevelDomain(String pageUrl) {
        // The domain text goes into the regex unescaped, between word boundaries.
        return "\\b" + UriUtils.getSecondLevelDomainWithoutZoneFromUrl(pageUrl) + "\\b";
    }

    public static boolean isEmptyPageTitle(CharSequence title) {
        // String.equals is used here, so "about:blank" matches only when the argument is a String.
        return isNullOrEmpty(title) || "about:blank".equals(title);
    }

    public static boolean isEmptyPageUrl(CharSequence url) {
        return isNullOrEmpty(url) || "about:blank".equals(url);
    }

    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static boolean isStringPresentInArrayOfStrings(String stringToWorkWith, String[] stringsArrayToSeekFor) {
        boolean result = false;
        for (String item : stringsArrayToSeekFor) {
            // The check is a case-insensitive substring test. An empty array gives false, and an
            // empty item matches any string.
            if (stringToWorkWith.toLowerCase().contains(item.toLowerCase())){
                result = true;
                break;
            }
        }
        return result;
    }

    private static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, TextLinkClick click)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        // The new span sends the link's URL to the callback instead of opening it.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                click.click(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Start, end and flags were read before the removal, so the clickable span takes exactly
        // the same range as the URL span.
        strBuilder.removeSpan(span);
    }

    public static String removeEmoticonFromString(String title) {
        Pattern filter = Pattern.compile(allowedTitleCharactersRegex);

        Matcher matcher = filter.matcher(title);
        return matcher.replaceAll("");
    }

    public static void setTextViewHTML(TextView text, String html, TextLinkClick click)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The spans are collected into an array first, so replacing them in the loop does not
        // disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, click);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan.onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface TextLinkClick{
        void click(String url);
    }
}
