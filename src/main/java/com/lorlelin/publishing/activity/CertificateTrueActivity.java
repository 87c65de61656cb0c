/*
 * Shows the user's submitted certification. Loading the data fetches the share user record, fills
 * a grid with the stored ID card or licence images and remembers the contract address. It then
 * fetches the list of certification types and puts the matching type's info text into etName. The
 * second request starts only from the first request's success path, so it carries the userType
 * just read. Both requests send the token from helper and share error handling: a session-expired
 * message sends the user to LogingActivity and blanks the token. Of the two buttons, one restarts
 * sign-up and the other opens the contract in a web view.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ImageAdapter;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShareUserTypesBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.LookContractWebview;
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

public class CertificateTrueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.ll_selcet_type)
    RelativeLayout llSelcetType;
    @BindView(R.id.rlv_image)
    GridView rlvImage;
    @BindView(R.id.bt_anew)
    Button btAnew;
    @BindView(R.id.bt_next)
    Button btNext;
    private PreferencesHelper helper;
    ArrayList<ShareUserTypesBean> shareUserTypesBeans = new ArrayList<>();
    /**
     * Image paths in display order. The list is recreated on each getShareUser call, so a repeated
     * load does not append to old entries.
     */
    private ArrayList<String> images;
    private GridAdapter gridAdapter;
    /**
     * Contract address from the last successful share user response. It stays null until then,
     * which onClick treats as having no contract.
     */
    private String fileUrl;
    private ImageAdapter imageAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_certificate_true;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binds the annotated views. This must run before the listeners below are set, because
        // btAnew and btNext are null until then.
        ButterKnife.bind(this);
        // Both requests read helper, so it has to exist before getData runs.
        helper = new PreferencesHelper(this);
        getIntent().getStringExtra("type");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("");
        btAnew.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    public void getData() {
        getShareUser();
    }

    private void getShareUser() {
        images = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        // Both requests send the same two entries: a fixed Access-Ajax flag and the saved token.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        // Runs the request on the IO scheduler and delivers callbacks on the main thread, so
        // onNext can touch the views directly.
        HttpHelp.getInstance().create(RemoApi.class).getShareUser(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are examined, and any other failure is dropped
                        // silently. The error body is parsed as ErrorsBean, and Gson returns null
                        // for an empty body, which ends handling here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean == null) {
                                    return;
                                }
                                // Only this exact server message counts as an expired session: the
                                // user is told, LogingActivity is started and the stored token is
                                // blanked. Any exception while reading or parsing, such as a
                                // missing meta, is only printed.
                                if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A response body can be read only once, so its text is kept in string
                            // for parsing.
                            String string = responseBody.string();
                            JSONObject jsonObjectALl = new JSONObject(string);
                            JSONObject metaObj = jsonObjectALl.getJSONObject("meta");
                            boolean success = metaObj.getBoolean("success");
                            // A false success flag shows the server's message. A missing key or
                            // unreadable body throws JSONException or IOException, which is only
                            // printed, so the grid and fileUrl keep their earlier state.
                            if (success) {
                                JSONObject dataObj = jsonObjectALl.getJSONObject("data");
                                //获取认证内容
                                JSONObject shareUserId = dataObj.getJSONObject("shareUser");
                                String userType = shareUserId.getString("userType");
                                // Starts the second request before any image is added. It only
                                // needs the type name and updates etName on its own when it
                                // answers.
                                getShareUserType(userType);

                                // The type decides how many images show. PERSONAL gives two (back,
                                // then front) and COMPANY gives one. Any other type gives an empty
                                // grid, although the adapter is still set and fileUrl still read.
                                if (userType.equals("PERSONAL")) {
                                    //个人认证需要有两张身份证的图片
                                    String idCardBack = shareUserId.getString("idCardBack");  //身份证反面
                                    String idCardFront = shareUserId.getString("idCardFront");//身份证正面
                                    images.add(idCardBack);
                                    images.add(idCardFront);

                                } else if (userType.equals("COMPANY")) {
                                    String license = shareUserId.getString("license");//营业执照
                                    images.add(license);
                                }
                                // A new adapter over the list just filled; the grid shows nothing
                                // from this response before this point.
                                gridAdapter = new GridAdapter(images);
                                rlvImage.setAdapter(gridAdapter);
                                // Read last, so if this key is missing the grid already shows the
                                // images but fileUrl keeps its previous value.
                                fileUrl = shareUserId.getString("fileUrl");//合同地址
                            } else {
                                ToastUtil.showToast(context, metaObj.getString("message"));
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
     * Fetches all certification types and shows the info of the one whose name equals stype. Its
     * error handling is the same as in getShareUser.
     */
    private void getShareUserType(final String stype) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getShareUserType(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean == null) {
                                    return;
                                }
                                if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObjectALl = new JSONObject(string);
                            JSONObject metaObj = jsonObjectALl.getJSONObject("meta");
                            boolean success = metaObj.getBoolean("success");
                            if (success) {
                                JSONObject dataObj = jsonObjectALl.getJSONObject("data");
                                //获取认证类型列表
                                JSONArray jsonArray = dataObj.getJSONArray("shareUserTypes");
                                // Every entry is checked. If several share the name the last one
                                // wins, and if none match etName keeps its old text.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String name2 = jsonObject.getString("name");
                                    if (stype.equals(name2)) {
                                        //获取认证方式
                                        String info = jsonObject.getString("info");
                                        etName.setText(info);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, metaObj.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens SingUpIdentityActivity and finishes this screen, so going back from sign-up
            // does not return here.
            case R.id.bt_anew:
                startActivity(context, SingUpIdentityActivity.class);
                finish();
                break;
            case R.id.bt_next:
                //查看协议
                if (fileUrl == null || fileUrl.equals("")) {
                    ToastUtil.showToast(context, "合同地址有误");
                } else {
                    Intent intent = new Intent(context, LookContractWebview.class);
                    intent.putExtra("url", fileUrl);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Grid adapter over image paths. Each item's position also serves as its id, and getItem
     * returns the raw path without the URL prefix.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(CertificateTrueActivity.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int i) {
            return listUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            //判断是否缓存
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in the tag, so findViewById runs only
            // when a row is first inflated.
            if(view == null){
                viewHolder = new ViewHolder();
                //创建item布局
                view = inflater.inflate(R.layout.items,parent,false);
                //绑定item里的控件
                viewHolder.image = view.findViewById(R.id.imageView);
                //保存到刚创建的view
                view.setTag(viewHolder);
            }else{ //已经缓存了
                //直接获取缓存对象
                viewHolder = (ViewHolder)view.getTag();
            }
            //获取当前项显示的图片,把这张图片交给imageView显示
            String url = listUrls.get(position);
            // Paths from the server are object keys and get the OSS file URL prefix, e.g.
            // "a/b.jpg" is loaded from that address under "a/b.jpg". The same image is used while
            // loading and on failure.
            Glide.with(CertificateTrueActivity.this).load(com.galnovel.mylibrary.common.Constants.OSS_FILE_URL + url).placeholder(R.mipmap.default_error).error(R.mipmap.default_error).centerCrop().into(viewHolder.image);
            //显示当前项item布局
            return view;
        }

        class ViewHolder{
            ImageView image;
        }

    }

}
