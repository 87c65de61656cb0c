/*
 * Lets the user enter a delivery address and sends it to the server, either as a new address or as
 * a change to an existing one. The "titleType" extra picks the mode, and the save button's label
 * then carries that mode. The click handler reads the label to choose between addressBean (add)
 * and addressBean1 (edit). The region picker writes province, city and county names and codes into
 * these beans, and a save copies the text fields in. Both network calls wrap the bean as JSON
 * inside a "data" form field. getData must have run before a pick or a save, because both write
 * into addressBean.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.AddressBean;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.picker.AddressPickTask;
import com.lorlelin.publishing.picker.City;
import com.lorlelin.publishing.picker.County;
import com.lorlelin.publishing.picker.Province;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加新地址
 */

public class AddNewAdressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the picked region as text; it is filled by the picker or from the edit extras and
     * opens the picker when clicked rather than being typed into.
     */
    @BindView(R.id.et_consignee_adress)
    TextView etConsigneeAdaress;
    @BindView(R.id.et_consignee_name)
    EditText etConsignesName;
    @BindView(R.id.et_consignee_phone)
    EditText etConsignesPhone;
    @BindView(R.id.et_detailed_adress)
    EditText etDetailedAdress;
    @BindView(R.id.receive_switch)
    Switch receiveSwitch;
    @BindView(R.id.bt_save)
    Button btSave;
    /**
     * Stored session values: the token sent with every request, plus the user info, user id and
     * address id that the response handlers below write.
     */
    private PreferencesHelper helper;
    /**
     * "添加" or "H5" selects add mode and any other value selects edit mode; after a successful add,
     * "H5" closes the screen without the success toast.
     */
    private String titleType;
    /**
     * Payload for a new address, created in getData and filled by the picker and by a save in add
     * mode.
     */
    private AddressBean addressBean;
    private AddressPickTask task;
    /**
     * Payload for an edit; it is created only in edit mode and stays null in add mode, and each
     * use of it is reached only when the button shows the edit-mode label.
     */
    private AddressBean addressBean1;
    /**
     * Initial state of the default-address switch in edit mode.
     */
    private boolean aDefault1;
    /**
     * Server id of the address being edited, read from the extras and passed to putAddress.
     */
    private String id;

    @Override
    public int getContentView() {
        return R.layout.activity_add_new_adress;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before the setText calls below, which use the bound views.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        Intent intent = getIntent();
//如果携带的参数是(添加、H5),修改标题
        titleType = intent.getStringExtra("titleType");
        if (titleType.equals("添加") || titleType.equals("H5")) {
            titleBar.setTitleText("添加新地址");
            btSave.setText("保存");
        } else {
            btSave.setText("确认");
            titleBar.setTitleText("修改地址");
            // In edit mode the region names and codes come from the extras, so a save without
            // re-picking sends the original region.
            addressBean1 = new AddressBean();
            String realName = intent.getStringExtra("realName");
            String mobile = intent.getStringExtra("mobile");
            String provinceName = intent.getStringExtra("provinceName");
            String areaName = intent.getStringExtra("areaName");
            String cityName = intent.getStringExtra("cityName");
            String address = intent.getStringExtra("address");
            id = intent.getStringExtra("id");
            // With "aDefaultType" 0 or absent, a missing "aDefault" extra counts as true; with any
            // other value it counts as false; a present "aDefault" is used as it is.
            if (intent.getIntExtra("aDefaultType", 0) == 0) {
                aDefault1 = intent.getBooleanExtra("aDefault", true);
            } else {
                aDefault1 = intent.getBooleanExtra("aDefault", false);
            }
            String cityCode = intent.getStringExtra("cityCode");
            String provinceCode = intent.getStringExtra("provinceCode");
            String areaCode = intent.getStringExtra("areaCode");
            addressBean1.setProvinceName(provinceName);
            addressBean1.setProvinceCode(provinceCode);
            addressBean1.setCityName(cityName);
            addressBean1.setCityCode(cityCode);
            addressBean1.setAreaName(areaName);
            addressBean1.setAreaCode(areaCode);
            // Names are joined with no separator, e.g. province "P", city "C" and area "A" show as
            // "PCA".
            etConsigneeAdaress.setText(provinceName + cityName + areaName);
            etConsignesPhone.setText(mobile);
            etConsignesName.setText(realName);
            etDetailedAdress.setText(address);
            receiveSwitch.setChecked(aDefault1);
        }
        //左边按钮监听
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        // One watcher serves all three edit fields, since its check reads every field anyway.
        TextChange textChange = new TextChange();
        etDetailedAdress.addTextChangedListener(textChange);
        etConsignesPhone.addTextChangedListener(textChange);
        etConsignesName.addTextChangedListener(textChange);
        etConsigneeAdaress.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void getData() {
        addressBean = new AddressBean();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //设置收货地址
            case R.id.et_consignee_adress:
                onAddressPicker();
                break;
            //保存信息
            case R.id.bt_save:
                // The label tells the modes apart: initView sets "保存" for add and "确认" for edit,
                // so renaming either label changes which request is sent.
                if (btSave.getText().equals("保存")) {
                    // The bean is filled before validation, so a failed check leaves these values
                    // in it; the next save overwrites them.
                    addressBean.setRealName(etConsignesName.getText().toString());
                    addressBean.setMobile(etConsignesPhone.getText().toString());
                    addressBean.setAddress(etDetailedAdress.getText().toString());
                    if (receiveSwitch.isChecked()) {
                        addressBean.setDefault(true);
                    } else {
                        addressBean.setDefault(false);
                    }
                    // The tag is set only for new addresses; the edit payload's tag is not set on
                    // this screen.
                    addressBean.setTag("");
                    // All four fields must be non-empty, the region text included, and the phone
                    // format is checked only after that.
                    if (etConsignesName.getText().toString().length() > 0
                            && etConsignesPhone.getText().toString().length() > 0
                            && etConsigneeAdaress.getText().toString().length() > 0
                            && etDetailedAdress.getText().toString().length() > 0) {
                        //判断手机号是否合法
                        if (StringUtil.isValidPhone(etConsignesPhone.getText().toString())) {
                            addAddress(addressBean);
                        } else {
                            ToastUtil.showToast(context, "请输入正确手机号");
                        }
                    } else {
                        ToastUtil.showToast(context, "信息不完整");
                    }
                } else {
                    addressBean1.setRealName(etConsignesName.getText().toString());
                    addressBean1.setMobile(etConsignesPhone.getText().toString());
                    addressBean1.setAddress(etDetailedAdress.getText().toString());
                    if (receiveSwitch.isChecked()) {
                        addressBean1.setDefault(true);
                    } else {
                        addressBean1.setDefault(false);
                    }
                    if (etConsignesName.getText().toString().length() > 0
                            && etConsignesPhone.getText().toString().length() > 0
                            && etConsigneeAdaress.getText().toString().length() > 0
                            && etDetailedAdress.getText().toString().length() > 0) {
                        //判断手机号是否合法
                        if (StringUtil.isValidPhone(etConsignesPhone.getText().toString())) {
                            putAddress(addressBean1, id);
                        } else {
                            ToastUtil.showToast(context, "请填写正确手机号");
                        }
                    } else {
                        ToastUtil.showToast(context, "信息不完整");
                    }
                }
                break;
        }
    }

    /**
     * 修改地址
     */
    private void putAddress(AddressBean addressBean, String id) {
        // Headers: "Access-Ajax" set to 1 and the stored session token.
        HashMap<String, Object> head = new HashMap();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        // The bean is encoded twice: e.g. {"realName":"A"} becomes
        // {"address":"{\"realName\":\"A\"}"}, and that string is sent as the "data" field.
        String json = new Gson().toJson(addressBean);
        Log.e("json", json);
        HashMap<String, String> map = new HashMap();
        HashMap<String, String> map1 = new HashMap();
        map1.put("address", json);
        String data = new Gson().toJson(map1);
        map.put("data", data);
        // The request runs on the IO scheduler and the callbacks on the main thread, so the toasts
        // and finish below run on the UI thread.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .putAddress(head, map, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are examined; other failures, such as a lost
                        // connection, end here with nothing shown to the user.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    // An unauthenticated-session message opens the login screen
                                    // and clears the stored token, user info and user id; any
                                    // other error message is ignored, and a failure to read or
                                    // parse the body is only printed.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(AddNewAdressActivity.this.context, "账号已过期,请重新登录");
                                        AddNewAdressActivity.this.context.startActivity(new Intent(AddNewAdressActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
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
                    public void onNext(BaseBean code) {
                        // On success the screen closes; otherwise the server's message is shown
                        // and the form stays open for another try.
                        if (code.getMeta().isSuccess()) {
                            ToastUtil.showToast(AddNewAdressActivity.this.context, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(AddNewAdressActivity.this.context, code.getMeta().getMessage());
                        }
                    }
                });
    }

    /**
     * 添加地址
     */
    private void addAddress(AddressBean addressBean) {
        // Headers and the double-encoded "data" field are built the same way as in putAddress.
        HashMap<String, Object> head = new HashMap();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        String json = new Gson().toJson(addressBean);
        Log.e("json", json);
        HashMap<String, String> map = new HashMap();
        HashMap<String, String> map1 = new HashMap();
        map1.put("address", json);
        String data = new Gson().toJson(map1);
        map.put("data", data);
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .addAddress(head, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(AddNewAdressActivity.this.context, "账号已过期,请重新登录");
                                        AddNewAdressActivity.this.context.startActivity(new Intent(AddNewAdressActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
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
                    public void onNext(ResponseBody code) {
                        // The body is parsed by hand: "meta.success" decides the outcome and, on
                        // success, "data.id" is saved as the current address id before the screen
                        // closes.
                        try {
                            String str = code.string();
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String id = data.getString("id");
                                helper.saveAddressId(id);
                                if (titleType.equals("H5")){
                                    finish();
                                } else {
                                    ToastUtil.showToast(AddNewAdressActivity.this.context, "添加成功");
                                    finish();
                                }
                            } else {
                                ToastUtil.showToast(AddNewAdressActivity.this.context, meta.getString("message"));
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
     * Opens the region picker with province and county columns shown, starting at the three names
     * passed to execute; the callback updates addressBean, also updates addressBean1 in edit mode,
     * and then refreshes the region text.
     */
    public void onAddressPicker() {
        task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {

            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                //将数据存入addressBean
                addressBean.setProvinceName(province.getAreaName());
                addressBean.setProvinceCode(province.getAreaId());
                addressBean.setCityName(city.getAreaName());
                addressBean.setCityCode(city.getAreaId());
                // A pick may have no county; its name and code are then stored as null, and the
                // text shows only province and city, e.g. "P" and "C" give "PC".
                addressBean.setAreaName(county == null ? null : county.getAreaName());
                addressBean.setAreaCode(county == null ? null : county.getAreaId());
                if (btSave.getText().equals("确认")) {
                    addressBean1.setProvinceName(province.getAreaName());
                    addressBean1.setProvinceCode(province.getAreaId());
                    addressBean1.setCityName(city.getAreaName());
                    addressBean1.setCityCode(city.getAreaId());
                    addressBean1.setAreaName(county == null ? null : county.getAreaName());
                    addressBean1.setAreaCode(county == null ? null : county.getAreaId());
                }
                if (county == null) {
                    etConsigneeAdaress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    etConsigneeAdaress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute("北京市", "北京市", "朝阳区");
    }

    /**
     * 根据输入是否完整切换保存按钮背景
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the background changes here; the button stays clickable, and the click handler
            // repeats this check. The region text is read too, but the picker sets it outside this
            // watcher, so a new pick is reflected only after the next edit of another field.
            if (etConsignesName.getText().toString().length() > 0 && etConsignesPhone.getText().toString().length() > 0
                    && etConsigneeAdaress.getText().toString().length() > 0 && etDetailedAdress.getText().toString().length() > 0) {
                btSave.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btSave.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }
}
