package com.lorlelin.publishing.webview;

/**
 * 查看合同: the signed contract at the "url" extra (CertificateTrueActivity), shown as its twin
 * SigningContractWebView shows the contract to sign.
 */
public class LookContractWebview extends SigningContractWebView {

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitleText("查看合同");
    }
}
