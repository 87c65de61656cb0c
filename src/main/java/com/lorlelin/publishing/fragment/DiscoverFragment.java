/*
 * Runs the discover page: a banner carousel, a list of current offline activities for the saved
 * city code, and a card for the newest book list, each filled by its own request whose JSON
 * parameters are URL-encoded into a single data field. getData starts all three requests, and the
 * static fields hold the views, adapter, lists and preferences that the static banner and activity
 * methods use without an instance. On start, unless a fix has already arrived, location flows
 * through initGPS, getLocation, mListener, showLocation and getCity, which saves the server's city
 * name and code to preferences or offers once to switch when they differ. Taps open web views or
 * mini-program pages, and the activity and banner requests answer an unauthenticated-session error
 * by clearing the stored login and opening the login screen.
 */
package com.lorlelin.publishing.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.BookGroupAdapter;
import com.lorlelin.publishing.adapter.OfflineActiviteAdapter;
import com.lorlelin.publishing.bean.BannerBeans;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BookGroupBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.OfflinActiviteBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.webview.BaseH5Webview;
import com.lorlelin.publishing.webview.BookBillMessageWebview;
import com.lorlelin.publishing.webview.FindActivityWebview;
import com.lorlelin.publishing.webview.FindBookstoreWebView;
import com.lorlelin.publishing.webview.FindRecourseWebview;
import com.lorlelin.publishing.webview.OfflineActivityWebView;
import com.lorlelin.publishing.webview.PreferentialBenefitsWebView;
import com.lorlelin.publishing.webview.PromotionActivityWebview;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发现
 */

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    int ACTIVITY = 5;
    /**
     * One preferences helper shared by every instance and by the static request methods; it
     * supplies the token for every request header and stores the city name and city code that the
     * location flow writes and the list requests read.
     */
    public static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Set in getContentView and released in onDestroyView; it covers only the BindView fields, not
     * the static views looked up by hand.
     */
    Unbinder unbinder;
    @BindView(R.id.all_book)
    RelativeLayout allBook;
    @BindView(R.id.all_recourse)
    RelativeLayout allRecourse;
    @BindView(R.id.all_activity)
    RelativeLayout allActivity;
    @BindView(R.id.all_welfare)
    RelativeLayout allWelfare;
    @BindView(R.id.huan_activity)
    RelativeLayout huanActivity;
    private Animation rotate;
    /**
     * Replaced by a new empty list at the start of each getActivityList call, filled with the
     * unexpired activities of its response, then handed to the adapter.
     */
    public static ArrayList<OfflinActiviteBean> offlinActiviteBeans;
    /**
     * Overwritten for each banner in the getBannerType response loop, so after a response it holds
     * the dataId of the last banner in the list.
     */
    public static String dataId;
    public static ImageView ivHuanActivity;
    public static OfflineActiviteAdapter offlineActiviteAdapter;
    /**
     * Replaced by a new list on each getBookgroup call; that call's response adds at most three
     * books to it.
     */
    private ArrayList<BookGroupBean> bookGroupBeans;
    /**
     * Rebuilt on each banner response; its positions match the carousel positions that the image
     * loader and the click handler index into.
     */
    public static ArrayList<BannerBeans> bannerData;

    /**
     * Static so the static getActivityList and its callbacks can set and clear it; being static,
     * one value is shared by every instance of this fragment.
     */
    private static boolean isActivity;

    //定位
    public static final int DING_WEI = 1100;
    private LocationManager locationManager;
    /**
     * Scratch slots for the URL-encoded data parameter: getCity and getBannerType write encode,
     * getActivityList and getBookgroup write encode1, and each reads its slot back on the next
     * statements to build the request map.
     */
    public static String encode;
    public static String encode1;
    private String locationProvider;
    /**
     * Id of the book list on the card, set from the getBookgroup response and sent as the id extra
     * by the join button and by a book tap on a non-GENERAL list.
     */
    private String bookGroupId;
    /**
     * Book-list type from the same response; it decides how a book tap is handled and is passed to
     * the promotion page.
     */
    private String type;
    /**
     * Last city name returned by getCity; the switch dialog's confirm button saves it later, so it
     * is read at tap time rather than when the dialog was built.
     */
    private String city;
    /**
     * Holds the city code derived from the last adcode in getCity; like city, it is read by the
     * switch dialog's confirm button when tapped.
     */
    private StringBuilder sb;
    private static RecyclerView rlvOfflineActivite;
    /**
     * Read once in initView; each later initGPS call uses this value instead of asking the
     * LocationManager again, so a change in the GPS setting shows up only after the view is
     * created again.
     */
    private boolean isGpsEnabled;
    private AlertDialog dialogss;
    /**
     * Ids of the banners in response order, rebuilt together with bannerData.
     */
    public static ArrayList<String> dataIDs;
    public static XBanner image;
    @BindView(R.id.rlv_booklist)
    RecyclerView rlvBooklist;
    @BindView(R.id.tv_booklist_peoplse)
    TextView tvBooklistPeoplse;
    @BindView(R.id.bt_booklist_in)
    Button btBooklistIn;
    @BindView(R.id.tv_booklist_message)
    TextView tvBooklistMessage;
    @BindView(R.id.tv_booklist_book)
    TextView tvBooklistBook;
    @BindView(R.id.tv_booklist_last)
    TextView tvBooklistLast;
    @BindView(R.id.tv_list_name)
    TextView tvListName;
    @BindView(R.id.ll_bookgroup)
    LinearLayout llBookgroup;
    @BindView(R.id.iv_zhan)
    ImageView ivZhan;
    @BindView(R.id.tv_booklist_qi)
    TextView tvBooklistQi;

    /**
     * Starts at 1 and is only ever increased, by showDing, so the city-switch prompt is shown at
     * most once per fragment instance.
     */
    int show = 1;
    /**
     * Set when a location fix arrives; from then on initGPS returns at once, so later onStart
     * calls neither ask for a location again nor load the list from a saved or default city code.
     */
    private boolean isFindLoaction = false;
    private BookGroupAdapter bookGroupAdapter;
    /**
     * Shown in place of the activity list when a response's list is empty.
     */
    private static RelativeLayout noActivity;

    @Override
    public View getContentView(FrameLayout frameLayout) {
        // Not attached here; the frame layout only supplies the layout parameters for the root
        // view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_discover, frameLayout, false);
        // Binds the BindView fields to this view; onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, inflate);
        // These four views are static so the static getBannerType and getActivityList can reach
        // them; ButterKnife does not bind static fields, so they are looked up by hand.
        image = (XBanner) inflate.findViewById(R.id.image);
        rlvOfflineActivite = (RecyclerView) inflate.findViewById(R.id.rlv_offline_activite);
        noActivity = (RelativeLayout) inflate.findViewById(R.id.no_activity);
        ivHuanActivity = (ImageView) inflate.findViewById(R.id.iv_huan_activity);
        return inflate;
    }


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Created once per view; later responses only swap its data and click listener.
        offlineActiviteAdapter = new OfflineActiviteAdapter(rlvOfflineActivite);
        // Vertical scrolling is switched off for this list, so it does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        //设置轮播的效果
        image.setAutoPlayAble(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvOfflineActivite.setLayoutManager(linearLayoutManager);
        rlvOfflineActivite.setAdapter(offlineActiviteAdapter);

        // All seven click targets share onClick, which tells them apart by view id.
        allBook.setOnClickListener(this);
        allRecourse.setOnClickListener(this);
        allActivity.setOnClickListener(this);
        allWelfare.setOnClickListener(this);
        huanActivity.setOnClickListener(this);
        btBooklistIn.setOnClickListener(this);
        tvBooklistLast.setOnClickListener(this);

        helper.saveDefOrgName("1");


        isActivity = true;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        bookGroupAdapter = new BookGroupAdapter(rlvBooklist);
        // Three columns match the three books at most that getBookgroup puts in the adapter, so
        // the preview fits one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rlvBooklist.setAdapter(bookGroupAdapter);
        rlvBooklist.setLayoutManager(gridLayoutManager);

        bookGroupAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // type is set in the same getBookgroup response that fills this adapter, before
                // setData, so it is set whenever an item exists to tap. GENERAL lists open the
                // book's mini-program detail page by book id; every other type opens the book-list
                // web view with both the list id and the book id.
                if (type.equals("GENERAL")) {
                    // Any exception from opening the mini-program page is caught and printed, and
                    // the tap does nothing else.
                    try {
                        //跳转到小程序页面
                        AppTools.reqPermissionOpenUniPage("pages/pick-books/book/detail?id=" + ((BookGroupBean) bookGroupAdapter.getItem(position)).getId() + "&action=redirect&type=book", mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(mContext, BookBillMessageWebview.class);
                    intent.putExtra("id", bookGroupId);
                    intent.putExtra("bookid", ((BookGroupBean) bookGroupAdapter.getItem(position)).getId());
                    startActivity(intent);
                }


            }
        });


    }

    /**
     * Chooses where the activity list's city comes from on each start. Without GPS it loads the
     * saved city code, first saving the default name and code when no city name is stored; with
     * GPS and coarse location granted it asks for a single fix; otherwise it requests both
     * location permissions with request code 1 and loads nothing here.
     */
    private void initGPS() {
        if (isFindLoaction) {
            return;
        }
        if (!isGpsEnabled) {
            // The default name and code are saved together, so the city name and city code in
            // preferences stay paired.
            if (helper.getCityName().isEmpty()) {
                helper.saveCityName("北京市");
                helper.saveCityCode("110000");
                getActivityList("110000");
            } else {
                getActivityList(helper.getCityCode());
            }
        } else {
            // Only the coarse permission is checked here, though both coarse and fine are
            // requested; getLocation then proceeds when either one is granted.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);

            } else {
                getLocation(getContext());
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Asks the server to turn coordinates into an address, then reconciles the returned city with
     * the saved one. The body is the JSON of latitude and longitude, URL-encoded into the shared
     * encode field and sent as the data entry. Errors are ignored, so a failed lookup leaves the
     * saved city as it was.
     */
    private void getCity(final double latitude, final double longitude) {
        HashMap<String, Object> headers = new HashMap<>();
        // The same two headers go with all four requests here: Access-Ajax set to 1 and the stored
        // token.
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("latitude", latitude);
        stringObjectHashMap.put("longitude", longitude);

        String params = new Gson().toJson(stringObjectHashMap);
        try {
            encode = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringObjectHashMap1 = new HashMap<>();
        stringObjectHashMap1.put("data", encode);

        // observeOn delivers the callbacks on the main thread, where they touch views and show
        // dialogs; subscribeOn runs the call itself on the IO scheduler.
        HttpHelp.getInstance().create(RemoApi.class)
                .getCity(headers, stringObjectHashMap1)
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
                            // A missing key such as meta, data, address, city or adcode throws
                            // JSONException, which is caught below and only printed, so nothing is
                            // saved.
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject address = data.getJSONObject("address");
                                // Stored in the field before branching, because the switch
                                // dialog's confirm button saves this value later.
                                city = address.getString("city");
                                // No saved city yet: the located city and its derived code are
                                // saved without asking the user.
                                if (helper.getCityName().isEmpty() || helper.getCityName().equals("")) {
                                    String adcode = address.getString("adcode");
                                    if (adcode != null) {
                                        // city code: district adcode with the last two digits set to "00"
                                        sb = new StringBuilder(adcode);
                                        // For a six-character adcode such as 123456, replace(4, 6,
                                        // "00") gives 123400. The adcode needs at least two
                                        // characters for the start index to be valid.
                                        sb.replace(adcode.length() - 2, adcode.length(), "00");
                                        // Saving does not reload anything; the new code takes
                                        // effect on the next getActivityList or getBannerType
                                        // call.
                                        helper.saveCityName(city);
                                        helper.saveCityCode(sb.toString());
                                    }
                                } else {
                                    // An empty city name in the response leaves the saved city and
                                    // code unchanged.
                                    if (!city.equals("")) {
                                        String adcode = address.getString("adcode");
                                        if (adcode != null) {
                                            sb = new StringBuilder(adcode);
                                            sb.replace(adcode.length() - 2, adcode.length(), "00");
                                        }
                                        // Same city as saved: the code is saved again from this
                                        // adcode. A different city is not saved here; the user is
                                        // asked once, and showDing's confirm button saves city and
                                        // sb.
                                        if (helper.getCityName().equals(city)) {
                                            helper.saveCityName(city);
                                            helper.saveCityCode(sb.toString());
                                        } else {
                                            if(show==1){
                                                showDing(city);
                                            }


                                        }

                                    }
                                }
                            } else {
                                // On a server-reported failure the server's own message is shown
                                // as a toast.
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
     * Prompts the user to switch to the located city. It bumps show first, so getCity does not
     * call it again for this fragment. Cancel only dismisses; confirm saves the city and sb fields
     * as getCity last left them, then dismisses.
     */
    private void showDing(String strCity) {
        show+=1;
        View inflate = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_ding_dialog, null, false);
        dialogss = new AlertDialog.Builder(getActivity())
                .setView(inflate)
                .create();
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        Button btCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button btAffirm = (Button) inflate.findViewById(R.id.bt_affirm);
        tvContent.setText("您当前定位的城市是" + strCity + ",是否切换至" + strCity);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogss.dismiss();
            }
        });
        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.saveCityName(city);
                helper.saveCityCode(sb.toString());
                dialogss.dismiss();
            }
        });
        dialogss.show();
        // The dialog is made seven eighths of the screen width, computed in integer steps: a
        // 1080-pixel screen gives 1080 / 8 = 135, times 7 = 945 pixels; the height wraps the
        // content.
        dialogss.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);


    }


    /**
     * Tells the user location permission is missing and offers to open the system location
     * settings; confirm starts that screen with request code 0 and dismisses, cancel only
     * dismisses.
     */
    private void showDingWei() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(inflate)
                .create();
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tvContents = (TextView) inflate.findViewById(R.id.tv_contents);
        TextView tvContentss = (TextView) inflate.findViewById(R.id.tv_contentss);

        Button btCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button btAffirm = (Button) inflate.findViewById(R.id.bt_affirm);
        tvContent.setText("没有定位权限");
        tvContents.setText("打开定位权限");
        tvContentss.setText("获取更多本地精彩活动");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location is sought on every start, subject to the checks in initGPS; getData, not this
        // method, loads the banner and the book list.
        initGPS();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's auto-play and removes mListener, so a pending single fix is not
        // delivered while stopped; the next onStart asks again unless a fix already came.
        image.stopAutoPlay();
        if (locationManager != null) {
            locationManager.removeUpdates(mListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Starts the three page requests without waiting on each other: activities for the saved city
     * code or the default code, then banners, then the newest book list. Their responses can
     * arrive in any order, and each fills only its own views.
     */
    @Override
    public void getData() {
        if (helper.getCityCode().isEmpty() || helper.getCityCode().equals("")) {
            getActivityList("110000");
        } else {
            getActivityList(helper.getCityCode());
        }
        getBannerType();
        getBookgroup(helper.getToken());


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the BindView fields are released; the static view fields keep pointing at this
        // view.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_book://全部
                // The four section entries each open their own web view with no extras.
                startActivity(new Intent(getActivity(), FindBookstoreWebView.class));
                break;
            case R.id.all_recourse:
                startActivity(new Intent(getActivity(), FindRecourseWebview.class));
                break;
            case R.id.all_activity:
                startActivity(new Intent(getActivity(), FindActivityWebview.class));

                break;
            case R.id.all_welfare:
                startActivity(new Intent(getActivity(), PreferentialBenefitsWebView.class));
                break;
            case R.id.huan_activity:

                // The rotation is loaded and started on every tap, even when no request follows.
                rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                ivHuanActivity.setAnimation(rotate);
                ivHuanActivity.startAnimation(rotate);
                // isActivity is true from initView, and from each getActivityList call, until a
                // response or an error has been handled. While it is true, a tap only spins the
                // icon and starts no new request.
                if (!isActivity) {

                    // Uses the saved code, or the default code when none is saved, the same choice
                    // getData makes.
                    getActivityList(helper.getCityCode().isEmpty() ? "110000" : helper.getCityCode());

                }
                break;
            case R.id.bt_booklist_in:
                // Sends bookGroupId, which stays null until a getBookgroup response with at least
                // one list arrives.
                Intent intent = new Intent(mContext, OfflineActivityWebView.class);
                intent.putExtra("id", bookGroupId);
                startActivity(intent);

                break;

            case R.id.tv_booklist_last:
                Intent intents = new Intent(mContext, PromotionActivityWebview.class);
                // Passes the book-list type, which is likewise set only by a getBookgroup response
                // with at least one list.
                intents.putExtra("type", type);
                startActivity(intents);

                break;
            default:
                break;
        }

    }

    /**
     * Requests activities for one city code, sorted by createDate descending, with ps 10 and pn 1,
     * and shows those whose end date has not passed. It is static and reaches views, adapter and
     * preferences only through static fields. Each call starts a fresh offlinActiviteBeans list
     * and sets isActivity, which the response and error handlers clear.
     */
    public static void getActivityList(String cityCode) {
        isActivity = true;
        offlinActiviteBeans = new ArrayList<>();

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> arrayList1 = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("cityCode");
        searchBean.setOp("eq");
        searchBean.setVal(cityCode);
        arrayList1.add(searchBean);

        ArrayList<Bean.SortBean> arrayList = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        arrayList.add(sortBean);

        Bean.LimitBean limit = new Bean.LimitBean();

        limit.setPs(10);
        limit.setPn(1);


        bean.setSort(arrayList);
        bean.setLimit(limit);
        bean.setSearch(arrayList1);

        String s = new Gson().toJson(bean);
        // search, sort and limit are each serialized to JSON text and stored as strings, so in the
        // outer JSON they appear as quoted, escaped strings rather than nested objects, unlike the
        // banner and book-list requests, which put the objects themselves in the map.
        String search = new Gson().toJson(arrayList1);
        String sort = new Gson().toJson(arrayList);
        String limit1 = new Gson().toJson(limit);

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("sort", sort);
        stringObjectHashMap.put("search", search);
        stringObjectHashMap.put("limit", limit1);
        stringObjectHashMap.put("scopeAll", "1");

        String pars = new Gson().toJson(stringObjectHashMap);
        try {
            // The whole JSON is URL-encoded once more before sending, so quotes become %22 and
            // braces %7B and %7D inside the data value.
            encode1 = URLEncoder.encode(pars, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringObjectHashMap1 = new HashMap<>();
        stringObjectHashMap1.put("data", encode1);

        HttpHelp.getInstance().create(RemoApi.class)
                .getActivityRecommend(headers, stringObjectHashMap1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared first, so the refresh button can start a new request after any
                        // failure.
                        isActivity = false;
                        //判断是不是httpexception
                        if (e instanceof HttpException) {
                            // Only HTTP errors carry a body to inspect; for network and other
                            // errors this handler does nothing more.
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                Gson gson = new Gson();
                                ErrorsBean bean = gson.fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    // Matching is on the exact server message for an
                                    // unauthenticated session; on a match the user is told the
                                    // account has expired, the login screen opens and the stored
                                    // token, user info and user id are cleared. A null meta or
                                    // message throws and is caught and printed below.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            Log.e("147", string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                // The results are used only while isActivity is still set; the
                                // handler clears it at the end after any success, server failure,
                                // JSON failure or IO failure that reaches onNext.
                                if (isActivity) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    // Visibility follows the raw list length, before the end-date
                                    // filter below removes any items.
                                    if (list.length() == 0) {
                                        rlvOfflineActivite.setVisibility(View.GONE);
                                        noActivity.setVisibility(View.VISIBLE);

                                    } else {
                                        rlvOfflineActivite.setVisibility(View.VISIBLE);
                                        noActivity.setVisibility(View.GONE);
                                    }
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject object = list.getJSONObject(i);
                                        String image = object.getString("image");
                                        String name = object.getString("name");
                                        String applyPrice = object.getString("applyPrice");
                                        long startDate = object.getLong("startDate");
                                        long endTime = object.getLong("endDate");
                                        // endDate is compared in milliseconds with the device
                                        // clock; an activity whose end passed one second ago is
                                        // left out. A missing key in a kept item throws
                                        // JSONException, which skips the rest of the list and the
                                        // setData call below.
                                        if (System.currentTimeMillis() < endTime) {

                                            int limitNum = object.getInt("limitNum");
                                            int signNum = object.getInt("signNum");
                                            String id = object.getString("id");
                                            boolean aHot = object.getBoolean("isHot");
                                            String scope = object.getString("scope");
                                            // type may be null in the response; it is read only
                                            // when present, so otherwise the bean keeps its
                                            // default.
                                            boolean aNull = object.isNull("type");
                                            String property = object.getString("property");
                                            String activityShowStatus = object.getString("activityShowStatus");

                                            OfflinActiviteBean offlinActiviteBean = new OfflinActiviteBean();
                                            offlinActiviteBean.setProperty(property);
                                            offlinActiviteBean.setImage(image);
                                            if (!aNull) {
                                                String type = object.getString("type");
                                                offlinActiviteBean.setType(type);
                                            }

                                            offlinActiviteBean.setScope(scope);
                                            offlinActiviteBean.setHot(aHot);
                                            offlinActiviteBean.setShowStatus(activityShowStatus);

                                            offlinActiviteBean.setName(name);
                                            offlinActiviteBean.setApplyPrice(applyPrice);
                                            offlinActiviteBean.setApplyStartDate(startDate);
                                            offlinActiviteBean.setApplyEndDate(endTime);
                                            offlinActiviteBean.setLimitNum(limitNum);
                                            offlinActiviteBean.setSignNum(signNum);
                                            offlinActiviteBean.setId(id);
                                            offlinActiviteBeans.add(offlinActiviteBean);

                                        }
                                    }

                                    // The adapter gets the new list, and its click listener is set
                                    // again on each successful response.
                                    offlineActiviteAdapter.setData(offlinActiviteBeans);
                                    offlineActiviteAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                                        @Override
                                        public void onRVItemClick(ViewGroup parent, View view, int position) {
                                            // Without a stored token a tap opens the code login
                                            // screen instead of the activity's mini-program page.
                                            if (helper.getToken().equals("")) {
                                                mContext.startActivity(new Intent(mContext, CodeLogingActivity.class));
                                            } else {
                                                try {
                                                    //跳转到小程序页面
                                                    AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + offlineActiviteAdapter.getItem(position).getId(), mContext);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    });


                                    isActivity = false;
                                }

                            } else {

                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isActivity = false;
                    }
                });

    }


    /**
     * Requests the banners for location ACTIVITY and the saved city code, or a fixed fallback code
     * when none is saved, with an empty sort list. Unlike getActivityList, the search and sort
     * lists go into the map as objects, so they serialize as nested JSON. The response rebuilds
     * bannerData and dataIDs and rebinds the carousel's image loader and click handler.
     */
    public static void getBannerType() {


        ArrayList<Bean.SearchBean> arrayList1 = new ArrayList<>();
        ArrayList<Bean.SortBean> arrayList = new ArrayList<>();

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());

        HashMap<String, Object> stringObjectHashMap1 = new HashMap<>();

        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("location");
        searchBean.setVal("ACTIVITY");
        searchBean.setOp("eq");
        arrayList1.add(searchBean);

        if (helper.getCityCode().isEmpty()) {
            stringObjectHashMap1.put("cityCode", "140100");
        } else {
            stringObjectHashMap1.put("cityCode", helper.getCityCode());
        }

        stringObjectHashMap1.put("search", arrayList1);
        stringObjectHashMap1.put("sort", arrayList);

        String pars = new Gson().toJson(stringObjectHashMap1);
        Log.e("ss", pars);
        try {
            // Writes the shared encode field, which getCity also uses; it is read back on the next
            // statements.
            encode = URLEncoder.encode(pars, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("data", encode);


        HttpHelp.getInstance().create(RemoApi.class)
                .getBannerType(headers, stringObjectHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                        // The unauthenticated-session message is handled as in getActivityList's
                        // error handler; other errors do nothing, and no flag needs clearing here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                Gson gson = new Gson();
                                ErrorsBean bean = gson.fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            Log.e("huo", string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Both lists are replaced, not appended to, so the carousel shows
                                // only this response's banners.
                                dataIDs = new ArrayList<>();
                                bannerData = new ArrayList<>();

                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    // This local image shadows the static carousel field only
                                    // inside the loop; after the loop, image again means the
                                    // XBanner.
                                    String image = jsonObject1.getString("image");
                                    dataId = jsonObject1.getString("dataId");
                                    String h5Url = jsonObject1.getString("h5Url");
                                    String miniUrl = jsonObject1.getString("miniUrl");
                                    String dataType = jsonObject1.getString("dataType");
                                    dataIDs.add(dataId);
                                    BannerBeans bannerBeans = new BannerBeans();
                                    bannerBeans.setImage_url(image);
                                    bannerBeans.setDataType(dataType);
                                    bannerBeans.setH5url(h5Url);
                                    bannerBeans.setMiniUrl(miniUrl);
                                    bannerData.add(bannerBeans);
                                }
                                // Each banner is laid out from banner_type, and the loader below
                                // fills that layout's iv_banner view by position.
                                image.setBannerData(R.layout.banner_type, bannerData);
                                image.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
                                        // Image paths in the response are relative, so a fixed
                                        // prefix is put in front before loading.
                                        if (bannerData.size() != 0) {
                                            GlideUtil.display31(mContext.getApplicationContext(),
                                                    "https://static.example/" + bannerData.get(position).getImage_url(), ivBanner);
                                        }

                                    }
                                });

                                image.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                                        //跳转到H5或者小程序

                                        if (bannerData.get(position).getMiniUrl().indexOf("memory-wall") != -1) {

                                            Intent intent = new Intent(mContext, BaseH5Webview.class);
                                            intent.putExtra("url", bannerData.get(position).getH5url());

                                            mContext.startActivity(intent);

                                        } else {
                                            if (bannerData.get(position).getDataType().equals("COURSE")) {

                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());

                                                mContext.startActivity(intent);
                                            } else if (bannerData.get(position).getDataType().equals("RIM_GOODS")) {

                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());

                                                mContext.startActivity(intent);
                                            } else {
                                                try {
                                                    //跳转到小程序页面
                                                    AppTools.reqPermissionOpenUniPage(bannerData.get(position).getMiniUrl(), mContext);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    }
                                });


                            } else {
                                // On a server-reported failure the server's own message is shown
                                // as a toast.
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

    //获取书单
    private void getBookgroup(String token) {
        // Asks for the newest book list, with ps 1, pn 1, sorted by startDate descending and no
        // search terms, and fills the card. The list started here receives the books this response
        // adds.
        bookGroupBeans = new ArrayList<>();

        ArrayList<Bean.SearchBean> arrayList1 = new ArrayList<>();
        ArrayList<Bean.SortBean> arrayList = new ArrayList<>();

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());

        HashMap<String, Object> stringObjectHashMap1 = new HashMap<>();

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(1);
        limitBean.setPn(1);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("startDate");
        arrayList.add(sortBean);


        // Put in the map as an object, so the limit serializes as nested JSON rather than as a
        // string.
        stringObjectHashMap1.put("limit", limitBean);
        stringObjectHashMap1.put("search", arrayList1);
        stringObjectHashMap1.put("sort", arrayList);

        String bookgroupMap = new Gson().toJson(stringObjectHashMap1);
        Log.e("bookGroup", bookgroupMap);

        try {
            // Writes the shared encode1 field, which getActivityList also uses; it is read back on
            // the next statement.
            encode1 = URLEncoder.encode(bookgroupMap, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> strings = new HashMap<>();
        strings.put("data", encode1);

        HttpHelp.getInstance().create(RemoApi.class)
                .bookGroup(headers, strings)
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
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                if (list.length() == 0) {
                                    // An empty list hides the whole book-list card.
                                    llBookgroup.setVisibility(View.GONE);
                                } else {
                                    JSONObject object = list.getJSONObject(0);

                                    String intro = object.getString("intro");
                                    // An empty intro hides the message text view instead of
                                    // showing an empty line.
                                    if (intro.length() == 0) {

                                        tvBooklistMessage.setVisibility(View.GONE);
                                    }else{
                                        tvBooklistMessage.setText(intro);
                                    }
                                    String name = object.getString("applyNum");
                                    // applyNum is shown with a suffix meaning people taking part,
                                    // so 12 becomes 12人参与.
                                    tvBooklistPeoplse.setText(name + "人参与");
                                    String nameb = object.getString("name");
                                    tvListName.setText(nameb);
                                    // bookGroupId and type are kept in fields for the join button,
                                    // the promotion link and the book taps.
                                    bookGroupId = object.getString("id");
                                    type = object.getString("type");

                                    // Each of the three known types gets its own label; any other
                                    // type leaves the label text as it was.
                                    switch (type) {
                                        case "GENERAL":
                                            tvBooklistQi.setText("普通书单");
                                            break;
                                        case "RAINBOW":
                                            tvBooklistQi.setText("彩虹书单");
                                            break;
                                        case "TOGETHER":
                                            tvBooklistQi.setText("共读书单");
                                            break;
                                        default:
                                            break;
                                    }
                                    JSONArray joinList = object.getJSONArray("joinList");
                                    // The count covers every book in joinList, but at most three
                                    // go to the grid: with 5 entries the text reads 共5本 and books
                                    // 0 to 2 are shown.
                                    tvBooklistBook.setText("共" + joinList.length() + "本");
                                    // An empty joinList leaves the adapter's previous data in
                                    // place.
                                    if (joinList.length() != 0) {
                                        if (joinList.length() > 3) {
                                            for (int i = 0; i < 3; i++) {
                                                JSONObject jsonObject1 = joinList.getJSONObject(i);
                                                JSONObject book = jsonObject1.getJSONObject("book");
                                                BookGroupBean bean = new BookGroupBean();
                                                String image = book.getString("image");
                                                String names = book.getString("name");
                                                bean.setId(book.getString("id"));
                                                bean.setImage(image);
                                                bean.setName(names);
                                                bookGroupBeans.add(bean);
                                            }
                                        } else if (joinList.length() <= 3) {
                                            for (int i = 0; i < joinList.length(); i++) {
                                                JSONObject jsonObject1 = joinList.getJSONObject(i);
                                                JSONObject book = jsonObject1.getJSONObject("book");
                                                BookGroupBean bean = new BookGroupBean();
                                                String image = book.getString("image");
                                                String names = book.getString("name");
                                                bean.setId(book.getString("id"));

                                                bean.setImage(image);
                                                bean.setName(names);
                                                bookGroupBeans.add(bean);
                                            }


                                        }

                                        bookGroupAdapter.setData(bookGroupBeans);
                                    }


                                }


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
    //get定位信息

    private void getLocation(Context context) {
        // Picks an enabled provider, preferring the network provider over GPS, and asks for one
        // fix delivered to mListener.
        List<String> provider = locationManager.getProviders(true);
        if (provider.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (provider.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // With neither provider enabled a failure toast is shown and no city code is loaded
            // from this path.
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough; with neither the method returns without
            // a message.
            return;
        }
        if (locationManager == null) {
            return;
        }
        // A null looper means the callback runs on the calling thread's looper, here the main
        // thread that called onStart.
        locationManager.requestSingleUpdate(locationProvider, mListener, null);

    }

    /**
     * Receives the single fix asked for in getLocation; the other callbacks only log or do
     * nothing.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //获取当前定位结果
            LogUtil.d("--------dis", "经度：" + location.getLongitude() + "" + " 纬度：" + location.getLatitude() + "");
            // Set before the lookup starts, so a later onStart skips location even if the city
            // lookup fails.
            isFindLoaction = true;
            showLocation(location);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            //定位提供者开启时回调
            Log.e("location2", "status");
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Ignores a null location; otherwise passes the coordinates to getCity.
     */
    private void showLocation(Location location) {

        if (location == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        getCity(location.getLatitude(), location.getLongitude());

    }


}
