/*
 * Reads Android system properties through reflection on the get(String) method of
 * android.os.SystemProperties, which is resolved once during class initialization. If the class or
 * the method cannot be found, the Method field is null and each lookup returns "" or the given
 * default. Values are trimmed, and invocation errors are swallowed in the same way.
 */
package com.lorlelin.publishing.view.flodwindow;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Resolved during static initialization; null when the lookup fails.
     */
    private static final Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    private static Class<?> getClass(String name) {
        try {
            // Class.forName throws instead of returning null, so the catch below falls back to the
            // system class loader.
            Class<?> sys = Class.forName(name);
            if (sys == null) {
                throw new ClassNotFoundException();
            }
            return sys;
        } catch (ClassNotFoundException e) {
            try {
                ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                return systemClassLoader.loadClass(name);
            } catch (ClassNotFoundException ex) {
                return null;
            }
        }
    }

    private static Method getMethod(Class<?> sys) {
        if (sys == null) {
            return null;
        }
        try {
            // Only the one-argument get(String) overload is used.
            Method method = sys.getMethod("get", String.class);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    public static String get(String prop) {
        if (getStringProperty != null) {
            try {
                // The method is static, so the receiver passed to invoke is null.
                Object value = getStringProperty.invoke(null, prop);
                if (value == null) {
                    return "";
                } else {
                    // Example: a value of " 1 " returns "1"; any invocation error returns "".
                    return trimToEmpty(value.toString());
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String get(String prop, String defaultValue) {
        if (getStringProperty != null) {
            try {
                // A blank value counts as absent: "  " trims to empty, becomes null, and
                // defaultValue is returned.
                return defaultString(trimToNull((String) getStringProperty.invoke(null, prop)), defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }


    private static String trimToNull(String str) {
        final String ts = trim(str);
        return (TextUtils.isEmpty(ts) ? null : ts);
    }

    private static  String trim(String str) {
        return str == null ? null : str.trim();
    }

    private static String defaultString(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    private static String trimToEmpty(final String str) {
        return str == null ? "" : str.trim();
    }
}
