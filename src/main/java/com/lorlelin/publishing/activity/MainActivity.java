/*
 * Runs the app's main screen: a radio-button tab bar that swaps five fragments in one container by
 * hiding the others and showing or lazily adding the chosen one. initView starts the background
 * work in order: it adds the bookshop tab, then (unless Constants.UNI_APP_TEST_LOCAL is set)
 * queries the uni-app hot-update setting, checks the installed version against the server,
 * registers the JPush id, and asks for storage permission, which leads to unpacking or downloading
 * the uni-app package. Later lifecycle callbacks restart the audio floating window on resume,
 * remove it when the process leaves the foreground, and refresh fragment data through static
 * fragment methods on restart. Most state lives in the PreferencesHelper, shared with those
 * fragments.
 */
package com.lorlelin.publishing.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZVideoPlayerStandard;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.PeopleMessageAdapter;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.bean.AppBean;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.fragment.BookShopsFragment;
import com.lorlelin.publishing.fragment.DiscoverFragment;
import com.lorlelin.publishing.fragment.MasterFragment;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.QuestionsAnswersFragment;
import com.lorlelin.publishing.fragment.RecommendFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.uniapp.UniUpdata;
import com.lorlelin.publishing.utils.APKVersionCodeUtils;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.umeng.commonsdk.statistics.common.MLog;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the tabs and acts as both the RadioGroup listener and the callback target for
 * PermissionHelper location requests. BaseActivity supplies context, loadingLayout and the
 * getContentView/initView/getData hooks used below.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnPermissionCallback {

    RadioButton rbRecommend, rbMaster, rbBookshops, rbDiscover, rbMy;
    RadioGroup tabsRg;
    FrameLayout mainContent;
    /**
     * One field per tab. Each stays null until its tab is first chosen or a fragment of that type
     * attaches; from then on the tab is only hidden or shown.
     */
    private Fragment recommendFragment, masterFragment, bookShopsFragment, discoverFragment, myFragment;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always count as the first tap.
     */
    private long exitTime = 0;
    private LocationManager locationManager;
    private Location location;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Preferences wrapper holding the token, city, audio and registration values. onRestart
     * replaces it so values other screens saved are read again.
     */
    private PreferencesHelper helper;
    /**
     * City code derived by getCity from the server's adcode. showDing's confirm button reads it
     * later, so it must be set before that dialog opens.
     */
    private StringBuilder cityCodeBuilder;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Location permissions passed to PermissionHelper by checkPermissions; results arrive in the
     * OnPermissionCallback methods at the end of the class.
     */
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private PermissionHelper mPermissionHelper;
    private AlertDialog mDialog;
    private String city;
    /**
     * Request code passed with the location-settings screen opened by showGPSDialog.
     */
    private static final int PRIVATE_CODE = 1315;//设置开启
    /**
     * URL-encoded request body written by getCity and isHotUpdata before each call. Both share
     * this field instead of a local.
     */
    private String encode;
    /**
     * Kept in a field so the confirm and cancel listeners created in showDing can dismiss the
     * dialog that created them.
     */
    private AlertDialog dialogss;
    public static final int NOT_NOTICE = 2;//如果勾选了不再询问

    private AlertDialog alertDialog;
    private String locateType;
    private int GPS_REQUEST_CODE = 100;

    private static final String GPS_LOCATION_NAME = "gps";

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Status 0 is passed to the base layout's loading view before the tab bar is set up.
        loadingLayout.setStatus(0);
        hideTitleBar();
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        // The listener is set before rbBookshops.setChecked below, so that call fires
        // onCheckedChanged. Because bookShopsFragment is already non-null by then, the callback
        // only hides the others and shows it, and it is not added twice.
        tabsRg.setOnCheckedChangeListener(this);
        //初始化fragment
        bookShopsFragment = new BookShopsFragment();
        fragmentManager = getSupportFragmentManager();
        // The bookshop fragment is added in its own transaction first, so the default tab has
        // content before the radio callback runs.
        fragmentManager.beginTransaction()
                .add(R.id.main_content, bookShopsFragment)
                .commit();
        rbBookshops.setChecked(true);
        // The hot-update query is skipped when the uni-app is tested from a local build;
        // initUniapp also calls it after unpacking an existing package.
        if (!Constants.UNI_APP_TEST_LOCAL) {
            //检查版本号更新热更新
            isHotUpdata();
        }
        //检查版本更新
        updataApp();
        //上传极光推送registrationID
        regisJPushId();
        //判断权限
        myRequetPermission();
    }

    /**
     * Requests both location permissions in one call. PermissionHelper reports the results through
     * the OnPermissionCallback methods, which this class leaves empty.
     */
    private void checkPermissions() {
        mPermissionHelper = PermissionHelper.getInstance(this);
        // using varargs.
        mPermissionHelper
                .request(MULTI_PERMISSIONS);
    }


    /**
     * 两秒内连按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK on ACTION_DOWN is handled here; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at t=50 000 ms, with exitTime still 0, shows the toast and stores
            // 50 000. A second press at 51 200 ms gives 1 200 ≤ 2000, so the activity finishes and
            // the process exits. A press at 53 000 ms would instead show the toast again and
            // restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                finish();
                // System.exit(0) ends the whole process after finish(), not just this screen.
                System.exit(0);
            }

            // Returning true consumes the back key, so the default back handling never runs in
            // either branch.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 判断是否允许通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // From API 19 up the support library answers directly; the reflection below runs only on
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        //低于19版本
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // Below API 19, checkOpNoThrow and OP_POST_NOTIFICATION are looked up by reflection
            // and asked whether the post-notification operation is MODE_ALLOWED for this uid and
            // package.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get() is ignored and the op constant is
            // read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onStop() {
        super.onStop();
//      移除悬浮窗口
        if (isApplicationInBackground(context)) {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                FloatWindowService.mFloatPermissionDetectView.remove();
            }
        }
    }

    /**
     * Fills a RunningAppProcessInfo for this process through getMyMemoryState. Any importance
     * other than IMPORTANCE_FOREGROUND, including a visible but unfocused state, counts as
     * background. The context parameter is not read.
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    protected void onResume() {
        super.onResume();
//       音频播放
        if (App.mediaPlayerHolder.isPlaying()) {
            boolean samsumgBack = FloatWindowParamManager.checkPermission(context);
            // The window is shown only when overlay permission is granted and the ROM is not Vivo.
            // In every other case, including Vivo with permission, the permission dialog appears
            // instead.
            if (samsumgBack && !RomUtils.isVivoRom()) {
                // Records that playback is being resumed from the app before the service is
                // started with the saved track values.
                helper.saveSource("APP");
                showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
            } else {
                showXuDialog();
            }
        }

    }

    /**
     * Starts FloatWindowService with the track's URL, image and name as extras and the action
     * string the service checks. It also stores the playback position and a fixed music id first.
     * A URL that is empty or equal to the bare base address is rejected with a format toast.
     */
    private void showPlay(String otherurl, String otherimage, String othername, String currentime) {
        if (!otherurl.equals("http://vod.media.example/") && !otherurl.isEmpty()) {
            Intent service = new Intent(context, FloatWindowService.class);
            service.setAction("action_check_permission_and_try_add");
            service.putExtra("musicUrl", otherurl);
            service.putExtra("iamg", otherimage);
            service.putExtra("name", othername);
            helper.saveCurrentime(currentime);
            helper.saveMusicId("66666");
            startService(service);
        } else {
            ToastUtil.showToast(context, "音频格式有误");
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //更新所有fragment
        helper = new PreferencesHelper(this);
        // All refreshes need a login token; without one nothing is reloaded. The calls are static
        // fragment methods, so they run whether or not those tabs were ever opened.
        if (!helper.getToken().isEmpty()) {
            //更新话题列表
            QuestionsAnswersFragment.getTopicLists();
            QuestionsAnswersFragment.getTopicList(1, "hits");
            // Activity and banner lists reload only when a default organisation name is stored.
            if (!helper.getDefOrgName().equals("")) {
                //更新活动列表
                if (helper.getCityName().equals("")) {
                    DiscoverFragment.getActivityList("110000");
                    helper.saveCityCode("110000");
                    helper.saveCityName("北京市");
                } else {
                    DiscoverFragment.getActivityList(helper.getCityCode());
                }
                //更新banner
                DiscoverFragment.getBannerType();
            }

            if (helper.getStoreName() != null) {
                //更新推荐书架
                if (!helper.getToken().equals("")) {
                    RecommendFragment.getMyBookshelf(helper.getToken());
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All five tabs use one transaction: hide every existing tab fragment, then show or add
        // the selected one, and commit once at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment(transaction);
        switch (checkedId) {
            case R.id.rb_recommend:
                // Every tab except the master tab releases all playing list videos, so video from
                // PeopleMessageAdapter stops when the user moves to these tabs.
                PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                // A tab fragment is created and added on its first selection only. Later
                // selections just show the retained instance, so its state survives tab switches.
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    transaction.add(R.id.main_content, recommendFragment);
                } else {
                    transaction.show(recommendFragment);
                }
                break;
            case R.id.rb_master:
                if (masterFragment == null) {
                    masterFragment = new MasterFragment();
                    transaction.add(R.id.main_content, masterFragment);
                } else {
                    transaction.show(masterFragment);
                }
                break;
            case R.id.rb_bookshops:
                if (bookShopsFragment == null) {
                    bookShopsFragment = new BookShopsFragment();
                    transaction.add(R.id.main_content, bookShopsFragment);
                } else {
                    transaction.show(bookShopsFragment);
                }
                PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                break;
            case R.id.rb_discover:
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    transaction.add(R.id.main_content, discoverFragment);
                } else {
                    transaction.show(discoverFragment);
                }
                PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                break;
            case R.id.rb_my:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.main_content, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                break;
            // Any other id commits the transaction with every fragment hidden.
            default:
                break;
        }
        transaction.commit();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void getData() {

    }

    /**
     * 隐藏所有fragment
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (masterFragment != null) {
            transaction.hide(masterFragment);
        }
        if (bookShopsFragment != null) {
            transaction.hide(bookShopsFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

    }


    /**
     * fragment 检测创建
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (recommendFragment == null) {
            if (fragment instanceof RecommendFragment) {
                recommendFragment = fragment;
            }
        }
        if (masterFragment == null) {
            if (fragment instanceof MasterFragment) {
                masterFragment = fragment;
            }
        }
        if (bookShopsFragment == null) {
            if (fragment instanceof BookShopsFragment) {
                bookShopsFragment = fragment;
            }
        }
        if (discoverFragment == null) {
            if (fragment instanceof DiscoverFragment) {
                discoverFragment = fragment;
            }
        }
        if (myFragment == null) {
            if (fragment instanceof MyFragment) {
                myFragment = fragment;
            }
        }
    }

    /**
     * Writing the uni-app package needs storage access. When it is missing, a request with code 1
     * is made and onRequestPermissionsResult continues the work; when it is granted, the package
     * check runs at once.
     */
    private void myRequetPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            //判断是否有uni更新包
            initUniapp("https://files.publisher.example/__UNI__XXXXXXX.wgt");
        }
    }


    /**
     * 检查版本信息
     */
    private void updataApp() {
        // Both arguments are 0. The request runs on the io scheduler and onNext is delivered on
        // the main thread, where the dialog can be shown.
        HttpHelp.getInstance().create(RemoApi.class).updataLoad(0, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<AppBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppBean appBean) {
                        // Only the first list entry is used. Example: a server version of 12
                        // against an installed versionCode of 11 opens the update dialog; equal or
                        // lower versions do nothing.
                        if (appBean.getMeta().isSuccess()) {
                            appBean.getData().getList().get(0).getShowVersion();
                            int versionCode = appBean.getData().getList().get(0).getVersion();
                            if (versionCode > APKVersionCodeUtils.getVersionCode(MainActivity.this.context)) {
                                String url = appBean.getData().getList().get(0).getUrl();
                                String content = appBean.getData().getList().get(0).getContent();
                                String isForceUpdate = appBean.getData().getList().get(0).getUpdateType();
                                //弹出更新窗口
                                showUpdataDialog(content, url, isForceUpdate);
                            }
                        } else {
                            // A response whose meta reports failure shows the server message as a
                            // toast.
                            ToastUtil.showToast(MainActivity.this, appBean.getMeta().getMessage());
                        }
                    }

                });
    }


    /**
     * 版本更新的弹窗
     */
    private void showUpdataDialog(String anInt, String path, String isForceUpdate) {
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_dialogss, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_contents = dialog.findViewById(R.id.tv_contents);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        Button bt_affirm = dialog.findViewById(R.id.bt_affirm);
        bt_cancel.setText("取消");
        bt_affirm.setText("立即更新");
        tv_content.setText("发现新版本！");
        tv_contents.setText(anInt);
        alertDialog.setCancelable(false);
        //强制更新时隐藏取消按钮
        if ("1".equalsIgnoreCase(isForceUpdate)) {
            bt_cancel.setVisibility(View.GONE);
        }
        //取消更新
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //立马更新
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relative path from the server is joined to the file host and passed to
                // DownloadUpdatesActivity. This activity then finishes, so the user does not come
                // back to the old version's main screen.
                Intent intent = new Intent(MainActivity.this, DownloadUpdatesActivity.class);
                intent.putExtra("path", "https://files.publisher.example/" + path);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The width is computed with integer division first. Example: a 1080 px screen gives 1080
        // / 8 = 135, then 135 × 7 = 945 px. The height wraps the content.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request from myRequetPermission uses code 1. It asks for one
        // permission, so initUniapp runs at most once here. A cancelled request returns empty
        // arrays and skips the loop.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //判断是否有uni更新包
                    initUniapp("https://files.publisher.example/__UNI__XXXXXXX.wgt");
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
        }

    }


    /**
     * Prompts for the overlay permission the floating audio window needs; onResume calls it when
     * that permission is missing or on Vivo ROMs.
     */
    private void showXuDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_dialogs, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_contents = dialog.findViewById(R.id.tv_contents);
        TextView tv_contentss = dialog.findViewById(R.id.tv_contentss);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        Button bt_affirm = dialog.findViewById(R.id.bt_affirm);
        tv_content.setText("没有悬浮窗权限");
        tv_contents.setText("需要您开启此权限以享受完整");
        tv_contentss.setText("音频资源服务");
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //开启权限
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is passed to FloatWindowParamManager to open the system
                // page for this permission.
                FloatWindowParamManager.tryJumpToPermissionPage(getApplicationContext());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Counts showDing calls. It starts at 1, and getCity opens the switch dialog only while it is
     * still 1, so the prompt appears at most once per activity instance.
     */
    int show = 1;

    /***
     * 弹框切换城市
     */
    private void showDing(String city) {
        // Raised before the dialog is built. Even if the dialog is cancelled, it is not offered
        // again.
        show++;
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_ding_dialog, null, false);
        dialogss = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        Button bt_affirm = dialog.findViewById(R.id.bt_affirm);
        // The message uses the city passed in. The confirm button saves the city and
        // cityCodeBuilder fields that getCity set just before calling this.
        tv_content.setText("您当前定位的城市是" + city + ",是否切换至" + city);
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogss.dismiss();
            }
        });
        //切换城市
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.saveCityName(MainActivity.this.city);
                helper.saveCityCode(MainActivity.this.cityCodeBuilder.toString());
                dialogss.dismiss();
            }
        });
        dialogss.show();
        dialogss.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 启动uni并且判断是否有uni更新包
     */
    private void initUniapp(String path) {
        try {
            String wgtPath;
            String saveFolder;
            saveFolder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            wgtPath = saveFolder + File.separator + "__UNI__XXXXXXX.wgt";
            File file = new File(wgtPath);
            if (file.exists()) {
                String appid = "__UNI__XXXXXXX";
                // The unpacking finishes asynchronously; the callback code 1 means success. The
                // result is only logged either way, and nothing waits for it.
                DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appid, wgtPath, new ICallBack() {
                    @Override
                    public Object onCallBack(int code, Object pArgs) {
                        if (code == 1) {
                            try {
                                Log.i("DCUniMPSDK", "释放wgt成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 释放wgt失败
                            Log.i("DCUniMPSDK", "释放wgt失败");
                        }
                        return null;
                    }
                });
                //开启热更新
                if (!Constants.UNI_APP_TEST_LOCAL) {
                    isHotUpdata();
                }
            } else {
                // The file name matches the one checked above and the one checkDownloadStatus
                // unpacks, so the downloaded file is found by both.
                downloadUni(path, "__UNI__XXXXXXX.wgt");
            }
        } catch (Exception e) {

        }
    }


    // 下载uni
    private void downloadUni(String url, String filename) {
        String mimeString;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            // The MIME type is derived from the URL's file extension; an extension the platform
            // does not know yields null.
            mimeString = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeString);
            //在通知栏中显示
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            //应用自己的download文件夹，必须设置
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filename);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            //加入下载队列
            mTaskId = downloadManager.enqueue(request);
            //注册广播接收者，监听下载状态
            registerReceiver(receiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by downloadUni; checkDownloadStatus uses both fields. The receiver is registered only
     * after they are assigned.
     */
    DownloadManager downloadManager;
    private Long mTaskId;

    /**
     * Receives ACTION_DOWNLOAD_COMPLETE for any download on the device. checkDownloadStatus
     * filters by mTaskId, so only this app's queued package is inspected.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();//检查下载状态
        }
    };

    /**
     * Looks up the download row for mTaskId and acts on its status. On success the saved package
     * is unpacked into the uni-app run path, the same step initUniapp takes when the file already
     * exists. Failure is only logged. If no row matches, nothing happens.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtil.i(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    LogUtil.i(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    LogUtil.i(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成释放wgt资源
                    LogUtil.i(">>>下载完成");
                    String saveFolder;
                    saveFolder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String wgtPath = saveFolder + File.separator + "__UNI__XXXXXXX.wgt";
                    String appid = "__UNI__XXXXXXX";
                    // The same appid and file path as in initUniapp are used, so a later launch
                    // finds this file and takes the existing-file branch.
                    DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appid, wgtPath, new ICallBack() {
                        @Override
                        public Object onCallBack(int code, Object pArgs) {
                            if (code == 1) {
                                try {
                                    Log.e("uniapp", "资源释放成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });
                    break;
                case DownloadManager.STATUS_FAILED:
                    MLog.i(">>>下载失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提示是否开启通知警弹框
     */
    private void showDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_dialogs, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_contents = dialog.findViewById(R.id.tv_contents);
        TextView tv_contentss = dialog.findViewById(R.id.tv_contentss);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        Button bt_affirm = dialog.findViewById(R.id.bt_affirm);
        tv_content.setText("开启推送通知");
        tv_contents.setText("建议取消应用通知屏蔽,第一时间接收");
        tv_contentss.setText("站内消息推送");
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //开启权限
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetting();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 提示开启定位权限的弹框
     */
    private void showGPSDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_dialogs, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_contents = dialog.findViewById(R.id.tv_contents);
        TextView tv_contentss = dialog.findViewById(R.id.tv_contentss);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        Button bt_affirm = dialog.findViewById(R.id.bt_affirm);
        tv_content.setText("没有定位权限");
        tv_contents.setText("建议您开启此权限以享受完整资源服务");
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //开启权限
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent locationIntent = new Intent();
                locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationIntent, PRIVATE_CODE);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 跳转到通知设置页面
     */
    private void toSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * 获取当前位置写入缓存
     */
    private void getCity(double latitude, double longitude) {
        Map<String, Object> headers = new HashMap<>();
        // Every request sends the same two headers: an Access-Ajax flag of 1 and the stored login
        // token.
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Map<String, Object> map1 = new HashMap();
        map1.put("latitude", latitude);
        map1.put("longitude", longitude);
        // Coordinates are sent as JSON, for example {"latitude":39.9,"longitude":116.4} (key order
        // follows the HashMap), URL-encoded and placed under the "data" form key.
        String json = new Gson().toJson(map1);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> Maps = new HashMap<>();
        Maps.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class).getCity(headers, Maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {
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
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject address = data.getJSONObject("address");
                                city = address.getString("city");
                                // With a cached city, the located city is compared with it. If
                                // they match, the name and derived code are saved again; if not,
                                // the user is asked once through showDing. With no cached city,
                                // the located one is saved at once.
                                if (!helper.getCityName().isEmpty() && !helper.getCityName().equals("")) {
                                    if (!"".equals(city)) {
                                        String adcode = address.getString("adcode");
                                        if (adcode != null) {
                                            cityCodeBuilder = new StringBuilder(adcode);
                                            // The last two adcode digits become "00" to give a
                                            // city-level code, for example 440106 becomes 440100.
                                            // This needs an adcode of at least two characters.
                                            cityCodeBuilder.replace(adcode.length() - 2, adcode.length(), "00");
                                        }
                                        //定位城市和缓存城市相同
                                        if (helper.getCityName().equals(city)) {
                                            helper.saveCityName(city);
                                            helper.saveCityCode(cityCodeBuilder.toString());
                                        } else {
                                            if (show == 1) {
                                                //弹框切换
                                                showDing(city);
                                            }

                                        }
                                    }
                                } else {
                                    String adcode = address.getString("adcode");
                                    if (adcode != null) {
                                        cityCodeBuilder = new StringBuilder(adcode);
                                        cityCodeBuilder.replace(adcode.length() - 2, adcode.length(), "00");
                                        helper.saveCityName(city);
                                        helper.saveCityCode(cityCodeBuilder.toString());
                                    }
                                }
                            } else {
                                // A response whose meta reports failure shows the server message
                                // as a toast; IO and JSON errors are only printed.
                                ToastUtil.showToast(MainActivity.this.context, meta.getString("message"));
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
     * 查询是否有新的uni更新包
     */
    private void isHotUpdata() {
        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("typeCode");
        searchBean.setOp("eq");
        searchBean.setVal("ios_version");
        search.add(searchBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(10);
        bean.setLimit(limitBean);
        bean.setSearch(search);
        bean.setSort(sort);
        String json = new Gson().toJson(bean);
        try {
            // Gson output is URL-encoded and sent under the "data" key, the same envelope getCity
            // uses.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).uniUapdata(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The super calls let BaseSubscriber do its own handling before the body
                        // is read; the body can be read only once, here.
                        super.onNext(responseBody);
                        try {
                            String string = responseBody.string();
                            Log.e("uni", string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject1 = list.getJSONObject(i);
                                        String dictValue = jsonObject1.getString("dictValue");
                                        Gson gson = new Gson();
                                        UniUpdata uni = gson.fromJson(dictValue, UniUpdata.class);
                                        helper.saveKefu(uni.getAndroidVersion());
                                    }
                                } else {
                                    ToastUtil.showToast(MainActivity.this, meta.getString("message"));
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
     * 非首次进入时把极光registrationID提交到服务器
     */
    public void regisJPushId() {
        //读取第一次进入的sharePrefrences文件
        SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
        //读取isFirstIn字段，如果第一次进入过不存在，则会赋值为true。
        boolean isFirstIn = pref.getBoolean("isFirstIn", true);

        // A missing flag counts as a first start and returns early. The id is sent only once
        // "isFirstIn" has been stored as false elsewhere.
        if (isFirstIn) {
            return;
        }
        // The registration id is stored locally before the upload, so it is kept even if the
        // request fails.
        String registrationID = JPushInterface.getRegistrationID(this);
        helper.saveRegistrationID(registrationID);
        Map<String, Object> heaer = new HashMap<>();
        heaer.put("Access-Ajax", 1);
        heaer.put("Access-Token", helper.getToken());
        Map<String, Object> map = new HashMap<>();
        map.put("registrationId", registrationID);
        map.put("type", "ANDROID");
        String json = new Gson().toJson(map);
        Map<String, Object> map1 = new HashMap<>();
        // The inner map is serialized first and then wrapped as a string, giving
        // {"jgRegistration":"{\"registrationId\":\"…\",\"type\":\"ANDROID\"}"}, with the inner
        // JSON escaped as a string value.
        map1.put("jgRegistration", json);
        String json1 = new Gson().toJson(map1);
        String encode = "";
        try {
            encode = URLEncoder.encode(json1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("ji", json1);
        Map<String, String> data = new HashMap<>();
        data.put("data", encode);
        // The same headers as getCity are sent. The response and any error are ignored, so a
        // failed upload is not retried from here.
        HttpHelp.getInstance().create(RemoApi.class).registration(heaer, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }


    /**
     * Callbacks from PermissionHelper for the location request made by checkPermissions; every one
     * has an empty body, so no result changes this screen.
     */
    @Override
    public void onPermissionNeedExplanation(String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onPermissionPreGranted(String permissionName) {

    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {

    }
}
