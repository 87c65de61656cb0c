package com.lorlelin.publishing.application;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.uniapp.PGTransnalModule;
import com.lorlelin.publishing.utils.mediaplayer.MediaPlayerHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.weex.WXSDKEngine;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;
import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The application. The outside SDKs start only once the agreement has been accepted: on that
 * first run GuideActivity starts them, on later launches onCreate does.
 */
public class App extends Application {

    /** Name the mini-program's pages load the app's module by. */
    public static final String UNI_MODULE_NAME = "PGTransnalModule";

    private static App instance;
    /** The one audio player of the app: the floating player, the audio pages and the JS bridge. */
    public static MediaPlayerHolder mediaPlayerHolder;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences store is this application's, for every helper.
        new PreferencesHelper(this);
        mediaPlayerHolder = new MediaPlayerHolder();
        // Downloaded documents are handed to viewer apps as file:// URIs (ACTION_VIEW), which the
        // default VM policy refuses from Android 7 on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // WelcomeActivity writes isFirstIn false when the agreement is accepted.
        if (!getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true)) {
            initUNAPP();
            initThreeSDK();
        }
    }

    /** Starts the mini-program engine and registers the module its pages call. */
    public void initUNAPP() {
        DCUniMPSDK.getInstance().initialize(this);
        WXSDKEngine.registerModule(UNI_MODULE_NAME, PGTransnalModule.class);
    }

    /** Starts WeChat, UMeng (statistics and share) and JPush. */
    public void initThreeSDK() {
        WXAPIFactory.createWXAPI(this, Constants.APP_ID, true).registerApp(Constants.APP_ID);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(Constants.APP_ID, "YOUR_WEIXIN_APPSECRET");
        JPushInterface.init(this);
    }
}
