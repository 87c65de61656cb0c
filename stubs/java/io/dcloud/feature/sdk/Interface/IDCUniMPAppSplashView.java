// Stand-in for the DCloud uni-app SDK's splash view interface.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appBaseInfoJson);

    void onCloseSplash(ViewGroup rootView);
}
