/*
 * Decides whether the app may draw overlay windows, opens the system settings page where that
 * permission is granted, and builds the WindowManager layout parameters for such a window. The
 * permission check takes one of three paths by API level: the platform call from API 23, a
 * reflective AppOps query for API 19 to 22, and a plain yes below 19. The three methods are static
 * and share no state.
 */
package com.lorlelin.publishing.view.flodwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限检查、跳转权限设置页和悬浮窗布局参数
 */
public class FloatWindowParamManager {

    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * 是否有悬浮窗权限
     */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 there is no AppOps service to ask, so the permission counts as granted.
            return true;
        }
        // API 19-22: ask AppOps through its hidden checkOp(int, int, String).
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Asks for the mode of op 24 for this process's uid and package; invoke returns the
            // int result boxed, which is unboxed here.
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure in the reflective call, such as the method being absent, counts as not
            // granted.
            return false;
        }
    }

    /**
     * 跳转到悬浮窗权限设置页。调用方传入的是 Application Context，所以以新任务启动。
     */
    public static void tryJumpToPermissionPage(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        } else {
            // Before API 23 there is no overlay settings action, so the app details page is opened
            // instead.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 悬浮窗布局参数；type、gravity 和 y 由 AbsFloatBase 设置
     *
     * @param fullScreen true 全屏，false 包裹内容
     * @param touchAble  true 可点击，false 不接收触摸
     */
    public static WindowManager.LayoutParams getFloatLayoutParam(boolean fullScreen, boolean touchAble) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input with the window below, NOT_TOUCH_MODAL passes touches
        // outside the window's bounds to windows behind it, and LAYOUT_IN_SCREEN positions it in
        // screen coordinates.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!touchAble) {
            // With NOT_TOUCHABLE every touch passes through the window to what lies behind.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // One size is used for both dimensions, so the window is either full screen both ways or
        // wraps its content both ways.
        int size = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = size;
        params.height = size;
        return params;
    }
}
