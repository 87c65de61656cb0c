/*
 * Lets the signed-in user edit their profile: nickname, signature, sex label and avatar, with the
 * phone number shown masked. The form is first filled from intent extras. A user-info request then
 * fills it again from JSON and stores the avatar name in PreferencesHelper. The avatar can be
 * replaced by a gallery image cropped to a square, or by a name picked in a paged preset dialog.
 * Save reads the views and the stored avatar name, sends them as one JSON form field, and on
 * success returns them to the caller with RESULT_OK. Both requests handle an expired session the
 * same way: they clear the stored login and open the login screen.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.HeadBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ImageFileUtils;
import com.lorlelin.publishing.view.gridview.PagerGridLayoutManager;
import com.lorlelin.publishing.view.gridview.PagerGridSnapHelper;
import com.lorlelin.publishing.view.recyclerview.PageIndicatorView;
import com.lorlelin.publishing.view.recyclerview.PageRecyclerView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so one onClick handles every tappable row, and
 * PagerGridLayoutManager.PageListener, whose two callbacks are left empty.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener, PagerGridLayoutManager.PageListener{
    @BindView(R.id.iv_image)
    ImageView iv_image;

    /**
     * Editable nickname field; its text is read on save and watched by TextChange to tint the save
     * button.
     */
    @BindView(R.id.tv_name)
    EditText tvName;

    /**
     * Holds the masked number produced by getStarMobile, not the full number.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Holds a display label. amendInfor maps it back to an API value, so it must carry one of the
     * three labels that method knows, or sex is sent as null.
     */
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.rll_head)
    RelativeLayout rllHead;

    @BindView(R.id.rll_tarde_phone)
    RelativeLayout rllTardePhone;

    @BindView(R.id.ll_sex)
    RelativeLayout llSex;

    @BindView(R.id.rll_qian)
    RelativeLayout rllQian;

    @BindView(R.id.bt_save)
    Button btSave;

    /**
     * Signature text, filled from the extra and the server reply and sent as "signature" on save.
     */
    @BindView(R.id.et_message)
    EditText tvMessage;

    private TextView tvSave;
    /**
     * Shared by show and showSelectSex. Each call replaces it, and the close and choice listeners
     * dismiss whatever dialog it refers to at click time.
     */
    private Dialog dialog;
    private View inflate;
    private String text;
    private TextView tvClose;

    /**
     * Rebuilt by show each time it runs; the preset adapter binds cells from it by position.
     */
    private List<HeadBean> data;

    /**
     * Bundled preset avatars. Index i pairs with imagesName[i] and show walks this array's length,
     * so both arrays must keep the same length and order (20 entries each).
     */
    int[]  images={R.mipmap.user_default_photo,
            R.mipmap.user_default_photo_1,
            R.mipmap.user_default_photo_2,
            R.mipmap.user_default_photo_3,
            R.mipmap.user_default_photo_4,
            R.mipmap.user_default_photo_5,
            R.mipmap.user_default_photo_6,
            R.mipmap.user_default_photo_7,
            R.mipmap.user_default_photo_8,
            R.mipmap.user_default_photo_9,
            R.mipmap.user_default_photo_10,
            R.mipmap.user_default_photo_11,
            R.mipmap.user_default_photo_12,
            R.mipmap.user_default_photo_13,
            R.mipmap.user_default_photo_14,
            R.mipmap.user_default_photo_15,
            R.mipmap.user_default_photo_16,
            R.mipmap.user_default_photo_17,
            R.mipmap.user_default_photo_18,
            R.mipmap.user_default_photo_19,
    };

    /**
     * Server file names for the presets. The chosen one is stored as the user image and later sent
     * as photo.
     */
    String[] imagesName={"user_default_photo.png",
    "user_default_photo_1.png",
    "user_default_photo_2.png",
    "user_default_photo_3.png",
    "user_default_photo_4.png",
    "user_default_photo_5.png",
    "user_default_photo_6.png",
    "user_default_photo_7.png",
    "user_default_photo_8.png",
    "user_default_photo_9.png",
    "user_default_photo_10.png",
    "user_default_photo_11.png",
    "user_default_photo_12.png",
    "user_default_photo_13.png",
    "user_default_photo_14.png",
    "user_default_photo_15.png",
    "user_default_photo_16.png",
    "user_default_photo_17.png",
    "user_default_photo_18.png",
    "user_default_photo_19.png"};



    private PageRecyclerView.PageAdapter myAdapter;
    /**
     * Avatar name from the last full user-info load, also saved in helper.
     */
    private String photo;

    private String headName;

    /**
     * Becomes true in onRestart and is not set back anywhere in this class, so every load after
     * the first restart updates only the phone number.
     */
    private boolean reloadPhoneOnly;


    @Override
    public int getContentView() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
         titleBar.setTitleText("\u7f16\u8f91\u4e2a\u4eba\u4fe1\u606f");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getUserInfor, amendInfor and the save click read the token and the saved image name from
        // this helper, so it must exist before any of them runs.
        helper=new PreferencesHelper(this);

        Intent intent = getIntent();

        // Extras prefill the form before the server reply overwrites it. A missing mobile extra
        // gives null, which getStarMobile turns into an empty string.
        String mobile = intent.getStringExtra("mobile");
        String message = intent.getStringExtra("message");
        String nickname = intent.getStringExtra("nickname");
        intent.getStringExtra("image");

        tvName.setText(nickname);
        tvMessage.setText(message);
        tvPhone.setText(getStarMobile(mobile));

        // These three rows get their listeners here and the phone and head rows in setListener;
        // all of them go to the same onClick.
        llSex.setOnClickListener(this);
        rllQian.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        // One watcher serves both fields because it reads both fields itself instead of using the
        // changed text.
        TextChange TextChange= new TextChange();
        rllTardePhone.setOnClickListener(this);
        rllHead.setOnClickListener(this);
        tvName.addTextChangedListener(TextChange);
        tvSex.addTextChangedListener(TextChange);
    }

    @Override
    public void getData() {
        getUserInfor();
    }



    private PreferencesHelper helper;



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the phone number whenever the screen comes back into view, for instance after
     * returning from the phone page. Unsaved edits and the picked avatar are kept.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Set before the request so that onNext sees it and skips everything except the phone
        // number.
        reloadPhoneOnly = true;
        getUserInfor();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sex:
                showSelectSex();
                break;
            case R.id.rll_head:
                openAlbum();
                break;
            case R.id.bt_save:
               // The avatar comes from helper rather than a view: it is the name saved by the last
               // load or the last preset choice.
               amendInfor(tvName.getText().toString(),helper.getUserImage(),tvMessage.getText().toString(),tvSex.getText().toString());
                break;
            case R.id.rll_tarde_phone:
                Intent im=new Intent(this,InTiePhoneActivity.class);
                // Passes the text exactly as shown, masked, for example 138****5678.
                im.putExtra("phone",tvPhone.getText().toString());
                startActivity(im);
                break;
        }
    }


    public void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, 1001);
    }
    /**
     * Request code for the crop step; the gallery step uses the literal 1001.
     */
    final int ICON_CROP = 1002;
    /**
     * Crop output file. clipPhoto sets it before the crop starts and onActivityResult reads it
     * when ICON_CROP returns; it stays null until the first crop.
     */
    File mOnputFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for either request are dropped here, so a cancelled crop
        // leaves the current avatar in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Gallery pick. The content Uri is turned into a file path so clipPhoto can build a
            // file Uri from it. A null intent, data Uri or path does nothing.
            case 1001:
                if (data != null) {
                    if (data.getData() != null) {
                        String path = ImageFileUtils.getPath(MyMessageActivity.this, data.getData());
                        if (path != null) {
                            clipPhoto(Uri.fromFile(new File(path)));
                        }
                    }
                }
                break;
            // The cropped image is shown from mOnputFile, which clipPhoto set before starting the
            // crop.
            case ICON_CROP:
                GlideUtil.displayAvatar(context,mOnputFile,iv_image);
                break;
        }
    }
    /**
     * Starts the system crop activity on the picked image, asking for a 1:1 crop scaled to 150 by
     * 150 and a PNG output file under the public Pictures directory.
     */
    private void clipPhoto(Uri inputFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file Uri may not be handed to another app, so the file is wrapped
            // as a content Uri through the app's FileProvider and the crop app gets read and write
            // permission on it.
            inputFile = FileProvider.getUriForFile(this, "com.lorlelin.publishing.fileprovider"
                    , new File(inputFile.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(inputFile, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        //是否裁剪成圆形
        intent.putExtra("circleCrop", true);
        // Both branches name the output file by the current time in milliseconds, so each crop
        // writes a new file instead of replacing the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            mOnputFile = new File(path,System.currentTimeMillis()+".png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + mOnputFile.getAbsolutePath()));
        }else{
            mOnputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),System.currentTimeMillis()+".png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + mOnputFile.getAbsolutePath()));
        }
        // mOnputFile has already been assigned at this point, which onActivityResult relies on
        // when the crop returns.
        startActivityForResult(intent, ICON_CROP);
    }

    /**
     * Masks the middle of a phone number. With 11 or more characters it keeps indexes 0 to 2, puts
     * four stars in place of indexes 3 to 6 and keeps the rest, so "13812345678" becomes
     * "138****5678". Shorter input comes back unchanged, and null or empty gives "".
     */
    public static String getStarMobile(String mobile){
        String tel="";
        if(!TextUtils.isEmpty(mobile)){
            // 在字符串中，第一个参数的索引是包括在内的，第二个参数的索引是非包括在内的
            if(mobile.length() >= 11){
                tel = mobile.substring(0,3)+"****"+mobile.substring(7, mobile.length());
            }else{
                tel = mobile;
            }

            return tel;

        }else{
            return tel;
        }
    }

    /**
     * Fetches the user profile using the token from helper. The reply fills the form, or only the
     * phone number when reloadPhoneOnly is set.
     */
    private void getUserInfor() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token",   helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getUserInfor(map)
                // 指定线程在哪里完成
                .observeOn(AndroidSchedulers.mainThread())
                //指定线程进入时的意思
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only HTTP error responses are examined; other failures get no handling
                        // in this method.
                        if(e instanceof HttpException){

                            HttpException h = (HttpException) e;
                             try {
                                 // The error body is read as text and parsed with Gson. A body
                                 // that is not JSON, or that lacks meta, throws, and the catch
                                 // below swallows it.
                                 String  s = h.response().errorBody().string();
                                 LogUtil.d("onError  errorBody  "+s);

                                 Gson gson = new Gson();
                                ErrorsBean bean = gson.fromJson(s, ErrorsBean.class);
                                 if(bean!=null){
                                     // Session expiry is recognised only by comparing the server's
                                     // message with a fixed string, so different wording skips the
                                     // logout.
                                     if(bean.getMeta().getMessage().equals("\u5f53\u524d\u7528\u6237\u4f1a\u8bdd\u672a\u8ba4\u8bc1")){
                                         ToastUtil.showToast(context,"\u8d26\u53f7\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");

                                         // Opens the login screen and clears the saved token, user
                                         // info and user id; this activity itself stays open.
                                         context.startActivity(new Intent(context, LogingActivity.class));
                                         helper.saveToken("");
                                         helper.saveUserInfo("");
                                         helper.saveUserId("");

                                     }

                                 }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the response body, so it can be read only once.
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);

                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success1 = meta.getBoolean("success");

                            if (success1) {

                                JSONObject data = jsonObject.getJSONObject("data");

                                // Each getJSONObject or getString below throws JSONException when
                                // its key is missing. The reply must carry userInfo, userBalance,
                                // userCoin, sysUser and every count field, or the catch is reached
                                // before any view is updated.
                                JSONObject userInfo = data.getJSONObject("userInfo");
                                String upNum = userInfo.getString("upNum");

                                String careNum = data.getString("careNum");
                                String myCareNum = data.getString("myCareNum");
                                String favorNum = data.getString("favorNum");
                                String activityNum = data.getString("activityNum");

                                JSONObject userBalance = data.getJSONObject("userBalance");
                                String balance = userBalance.getString("balance");

                                JSONObject userCoin = data.getJSONObject("userCoin");
                                String coinNum = userCoin.getString("coinNum");

                                String knowOrderNum = data.getString("knowOrderNum");
                                String kindOrderNum = data.getString("kindOrderNum");

                                String couponNum = data.getString("couponNum");

                                String distributionGoodsCount = data.getString("distributionGoodsCount");
                                JSONObject sysUser = data.getJSONObject("sysUser");
                                // On a phone-only reload the name field keeps the user's unsaved
                                // edit.
                                if (!reloadPhoneOnly) {
                                    tvName.setText(sysUser.getString("nickName"));
                                }
                                tvPhone.setText(getStarMobile(sysUser.getString("mobilePhone")));
                                // Returning here skips avatar, sex and signature, so a cropped
                                // avatar or an edited signature survives the reload.
                                if (reloadPhoneOnly) {
                                    return;
                                }

                                photo = sysUser.getString("photo");
                                String sex = sysUser.getString("sex");
                                    // Maps API values to display labels. Any other value leaves
                                    // tvSex unchanged; if it was empty, TextChange keeps the save
                                    // button in its unselected style.
                                    switch (sex){
                                        case "male":
                                            tvSex.setText("\u7537");
                                            break;
                                        case "female":
                                            tvSex.setText("\u5973");
                                            break;
                                        case "unknow":
                                            tvSex.setText("\u672a\u77e5");
                                            break;

                                    }

                                // Stores the avatar name so that save sends it back unchanged
                                // unless a preset is chosen in the meantime.
                                helper.saveUserImage(photo);
                                headName=photo;
                                // The avatar is loaded from the file server by joining its base
                                // address with the stored name.
                                GlideUtil.displayAvatar(context,"https://files.publisher.example/"+photo,iv_image);
                                tvMessage.setText(sysUser.getString("signature"));

                            } else {
                                // The server rejected the request: its message is shown and the
                                // form stays as it was.
                                ToastUtil.showToast(context, meta.getString("message"));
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
     * View holder for one preset avatar cell; tv is the icon ImageView inflated from
     * R.layout.item.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public   ImageView tv;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Opens a bottom sheet listing the preset avatars in a paged grid with a page indicator.
     * Picking one stores its name in helper and shows it.
     */
    public void show() {
        // Rebuilt on every call, with each preset marked unselected.
        data= new ArrayList<>();

        for (int i=0;i<images.length;i++){
            HeadBean headBean=new HeadBean();
            headBean.setHead(images[i]);
            headBean.setHeadName(imagesName[i]);
            headBean.setSelect(false);
          data.add(headBean);

        }

         dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
         inflate = LayoutInflater.from(this).inflate(R.layout.my_titler, null);

         tvClose = (TextView) inflate.findViewById(R.id.tv_close);

          tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        PageRecyclerView  mPageRecyclerView = (PageRecyclerView) inflate.findViewById(R.id.cusom_swipe_view);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        // The snap helper makes scrolling settle on whole pages.
        pageSnapHelper.attachToRecyclerView(mPageRecyclerView);


        mPageRecyclerView.setIndicator((PageIndicatorView) inflate.findViewById(R.id.indicator));
        mPageRecyclerView.setPageSize(2, 3);
        mPageRecyclerView.setPageMargin(15);

        myAdapter = mPageRecyclerView.new PageAdapter(data, new PageRecyclerView.CallBack() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.item, parent, false);
                return new MyHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each cell loads the server copy of the preset by its file name, not the bundled
                // drawable.
                GlideUtil.displayAvatar(MyMessageActivity.this,"https://files.publisher.example/"+data.get(position).getHeadName(),((MyHolder) holder).tv);

            }

            @Override
            public  void onItemClickListener(View view, int position) {
                // The position indexes images and imagesName directly, which lines up with data
                // because data was built from the same indexes.
                Integer integer = images[position];
                String s = imagesName[position];
                // Only the name is saved here; the server learns of it when the user taps save.
                helper.saveUserImage(s);
                myAdapter.notifyDataSetChanged();
                GlideUtil.displayAvatar(context,"https://files.publisher.example/"+s,iv_image);
                dialog.dismiss();
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
            }

        });
        mPageRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();


        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom at full width with wrapped height, which makes the
        // dialog an action sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//修改这里可以改位置；
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Opens a bottom sheet with three sex choices and a close row. A choice writes its label into
     * tvSex, which fires TextChange, and then dismisses the sheet.
     */
    public void showSelectSex(){
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
        RelativeLayout llMaltitler = (RelativeLayout) inflate.findViewById(R.id.ll_man);
        RelativeLayout llWomen = (RelativeLayout) inflate.findViewById(R.id.ll_women);
        RelativeLayout llUnknow = (RelativeLayout) inflate.findViewById(R.id.ll_unknow);

        RelativeLayout llClose = (RelativeLayout) inflate.findViewById(R.id.ll_close);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llMaltitler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("\u7537");
                dialog.dismiss();

            }
        });
        llWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("\u5973");
                dialog.dismiss();
            }
        });

        llUnknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("\u672a\u77e5");
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//修改这里可以改位置；
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }



    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    /**
     * Switches the save button background depending on whether name and sex are both non-empty;
     * the button stays clickable either way.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (tvName.getText().toString().length() > 0 && tvSex.getText().toString().length() > 0) {
                btSave.setBackgroundResource(R.drawable.shape_select_loging_bt);

            } else {
                btSave.setBackgroundResource(R.drawable.shape_unselect_loging_bt);

            }
        }
    }
    /**
     * Sends the profile update. The headers carry the token, and the body is a form field "data"
     * holding JSON shaped like {"sysUser":{"nickName":...,"photo":...,"signature":...,"sex":...}}.
     */
    private void amendInfor(String nickName,String photo,String signature,String sex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Access-Ajax", "1");
        map.put("Access-Token",   helper.getToken());
        String sexName=null;

        // Converts the display label back to the API value; an unmatched label, including an empty
        // one, leaves sexName null.
        switch (sex){
            case "男":
                 sexName="male";
                break;
            case "女":
                sexName="female";
                break;
            case "未知":
                sexName="unknow";
                break;
            default:

                break;

        }

        Map<String, String> body = new HashMap();
        Map<String, Object> map1 = new HashMap();
        Map<String, Object> map2 = new HashMap();

        map2.put("nickName", nickName);
        map2.put("photo",photo);
        map2.put("signature",signature);
        map2.put("sex",sexName);

        map1.put("sysUser",map2);

        Gson gson = new Gson();
        // The whole sysUser object is serialised into one JSON string so it fits into a single
        // string form field.
        String data = gson.toJson(map1);

        body.put("data",data);



        HttpHelp.getInstance().create(RemoApi.class).putInfo(map,body)
                // 指定线程在哪里完成
                .observeOn(AndroidSchedulers.mainThread())
                //指定线程进入时的意思
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {

                        // Same HTTP-only error handling as in getUserInfor.
                        if(e instanceof HttpException){

                            HttpException h = (HttpException) e;
                            try {
                                String  s = h.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+s);

                                Gson gson = new Gson();
                                ErrorsBean bean = gson.fromJson(s, ErrorsBean.class);
                                if(bean!=null){
                                    // Same fixed-string expiry check and login cleanup as in
                                    // getUserInfor.
                                    if(bean.getMeta().getMessage().equals("\u5f53\u524d\u7528\u6237\u4f1a\u8bdd\u672a\u8ba4\u8bc1")){
                                        ToastUtil.showToast(context,"\u8d26\u53f7\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");

                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");

                                    }

                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);

                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success1 = meta.getBoolean("success");
                            // On success the edited name, signature and helper's image name go
                            // back to the caller as the result intent, and this screen finishes.
                            if(success1){
                                ToastUtil.showToast(context, "\u66f4\u6539\u6210\u529f");
                                Intent  in=new Intent(MyMessageActivity.this,MyCenterActivity.class);
                                in.putExtra("nickName",tvName.getText().toString());
                                in.putExtra("message",tvMessage.getText().toString());

                                in.putExtra("image",helper.getUserImage());
                                setResult(RESULT_OK, in);
                                finish();
                            }else {
                                // On failure the screen stays open with the user's edits and shows
                                // the server's message.
                                ToastUtil.showToast(context, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
