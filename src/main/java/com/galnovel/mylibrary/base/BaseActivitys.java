package com.galnovel.mylibrary.base;

/**
 * The same template as {@link BaseActivity}, for the screens that hide the title bar and draw
 * their own status bar (splash, brand page, full-screen pages).
 */
public abstract class BaseActivitys extends BaseActivity {
}
