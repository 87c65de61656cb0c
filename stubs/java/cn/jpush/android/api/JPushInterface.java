// Stand-in for the JPush SDK (push host): hands out a registration id made once at init.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** "" until init. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
