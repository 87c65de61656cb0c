// Stand-in for the DCloud uni-app SDK's callback interface.
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
