/*
 * Shows a static business-license screen: it inflates its own layout, sets the loading status and
 * hides the title bar, and loads no data.
 */
package com.lorlelin.publishing.activity;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class BusinesslicenseActivity extends BaseActivity {


    @Override
    public int getContentView() {
        return R.layout.activity_businesslicense;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();

    }
}
