/*
 * Text helpers: blank checks with a default fallback, number formatting, list joining and word
 * splitting.
 */
package com.tx.passenger.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Strings {

    private Strings() {}

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String orDefault(String text, String defaultText) {
        return isBlank(text) ? defaultText : text;
    }

    public static String formatNumber(double number) {
        // Whole values print without decimals, others with two in English format: 5.0 gives "5",
        // 5.256 gives "5.26". Values beyond int range fail the equality and print with decimals.
        return (number == (int) number)
                ? String.format(Locale.ENGLISH, "%d", (int) number)
                : String.format(Locale.ENGLISH, "%.2f", number);
    }

    public static String join(List list, String delim) {
        int len = list.size();
        if (len == 0)
            return "";
        if (len == 1)
            return list.get(0).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(list.get(0).toString());
        for (int i = 1; i < len; i++) {
            sb.append(delim);
            sb.append(list.get(i).toString());
        }
        return sb.toString();
    }

    public static String[] splitWords(String text) {
        List<String> words = new ArrayList<String>();
        Matcher matcher =
                Pattern.compile("([^.\\s'\"\\-()!]+)").matcher(text);
        while (matcher.find()) {
            words.add(matcher.group().replace(" ", "").toLowerCase());
        }
        return words.toArray(new String[words.size()]);
    }
}
