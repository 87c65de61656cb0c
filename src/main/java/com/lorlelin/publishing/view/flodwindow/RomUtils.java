package com.lorlelin.publishing.view.flodwindow;

import android.text.TextUtils;

/**
 * Tells the phone's ROM apart by the system properties that only that ROM sets.
 */
public class RomUtils {

    /**
     * vivo (Funtouch OS / OriginOS) sets ro.vivo.os.version.
     */
    public static boolean isVivoRom() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version"));
    }
}
