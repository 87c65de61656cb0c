/*
 * Shows the signed-in user's bank cards in a vertical RecyclerView, and puts a real-name check in
 * front of adding a card. getBankList sends the stored token and parses the JSON reply by hand
 * into BankListBean objects. It hands them to MyBankCardAdapter and switches between the ll and
 * llNoEmpty containers depending on whether the list is empty. Both clickable rows call
 * isUserApprove. That call opens AddBankCardActivity with the verified real name, or, when the
 * verification status is false, shows a dialog that leads to RealnameActivity. In both requests,
 * an HTTP error whose body carries the session-not-authenticated message sends the user to
 * LogingActivity and clears the stored token, user info and user id.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyBankCardAdapter;
import com.lorlelin.publishing.bean.BankListBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.UsetApproveBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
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
 * loadingLayout, titleBar and context are not declared here, so they come from BaseActivity; the
 * click handling for the two rows is the onClick of this class itself.
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These views are filled by ButterKnife.bind in initView. They are null before that call and
     * again after the generated binding's unbind.
     */
    @BindView(R.id.rlv_my_bankcard)
    RecyclerView rlvMyBankcard;
    @BindView(R.id.ll_add_bank)
    RelativeLayout llAddBank;
    @BindView(R.id.ll_go_address)
    RelativeLayout llGoAddress;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.ll_noEmpty)
    RelativeLayout llNoEmpty;
    private MyBankCardAdapter myBankCardAdapter;
    private PreferencesHelper helper;
    /**
     * Recreated empty on every getBankList call, so each load replaces the card list handed to the
     * adapter rather than extending it.
     */
    private ArrayList<BankListBean> bankListBeans;
    /**
     * dialog and its views are rebuilt on each show() call. The button listeners read the dialog
     * field, so they dismiss the most recently created dialog.
     */
    private Dialog dialog;
    private View inflate;
    private Button tvCancel;
    private Button tv_ok;
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must happen before any @BindView field is used; the layout manager and adapter
        // set just below need rlvMyBankcard to be non-null.
        ButterKnife.bind(this);
        titleBar.setTitleText("我的银行卡");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The helper supplies the Access-Token for both requests, and its saved token, user info
        // and user id are blanked when the server reports an unauthenticated session.
        helper = new PreferencesHelper(this);
        // The adapter is given the RecyclerView itself and is attached to it only after the layout
        // manager has been set.
        myBankCardAdapter = new MyBankCardAdapter(rlvMyBankcard);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMyBankcard.setLayoutManager(linearLayoutManager);
        rlvMyBankcard.setAdapter(myBankCardAdapter);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void setListener() {
        llAddBank.setOnClickListener(this);
        llGoAddress.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The request carries no page number, so the whole card list arrives in one response.
        getBankList();
    }

    @Override
    public void onClick(View view) {
        // Both rows run the same verification request, so which row was tapped does not change
        // what happens next.
        switch (view.getId()) {
            case R.id.ll_add_bank:
                isUserApprove();
                break;
            case R.id.ll_go_address:
                isUserApprove();
                break;
        }
    }


    /**
     * Fetches the card list, fills the adapter on success and toasts the server message when
     * meta.success is false.
     */
    private void getBankList() {
        bankListBeans = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // Access-Ajax set to 1 and the stored token are the only two entries in the params map;
        // isUserApprove sends the same pair.
        params.put("Access-Ajax", 1);
        params.put("Access-Token", helper.getToken());
        // The network call runs on an io thread, and results are delivered on the main thread,
        // which onNext needs because it changes view visibility and adapter data.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBankList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only retrofit2.HttpException is examined; any other error falls through
                        // this method with no action.
                        if (e instanceof retrofit2.HttpException) {
                            retrofit2.HttpException exception = (retrofit2.HttpException) e;
                            try {
                                // The error body is read as text. A missing response or body, or a
                                // Gson parse failure, throws into the catch below and is only
                                // printed.
                                String res = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody" + "  " + res);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(res, ErrorsBean.class);
                                // The guard checks only errorsBean for null; a null meta or
                                // message would throw NullPointerException, which the catch below
                                // also absorbs.
                                if (null != errorsBean && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    // Login is started before the stored token, user info and user
                                    // id are overwritten with empty strings. This activity is not
                                    // finished, so it stays on the back stack.
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the OkHttp body, so it can be read only once.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // An empty list shows ll and hides llNoEmpty; one or more entries
                                // do the reverse. This happens before any entry is parsed.
                                if (list.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    llNoEmpty.setVisibility(View.GONE);
                                }else {
                                    ll.setVisibility(View.GONE);
                                    llNoEmpty.setVisibility(View.VISIBLE);
                                }
                                // Each entry must have bankType, cardNo, phone and id. getString
                                // throws JSONException on any missing key, which ends the loop and
                                // skips setData, leaving the containers already toggled.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject personJson = list.getJSONObject(i);
                                    String bankType = personJson.getString("bankType");
                                    String cardNo = personJson.getString("cardNo");
                                    String phone = personJson.getString("phone");
                                    String id = personJson.getString("id");
                                    BankListBean bankListBean = new BankListBean();
                                    bankListBean.setBankType(bankType);
                                    bankListBean.setCardNo(cardNo);
                                    bankListBean.setPhone(phone);
                                    bankListBean.setId(id);
                                    bankListBeans.add(bankListBean);
                                }
                                // Replaces the adapter's data with the list just built.
                                myBankCardAdapter.setData(bankListBeans);
                            } else {
                                // meta.success false: only meta.message is shown as a toast; views
                                // and adapter keep their previous state.
                                String message = meta.getString("message");
                                ToastUtil.showToast(context, message);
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
     * Asks the server whether the user has passed real-name verification and routes accordingly.
     * The JSON is mapped straight to UsetApproveBean instead of being parsed by hand.
     */
    private void isUserApprove() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Access-Ajax", 1);
        params.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .isUserApprove(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UsetApproveBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof retrofit2.HttpException) {
                            retrofit2.HttpException exception = (retrofit2.HttpException) e;
                            try {
                                String res = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody" + "  " + res);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(res, ErrorsBean.class);
                                if (null != errorsBean && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(UsetApproveBean usetApproveBean) {
                        // A false meta.success only toasts the server message; neither the dialog
                        // nor the add-card screen opens.
                        if (usetApproveBean.getMeta().isSuccess()) {

                            // status false shows the verification prompt. True opens
                            // AddBankCardActivity and passes data.realName under the "cardName"
                            // extra.
                            if (usetApproveBean.getData().isStatus() == false) {
                                show();
                            } else {

                                Intent intent  = new Intent(context, AddBankCardActivity.class);
                                intent.putExtra("cardName", usetApproveBean.getData().getRealName());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(context, usetApproveBean.getMeta().getMessage());
                        }
                    }
                });
    }
    /**
     * Builds a new dialog from dialog_realm on every call, fills in the prompt text and wires the
     * confirm and cancel buttons.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_realm, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_content);
        textView.setText("请您先进行实名认证");
        tv_ok = (Button) inflate.findViewById(R.id.bt_affirm);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This two-argument startActivity takes a context and a class, not an Intent.
                // After it opens RealnameActivity, the dialog is dismissed and this activity
                // finished, so coming back does not return to the card list.
                startActivity(context, RealnameActivity.class);
                dialog.dismiss();
                finish();
            }
        });
        tvCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the user on the card list.
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        // Tapping outside the dialog also cancels it, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The width is set after show() and divided before multiplying. A 1080 px screen gives
        // 1080 / 8 = 135, then 135 * 7 = 945 px. A 1081 px screen also gives 945, because integer
        // division drops the remainder.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 8 * 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
