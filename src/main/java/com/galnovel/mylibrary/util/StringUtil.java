package com.galnovel.mylibrary.util;

public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Plain text of an HTML fragment: tags dropped, &amp;nbsp; as a space, other entities dropped.
     */
    public static String getHTMLStr(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                .replaceAll("&#?\\w+;", "").trim();
    }
}
