/*
 * A second identity screen that shows an IC-card hint dialog as soon as it opens, and moves on to
 * AddCertificateActivity when next is tapped. Both card layouts get this activity as their click
 * listener, but onClick handles only bt_next, so taps on them do nothing. The dialog is kept in a
 * field so that onDestroy can dismiss it if it is still showing.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class RealnameTwoActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rllCardFront;
    RelativeLayout rllCardBei;
    Button btNext;
    private Dialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_realname_two;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("");
        // initView calls this each time it runs, so the hint appears every time the screen is set
        // up.
        showUpdataDialog();
    }

    @Override
    public void setListener() {
        rllCardFront.setOnClickListener(this);
        rllCardBei.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // This is the only action onClick takes; every other id falls through to default.
                startActivity(this, AddCertificateActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-visible dialog from outliving its
        // activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * ic卡提示弹出框
     */
    private void showUpdataDialog() {
        // Assigned to the field before show, so onDestroy and the OK handler both see the same
        // dialog.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null parent, the root's layout params are dropped; the size is set through the
        // window attributes below instead.
        View v = inflater.inflate(R.layout.dialog_iccard, null);
        Button bt = v.findViewById(R.id.bt_ok);
        // OK only dismisses the dialog; the dialog keeps the default cancelable setting, so back
        // also closes it.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
            /*将布局设置给Dialog*/
        dialog.setContentView(v);
            /*获取Dialog所在的窗体*/
        Window dialogWindow = dialog.getWindow();
            /*设置Dialog居中显示*/
        dialogWindow.setGravity(Gravity.CENTER);
            /*获得窗体的属性*/
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            /*设置窗口宽度铺满，高度为包裹内容*/
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            /*将属性设置给窗体*/
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }
}
