/*
 * Exposes native functions to the JavaScript of a uni mini-program running on Weex. It reads the
 * stored token and user info, closes the mini-program, starts Alipay and WeChat payments, opens
 * the login, web and share screens, and moves an image into the camera folder. Each method takes
 * its context from mWXSDKInstance, and several persist order numbers or flags through
 * PreferencesHelper. An Alipay payment runs on a worker thread and hands its result map to
 * mHandler; a failed payment triggers orderQuery with the order number that uniApay saved earlier.
 */
package com.lorlelin.publishing.uniapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.InformalEssayActivity;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.bean.H5UrlBean;
import com.lorlelin.publishing.bean.PayBean;
import com.lorlelin.publishing.bean.RiDayBean;
import com.lorlelin.publishing.bean.SaveImageBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.pay.PayResult;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPSDK;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PGTransnalModule extends WXModule {

    /**
     * Share parameters are written by shareAction or shareActionDaySign and read back at once to
     * fill the Intent; they hold the values from the last call.
     */
    private String typeId;
    private String bookId;
    private String bookGroupId;
    private String type;
    private String type1;
    private String path;
    private String imageUrl;
    /**
     * Set by uniApay and read by the payment thread that uniApay starts.
     */
    private UniAliPay unialPay;
    /**
     * Message code that tags Alipay results sent to mHandler; handleMessage acts only on this
     * value of what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /*
    *  拿到当前的token
    * */
    @JSMethod(uiThread = false)////表示该方法不会运行在主线程中，而是在JS线程执行。
    public String getTokenSyncFunc() {
        // Each call builds a fresh PreferencesHelper and returns the stored token to the script as
        // it is.
        return new PreferencesHelper(mWXSDKInstance.getContext()).getToken();
    }

    /*
    *  拿到用户信息
    * */
    @JSMethod(uiThread = false)////表示该方法不会运行在主线程中，而是在JS线程执行。
    public UserInfo getUserInfo() {
        PreferencesHelper helper = new PreferencesHelper(mWXSDKInstance.getContext());
        // An empty string form of the stored user info returns null; otherwise that same string is
        // parsed by Gson into UserInfo.
        if(helper.getUserInfo().toString().isEmpty()){
            return  null;
        } else {
              Gson gson=new Gson();
              UserInfo userInfo = gson.fromJson(helper.getUserInfo().toString(), UserInfo.class);
              return  userInfo;
        }
    }

    /*
    *  关闭小程序
    * */
    @JSMethod(uiThread = false)////表示该方法不会运行在主线程中，而是在JS线程执行。
    public void closeUniMP() {
        DCUniMPSDK.getInstance().closeCurrentApp();
    }

    /*
    *  返回平台标识
    * */
    @JSMethod(uiThread = false)
    public String orderEntry() {
        // Constant platform tag returned to the script.
        return "ANDROID";
    }

    /*
        *  调用支付宝支付,同时保存订单编号
        * */
    @JSMethod(uiThread = false)
    public void uniApay(String s) {
       //记录当前的状态
        new PreferencesHelper(mWXSDKInstance.getContext()).saveSmsCode("2");
        //字符串转对象
        Gson gson = new Gson();
        // s must parse to UniAliPay; its order number is persisted before paying, so the failure
        // branch in mHandler can query that order.
        unialPay = gson.fromJson(s, UniAliPay.class);
        type1 = unialPay.getType();
         //保存订单编号
        new PreferencesHelper(mWXSDKInstance.getContext()).saveOrderInfo(unialPay.getOrderNo());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread; the context is cast to Activity, so the instance must be hosted by one.
                PayTask alipay = new PayTask((Activity)mWXSDKInstance.getContext());
                Map<String, String> result = alipay.payV2(unialPay.getBody(), true);
                // The raw result map travels in msg.obj and is unpacked by PayResult inside
                // mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
    *  调用微信支付
    * */
    @JSMethod(uiThread = false)////表示该方法不会运行在主线程中，而是在JS线程执行。
    public void uniWxpay(String s) {
        // s must parse to UniWxPay with a non-null body; every body field is copied into a
        // PayBean, and the request is then built from it.
        Gson gson = new Gson();
        UniWxPay uniWxPay = gson.fromJson(s, UniWxPay.class);
        PayBean payBean = new PayBean();
        payBean.setAppid(uniWxPay.getBody().getAppid());
        payBean.setNoncestr(uniWxPay.getBody().getNoncestr());
        payBean.setPackageX(uniWxPay.getBody().getPackageX());
        payBean.setPartnerid(uniWxPay.getBody().getPartnerid());
        payBean.setPaySign(uniWxPay.getBody().getPaySign());
        payBean.setResult(uniWxPay.getBody().getResult());
        payBean.setPrepayid(uniWxPay.getBody().getPrepayid());
        payBean.setResult_code(uniWxPay.getBody().getResult_code());
        payBean.setReturn_code(uniWxPay.getBody().getReturn_code());
        payBean.setReturn_msg(uniWxPay.getBody().getReturn_msg());
        payBean.setTimestamp(uniWxPay.getBody().getTimestamp());
         //保存订单编号
        new PreferencesHelper(mWXSDKInstance.getContext()).saveOrderInfo(uniWxPay.getOrderNo());
        // The order number and the type value "uni" are persisted through PreferencesHelper before
        // the request is sent.
        new PreferencesHelper(mWXSDKInstance.getContext()).saveUniType("uni");
        // The app id from the payment body both creates and registers the API handle, so the
        // incoming payload decides which app id is used.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), payBean.getAppid(), false);
        //将apId注册到微信
        msgApi.registerApp(payBean.getAppid());
        PayReq request = new PayReq();//需要将这些信息传递给微信
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        // packageValue is the fixed string Sign=WXPay rather than the packageX field copied into
        // the PayBean above.
        request.packageValue = "Sign=WXPay";
        request.sign = payBean.getPaySign();
        msgApi.sendReq(request);

    }


    /*
    * 去登录
    * */
    @JSMethod(uiThread = false)
    public void goToLogin() {
        // With no attached instance the call does nothing.
        if (mWXSDKInstance != null) {

            //先记录一下
            new PreferencesHelper(mWXSDKInstance.getContext()).saveIn("1");
            // The flag "1" is saved just before the login screen opens.
            Intent intent = new Intent(mWXSDKInstance.getContext(), CodeLogingActivity.class);
            mWXSDKInstance.getContext().startActivity(intent);
        }
    }

    /*
    * 保存APP的图片
    * */

    @JSMethod(uiThread = false)
    public void saveAppImages(SaveImageBean saveImageBean) {
           // Shows a fixed toast, logs the path, then moves the file named by getImage into the
           // camera folder through savePhotoFile.
           ToastUtil.showToast(mWXSDKInstance.getContext(),"打卡证书");
         Log.e("ImagePath",saveImageBean.getImage());
         savePhotoFile(saveImageBean.getImage(),mWXSDKInstance.getContext());

    }

    /*
   * 去h5界面
   * */

    @JSMethod(uiThread = false)
    public void gotoH5Page(H5UrlBean h5UrlBean) {
        if (mWXSDKInstance != null) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), NoteWebview.class);
            // The target URL travels in the "url" extra and comes from the bean's getPrams.
            intent.putExtra("url",h5UrlBean.getPrams());
            mWXSDKInstance.getContext().startActivity(intent);
        }
    }


    /*
   * 跳转到分享页面
   * */
    @JSMethod(uiThread = false)
    public void shareActionDaySign(RiDayBean riDayBean) {

        Log.e("分享",riDayBean.toString());
        // The bean's values are copied into the shared fields first, then put under the extra keys
        // type, bookId, bookGroupId, imageurl and path.
        bookGroupId = riDayBean.getBookGroupId();
        bookId  =  riDayBean.getBookId();
        type =  riDayBean.getType();
        imageUrl =  riDayBean.getImageUrl();
        path =  riDayBean.getPath();
        if (mWXSDKInstance != null) {
            String token  =   new PreferencesHelper(mWXSDKInstance.getContext()).getToken();
            // Only a non-null, non-empty token opens the share screen; otherwise the login screen
            // opens, and the share values are not passed on.
            if (token!=null&&!token.equals("")){
                Intent intent = new Intent(mWXSDKInstance.getContext(), PublicShareActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("bookId",bookId);
                intent.putExtra("bookGroupId",bookGroupId);
                intent.putExtra("imageurl",imageUrl);
                intent.putExtra("path",path);
                mWXSDKInstance.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(mWXSDKInstance.getContext(), CodeLogingActivity.class);
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }
    }


    /*
   * 跳转到分享页面
   * */
    @JSMethod(uiThread = false)
    public void shareAction(String data) {
        Log.e("分享",data);
        try {
            // The keys type, imageUrl and path are required; a missing key throws JSONException,
            // which ends the call before any screen opens.
            JSONObject jsonObject = new JSONObject(data);
            type =  jsonObject.getString("type");
            imageUrl =  jsonObject.getString("imageUrl");
            path =  jsonObject.getString("path");
            // For type RIM the id comes from goodId and for any other type from typeId; for
            // example, {"type":"RIM","goodId":"7",...} sets typeId to "7". Either way it is sent
            // as the typeID extra.
            if (type.equals("RIM")){
                typeId = jsonObject.getString("goodId");
            }else {
                typeId = jsonObject.getString("typeId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (mWXSDKInstance != null) {
            String token  =   new PreferencesHelper(mWXSDKInstance.getContext()).getToken();
            if (token!=null&& !token.equals("")){
                Intent intent = new Intent(mWXSDKInstance.getContext(), PublicShareActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("typeID",typeId);
                intent.putExtra("imageurl",imageUrl);
                intent.putExtra("path",path);
                mWXSDKInstance.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(mWXSDKInstance.getContext(), CodeLogingActivity.class);
                mWXSDKInstance.getContext().startActivity(intent);
            }

        }
    }

    /**
     * Callable from JavaScript but performs no action.
     */
    @JSMethod(uiThread = false)
    public void finishedPay() {

    }

      //处理支付宝支付结果
    private Handler mHandler = new Handler(){
        // The Handler is created when the module is constructed, so results are delivered on the
        // looper of the thread that built it.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG){
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(mWXSDKInstance.getContext(), "支付成功");
                } else {
                    // Any status other than the success code shows a failure toast, opens
                    // InformalEssayActivity, and queries the order saved by uniApay, passing
                    // "false" as the result flag.
                    ToastUtil.showToast(mWXSDKInstance.getContext(), "支付失败");
                    Intent intent = new Intent(mWXSDKInstance.getContext(), InformalEssayActivity.class);
                    mWXSDKInstance.getContext().startActivity(intent);
                    //查询订单状态
                    orderQuery(new PreferencesHelper(mWXSDKInstance.getContext()).getOrderInfo(),"false");
                    Log.e("AliPay----Error",payResult.getMemo()+","+payResult.getResult()+","+payResult.getResultStatus());
                }
            }
        }
    };

    /**
     * Holds the URL-encoded request body between the encoding step and the request call.
     */
    private  String encode1;
    //查询订单
    private void orderQuery(String orderNo, final String result) {

        // The headers Access-Ajax=1 and the current token go with the request.
        HashMap<String,Object> header = new HashMap<>();
        header.put("Access-Ajax",1);
        header.put("Access-Token",new PreferencesHelper(mWXSDKInstance.getContext()).getToken());

        Map<String,String> data = new HashMap<>();
        data.put("orderNo",orderNo);
        // The order number is wrapped as JSON, URL-encoded and sent under the single key data; for
        // example, orderNo A1 becomes {"orderNo":"A1"} and then %7B%22orderNo%22%3A%22A1%22%7D.
        String s1 = new Gson().toJson(data);
        try {
            encode1 = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String,String> data1 = new HashMap<>();
        data1.put("data", encode1);
        // The request runs on the RxJava io scheduler and its callbacks on the main thread;
        // onError and onCompleted take no action.
        HttpHelp.getInstance().create(RemoApi.class).orderInquire(header, data1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mWXSDKInstance.getContext(), null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = responseBody.string();
                            JSONObject jsonObject = new JSONObject(str);
                            // Only meta.success is checked; on false the server's meta.message is
                            // shown as a toast, and read or parse errors are printed.
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                result.equals("true");
                            } else {
                                ToastUtil.showToast(mWXSDKInstance.getContext(), meta.getString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /*
    * 把图片复制到相册目录并删除源文件
    * */
    public static void savePhotoFile(String path, Context context){

        // Copies the file at path into DCIM/Camera under external storage with the same name,
        // announces it to the media scanner, then deletes the source; a missing path or a
        // directory returns early.
        File file=new File(path);
        if(!file.exists()){
            System.out.println("源文件不存在");
            return;
        }
        if(!file.isFile()){
            System.out.println("源文件不是文件");
            return;
        }

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            //创建相册目录
            String camera = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"DCIM/Camera/";

            File file1=new File(camera);
            if(!file1.exists()){
                // mkdir creates only the last directory level, so this step succeeds only if the
                // DCIM folder already exists.
                file1.mkdir();
            }
            inputStream = new FileInputStream(path);
            outputStream = new FileOutputStream(camera + file.getName());

            // Copies in 1024-byte chunks until read returns -1; a file of the same name already in
            // the folder is overwritten.
            byte[] bys= new byte[1024];
            int len=0;
            while((len=inputStream.read(bys))>0){
                outputStream.write(bys,0,len);
            }

            // The streams are closed before the broadcast so the scanner sees the complete file;
            // the finally block closes them again, which has no effect on closed streams.
            inputStream.close();
            outputStream.flush();
            outputStream.close();


            //发送广播，更新系统相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(camera + file.getName()));
            intent.setData(uri);
            context.sendBroadcast(intent);


            //删除源文件
            file.delete();

        }catch(Exception e){
            // Any failure before the delete leaves the source file in place, and the error is only
            // printed.
            e.printStackTrace();
        }finally {
            try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
            try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) { }
        }

    }
}
