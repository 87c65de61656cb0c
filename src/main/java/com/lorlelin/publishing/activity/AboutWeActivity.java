/*
 * Shows the about page: a fixed introduction, the app's version name, and two links that open the
 * agreement and privacy pages in NoteWebview. initView does all the work. It binds the views,
 * wires the two links to onClick and the back image to finish, then fills in the texts; getData is
 * empty.
 */
package com.lorlelin.publishing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.LogUtil;

/**
 * 关于我们
 */

public class AboutWeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are plain fields with no BindView annotations. AboutWeActivity_ViewBinding assigns
     * them by layout id during ButterKnife.bind and sets them back to null on unbind.
     */
    ImageView ivLogo;
    TextView tvVersion;
    TextView tvMessage;
    TextView tv2;
    TextView tvAgreement;
    TextView tvProvacy;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before the listeners are attached, since tvAgreement and tvProvacy are null
        // until bound.
        ButterKnife.bind(this);
        tvAgreement.setOnClickListener(this);
        tvProvacy.setOnClickListener(this);
        titleBar.setTitleText("关于我们");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The introduction is set in code, replacing whatever text the layout gives tvMessage.
        tvMessage.setText("“书天堂”是由示例传媒主导，面向读者的一款读书后服务平台。集合图书、电子书、音视频课程、Live讲座、文创周边等相关资源，为提供更优质、更全面的服务。\n" +
                "\n" +
                "该平台提供了丰富的作者、领读人资源，读者可以在阅读过程中随时记录自己的心得体会、收藏书中的内容，更有原著作者对话题内容答疑解惑、解析写作时的心理活动和思维火花。\n" +
                "\n" +
                "“书天堂”每年有超过一千场丰富精彩的线下活动，报名参与后可与喜欢的作者名家面对面，与广大书友进行思想交流，通过不同的视角去阅读一本书，看见更加多元广阔的世界！");
        // getAppVersionName returns null if the package lookup fails, and the label then reads
        // "version null".
        tvVersion.setText("version " + getAppVersionName(context));

    }

    /**
     * 获取当前程序的版本名
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package with flags 0, which is enough because versionName is
            // part of the basic PackageInfo.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            LogUtil.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void getData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_we;
    }

    @Override
    public void onClick(View v) {
        // Each case opens NoteWebview with a hash route in the "url" extra. Clicks from any other
        // view id do nothing.
        Intent intent = null;
        // Dispatches on the view id because this activity is the single listener for both links.
        switch (v.getId()) {
            case R.id.tv_agreement:
                intent = new Intent(AboutWeActivity.this, NoteWebview.class);
                intent.putExtra("url", "#/pages/about/agreement");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent = new Intent(AboutWeActivity.this, NoteWebview.class);
                intent.putExtra("url", "#/pages/about/privacy");
                startActivity(intent);
                break;

        }
    }
}
