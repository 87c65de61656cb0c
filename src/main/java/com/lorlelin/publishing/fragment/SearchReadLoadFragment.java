/*
 * Runs a paged search for lead-reading entries that match a keyword, shows them in a
 * pull-to-refresh list, and plays a chosen entry's audio through a floating-window service.
 * newInstance stores the keyword in the static type field and at once requests the result counts
 * for the tab title. getData, onRefresh and onLoadMore each call getMaseterRead, which parses one
 * page of rows and hands them to setUrl; setUrl then fetches each row's media details one request
 * after another. Nearly all state is static (views, adapter, page, list, musicId), so the static
 * network callbacks can reach it and the most recently created instance's views receive every
 * update.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayerStandard;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.MasterSearchActivity;
import com.lorlelin.publishing.adapter.PeopleMessageAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.PeopleMessageBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnItemChildClickListener;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.DensityUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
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
 * Serves as both the pull-down refresh listener and the pull-up load-more listener of the
 * CanRefreshLayout. Pulling down resets the page to 1; pulling up moves to the next page.
 */
public class SearchReadLoadFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Per-row scratch value used by the parse loop in getMaseterRead; after a response it holds
     * only the last parsed row's book name.
     */
    private static String name;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    private int unusedCount;
    @BindView(R.id.can_content_view)
    RecyclerView canContentView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    Unbinder unbinder;
    /**
     * Rows of the current request. getMaseterRead replaces it with a new list on every call, and
     * setUrl later writes each row's media fields into it.
     */
    private static ArrayList<PeopleMessageBean> peopleMessageBeans;
    private static String image;
    /**
     * Static so the static request callbacks can update the list. It is reassigned each time
     * initView runs.
     */
    private static PeopleMessageAdapter peopleMessageAdapter;
    /**
     * Assigned in getContentView. Both callbacks of getMaseterRead stop its header and footer
     * spinners.
     */
    private static CanRefreshLayout refresh;
    private static String videourl;
    private static String videoimage;
    /**
     * The list container. On page 1 it is shown when results exist and hidden when there are none,
     * always the opposite of ll.
     */
    private static LinearLayout scrollView;
    /**
     * Empty-result placeholder, shown only when page 1 returns no rows.
     */
    private static LinearLayout ll;

    /**
     * Reassigned in initView from getContext(); the static requests use it to read the access
     * token.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Shared, 1-based page counter, set to the page of the newest request. setUrl reads this
     * field rather than the page its request was made for.
     */
    private static int page = 1;
    /**
     * Id of the row last started in the floating player. An empty value means nothing has been
     * started yet, and the play-button handler chooses its branch from this value.
     */
    public static String musicId = "";


    /**
     * Search keyword set by newInstance and sent as nameOrBookName. It is static, so the last
     * newInstance call decides it for every instance.
     */
    private static String type;
    private static String author;
    /**
     * Raw row array of the latest page response. setUrl reads its length when it appends rows for
     * pages after the first.
     */
    private static JSONArray list;
    private static String mediaFormat;
    private static String intro;
    /**
     * URL-encoded request JSON shared by getMaseterRead and getCounts. If encoding throws, the
     * previous value is sent unchanged.
     */
    private static String encode;
    private static String hits;
    private static String name1;
    private static String courseCount;
    private static String leadReadCount;
    private static String topicCount;
    private static String bookId;
    private static String ids;

    /**
     * Puts the keyword in the arguments bundle and also in the static type field, which is what
     * the requests actually read. It then starts the count request before the fragment is shown,
     * so the tab title can update early.
     */
    public static SearchReadLoadFragment newInstance(String str) {
        SearchReadLoadFragment fragment = new SearchReadLoadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        getCounts(str);
        return fragment;
    }

    public SearchReadLoadFragment() {
        super();
    }

    @Override
    public View getContentView(FrameLayout container) {
        // The three static views are looked up here, before ButterKnife binds the header, footer
        // and list. initView relies on refresh and the bound views, so this method must have run
        // first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_read_load, container, false);
        ll = view.findViewById(R.id.ll);
        scrollView = view.findViewById(R.id.scrollView);
        refresh = view.findViewById(R.id.refresh);
        //注册ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // Caps how far the footer can be pulled at 150 dp, converted to pixels for the current
        // screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        // A new adapter is created and stored in the static field each time, so responses always
        // go to the adapter of the latest view.
        peopleMessageAdapter = new PeopleMessageAdapter(canContentView);
        canContentView.setAdapter(peopleMessageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        canContentView.setLayoutManager(layoutManager);
        //RecyclerView的item的点击事件
        peopleMessageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int pos) {
                // Tapping a row opens the book detail page with the row's bookId, which comes from
                // the page response.
                String id = peopleMessageAdapter.getItem(pos).getBookId();
                Intent intent = new Intent(getActivity(), BookMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        peopleMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                final CheckBox musicPlay = parent.findViewById(R.id.iv_green);
                switch (view.getId()) {
                    case R.id.iv_green:
                        // Saves the tapped adapter position, not the row id, as a string in
                        // preferences.
                        helper.saveMusicId(position + "");
                        // Stops any inline video players so that only the floating audio plays.
                        PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                        // Unchecks the play box on every row currently attached to the
                        // RecyclerView. The branches below then check only the tapped row's box
                        // where playback starts.
                        int childCount = canContentView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            LinearLayout childView = (LinearLayout) canContentView.getChildAt(i);
                            CheckBox musicPlay1 = childView.findViewById(R.id.iv_green);
                            musicPlay1.setChecked(false);
                        }
                        // Three cases follow: nothing has been started yet, the tapped row is the
                        // one already started, or a different row was tapped.
                        if (musicId.equals("")) {
                            //第一次的id再赋值
                            final Intent floatWinService = new Intent(mContext, FloatWindowService.class);
                            // Stops any running floating service before a new start request is
                            // sent, so a single service instance carries the new track.
                            mContext.stopService(floatWinService);
                            // Playback needs overlay permission on a ROM that is not Vivo.
                            // Otherwise the permission dialog is shown and musicId stays
                            // unchanged.
                            if (FloatWindowParamManager.checkPermission(mContext) && !RomUtils.isVivoRom()) {
                                // Media paths stored on the row are relative, so fixed host
                                // prefixes are added here. The title and bookId go with them for
                                // the floating window and preferences.
                                showPlay("https://vod.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoImage(), peopleMessageAdapter.getItem(position).getBookName(), peopleMessageAdapter.getItem(position).getBookId());
                                // Reports a "listen" task to the server. Its response is ignored.
                                task("listen");
                                //给MusicId赋值
                                musicId = peopleMessageAdapter.getItem(position).getId();
                                CheckBox musicPlay1 = (CheckBox) view;
                                musicPlay1.setChecked(true);
                            } else {
                                showXuDialog();
                            }
                        } else if (musicId.equals(peopleMessageAdapter.getItem(position).getId())) {
                            //有id
                            if (FloatWindowService.mFloatPermissionDetectView != null) {
                                //有悬浮窗
                                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                                    // The playing state of the service's player decides the
                                    // direction. Both the floating window's checkbox and the
                                    // tapped row's checkbox are set to match.
                                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                                        //音乐暂停
                                        FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.pause();
                                        FloatWindowService.mFloatPermissionDetectView.musicPlay.setChecked(false);
                                        CheckBox musicPlay1 = (CheckBox) view;
                                        musicPlay1.setChecked(false);
                                    } else {
                                        //音乐继续
                                        FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.play();
                                        FloatWindowService.mFloatPermissionDetectView.musicPlay.setChecked(true);
                                        CheckBox musicPlay1 = (CheckBox) view;
                                        musicPlay1.setChecked(true);
                                    }
                                }
                            } else {
                                //有播放但是无悬浮窗(有id但是悬浮窗为空)
                                final Intent floatWinService = new Intent(mContext, FloatWindowService.class);
                                mContext.stopService(floatWinService);
                                if (FloatWindowParamManager.checkPermission(mContext) && !RomUtils.isVivoRom()) {
                                    showPlay("https://vod.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoImage(), peopleMessageAdapter.getItem(position).getBookName(), peopleMessageAdapter.getItem(position).getBookId());
                                    task("listen");
                                } else {
                                    showXuDialog();
                                }
                                //给MusicId赋值
                                musicId = peopleMessageAdapter.getItem(position).getId();
                            }
                        } else {
                            //其他条目的id
                            final Intent floatWinService = new Intent(mContext, FloatWindowService.class);
                            mContext.stopService(floatWinService);
                            if (FloatWindowParamManager.checkPermission(mContext) && !RomUtils.isVivoRom()) {
                                showPlay("https://vod.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.reading-platform.example/" + peopleMessageAdapter.getItem(position).getVideoImage(), peopleMessageAdapter.getItem(position).getBookName(), peopleMessageAdapter.getItem(position).getBookId());
                                task("listen");
                                //给MusicId赋值
                                musicId = peopleMessageAdapter.getItem(position).getId();
                                CheckBox musicPlay1 = (CheckBox) view;
                                musicPlay1.setChecked(true);
                            } else {
                                showXuDialog();
                            }
                        }
                        break;
                    case R.id.ll_master:
                        //麦霸个人信息
                        String masterId = peopleMessageAdapter.getItem(position).getGreatUserId();
                        Intent intent = new Intent(getActivity(), PeopleMessageWebView.class);
                        intent.putExtra("id", masterId);
                        Log.e("MaseterId", masterId);
                        startActivity(intent);
                        break;
                    case R.id.ll_master1:
                        //麦霸个人信息
                        String masterId1 = peopleMessageAdapter.getItem(position).getGreatUserId();
                        Intent intent1 = new Intent(getActivity(), PeopleMessageWebView.class);
                        intent1.putExtra("id", masterId1);
                        Log.e("MaseterId", masterId1);
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    public void getData() {
        // Loads the current value of page, which is not always 1 if earlier loads advanced it.
        getMaseterRead(page, type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the request again each time the fragment becomes visible, for the page currently
        // stored.
        if (!hidden) {

            getMaseterRead(page, type);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. notifyDataSetChanged runs right away, before
        // the asynchronous response arrives.
        page++;
        getMaseterRead(page, type);
        peopleMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page. The response on page 1 replaces the adapter data through
        // setData in setUrl.
        page = 1;
        getMaseterRead(page, type);
        peopleMessageAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a body of limit {pn: page, ps: 10}, an empty sort, one search filter type eq
     * LEAD_READ, and nameOrBookName set to the keyword. It serializes the body with Gson,
     * URL-encodes it, and sends it as the single "data" parameter. For example, the third page
     * sends pn=3 and asks for 10 rows.
     */
    public static void getMaseterRead(final int pageSearch, String type) {
        // Stores the requested page in the shared counter. setUrl reads it later to choose between
        // replacing and appending.
        page = pageSearch;
        peopleMessageBeans = new ArrayList<>();
        HashMap<String, Object> headMap = new HashMap<>();
        // Access-Ajax and the stored Access-Token go as request headers, the same pair that task
        // and getCounts send.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        List<Bean.SearchBean> search = new ArrayList<>();
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean level = new Bean.SearchBean();
        Bean.SortBean sortBean = new Bean.SortBean();
        Bean.LimitBean limit = new Bean.LimitBean();
        level.setKey("type");
        level.setOp("eq");
        level.setVal("LEAD_READ");
        search.add(level);
        limit.setPn(pageSearch);
        limit.setPs(10);
        for (int i = 0; i < search.size(); i++) {

        }
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("limit", limit);
        bodyMap.put("sort", sort);
        bodyMap.put("search", search);
        bodyMap.put("nameOrBookName", type);
        String json = new Gson().toJson(bodyMap);
        Log.e("json", json);
        try {
            // Encoded as UTF-8 so that non-ASCII keywords survive in the query value.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // Work runs on the io scheduler and callbacks arrive on the main thread, which lets onNext
        // and onError touch views directly.
        HttpHelp.getInstance().create(RemoApi.class).getMaseterRead(headMap, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both spinners stop on any failure. Only HTTP errors are inspected further.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                // Only HTTP errors are read further: the error body is parsed as ErrorsBean. If
                // its meta message is the server's unauthenticated-session text, a relogin toast
                // is shown and the login screen opens. Any exception while reading is caught and
                // printed.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        String str = httpException.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + str);
                        Gson gson = new Gson();
                        ErrorsBean errorBean = gson.fromJson(str, ErrorsBean.class);
                        if (errorBean != null) {
                            String message = errorBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                mContext.startActivity(new Intent(mContext, LogingActivity.class));
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Both spinners are stopped because this callback serves both refresh and
                // load-more.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    // A meta.success of false shows the server's message as a toast and leaves the
                    // list unchanged.
                    if (meta.getBoolean("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //数组
                        list = data.getJSONArray("list");
                        // Only page 1 switches between the empty placeholder and the list. An
                        // empty later page leaves both views as they were.
                        if (pageSearch == 1) {
                            if (list.length() == 0) {
                                ll.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                            } else {
                                ll.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Rows whose greatUser is null are skipped, so a page can yield fewer
                        // beans than rows. Ten rows with two null greatUser values give eight
                        // beans.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            JSONObject book = object.getJSONObject("book");
                            author = book.getString("author");
                            name = book.getString("name");
                            mediaFormat = object.getString("mediaFormat");
                            intro = book.getString("intro");
                            hits = object.getString("hits");
                            if (!object.isNull("greatUser")) {
                                JSONObject greatUser = object.getJSONObject("greatUser");
                                image = greatUser.getString("image");
                                name1 = greatUser.getString("name");
                                bookId = object.getString("bookId");
                                ids = object.getString("id");
                                PeopleMessageBean bean = new PeopleMessageBean();
                                bean.setAuthor(author);
                                bean.setBookName(name);
                                bean.setMediaFormat(mediaFormat);
                                bean.setIntro(intro);
                                bean.setHits(hits);
                                bean.setImage(image);
                                bean.setName(name1);
                                bean.setId(ids);
                                bean.setBookId(bookId);
                                peopleMessageBeans.add(bean);
                            }
                        }

                        // Starts the chain of detail requests at index 0. The adapter only changes
                        // once those requests answer.
                        setUrl(peopleMessageBeans, 0);
                    } else {
                        String message = meta.getString("message");
                        ToastUtil.showToast(mContext, message);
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
     * Shows a custom dialog saying that overlay permission is missing. Cancel closes it; confirm
     * tries to open the system permission page and then closes it.
     */
    private void showXuDialog() {
        final View item_view = LayoutInflater.from(mContext).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(item_view).create();
        TextView textView = (TextView) item_view.findViewById(R.id.tv_content);
        TextView tv_contents = (TextView) item_view.findViewById(R.id.tv_contents);
        TextView tv_contentss = (TextView) item_view.findViewById(R.id.tv_contentss);
        Button bt_cancel = (Button) item_view.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) item_view.findViewById(R.id.bt_affirm);
        textView.setText("没有悬浮窗权限");
        tv_contents.setText("需要您开启此权限以享受完整");
        tv_contentss.setText("音频资源服务");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FloatWindowParamManager.tryJumpToPermissionPage(mContext);
                dialog.dismiss();

            }
        });
        dialog.show();
        // The width is integer-divided before it is multiplied. A 1080 px screen gives 1080 / 8 =
        // 135, then 135 * 7 = 945 px, with the height wrapping its content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rejects an empty URL and one equal to a fixed bare host string, showing an "audio format"
     * toast instead.
     */
    private void showPlay(String urlMusic, String img, String books, String bookId) {

        if (!urlMusic.equals("http://vod.audio-partner.example/") && !urlMusic.isEmpty()) {
            // The service's check-and-add action receives the audio URL, the cover image under the
            // key "iamg", and the title. The media type "book" and the bookId are stored in
            // preferences before the service starts.
            final Intent intent = new Intent(mContext, FloatWindowService.class);
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", urlMusic);
            intent.putExtra("iamg", img);
            intent.putExtra("name", books);
            helper.saveVEDIOTYPE("book");
            helper.saveVEDIOID(bookId);
            mContext.startService(intent);

        } else {
            ToastUtil.showToast(mContext, "音频格式有误");
        }
    }

    /**
     * Fetches media details for the bean at index size, stores greatUserId, video URL and image on
     * it, and then calls itself for size + 1. The requests therefore run strictly one after
     * another. An error or success=false ends the chain, and later beans keep no media fields.
     * With eight beans, indexes 0 to 7 are requested and the chain stops when size reaches 8.
     */
    public static void setUrl(final ArrayList<PeopleMessageBean> peopleMessageBeans, final int size) {
        if (size < peopleMessageBeans.size()) {
            final PeopleMessageBean perplebean = peopleMessageBeans.get(size);
            HashMap<String, Object> headMap = new HashMap<>();
            // Sends an empty header map; the bean's id is the only argument.
            HttpHelp.getInstance().create(RemoApi.class).getRecourse(headMap, perplebean.getId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                try {
                                    String str = httpException.response().errorBody().string();
                                    LogUtil.d("onError  errorBody  " + str);
                                    Gson gson = new Gson();
                                    ErrorsBean errorBean = gson.fromJson(str, ErrorsBean.class);
                                    if (errorBean != null) {
                                        String message = errorBean.getMeta().getMessage();
                                        if (message.equals("当前用户会话未认证")) {
                                            ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                            mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                                JSONObject object = new JSONObject(string);
                                JSONObject meta = object.getJSONObject("meta");
                                if (meta.getBoolean("success")) {
                                    JSONObject data = object.getJSONObject("data");
                                    JSONObject m = data.getJSONObject("m");
                                    String mediaFormat = m.getString("mediaFormat");
                                    videoimage = m.getString("image");
                                    videourl = m.getString("url");
                                    String masterId = m.getString("greatUserId");
                                    perplebean.setGreatUserId(masterId);
                                    perplebean.setVideoUrl(videourl);
                                    perplebean.setVideoImage(videoimage);
                                    peopleMessageBeans.set(size, perplebean);
                                    // The next request is issued before the adapter update below.
                                    // Because it is asynchronous, this callback still finishes its
                                    // update first.
                                    setUrl(peopleMessageBeans, size + 1);
                                    //数据
                                    if (page == 1) {
                                        peopleMessageAdapter.setData(peopleMessageBeans);
                                    } else {
                                        if (list.length() > 0) {
                                            peopleMessageAdapter.addMoreData(new ArrayList<PeopleMessageBean>(Collections.singletonList(perplebean)));
                                        }
                                    }
                                } else {
                                    String message = meta.getString("message");
                                    ToastUtil.showToast(mContext, message);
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

    /**
     * Reports a coin task of the given type. The response and any error are ignored.
     */
    private void task(String type) {
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> bodyMap = new HashMap<>();
        HashMap<String, Object> bMap = new HashMap<>();
        bMap.put("type", type);
        String typeJson = new Gson().toJson(bMap);
        // The inner map is serialized first, so userCoinTask holds a JSON string, for example
        // {"userCoinTask":"{\"type\":\"listen\"}"}. Unlike the other requests, the data value here
        // is not URL-encoded.
        bodyMap.put("userCoinTask", typeJson);
        String bodyJson = new Gson().toJson(bodyMap);
        Log.e("s1", bodyJson);
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", bodyJson);
        HttpHelp.getInstance().create(RemoApi.class).task(headMap, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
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
     * Requests the result counts for the keyword and puts the lead-reading count into the first
     * tab title of the search activity's pager. It is static and called from newInstance, so it
     * depends on MasterSearchActivity.mPagerAdapter already existing. Errors are ignored and leave
     * the title unchanged.
     */
    public static void getCounts(final String str) {
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> param = new HashMap<>();
        param.put("searchName", str);
        String json = new Gson().toJson(param);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> nameMap = new HashMap<>();
        nameMap.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getSearchCount(headMap, nameMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String result = null;
                try {
                    result = responseBody.string();
                    JSONObject object = new JSONObject(result);
                    JSONObject meta = object.getJSONObject("meta");
                    if (meta.getBoolean("success")) {
                        JSONObject data = object.getJSONObject("data");
                        topicCount = data.getString("topicCount");
                        leadReadCount = data.getString("leadReadCount");
                        courseCount = data.getString("courseCount");
                        // The title is the tab label followed by the count, for example the label
                        // plus "12" when leadReadCount is 12. topicCount and courseCount are
                        // stored but not used in this method.
                        MasterSearchActivity.mPagerAdapter.setPageTitle(0, "领读" + leadReadCount);
                    } else {
                        // On success=false the stored counts are cleared and the tab shows its
                        // bare label.
                        topicCount = "";
                        leadReadCount = "";
                        courseCount = "";
                        MasterSearchActivity.mPagerAdapter.setPageTitle(0, "领读");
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in getContentView. The static fields set with
        // findViewById are not changed here.
        unbinder.unbind();
    }
}
