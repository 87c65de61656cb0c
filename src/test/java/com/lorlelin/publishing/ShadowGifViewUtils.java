package com.lorlelin.publishing;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes through a native library built for devices only, which the test host
 * can't load: a GifImageView here takes its resource as a plain drawable, as it does on a device
 * for a resource that is no GIF (e.g. the uni splash's).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean source, int resId) {
        return false;
    }
}
