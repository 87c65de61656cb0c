// Stand-in for the UMeng share SDK's WeChat callback activity: a plain Activity base.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
