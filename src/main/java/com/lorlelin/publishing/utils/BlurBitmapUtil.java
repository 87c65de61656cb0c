package com.lorlelin.publishing.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of posters for backgrounds: a box blur on a quarter-size copy, scaled back.
 */
public class BlurBitmapUtil {

    private static final float SCALE = 0.25f;
    private static final int RADIUS = 8;

    /** A blurred copy of image, the same size; image itself is left as it is. */
    public static Bitmap blur(Context context, Bitmap image) {
        int w = Math.max(1, Math.round(image.getWidth() * SCALE));
        int h = Math.max(1, Math.round(image.getHeight() * SCALE));
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        Bitmap.createScaledBitmap(image, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, tmp, h, w, w, 1);
        pass(tmp, pixels, w, h, 1, w);
        Bitmap small = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
    }

    /** Each pixel of each line becomes the mean of the pixels within RADIUS along that line. */
    private static void pass(int[] in, int[] out, int lines, int length, int lineStep, int step) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
