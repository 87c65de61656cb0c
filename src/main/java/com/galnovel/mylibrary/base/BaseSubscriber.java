package com.galnovel.mylibrary.base;

import android.app.Dialog;
import android.content.Context;

import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber for backend requests. An optional dialog shows while the request runs. Errors are
 * only logged, and a network failure is toasted; callers that override onError handle the
 * backend's error answers (retrofit2.HttpException) themselves.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final Dialog dialog;

    public BaseSubscriber(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        LogUtil.e("BaseSubscriber", "request failed: " + e);
        if (e instanceof IOException && context != null) {
            ToastUtil.showToast(context, "网络连接失败，请检查网络");
        }
    }

    @Override
    public void onNext(T t) {
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
