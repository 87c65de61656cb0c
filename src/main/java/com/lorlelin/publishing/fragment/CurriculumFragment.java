/*
 * Builds a course home screen with an auto-playing image banner and three short RecyclerView
 * lists, and opens a web page or a mini-program page when an entry is tapped. getData and
 * onHiddenChanged start four independent Retrofit/RxJava requests: getCourseList, getCourseLists,
 * getMyLikeBookList and getBannerType. Each request JSON-encodes its filters with Gson,
 * URL-encodes the JSON and sends it as the single "data" parameter. The response is parsed with
 * org.json on the main thread and either fills the matching adapter or rebuilds the banner. The
 * adapters and the banner are created or configured in initView, and every response handler writes
 * into them.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.LikeAdapter;
import com.lorlelin.publishing.adapter.NewExpressAdapter;
import com.lorlelin.publishing.adapter.SelectionGoodLessonAdapter;
import com.lorlelin.publishing.bean.BannerBeans;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.bean.LikeBean;
import com.lorlelin.publishing.bean.NewExpressBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.webview.BaseH5Webview;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment whose four lists and banner are filled only by network responses; it keeps no cache, so
 * each reload rebuilds every section from the server's answer.
 */
public class CurriculumFragment extends BaseFragment {

    /**
     * Banner bound by ButterKnife; it is auto-played between onResume and onStop, and its entries
     * and tap handling are replaced on each successful banner response.
     */
    @BindView(R.id.iv_course)
    XBanner ivCourse;

    /**
     * Grid for the newest courses, laid out two per row and showing at most four entries.
     */
    @BindView(R.id.xrv_new_express)
    RecyclerView rlvNewExpress;
    /**
     * Vertical list of at most three courses, sorted descending by the server-side "order" key.
     */
    @BindView(R.id.xrv_good_lesson)
    RecyclerView rlvGoodLesson;
    /**
     * Vertical list of at most three entries from the guess-like query.
     */
    @BindView(R.id.xrv_like)
    RecyclerView rlvLike;
    /**
     * Returned by ButterKnife.bind in getContentView and released in onDestroyView so the bound
     * views are not held after the view is gone.
     */
    Unbinder unbinder;
    /**
     * Source of the access token sent in the "Access-Token" header of every request.
     */
    private PreferencesHelper helper;

    private NewExpressAdapter newExpressAdapter;
    /**
     * Filled by getCourseList's onNext and handed to newExpressAdapter; the list is replaced with
     * a new, empty one each time a request starts.
     */
    private ArrayList<NewExpressBean> newExpressBeans;
    private SelectionGoodLessonAdapter lessonAdapter;
    private ArrayList<GoodLessonBean> goodLessonBeans;
    private LikeAdapter likeAdapter;
    private ArrayList<LikeBean> likebeans;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the URL-encoded JSON for the banner request and both course-list requests; each method
     * reads it straight into its own parameter map right after writing it, so a later overwrite
     * does not change a request that is already built.
     */
    private String encode;
    private String encode1;
    /**
     * URL-encoded JSON used only by getMyLikeBookList.
     */
    private String encode2;

    @Override
    public View getContentView(FrameLayout parent) {
        // Inflates without attaching (false) so the base class decides where the returned view
        // goes, then binds the annotated fields to views inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_curriculum, parent, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the three adapters and layout managers and sets the banner to auto-play. The
     * response handlers call setData on these adapters, so the adapters must exist before any
     * response arrives.
     */
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        newExpressAdapter = new NewExpressAdapter(rlvNewExpress);
        // Two-column grid that turns off scrolling in both directions, so the list does not scroll
        // on its own; four items fill two rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvNewExpress.setLayoutManager(gridLayoutManager);
        rlvNewExpress.setAdapter(newExpressAdapter);
        // A tap on a new-course entry opens a web page for that item, passing only its id under
        // the "id" extra.
        newExpressAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Only the exact, case-sensitive value "VOICE" picks the voice page; any other
                // media format, including an empty one, opens the course page.
                if (newExpressAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = newExpressAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = newExpressAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        lessonAdapter = new SelectionGoodLessonAdapter(rlvGoodLesson);
        // Linear manager with vertical scrolling off, so the list of at most three lessons does
        // not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvGoodLesson.setLayoutManager(manager);
        rlvGoodLesson.setAdapter(lessonAdapter);
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Uses the same routing rule as the new-course grid: "VOICE" goes to
                // VoiceMessageWebView and everything else goes to CourseMessageWebView, both keyed
                // by "id".
                if (lessonAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        likeAdapter = new LikeAdapter(rlvLike);
        // Another linear manager with vertical scrolling turned off, used for the guess-like list.
        LinearLayoutManager lyoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvLike.setLayoutManager(lyoutManager);
        rlvLike.setAdapter(likeAdapter);
        likeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Routes the guess-like entries by the same "VOICE" test as the other two lists.
                if (likeAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = likeAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = likeAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });

        // Auto-play must be enabled for the startAutoPlay call in onResume to rotate the banner.
        ivCourse.setAutoPlayAble(true);

    }

    /**
     * Starts all four requests at once; they are independent, so their responses may arrive and
     * fill their sections in any order.
     */
    @Override
    public void getData() {
        getCourseList();
        getCourseLists();
        getMyLikeBookList();
        getBannerType();
    }

    /**
     * Restarts banner rotation each time the fragment becomes visible after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ivCourse.startAutoPlay();
    }

    /**
     * Stops rotation while the fragment is not visible, so the banner does not keep cycling in the
     * background.
     */
    @Override
    public void onStop() {
        super.onStop();
        ivCourse.stopAutoPlay();
    }

    /**
     * When the fragment is shown again after being hidden, it runs the same four requests as
     * getData; hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {

        } else {
            // Each of these methods creates new lists before sending its request, so the sections
            // are refilled rather than appended to.
            getCourseList();
            getCourseLists();
            getMyLikeBookList();
            getBannerType();
        }
    }

    /**
     * Banner entries in display order; the image loader and the click handler index this list by
     * the banner position, so it must stay in step with the data passed to setBannerData.
     */
    private ArrayList<BannerBeans> bannerData;
    /**
     * Collects each banner's "dataId" in banner order; it is rebuilt on every successful banner
     * response.
     */
    private ArrayList<String> dataIDs;
    private String dataId;

    /**
     * Asks the server for the banner entries whose location equals "COURSE" and rebuilds the
     * banner from the "list" array in the response.
     */
    private void getBannerType() {
        // New lists are made on every successful response, so a refresh replaces the banner
        // entries instead of adding to those from the previous load. The image and click callbacks
        // below read the bannerData field when they run, not when they were set up.
        ArrayList<Bean.SearchBean> beans = new ArrayList<>();//搜索

        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();//排序
        // The same two headers are sent with every request in this fragment: "Access-Ajax" set to
        // 1 and the saved token.
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        HashMap<String, Object> map = new HashMap<>();
        // A single search condition, key "location", operator "eq", value "COURSE", limits the
        // banner query to course banners.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("location");
        searchBean.setVal("COURSE");
        searchBean.setOp("eq");
        beans.add(searchBean);
        // The query goes out as a plain map, so the JSON keys are exactly "cityCode", "search" and
        // "sort"; the sort list is sent empty and the city code is a fixed value.
        map.put("cityCode","110000");
        map.put("search",beans);
        map.put("sort",sortBeans);
        String s = new Gson().toJson(map);
        Log.e("ss", s);
        // UTF-8 is a charset every Java runtime must support, so this catch is not reached in
        // practice; URLEncoder turns characters such as "{" into "%7B" and a quote into "%22".
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("data", encode);
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so the view and adapter updates below happen on the UI thread.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .getBannerType(headers, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Only HTTP errors are examined; other failures, such as a lost connection,
                    // end here with nothing shown.
                    @Override
                    public void onError(Throwable e) {
                        // The server's error body is read and parsed as ErrorsBean. If its meta
                        // message equals the fixed "session not authenticated" text, the user sees
                        // an account-expired toast and the login screen opens. Any failure while
                        // reading or parsing, including a missing body or meta, is caught and only
                        // printed.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            //拿到服务器返回的数据
                            try {
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean bean = new Gson().fromJson(string, ErrorsBean.class);
                                if (bean != null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    // Reads the body, checks meta.success, and on success rebuilds bannerData and
                    // reattaches the image and click callbacks; on failure it shows meta's
                    // "message" as a toast.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            JSONObject jsonObject = object.getJSONObject("meta");
                            // A missing "meta", "data" or "list" key, or a missing field in any
                            // entry, throws JSONException, which stops parsing; the banner then
                            // keeps whatever it showed before.
                            if (jsonObject.getBoolean("success")) {
                                Log.e("huo2", string);
                                JSONObject jsonObject1 = object.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                dataIDs = new ArrayList<>();
                                bannerData = new ArrayList<>();
                                // Every entry must have "image", "dataId", "h5Url", "miniUrl" and
                                // "dataType"; getString throws if one is absent, so one incomplete
                                // entry cancels the whole update.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String image = obj.getString("image");
                                    dataId = obj.getString("dataId");
                                    String h5Url = obj.getString("h5Url");
                                    String miniUrl = obj.getString("miniUrl");
                                    String dataType = obj.getString("dataType");
                                    dataIDs.add(dataId);
                                    BannerBeans bannerBeans = new BannerBeans();
                                    bannerBeans.setH5url(h5Url);
                                    bannerBeans.setDataType(dataType);
                                    bannerBeans.setMiniUrl(miniUrl);
                                    bannerBeans.setImage_url(image);
                                    bannerData.add(bannerBeans);
                                }
                                // The banner draws its pages from the banner_type layout, one page
                                // per bannerData entry.
                                ivCourse.setBannerData(R.layout.banner_type, bannerData);
                                ivCourse.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
                                        // The size check skips loading only when there are no
                                        // entries; the image is fetched by adding the entry's
                                        // stored image path to a fixed host prefix.
                                        if (bannerData.size() != 0) {
                                            GlideUtil.display31(getActivity(), "https://file.media-host.example/" + bannerData.get(position).getImage_url(), iv_banner);
                                        }
                                    }
                                });
                                // Tap routing is checked in order: a miniUrl containing
                                // "memory-wall" wins first, whatever the dataType. Next, a
                                // dataType of "COURSE" or "RIM_GOODS" opens the entry's h5Url in
                                // BaseH5Webview. Every other dataType hands the miniUrl to
                                // AppTools.
                                ivCourse.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(XBanner xBanner, Object o, View view, int position) {
                                        if (bannerData.get(position).getMiniUrl().indexOf("memory-wall") != -1) {
                                            Intent intent = new Intent(mContext, BaseH5Webview.class);
                                            intent.putExtra("url", bannerData.get(position).getH5url());
                                            mContext.startActivity(intent);
                                        } else if (bannerData.get(position).getDataType().equals("COURSE")) {
                                            Intent intent = new Intent(mContext, BaseH5Webview.class);
                                            intent.putExtra("url", bannerData.get(position).getH5url());
                                            mContext.startActivity(intent);
                                        } else if (bannerData.get(position).getDataType().equals("RIM_GOODS")) {
                                            Intent intent = new Intent(mContext, BaseH5Webview.class);
                                            intent.putExtra("url", bannerData.get(position).getH5url());
                                            mContext.startActivity(intent);
                                        } else {
                                            // Failures while opening the mini-program page are
                                            // caught and printed, so a bad miniUrl does not stop
                                            // the fragment.
                                            try {
                                                AppTools.reqPermissionOpenUniPage(bannerData.get(position).getMiniUrl(), mContext);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });
                            } else {
                                // When meta.success is false, the server's own "message" text is
                                // shown as the toast.
                                ToastUtil.showToast(mContext, jsonObject.getString("message"));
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
     * Requests the first page of three courses, sorted by "order" descending, and fills
     * lessonAdapter with up to three of them.
     */
    private void getCourseLists() {
        // A new list per request, so a reload does not add to the entries from an earlier load.
        goodLessonBeans = new ArrayList<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> beans = new ArrayList<>();//搜索
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();//排序
        Bean bean = new Bean();
        // The sort list holds one entry: key "order", direction "desc".
        Bean.SortBean sortBean1 = new Bean.SortBean();
        sortBean1.setKey("order");
        sortBean1.setDir("desc");
        sortBeans.add(sortBean1);
        bean.setSort(sortBeans);
        // Page size 3 on page 1 (ps and pn), which matches the at most three items that onNext
        // keeps.
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(3);
        limit.setPn(1);
        bean.setLimit(limit);
        String json = new Gson().toJson(bean);
        Log.e("json", json);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // Uses the same getCourseList endpoint as the new-course section; only the encoded query
        // differs.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .getCourseList(headers, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Same handling as the banner request: only HTTP errors are read, and the
                    // fixed unauthenticated-session message leads to a toast and the login screen.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            //拿到服务器返回的数据
                            try {
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean bean = new Gson().fromJson(string, ErrorsBean.class);
                                if (bean != null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                            JSONObject object = new JSONObject(string);
                            JSONObject jsonObject = object.getJSONObject("meta");
                            // Each entry needs image, name, totalPlayTime (a long), programNum,
                            // hits, id, isFree (a boolean), greatUserName, goodsPrice and
                            // mediaFormat; a missing or mistyped field throws and aborts the
                            // update.
                            if (jsonObject.getBoolean("success")) {
                                JSONObject jsonObject1 = object.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                // At most three entries are kept. If the server returns 2, both
                                // are used; if it returns 5, only indexes 0 to 2 are used. An
                                // empty list still reaches setData with an empty list.
                                if (jsonArray.length() < 3) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        boolean isFree = obj.getBoolean("isFree");
                                        String greatUserName = obj.getString("greatUserName");
                                        String goodsPrice = obj.getString("goodsPrice");
                                        String mediaFormat = obj.getString("mediaFormat");
                                        GoodLessonBean lessonBean = new GoodLessonBean();
                                        lessonBean.setImage(image);
                                        lessonBean.setGoodsPrice(goodsPrice);
                                        lessonBean.setMediaFormat(mediaFormat);
                                        lessonBean.setFree(isFree);
                                        lessonBean.setName(name);
                                        lessonBean.setId(id);
                                        lessonBean.setTotalPlayTime(totalPlayTime);
                                        lessonBean.setProgramNum(programNum);
                                        lessonBean.setHits(hits);
                                        lessonBean.setGreatUserName(greatUserName);
                                        goodLessonBeans.add(lessonBean);
                                    }
                                    lessonAdapter.setData(goodLessonBeans);
                                } else if (jsonArray.length() >= 3) {
                                    for (int i = 0; i < 3; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        boolean isFree = obj.getBoolean("isFree");
                                        String greatUserName = obj.getString("greatUserName");
                                        String goodsPrice = obj.getString("goodsPrice");
                                        String mediaFormat = obj.getString("mediaFormat");
                                        GoodLessonBean lessonBean = new GoodLessonBean();
                                        lessonBean.setImage(image);
                                        lessonBean.setGoodsPrice(goodsPrice);
                                        lessonBean.setMediaFormat(mediaFormat);
                                        lessonBean.setFree(isFree);
                                        lessonBean.setName(name);
                                        lessonBean.setId(id);
                                        lessonBean.setTotalPlayTime(totalPlayTime);
                                        lessonBean.setProgramNum(programNum);
                                        lessonBean.setHits(hits);
                                        lessonBean.setGreatUserName(greatUserName);
                                        goodLessonBeans.add(lessonBean);
                                    }
                                    lessonAdapter.setData(goodLessonBeans);
                                }
                            } else {
                                // When meta.success is false, the server's message is shown and
                                // the adapter keeps its previous data.
                                ToastUtil.showToast(mContext, jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private boolean isNew;
    private boolean isGood;
    private boolean isLik;

    //新课速递
    private void getCourseList() {
        // Fetches the newest courses as page 1 with page size 4 and no sort or search, and fills
        // the two-column grid with up to four of them.
        newExpressBeans = new ArrayList<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> beans = new ArrayList<>();//搜索
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();//排序
        Bean bean = new Bean();
        // Only a limit is set on the Bean, so the encoded query carries no search or sort
        // conditions of its own.
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(4);
        limit.setPn(1);
        bean.setLimit(limit);
        String json = new Gson().toJson(bean);
        Log.e("json", json);
        try {
            // Writes the shared encode field, which is read right away into this request's "data"
            // parameter.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // Same endpoint as getCourseLists; the server is asked for one page of four.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .getCourseList(headers, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same HTTP-error handling as the other requests: the
                        // unauthenticated-session message sends the user to the login screen, and
                        // any other error is only logged.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            //拿到服务器返回的数据
                            try {
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean bean = new Gson().fromJson(string, ErrorsBean.class);
                                if (bean != null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                            JSONObject object = new JSONObject(string);
                            JSONObject jsonObject = object.getJSONObject("meta");
                            // Unlike the lesson list, this section reads goodsPrice as a number
                            // and also needs a boolean "isGoods"; a missing or mistyped value
                            // throws and leaves the grid unchanged.
                            if (jsonObject.getBoolean("success")) {
                                JSONObject jsonObject1 = object.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                // At most four entries are kept: 3 returned means 3 shown, 7
                                // returned means indexes 0 to 3 are shown.
                                if (jsonArray.length() < 4) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        boolean isFree = obj.getBoolean("isFree");
                                        boolean isGoods = obj.getBoolean("isGoods");
                                        // Formats the price with two decimals, so 12.5 becomes
                                        // "12.50" and 9 becomes "9.00"; String.format without a
                                        // locale uses the device's default locale for the decimal
                                        // separator.
                                        String goodsPrice = String.format("%.2f", obj.getDouble("goodsPrice"));
                                        String mediaFormat = obj.getString("mediaFormat");
                                        NewExpressBean newExpressBean = new NewExpressBean();
                                        newExpressBean.setImage(image);
                                        newExpressBean.setFree(isFree);
                                        newExpressBean.setId(id);
                                        newExpressBean.setGoods(isGoods);
                                        newExpressBean.setMediaFormat(mediaFormat);
                                        newExpressBean.setName(name);
                                        newExpressBean.setTotalPlayTime(totalPlayTime);
                                        newExpressBean.setProgramNum(programNum);
                                        newExpressBean.setHits(hits);
                                        newExpressBean.setGoodsPrice(goodsPrice);
                                        newExpressBeans.add(newExpressBean);
                                    }
                                    newExpressAdapter.setData(newExpressBeans);
                                } else if (jsonArray.length() >= 4) {
                                    // This branch covers four or more entries and copies exactly
                                    // the first four.
                                    for (int i = 0; i < 4; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        boolean isFree = obj.getBoolean("isFree");
                                        boolean isGoods = obj.getBoolean("isGoods");
                                        String goodsPrice = String.format("%.2f", obj.getDouble("goodsPrice"));
                                        String mediaFormat = obj.getString("mediaFormat");
                                        NewExpressBean newExpressBean = new NewExpressBean();
                                        newExpressBean.setImage(image);
                                        newExpressBean.setFree(isFree);
                                        newExpressBean.setId(id);
                                        newExpressBean.setGoods(isGoods);
                                        newExpressBean.setMediaFormat(mediaFormat);
                                        newExpressBean.setName(name);
                                        newExpressBean.setTotalPlayTime(totalPlayTime);
                                        newExpressBean.setProgramNum(programNum);
                                        newExpressBean.setHits(hits);
                                        newExpressBean.setGoodsPrice(goodsPrice);
                                        newExpressBeans.add(newExpressBean);
                                    }
                                    newExpressAdapter.setData(newExpressBeans);
                                }
                            } else {
                                // When meta.success is false, the server's message is shown and
                                // the grid keeps its earlier contents.
                                ToastUtil.showToast(mContext, jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //猜你喜欢数据
    private void getMyLikeBookList() {
        // Builds the guess-like query as a plain map with page 1 and page size 3, and fills
        // likeAdapter with up to three entries.
        likebeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> beans = new ArrayList<>();//搜索
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();//排序
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        // The JSON keys are exactly "guessLike" with the string "1", an empty "search" and "sort",
        // and the limit object.
        HashMap<String, Object> map = new HashMap<>();
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPn(1);
        limit.setPs(3);
        map.put("guessLike", "1");
        map.put("search", beans);
        map.put("sort", sortBeans);
        map.put("limit", limit);
        String s = new Gson().toJson(map);
        Log.e("ss", s);
        try {
            // Uses its own encode2 field instead of the shared encode, and reads it right away
            // into the "data" parameter.
            encode2 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("data", encode2);
        // Goes to the same course-list endpoint; the "guessLike" key is what sets this query
        // apart.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .getCourseList(headers, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            //拿到服务器返回的数据
                            try {
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean bean = new Gson().fromJson(string, ErrorsBean.class);
                                if (bean != null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    // Entries here need image, name, totalPlayTime, programNum, hits, id,
                    // greatUserName and mediaFormat; no price or free flags are read.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            JSONObject jsonObject = object.getJSONObject("meta");
                            if (jsonObject.getBoolean("success")) {
                                JSONObject jsonObject1 = object.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                // At most three entries are kept; fewer are copied as they are,
                                // and an empty list clears the section through setData.
                                if (jsonArray.length() < 3) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        String greatUserName = obj.getString("greatUserName");
                                        String mediaFormat = obj.getString("mediaFormat");
                                        LikeBean likeBean = new LikeBean();
                                        likeBean.setImage(image);
                                        likeBean.setId(id);
                                        likeBean.setMediaFormat(mediaFormat);
                                        likeBean.setName(name);
                                        likeBean.setTotalPlayTime(totalPlayTime);
                                        likeBean.setProgramNum(programNum);
                                        likeBean.setHits(hits);
                                        likeBean.setGreatUserName(greatUserName);
                                        likebeans.add(likeBean);
                                    }
                                    likeAdapter.setData(likebeans);
                                } else if (jsonArray.length() >= 3) {
                                    for (int i = 0; i < 3; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String image = obj.getString("image");
                                        String name = obj.getString("name");
                                        long totalPlayTime = obj.getLong("totalPlayTime");
                                        String programNum = obj.getString("programNum");
                                        String hits = obj.getString("hits");
                                        String id = obj.getString("id");
                                        String greatUserName = obj.getString("greatUserName");
                                        String mediaFormat = obj.getString("mediaFormat");
                                        LikeBean likeBean = new LikeBean();
                                        likeBean.setImage(image);
                                        likeBean.setId(id);
                                        likeBean.setMediaFormat(mediaFormat);
                                        likeBean.setName(name);
                                        likeBean.setTotalPlayTime(totalPlayTime);
                                        likeBean.setProgramNum(programNum);
                                        likeBean.setHits(hits);
                                        likeBean.setGreatUserName(greatUserName);
                                        likebeans.add(likeBean);
                                    }
                                    likeAdapter.setData(likebeans);
                                }
                            } else {
                                // When meta.success is false, the server's message is shown as a
                                // toast.
                                ToastUtil.showToast(mContext, jsonObject.getString("message"));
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
     * Releases the ButterKnife binding when the view is destroyed; unbind sets the bound view
     * fields back to null, so they must not be used after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
