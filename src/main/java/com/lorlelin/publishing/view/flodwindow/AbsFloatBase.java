/*
 * Manages one floating overlay view in the system WindowManager. A subclass first calls inflate()
 * to create the root view. show() then builds the layout params from mViewMode, mGravity and
 * mRequestFocus and adds the view once; later calls only make it visible again. mAdded records
 * whether addView succeeded, and remove() detaches the view, resets that flag and clears the
 * callbacks pending on mHandler. hide(), gone(), hides(), shows() and toggleVisibility() only
 * change visibility and never add or remove the window.
 */
package com.lorlelin.publishing.view.flodwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.selectCity.utils.DisplayUtil;

/**
 * 抽象存储与添加流程
 */
public abstract class AbsFloatBase {
    public static final String TAG = "AbsFloatBase";

    /**
     * 悬浮窗的效果是全屏，可点击
     */
    static final int FULLSCREEN_TOUCHABLE = 1;

    /**
     * 悬浮窗的效果是全屏，不可点击
     */
    static final int FULLSCREEN_NOT_TOUCHABLE = 2;

    /**
     * 悬浮窗的大小刚包裹内容，可点击
     */
    static final int WRAP_CONTENT_TOUCHABLE = 3;

    /**
     * 悬浮窗的大小刚包裹内容，不可点击
     */
    static final int WRAP_CONTENT_NOT_TOUCHABLE = 4;
    /**
     * 悬浮窗的布局对象
     */
    View mInflate;

    /**
     * 悬浮窗管理器
     */
    WindowManager mWindowManager;

    /**
     * 悬浮窗的布局参数
     */
    WindowManager.LayoutParams mLayoutParams;


    /**
     * 悬浮窗显示时所在的上下文
     */
    Context mContext;

    /**
     * 是否已经添加到了WindowManager中, true--已添加， false -- 未添加
     */
    private boolean mAdded;

    /**
     * true -- 隐藏的时候将View设置为INVISIBLE, false -- 隐藏的时候将View设置GONE
     */
    private boolean mInvisibleNeed = false;

    /**
     * true -- 设置可获取焦点 false -- 设置为不可获取焦点
     */
    private boolean mRequestFocus = false;

    /**
     * 悬浮窗停靠位置
     */
    int mGravity = Gravity.BOTTOM | Gravity.LEFT;

    /**
     * 悬浮窗模式
     */
    int mViewMode = WRAP_CONTENT_NOT_TOUCHABLE;


    /**
     * 设置在隐藏的时候将View设置为INVISIBLE
     *
     * @param invisibleNeed true 隐藏的时候将View设置为INVISIBLE, false 隐藏的时候将View设置GONE
     */
    public void setInvisibleNeed(boolean invisibleNeed) {
        // Read only by toggleVisibility, which calls hide() (INVISIBLE) when this is true and
        // gone() (GONE) when it is false.
        mInvisibleNeed = invisibleNeed;
    }

    /**
     * 设置可获取焦点
     *
     * @param requestFocus true 设置可获取焦点 false 设置为不可获取焦点
     */
    public void requestFocus(boolean requestFocus) {
        // Read only in getLayoutParam, so it takes effect at the next show() that actually adds
        // the view, not on a view that is already added.
        mRequestFocus = requestFocus;
    }

    /**
     * 初始化WindowManager
     */
    public void create() {
        // Uses the application context; the constructor calls this, so mWindowManager is set
        // before any show() or remove().
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The context is kept for inflating, dp conversion and the Activity casts in hides()/shows().
     */
    public AbsFloatBase(Context context) {
        mContext = context;
        create();
    }

    /**
     * 显示悬浮窗
     */
    public synchronized void show() {
        // Precondition: inflate() must have run before show().
        if (mInflate == null) throw new IllegalStateException("FloatView can not be null");
        // Once added, only visibility changes and the params are not rebuilt, so later changes to
        // mode, gravity or focus are not applied to the existing window.
        if (mAdded) {
            mInflate.setVisibility(View.VISIBLE);
            return;
        }
        // Replaces mLayoutParams according to the current mode just before the first add.
        getLayoutParam(mViewMode);
        mInflate.setVisibility(View.VISIBLE);
        try {
            // addView throws when the overlay cannot be added; mAdded then stays false, so the
            // next show() retries the whole add.
            mWindowManager.addView(mInflate, mLayoutParams);
            mAdded = true;
        } catch (Exception e) {
            Log.e(TAG, "添加悬浮窗失败！！！！！！请检查悬浮窗权限");
            // The view stays detached, and the subclass decides how to react.
            onAddWindowFailed(e);
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        if (mInflate != null) {
            // INVISIBLE keeps the view in the window and keeps its layout space, only it is not
            // drawn.
            mInflate.setVisibility(View.INVISIBLE);
        }
    }

    //隐藏图标位置
    public void hides() {
        if (mInflate != null) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the child with id rll is hidden; the rest of the overlay stays as it
                    // is.
                    mInflate.findViewById(R.id.rll).setVisibility(View.GONE);
                }
            });
        }
    }

    //隐藏悬浮窗（GONE）
    public void gone() {
        if (mInflate != null) {
            // GONE keeps the view attached but gives it no layout space.
            mInflate.setVisibility(View.GONE);
        }

    }

    //显示图标位置
    public void shows() {
        if (mInflate != null) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reverses hides(); the change is also posted to the Activity's UI thread.
                    mInflate.findViewById(R.id.rll).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 销毁悬浮窗，如果已经通过add添加到WindowManager中，需要将其删除
     */
    public void remove() {
        if (mInflate != null && mWindowManager != null) {
            // removeView runs only for an attached view. mAdded is reset whether or not it was
            // attached, so the next show() re-adds the view.
            if (mInflate.isAttachedToWindow())
                mWindowManager.removeView(mInflate);
            mAdded = false;
        }
        if (mHandler != null) {
            // Drops every pending message and runnable posted to this main-looper handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Main-looper handler shared with subclasses; remove() clears it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 创建布局
     *
     * @param layoutId 布局的id
     * @return 返回创建好的view
     */
    protected View inflate(int layoutId) {
        // The view is inflated with no parent and overwrites mInflate, so later show()/remove()
        // calls act on this new root.
        mInflate = View.inflate(mContext, layoutId, null);
        return mInflate;
    }

    /**
     * 根据id从布局中取View对象
     *
     * @param id view的id
     * @param <T> view的class
     * @return 返回根据View 的id创建出来的对象
     */
    protected <T extends View> T findView(int id) {
        if (mInflate != null) {
            // T is inferred from the caller's assignment; the result is null when nothing has been
            // inflated yet.
            return mInflate.findViewById(id);
        } else {
            return null;
        }
    }


    /**
     * 添加悬浮窗失败回调，子类需要在此处理异常
     */
    protected abstract void onAddWindowFailed(Exception e);

    /**
     * 设置显示参数
     *
     */
    protected void getLayoutParam(int viewMode) {
        // Example: the default mode WRAP_CONTENT_NOT_TOUCHABLE maps to getFloatLayoutParam(false,
        // false). A mode outside 1 to 4 leaves mLayoutParams as it was.
        switch (viewMode) {
            case FULLSCREEN_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, true);
                break;
            case FULLSCREEN_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, false);
                break;
            case WRAP_CONTENT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, true);
                break;
            case WRAP_CONTENT_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, false);
                break;
        }
        // Clearing FLAG_NOT_FOCUSABLE lets the overlay window receive focus and key input.
        if (mRequestFocus) mLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //距离底部66dp显示
        mLayoutParams.y = DisplayUtil.dip2px(mContext, 66);

        //兼容安卓8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the overlay window type must be used; older versions use the system
            // alert type.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // With the default BOTTOM|LEFT gravity, the y offset set above is measured up from the
        // bottom edge.
        mLayoutParams.gravity = mGravity;
    }

    /**
     * 返回当前View可见状态
     *
     * @return true 可见 false 不可见
     */
    public boolean getVisibility() {
        // Only VISIBLE counts; INVISIBLE, GONE or having no inflated view all return false.
        return mInflate != null && mInflate.getVisibility() == View.VISIBLE;
    }

    /**
     * 切换View可见状态
     */
    public void toggleVisibility() {
        if (mInflate == null) return;
        // Example: the view is visible and mInvisibleNeed is false, so gone() runs. When the view
        // is not visible, show() runs and also adds the view if it was never added.
        if (getVisibility()) {
            //view可见，隐藏
            if (mInvisibleNeed) hide();
            else gone();
        } else {
            //view不可见，显示
            show();
        }
    }
}
