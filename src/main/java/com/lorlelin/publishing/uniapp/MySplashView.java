/*
 * Supplies the mini-program SDK's splash screen, a white frame with a GIF centred in it. When the
 * SDK asks to close the splash, the frame is removed from the root view one second later.
 */
package com.lorlelin.publishing.uniapp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlelin.publishing.R;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

import pl.droidsonroids.gif.GifImageView;

public class MySplashView implements IDCUniMPAppSplashView {

    /**
     * Kept from getSplashView so that onCloseSplash removes the same view; it holds only the most
     * recently built frame.
     */
    FrameLayout splashView;

    @Override
    public View getSplashView(Context context, String appBaseInfoJson) {
        //白色背景
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.WHITE);
        //居中放一个App的gif
        final GifImageView img = new GifImageView(context);
        img.setBackgroundResource(R.mipmap.gif);
        FrameLayout.LayoutParams gifLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gifLp.gravity = Gravity.CENTER;
        splashView.addView(img, gifLp);

        return splashView;
    }

    @Override
    public void onCloseSplash(final ViewGroup rootView) {
        // new Handler() binds to the looper of the calling thread, so the removal runs there after
        // 1000 ms; a null root view is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(rootView!=null){
                    rootView.removeView(splashView);
                }
            }
        },1000);
    }
}
