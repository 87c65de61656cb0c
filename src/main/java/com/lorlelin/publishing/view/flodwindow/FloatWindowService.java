/*
 * Service that waits for the overlay permission and then shows a single FloatPermissionDetectView,
 * and that runs a countdown which stops that view's playback. onStartCommand stores the action and
 * the extras in fields. The permission-check action posts HANDLER_DETECT_PERMISSION to a
 * main-looper handler, which polls every 500 ms until the permission is granted. It then picks a
 * view constructor from the stored preferences and replaces any existing view. ACTION_START and
 * ACTION_STOP create or cancel a CountDownTimer that writes the remaining time to preferences.
 * onDestroy stops the polling, removes the view and cancels the timer.
 */
package com.lorlelin.publishing.view.flodwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.galnovel.mylibrary.util.PreferencesHelper;

/**
 * 显示浮动窗的服务
 */
public class FloatWindowService extends Service {

    public static final String TAG = "FloatWindowService";

    /**
     * Used as the default when the incoming intent has no action.
     */
    public static final String ACTION_CHECK_PERMISSION_AND_TRY_ADD = "action_check_permission_and_try_add";
    public static final String ACTION_KILL = "action_kill";


    /**
     * 浮窗标记
     */
    public static final String ACTION_START = "com.play.ACTION_START";
    public static final String ACTION_STOP = "com.play.ACTION_STOP";



    public static final String ACTION_NOT_FULL_SCREEN_TOUCH_ABLE = "action_not_full_screen_touch_able";

    public static final String ACTION_FULL_SCREEN_TOUCH_ABLE = "action_full_screen_touch_able";

    public static final String ACTION_NOT_FULL_SCREEN_TOUCH_DISABLE = "action_not_full_screen_touch_disable";

    public static final String ACTION_FULL_SCREEN_TOUCH_DISABLE = "action_full_screen_touch_disable";

    public static final String ACTION_INPUT = "action_input";

    /**
     * Created in onCreate and read for the music id, the source and the stored timing value.
     */
    private PreferencesHelper helper;

    private static final String NOTIFICATION_CHANNEL_ID = "FloatWindowService";

    public static final int MANAGER_NOTIFICATION_ID = 4097;

    /**
     * These hold the last values delivered by onStartCommand; the handler reads them only when
     * permission arrives, so a later command sent before that overwrites what gets shown.
     */
    private String action,musicUrl,name,iamg;
    /**
     * Updated only when the music id is not "app"; otherwise it keeps its earlier value.
     */
    private int posi;

    /**
     * At most one timer exists, because each ACTION_START cancels the previous one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Messages run on the main thread, where the overlay views are built and shown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DETECT_PERMISSION:
                    if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
                        // Even with the permission granted, when the RomUtils ROM check matches
                        // and the app is in the foreground, the result is not acted on and polling
                        // continues every 500 ms.
                        if (RomUtils.isVivoRom() && AppUtils.isAppForeground()) {
                            Log.e(TAG, "悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕");
                            mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                            return;
                        }
                        // Removes any other queued checks so that one grant creates only one
                        // window.
                        mHandler.removeMessages(HANDLER_DETECT_PERMISSION);
                        Log.e(TAG, "悬浮窗权限检查成功");

                        // Music id "app" uses the url/name/image constructor. Otherwise, source
                        // "H5" uses the variant that takes posi, and "APP" uses name and image
                        // only; any other source shows nothing.
                        if (helper.getMusicId().equals("app")){
                            showFloatPermissionWindow(musicUrl,name,iamg);
                        }else {
                            if (helper.getSource().equals("H5")){
                                showFloatPermissionWindow(musicUrl,name,iamg,posi);
                            }else if (helper.getSource().equals("APP")){
                                showFloatPermissionWindow(name,iamg);
                            }
                        }
                    } else {
                        Log.e(TAG, "悬浮窗权限检查失败");
                        // Retries every 500 ms with no limit until the permission is granted or
                        // onDestroy removes the message.
                        mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                    }
                    break;
            }
        }
    };
    public static final int HANDLER_DETECT_PERMISSION = 8193;
    public static FloatPermissionDetectView mFloatPermissionDetectView;


    /**
     * Binding is not supported; the service is used only through start commands.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        helper = new PreferencesHelper(getApplicationContext());
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null or empty action falls back to the permission check. A null intent, which
            // START_STICKY restarts can deliver, ends in the NullPointerException catch below.
            if (intent.getAction() == null || intent.getAction().isEmpty() || intent.getAction().equals("")) {
                action = ACTION_CHECK_PERMISSION_AND_TRY_ADD;
            }else {
                action = intent.getAction();
            }
             musicUrl = intent.getStringExtra("musicUrl");
             name = intent.getStringExtra("name");
             iamg = intent.getStringExtra("iamg");
            // posi defaults to 0 when the extra is absent.
            if (!helper.getMusicId().equals("app")){
                posi = intent.getIntExtra("posi",0);
            }
            switch (action) {
                case ACTION_CHECK_PERMISSION_AND_TRY_ADD:
                    // On ROMs matched by RomUtils the first check waits 1000 ms; elsewhere it runs
                    // at once.
                    if (RomUtils.isVivoRom()) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 1000);
                    } else {
                        mHandler.sendEmptyMessage(HANDLER_DETECT_PERMISSION);
                    }
                break;
                case ACTION_START:
                    // The value is in seconds and is multiplied by 1000 below; a missing extra
                    // gives 0.
                    final int time = intent.getIntExtra("time",0);
                    // Cancels the running timer so that only one countdown is active.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Example: time = 30 gives a 30000 ms countdown ticking every 1000 ms, and
                    // each tick saves the remaining milliseconds as a string, about "30000",
                    // "29000", and so on.
                    countDownTimer = new CountDownTimer(time*1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Skips saving once the field has been cleared.
                            if (countDownTimer != null) {
                                helper.saveTimingtime(millisUntilFinished + "");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (mFloatPermissionDetectView != null) {
                                if (mFloatPermissionDetectView.mediaPlayerHolder != null) {
                                    // A zero-length timer finishes without touching playback.
                                    if (time != 0) {
                                        // Releases the player and unchecks the play control of the
                                        // shared view.
                                        mFloatPermissionDetectView.mediaPlayerHolder.release();
                                        mFloatPermissionDetectView.musicPlay.setChecked(false);
                                    }
                                }
                            }
                        }
                    }.start();
                    break;
                case ACTION_STOP:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Unlike onTick, this saves the raw extra (default 0) as the stored timing
                    // value instead of a millisecond count.
                    int interval = intent.getIntExtra("time", 0);
                    helper.saveTimingtime(interval + "");
                    Log.e("times", helper.getTimingtime() + "");
                    break;
            }
        }catch (NullPointerException e){
            // The exception is only printed, and the command still returns START_STICKY.
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return Service.START_STICKY;
    }

    public void onDestroy() {
        // Stops polling so that no window is created after the service is gone.
        mHandler.removeMessages(HANDLER_DETECT_PERMISSION);
        if (mFloatPermissionDetectView != null) {
            // Detaches the overlay and clears the static reference shared by this class.
            mFloatPermissionDetectView.remove();
            mFloatPermissionDetectView = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }


    /**
     * 显示悬浮权限检查窗口
     */
    private synchronized void showFloatPermissionWindow( String name,String iamg) {
        // Each overload first removes and drops the current view, so at most one overlay exists at
        // a time.
        if (mFloatPermissionDetectView != null) {
            mFloatPermissionDetectView.remove();
            mFloatPermissionDetectView = null;
        }
        mFloatPermissionDetectView = new FloatPermissionDetectView(getApplicationContext(), name,iamg);
        mFloatPermissionDetectView.show();
    }

    /**
     * 显示悬浮权限检查窗口
     */
    private synchronized void showFloatPermissionWindow(String urls,String name,String iamg,int posi) {
        if (mFloatPermissionDetectView != null) {
            mFloatPermissionDetectView.remove();
            mFloatPermissionDetectView = null;
        }
        mFloatPermissionDetectView = new FloatPermissionDetectView(getApplicationContext(), urls,name,iamg);
        mFloatPermissionDetectView.show();
    }

    /**
     * 显示悬浮权限检查窗口
     */
    private synchronized void showFloatPermissionWindow(String urls, String name, String iamg) {
        if (mFloatPermissionDetectView != null) {
            mFloatPermissionDetectView.remove();
            mFloatPermissionDetectView = null;
        }
        mFloatPermissionDetectView = new FloatPermissionDetectView(getApplicationContext(), urls,name,iamg);
        mFloatPermissionDetectView.show();
    }


    private Intent getStartAppIntent(Context context) {
        // Launch intent for this app's own package, or null if it has none.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getAppPackageName());
        if (intent != null) {
            // NEW_TASK is needed to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

}
