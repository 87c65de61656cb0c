/*
 * Builds the account screen by wiring each entry row to one click handler. Logged-out users go to
 * CodeLogingActivity; logged-in users go to the matching activity, web view or uni page. On every
 * onResume the stored token picks the path: an empty token blanks the counters and shows the login
 * row, and otherwise getUserInfor, isNew and getCartNum run side by side, with their RxJava
 * callbacks filling the views on the main thread. getUserInfor also starts getCollect and stores
 * the signing state as a string tag on tvQianOne. Later the sign-up row reads that tag through
 * isUserApprove and excu to pick its next step.
 */
package com.lorlelin.publishing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.AttentionMyActivity;
import com.lorlelin.publishing.activity.BlanceAccountActivity;
import com.lorlelin.publishing.activity.CertificateTrueActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.InviteFriendsActivity;
import com.lorlelin.publishing.activity.MessageCenterActivity;
import com.lorlelin.publishing.activity.MyAttentionActivity;
import com.lorlelin.publishing.activity.MyCenterActivity;
import com.lorlelin.publishing.activity.MyCoinsActivity;
import com.lorlelin.publishing.activity.MyCouponActivity;
import com.lorlelin.publishing.activity.MyEssayActivity;
import com.lorlelin.publishing.activity.ReadNewExperienceActivity;
import com.lorlelin.publishing.activity.RealnameActivity;
import com.lorlelin.publishing.activity.SettingActivity;
import com.lorlelin.publishing.activity.SingUpIdentityActivity;
import com.lorlelin.publishing.activity.TopicActivity;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.UsetApproveBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.webview.ActivityOrderWebView;
import com.lorlelin.publishing.webview.DailyAttendanceWebView;
import com.lorlelin.publishing.webview.DistributionWebView;
import com.lorlelin.publishing.webview.MyCollectWebView;
import com.lorlelin.publishing.webview.SigningContractWebView;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the coupon screen, which is started through the hosting activity's
     * startActivityForResult. The result therefore arrives in that activity's onActivityResult,
     * not in this fragment, and the constant is public so the activity can match it.
     */
    public static final int REQUEST_CODE_SET = 147;
    /**
     * Profile values (phone, signature, upNum, nickname) cached from the last successful
     * getUserInfor response. They stay null until that response arrives, and onClick forwards them
     * as extras to MyCenterActivity.
     */
    private String mobilePhone;
    private String signature;
    private String upNum;
    /**
     * Unread-message count string from the latest isNew response.
     */
    private String num;
    private String nickName;
    /**
     * balance is the wallet amount already formatted to two decimals, and brankNum is the
     * bank-card count, both taken from getUserInfor. Both are null until the first successful load
     * and are passed to BlanceAccountActivity.
     */
    private String balance;
    private String brankNum;
    private Button tvCancel;
    private Button tv_ok;
    /**
     * Shared by showSms and show. Each call replaces both fields, so the dismiss listeners act on
     * whichever dialog was built last.
     */
    private Dialog dialog;
    private View inflate;
    /**
     * Static, so every instance of this fragment shares one PreferencesHelper. initView recreates
     * it, and each token check and token write in this class goes through it.
     */
    static PreferencesHelper helper;
    /**
     * URL-encoded payload built by isNew and kept between calls. If the encoding step threw, the
     * request would go out with the previous value, or null on the first call.
     */
    private String encode;
    TextView tvMyCareNum;
    TextView tvActivityNum;
    ImageView ivVip;
    ImageView ivMessage;
    RelativeLayout rllQian;
    RelativeLayout llQian;
    RelativeLayout rlUnlogin;
    LinearLayout llLogin;
    RelativeLayout rll_message;
    RelativeLayout rll_setting;
    LinearLayout llQuotesCollection;
    /**
     * Raw status strings from the server's shareUser object. agreementStatus is replaced by
     * "EMATY" when the server sends null, so the string switch in getUserInfor never receives
     * null.
     */
    private String agreementStatus;
    private String auditStatus;
    private String qianType;
    /**
     * Static, so the relative avatar path from getUserInfor is visible to every instance. onClick
     * forwards it to MyCenterActivity without the host prefix used for the avatar load.
     */
    private static String photo;
    /**
     * ButterKnife binding created in getContentView and released in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    LinearLayout llNote;
    LinearLayout llRepositoryOrder;
    TextView tv_user_name;
    LinearLayout llShoporder;
    LinearLayout llFen;
    LinearLayout llGou;
    LinearLayout llCollect;
    LinearLayout llBalance;
    LinearLayout llMy;
    LinearLayout llInterestMy;
    LinearLayout llMyInterest;
    RelativeLayout llInviteFriends;
    LinearLayout llDistribution;
    TextView tvCardNumber;
    TextView tvGoldNumber;
    TextView tvBalanceNumber;
    TextView tvBookNumber;
    TextView tvCollectNumber;
    TextView tvDistributionNumber;
    TextView tvNoteNumber;
    TextView tvQuotesNumber;
    TextView tvRepositoryNumber;
    TextView tvTopicNumber;
    LinearLayout llMyGold;
    LinearLayout llTopic;
    LinearLayout rll_card_gift;
    LinearLayout llMyActivity;
    LinearLayout llMyBook;
    /**
     * Besides its text, tvQianOne carries a string tag that getUserInfor sets from the signing
     * state and excu reads to decide what the sign-up row does.
     */
    TextView tvQianOne;
    TextView tvQianTwo;
    /**
     * Static view reference set in getContentView and cleared in onDestroyView, so the static
     * field does not keep a destroyed view hierarchy reachable.
     */
    public static ImageView iv_user;
    /**
     * "0" means the avatar still has to be loaded. getUserInfor loads it once and sets "1", and
     * onHiddenChanged resets it to "0" when the fragment is shown again, so the next successful
     * profile load refreshes the picture.
     */
    String isLoad = "0";
    TextView tv_guanzhu;
    TextView tvShapping;

    TextView tvMyBookNumber;

    @Override
    public View getContentView(FrameLayout fm_container) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my, fm_container, false);
        // iv_user is looked up by hand because it is static. The Unbinder returned by
        // ButterKnife.bind is kept so onDestroyView can release the binding.
        iv_user = contentView.findViewById(R.id.iv_user);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // onResume and every click handler read helper, so they depend on this line having run
        // first.
        helper = new PreferencesHelper(getActivity());
        // Every row below shares this fragment as its listener, and onClick tells the rows apart
        // by view id.
        rll_setting.setOnClickListener(this);
        rll_message.setOnClickListener(this);
        rll_card_gift.setOnClickListener(this);//卡券
        llMy.setOnClickListener(this);//个人中心
        llBalance.setOnClickListener(this);//钱包
        llRepositoryOrder.setOnClickListener(this);//知识包订单
        llShoporder.setOnClickListener(this);//实物订单
        llQuotesCollection.setOnClickListener(this);//名句收藏
        llNote.setOnClickListener(this);//随笔
        llCollect.setOnClickListener(this);//收藏
        llMyInterest.setOnClickListener(this);//我的关注
        llInterestMy.setOnClickListener(this);//粉丝
        llMyActivity.setOnClickListener(this);//我的投稿
        llInviteFriends.setOnClickListener(this);//邀请好友
        llDistribution.setOnClickListener(this);//分销
        rllQian.setOnClickListener(this);//签到
        llMyGold.setOnClickListener(this);//金币管理
        llTopic.setOnClickListener(this);//话题
        rlUnlogin.setOnClickListener(this);//登录
        llMyBook.setOnClickListener(this);
        llGou.setOnClickListener(this);

        // The sign-up row has its own listener. With a token it asks the server for the real-name
        // status (isUserApprove), whose result goes to excu together with the tag getUserInfor
        // left on tvQianOne.
        llQian.setOnClickListener(v -> {
            String token = helper.getToken();

            // An empty token string marks a logged-out user throughout this class. The result of
            // getToken is dereferenced directly, so it is expected to be non-null.
            if (token.equals("")) {
                startActivity(new Intent(getActivity(), CodeLogingActivity.class));
            } else {
                isUserApprove();
            }

        });

    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind first, then drop the static avatar view, since both point into the view hierarchy
        // being destroyed.
        unbinder.unbind();
        iv_user = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counters are refetched each time the screen returns to the
        // foreground.
        if (helper.getToken().equals("")) {
            // Logged-out state: show the login row, show "0" for the three follow/fan/activity
            // counts and blank every other counter. The same reset is repeated in getUserInfor's
            // onError when the session has expired.
            rlUnlogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            tvMyCareNum.setText("0");
            tv_guanzhu.setText("0");
            tvActivityNum.setText("0");
            tvQuotesNumber.setText("");
            tvNoteNumber.setText("");
            tvTopicNumber.setText("");
            tvBalanceNumber.setText("");
            tvGoldNumber.setText("");
            tvRepositoryNumber.setText("");
            tvBookNumber.setText("");
            tvCardNumber.setText("");
            tvCollectNumber.setText("");
            tvDistributionNumber.setText("");
            tvMyBookNumber.setText("");
            tvShapping.setText("");
        } else {
            rlUnlogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            // The three requests are independent and may finish in any order. Each callback
            // touches only its own views, except that getUserInfor also starts getCollect, which
            // rewrites tvCollectNumber a second time.
            getUserInfor();
            isNew();
            getCartNum();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden branch takes no action; only the shown branch changes state.
        if (hidden) {
            String token = helper.getToken();
            if (token.equals("")) {

            }
            // 不在最前端显示 相当于调用了onPause();
        } else {
            // Clearing the flag makes the next successful getUserInfor reload the avatar. Showing
            // the fragment does not request data by itself; the reload happens on the next
            // onResume.
            isLoad = "0";
            // 在最前端显示 相当于调用了onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the cases that need extras; the other cases build their intents inline.
        Intent intent;
        switch (v.getId()) {
            // The login row is visible only while logged out (see onResume), so it opens the login
            // screen without checking the token.
            case R.id.rl_unLogin:
                startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                break;
            case R.id.ll_my:
                // The extras come from the cached profile fields and are null if getUserInfor has
                // not yet succeeded since the fragment was created.
                intent = new Intent(getActivity(), MyCenterActivity.class);
                intent.putExtra("mobile", mobilePhone);
                intent.putExtra("message", signature);
                intent.putExtra("nickname", nickName);
                intent.putExtra("image", photo);
                intent.putExtra("upNum", upNum);
                startActivity(intent);
                break;
            case R.id.ll_invite_friends://邀请好友
                // Most remaining cases repeat this guard, so an empty token sends the user to the
                // login screen instead of the target. Settings is the exception.
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                }

                break;
            case R.id.ll_distribution://分销
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DistributionWebView.class));

                }

                break;
            // Settings opens without a token check, so it is reachable while logged out.
            case R.id.rll_setting: //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));

                break;
            case R.id.rll_message://消息
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                }

                break;
            case R.id.rll_qian://签到
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DailyAttendanceWebView.class));

                }

                break;
            case R.id.ll_balance://钱包
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    // Carries the cached two-decimal balance string and the bank-card count as
                    // extras.
                    intent = new Intent(getActivity(), BlanceAccountActivity.class);
                    intent.putExtra("blance", balance);
                    intent.putExtra("brankNum", brankNum);
                    startActivity(intent);
                }

                break;
            case R.id.ll_repository_order://知识包订单
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    // Hands a uni page path to AppTools.reqPermissionOpenUniPage. Any exception it
                    // throws is printed, and the user stays on this screen.
                    try {
                        AppTools.reqPermissionOpenUniPage("pages/my/order/knowledge",mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_shop_order://实物订单
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    try {
                        AppTools.reqPermissionOpenUniPage("pages/my/order/goods",mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.ll_quotes_collection://名句收藏
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ReadNewExperienceActivity.class));
                }

                break;
            case R.id.ll_note://随笔
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyEssayActivity.class));
                }

                break;
            case R.id.ll_collect://收藏
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyCollectWebView.class));
                }

                break;

            case R.id.ll_interest_my://粉丝
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AttentionMyActivity.class));
                }

                break;
            case R.id.ll_my_interest://我的关注
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                }

                break;
            case R.id.ll_my_activity://我的投稿
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    intent = new Intent(getActivity(), ActivityOrderWebView.class);
                    // Passes the extra input="2" to ActivityOrderWebView.
                    intent.putExtra("input", "2");
                    startActivity(intent);
                }

                break;
            case R.id.ll_card_gift://卡券
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {

                    intent = new Intent(getActivity(), MyCouponActivity.class);
                    // Launched from the activity rather than the fragment, so the result is
                    // delivered to the activity's onActivityResult under REQUEST_CODE_SET.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_SET);
                }

                break;
            case R.id.ll_my_gold://金币管理
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyCoinsActivity.class));
                }

                break;
            case R.id.ll_topic://话题
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TopicActivity.class));

                }
                break;
            case R.id.ll_my_book://我的书稿

                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    try {
                        AppTools.reqPermissionOpenUniPage("pages/rainbow/book/my",mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_gou: //购物车
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    try {
                        AppTools.reqPermissionOpenUniPage("pages/my/cart/cart",mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Fetches the shopping-cart item count and writes it into tvShapping. The map holds the
     * Access-Ajax flag and the session token, the same pair every request in this class sends.
     * Because onError is empty, a network failure leaves the label as it was.
     */
    private void getCartNum() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // onNext on the UI thread, which is what allows the callback to set view text.
        HttpHelp.getInstance().create(RemoApi.class)
                .getCartNumber(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body once. An IOException here, or a
                            // JSONException from a missing field, is only printed and the label
                            // stays unchanged.
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                // A success flag of false shows the server's meta message as a
                                // toast instead of updating the count.
                                if (meta.getBoolean("success")) {

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String goodsCartNum = data.getString("goodsCartNum");
                                    tvShapping.setText(goodsCartNum);
                                } else {
                                    ToastUtil.showToast(mContext, meta.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 验证手机号
     */
    private void showSms() {
        // Starts getVerifyProvince before the dialog is built. That request's response is not
        // consumed, so the dialog does not wait for it.
        getVerifyProvince();
        // A fresh dialog is created on each call and stored in the shared dialog field.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyles);
        // 设置点击屏幕外Dialog消失
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_yanzheng, null);
        TextView mTvPhone = inflate.findViewById(R.id.tv_phone);
        // Masks the phone number that getUserInfor saved via helper.savePhoneNum. If no number has
        // been saved yet, getStarMobile returns "" and only the suffix text shows.
        mTvPhone.setText(getStarMobile(helper.getPhoneNum()) + "手机上，请输入");
        EditText sms = inflate.findViewById(R.id.et_captcha);
        RelativeLayout ll_close = inflate.findViewById(R.id.ll_close);
        RelativeLayout ll_ok = inflate.findViewById(R.id.ll_ok);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty code is sent to getUrl and the dialog closes. An empty field shows a
                // toast and keeps the dialog open. Length is the only check made here.
                if (sms.getText().length() > 0) {
                    getUrl(sms.getText().toString());
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(mContext, "验证码不能为空");
                }
            }
        });

        dialog.setContentView(inflate);
        //将属性设置给窗体
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The width is seven eighths of the screen with integer division first. For example, 1080
        // px gives 1080/8 = 135, and 135 × 7 = 945 px. The height wraps its content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }


    /**
     * Sends a token-authenticated request. All three callbacks are empty, so both the response and
     * any error are discarded.
     */
    private void getVerifyProvince() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        HttpHelp.getInstance().create(RemoApi.class)
                .getVerifyProvince(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * 获取收藏数量
     *
     * @param collectNum
     */
    private void getCollect(final Integer collectNum) {
        // Fetches the per-category favourite counts. collectNum is the total from getUserInfor,
        // and the code shows that total minus the DOCUMENT category's count.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Bean mBean = new Bean();
        Bean.SearchBean mLimitBean = new Bean.SearchBean();
        mLimitBean.setKey("userId");
        mLimitBean.setOp("eq");
        mLimitBean.setVal(helper.getUsetId());
        Gson gson = new Gson();
        // Only the single search condition (userId eq the stored user id) is serialised, not a
        // wrapping Bean. The single-argument URLEncoder.encode uses the platform default charset.
        String s = URLEncoder.encode(gson.toJson(mLimitBean));
        HashMap<String, String> post = new HashMap<>();
        post.put("data", s);

        HttpHelp.getInstance().create(RemoApi.class)
                .getCollectNum(map, post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                if (meta.getBoolean("success")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray smallCountGroup = data.getJSONArray("smallCountGroup");
                                    // Each DOCUMENT entry overwrites the label, so the last one
                                    // wins. With no DOCUMENT entry the label keeps the favorNum
                                    // value that getUserInfor set.
                                    for (int i = 0; i < smallCountGroup.length(); i++) {
                                        JSONObject jsonObject1 = smallCountGroup.getJSONObject(i);
                                        String catagory = jsonObject1.getString("catagory");
                                        if (catagory.equals("DOCUMENT")) {
                                            int total = jsonObject1.getInt("total");
                                            // Worked example: with collectNum 12 and a DOCUMENT
                                            // total of 5, the label reads "7". collectNum is
                                            // non-null here because getUserInfor passes the result
                                            // of Integer.valueOf.
                                            String str = "" + (collectNum - total);
                                            tvCollectNumber.setText(str);
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, meta.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Hides characters 4–7 of any number with at least 11 characters. For example, "12345678901"
     * becomes "123" + "****" + "8901" = "123****8901". Longer inputs keep everything from index 7,
     * so a 13-character value keeps its last six. Shorter inputs are returned unchanged, and null
     * or empty gives "".
     */
    public static String getStarMobile(String mobile) {
        String result = "";
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                result = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            } else {
                result = mobile;
            }
        }
        return result;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfor() {
        // Loads the profile and all the counters. Its success path also sets the signing-row tag
        // that excu depends on and starts getCollect.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        HttpHelp.getInstance().create(RemoApi.class)
                .getUserInfor(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only an HTTP error carries a body to inspect, and any other error type
                        // is ignored. The body is parsed as ErrorsBean. A parse failure, or a
                        // missing meta that causes a NullPointerException, is caught and printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {

                                    // Only the server's session-not-authenticated message triggers
                                    // a logout. Other error messages leave the screen untouched.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        // Saving an empty token makes onResume and every click
                                        // guard treat the user as logged out from now on. The
                                        // resets below mirror onResume's logged-out branch so the
                                        // screen matches right away.
                                        helper.saveToken("");
                                        rlUnlogin.setVisibility(View.VISIBLE);
                                        llLogin.setVisibility(View.GONE);
                                        tvMyCareNum.setText("0");
                                        tv_guanzhu.setText("0");
                                        tvActivityNum.setText("0");
                                        tvQuotesNumber.setText("");
                                        tvNoteNumber.setText("");
                                        tvTopicNumber.setText("");
                                        tvBalanceNumber.setText("");
                                        tvGoldNumber.setText("");
                                        tvRepositoryNumber.setText("");
                                        tvBookNumber.setText("");
                                        tvCardNumber.setText("");
                                        tvCollectNumber.setText("");
                                        tvDistributionNumber.setText("");
                                        tvMyBookNumber.setText("");
                                        tvShapping.setText("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // One try block covers the whole response. Any IOException or
                            // JSONException stops processing at that point, so views not yet
                            // updated keep their previous values.
                            String json = responseBody.string();
                            JSONObject rootObject = new JSONObject(json);
                            JSONObject meta = rootObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                // The sign-up row becomes visible only after a successful profile
                                // load. isUserApprove's error paths can hide it again.
                                llQian.setVisibility(View.VISIBLE);
                                JSONObject data = rootObject.getJSONObject("data");
                                // No shareUser object means the user has not applied. Tag "3001"
                                // makes excu open SingUpIdentityActivity.
                                if (data.isNull("shareUser")) {
                                    tvQianOne.setText("申请成为签约人");
                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                    tvQianOne.setTag("3001");

                                } else {
                                    JSONObject shareUser = data.getJSONObject("shareUser");
                                    // A switch on a null String throws NullPointerException, so a
                                    // missing agreement status becomes the "EMATY" placeholder.
                                    // That placeholder maps to type 0 below.
                                    if (shareUser.isNull("agreementStatus")) {
                                        agreementStatus = "EMATY";
                                    } else {
                                        agreementStatus = shareUser.getString("agreementStatus");
                                    }

                                    auditStatus = shareUser.getString("auditStatus");
                                    // The tag follows the audit status. INITIAL gives "3002".
                                    // APPROVED derives the tag from the agreement status. REJECTED
                                    // gives "3010" and shows the server's audit opinion on the
                                    // second line. Any other value leaves the text and tag from
                                    // the previous load.
                                    switch (auditStatus) {
                                        case "INITIAL":
                                            tvQianOne.setText("签约认证审核中");
                                            tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                            tvQianOne.setTag("3002");
                                            break;
                                        case "APPROVED":
                                            // Converts the agreement status to a number from 0 to
                                            // 6. An unlisted value keeps -1, which matches no case
                                            // below, so the tag stays as it was. For example,
                                            // "SIGNATURE" gives 2, which leads to "3003", and
                                            // "OVERDUE" gives 5, which leads to "3008".
                                            int type = -1;
                                            switch (agreementStatus) {
                                                case "EMATY":
                                                    type = 0;
                                                    break;
                                                case "DRAFT":
                                                    type = 1;
                                                    break;
                                                case "SIGNATURE":
                                                    type = 2;
                                                    break;
                                                case "COMPLETE":
                                                    type = 3;
                                                    break;
                                                case "DENY":
                                                    type = 4;
                                                    break;
                                                case "OVERDUE":
                                                    type = 5;
                                                    break;
                                                case "TERMINATION":
                                                    type = 6;
                                                    break;
                                            }
                                            // Types 0–2 all give "3003", types 5 and 6 both give
                                            // "3008", and excu sends both tags to showSms. Those
                                            // states therefore lead to SMS verification and then
                                            // to the signing web view.
                                            switch (type) {
                                                case 0:
                                                    tvQianOne.setText("审核通过，请进行电子签名");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3003");
                                                    break;
                                                case 1:
                                                    tvQianOne.setText("审核通过，请进行电子签名");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3003");
                                                    break;
                                                case 2:
                                                    tvQianOne.setText("审核通过，请进行电子签名");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3003");
                                                    break;
                                                case 3:
                                                    tvQianOne.setText("认证成功");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3006");
                                                    break;
                                                case 4:
                                                    tvQianOne.setText("电子签名失败，请重新申请签约");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3007");
                                                    break;
                                                case 5:
                                                    tvQianOne.setText("签约认证已过期，点此重新认证");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3008");
                                                    break;
                                                case 6:
                                                    tvQianOne.setText("签约认证已过期，点此重新认证");
                                                    tvQianTwo.setText("高知身份实名认证成功即成平台签约大V");
                                                    tvQianOne.setTag("3008");
                                                    break;

                                            }

                                            break;
                                        case "REJECTED":
                                            String auditOpinion = shareUser.getString("auditOpinion");
                                            tvQianOne.setText("签约认证审核失败");
                                            tvQianTwo.setText(auditOpinion);
                                            tvQianOne.setTag("3010");
                                            //重新申请
                                            break;

                                    }


                                }

                                // Most fields are read before any counter text is set, so one
                                // missing key skips all of the counter updates below. The
                                // book-group count is the exception, since it is set before the
                                // profile fields are read.
                                JSONObject userInfo = data.getJSONObject("userInfo");
                                upNum = userInfo.getString("upNum");
                                String careNum = userInfo.getString("careNum");
                                String careOtherNum = userInfo.getString("careOtherNum");
                                String favorNum = data.getString("favorNum");
                                String activityNum = data.getString("activityNum");
                                JSONObject userBalance = data.getJSONObject("userBalance");
                                double blance = userBalance.getDouble("balance");
                                // Rounds to two decimals for display, so 12.5 becomes "12.50".
                                // String.format without a locale follows the device locale,
                                // including its decimal separator.
                                balance = String.format("%.2f", blance);
                                JSONObject jsonCoin = data.getJSONObject("userCoin");
                                String goldNum = jsonCoin.getString("coinNum");
                                String knowOrderNum = data.getString("knowOrderNum");
                                String kindOrderNum = data.getString("kindOrderNum");
                                String couponNum = data.getString("couponNum");
                                String distributionGoodsCount = data.getString("distributionGoodsCount");
                                JSONObject sysUser = data.getJSONObject("sysUser");
                                brankNum = data.getString("bankNum");
                                String topicNum = data.getString("topicNum");
                                String essayNum = data.getString("essayNum");
                                String goodNum = data.getString("goodSentencesNum");


                               String bookNumber = data.getString("bookGroupApplyNum");
                                tvMyBookNumber.setText(bookNumber);
                                nickName = sysUser.getString("nickName");
                                photo = sysUser.getString("photo");
                                mobilePhone = sysUser.getString("mobilePhone");
                                // Saved so showSms can later display the masked number.
                                helper.savePhoneNum(mobilePhone);
                                signature = sysUser.getString("signature");

                                tvBookNumber.setText(kindOrderNum);
                                tv_guanzhu.setText(careNum);
                                tvBalanceNumber.setText(balance);
                                tvQuotesNumber.setText(goodNum);
                                tvNoteNumber.setText(essayNum);
                                tvGoldNumber.setText(goldNum);
                                tvTopicNumber.setText(topicNum);
                                tvRepositoryNumber.setText(knowOrderNum);
                                tvDistributionNumber.setText(distributionGoodsCount);
                                tvCardNumber.setText(couponNum);
                                tvMyCareNum.setText(careOtherNum);
                                tvActivityNum.setText(activityNum);
                                tvCollectNumber.setText(favorNum);
                                tv_user_name.setText(nickName);

                                JSONObject integralVip = data.getJSONObject("integralVip");

                                JSONObject vip = integralVip.getJSONObject("vip");
                                int rank = vip.getInt("rank");
                                // Ranks 1–7 each select a badge image. Any other rank leaves
                                // whatever background the badge already had.
                                switch (rank) {
                                    case 1:
                                        ivVip.setBackgroundResource(R.mipmap.vip_1);
                                        break;
                                    case 2:
                                        ivVip.setBackgroundResource(R.mipmap.vip_2);

                                        break;
                                    case 3:
                                        ivVip.setBackgroundResource(R.mipmap.vip_3);
                                        break;
                                    case 4:
                                        ivVip.setBackgroundResource(R.mipmap.vip_4);
                                        break;
                                    case 5:
                                        ivVip.setBackgroundResource(R.mipmap.vip_5);
                                        break;
                                    case 6:
                                        ivVip.setBackgroundResource(R.mipmap.vip_6);
                                        break;
                                    case 7:
                                        ivVip.setBackgroundResource(R.mipmap.vip_7);
                                        break;
                                }

                                // The avatar is requested once per isLoad cycle, by prefixing the
                                // relative photo path with a fixed file host.
                                if (isLoad.equals("0")) {
                                    GlideUtil.displayAvatar(mContext, "https://file.example/" + photo, iv_user);
                                    isLoad = "1";
                                }
                                Log.e("isLoad", isLoad);

                                // Passes favorNum on so getCollect can subtract the DOCUMENT
                                // favourites. Until that reply arrives, tvCollectNumber shows the
                                // raw favorNum.
                                getCollect(Integer.valueOf(favorNum));
                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 查询电子签章
     */
    private void getUrl(String captcha) {
        // Exchanges the SMS code typed in showSms for a signing URL. The code is wrapped as
        // {"captcha": code} and sent as plain JSON text in the "data" field. On success the
        // returned url opens in SigningContractWebView. A false success flag shows a toast, and
        // network errors are ignored.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("captcha", captcha);
        Gson gson = new Gson();
        String s = gson.toJson(map2);
        HashMap<String, String> post = new HashMap<>();
        post.put("data", s);

        HttpHelp.getInstance().create(RemoApi.class)
                .getUrl(map, post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                if (meta.getBoolean("success")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String url = data.getString("url");
                                    Intent intent = new Intent(getActivity(), SigningContractWebView.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, meta.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取平台消息
     */
    private void isNew() {
        // Asks for the first page (pn=1) of ten items with empty sort and search lists. Only the
        // "num" count in the reply is used.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Bean mBean = new Bean();
        ArrayList<Bean.SearchBean> bean = new ArrayList<>();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        Bean.LimitBean mLimitBean = new Bean.LimitBean();
        mLimitBean.setPs(10);
        mLimitBean.setPn(1);
        mBean.setSort(sort);
        mBean.setSearch(bean);
        mBean.setLimit(mLimitBean);
        Gson gson = new Gson();
        String json = gson.toJson(mBean);
        try {
            // UTF-8 is always supported on Java platforms, so the catch block does not run in
            // practice.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> post = new HashMap<>();
        post.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .isNew(map, post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                if (meta.getBoolean("success")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    num = data.getString("num");
                                    // The count is compared as text. Exactly "0" shows the plain
                                    // icon, and any other value shows the highlighted one.
                                    if (num.equals("0")) {
                                        ivMessage.setBackgroundResource(R.mipmap.icon_message);
                                    } else {
                                        ivMessage.setBackgroundResource(R.mipmap.icon_message_true);
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, meta.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 实名认证 和 签约认证
     */
    private void isUserApprove() {
        // Asks the server whether the user has passed real-name verification, and passes the
        // boolean result to excu. Errors generally hide the sign-up row.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .isUserApprove(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UsetApproveBean>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // For an HTTP error, the session-not-authenticated message shows a toast
                        // and opens the login screen without clearing the token. A null parse
                        // result, any exception while reading the body, and any non-HTTP error all
                        // hide the sign-up row and show a generic error toast.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);

                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, CodeLogingActivity.class));
                                    }
                                } else {
                                    llQian.setVisibility(View.GONE);
                                    ToastUtil.showToast(mContext, "请求数据错误");
                                }

                            } catch (Exception e1) {
                                llQian.setVisibility(View.GONE);

                                ToastUtil.showToast(mContext, "请求数据错误");
                                e1.printStackTrace();

                            }

                        } else {
                            llQian.setVisibility(View.GONE);

                            ToastUtil.showToast(mContext, "请求数据错误");

                        }

                    }

                    @Override
                    public void onNext(UsetApproveBean usetApproveBean) {
                        // A null bean hides the row with a toast. A successful meta with data goes
                        // to excu, and a successful meta without data only hides the row. An
                        // unsuccessful meta leads to no action.
                        if (usetApproveBean != null) {
                            if (usetApproveBean.getMeta() != null && usetApproveBean.getMeta().isSuccess()) {
                                if (usetApproveBean.getData() != null) {
                                    excu(usetApproveBean.getData().isStatus());
                                } else {
                                    llQian.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            llQian.setVisibility(View.GONE);
                            ToastUtil.showToast(mContext, "请求数据错误");
                        }
                    }
                });

    }

    /**
     * With real-name status false, the user gets a toast and RealnameActivity. Otherwise the
     * action depends on tvQianOne's tag from the latest getUserInfor. If no tag has been set yet,
     * String.valueOf gives "null", which matches no case, so the click does nothing.
     */
    private void excu(boolean realnameStatus) {
        if (realnameStatus) {
            String tag = String.valueOf(tvQianOne.getTag());
            switch (tag) {
                // "3001", "3007" and "3010" open SingUpIdentityActivity. "3003" and "3008" open
                // the SMS dialog. "3006" opens CertificateTrueActivity, and "3002" only shows a
                // waiting toast.
                case "3001":
                    Intent intent = new Intent(getActivity(), SingUpIdentityActivity.class);
                    BaseFragment.mContext.startActivity(intent);
                    break;
                case "3002":
                    ToastUtil.showToast(mContext, "签约认证审核中 ,请耐心等待");
                    break;
                case "3003":
                    showSms();
                    break;
                case "3006":
                    intent = new Intent(getActivity(), CertificateTrueActivity.class);
                    BaseFragment.mContext.startActivity(intent);
                    break;
                case "3007":
                    intent = new Intent(getActivity(), SingUpIdentityActivity.class);
                    BaseFragment.mContext.startActivity(intent);
                    break;
                case "3008":
                    showSms();
                    break;
                case "3010":
                    intent = new Intent(getActivity(), SingUpIdentityActivity.class);
                    BaseFragment.mContext.startActivity(intent);
                    break;
            }
        } else {
            ToastUtil.showToast(BaseFragment.mContext, "请您先进行实名认证");
            Intent intent = new Intent(BaseFragment.mContext, RealnameActivity.class);
            BaseFragment.mContext.startActivity(intent);
        }
    }

    /**
     * Builds a real-name prompt dialog. Confirm opens RealnameActivity and then dismisses the
     * dialog, while cancel or a tap outside just dismisses it. The dialog is stored in the same
     * field showSms uses. Its width is set after show to the same seven-eighths screen width.
     */
    public void show() {
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyles);
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_realm, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tv_ok = inflate.findViewById(R.id.bt_affirm);
        tv_ok.setOnClickListener(v -> {
            Intent intent = new Intent(BaseFragment.mContext, RealnameActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        tvCancel = inflate.findViewById(R.id.bt_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvContent.setText("请您先进行实名认证");
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
