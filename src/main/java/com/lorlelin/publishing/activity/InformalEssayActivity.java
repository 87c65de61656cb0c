/*
 * Screen without a title bar that, when its data loads, sends a finishedPay event carrying the
 * goods order route to the running uni mini-program, then opens that same page through AppTools.
 */
package com.lorlelin.publishing.activity;

import com.alibaba.fastjson.JSONObject;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.utils.AppTools;
import com.galnovel.mylibrary.base.BaseActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

public class InformalEssayActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_informal_essay;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
    }

    @Override
    public void getData() {
        try{
        //带参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("route", "pages/my/order/goods");
        // The inner try lets the page still open even if sending the event throws.
        try {
            DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppTools.reqPermissionOpenUniPage("pages/my/order/goods",InformalEssayActivity.this);

    } catch (Exception e) {
        e.printStackTrace();
    }

    }
}
