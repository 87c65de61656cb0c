/*
 * Shows a lead-reading screen: a horizontal strip of up to three recommended lead readers and a
 * vertical, paged list of lead-read items that can be sorted by hits or by id. getData loads page
 * 1 through getMaseterRead, onStart reloads the reader strip through getMaseterList, and each
 * loaded page starts setUrl, which fetches one item's media details at a time and writes them into
 * the same beans the list adapter shows. Tapping an item's play box starts or toggles audio in
 * FloatWindowService, and the static musicId records which item is current. The page field is
 * shared by onLoadMore, onRefresh, the sort buttons and the error rollback in getMaseterRead, so
 * each of them must keep it equal to the last page asked for.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.ImageView;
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
import com.lorlelin.publishing.activity.AllMasterActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.PeopleMessageAdapter;
import com.lorlelin.publishing.adapter.ReadPeopleAdapter;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MaseterBean;
import com.lorlelin.publishing.bean.PeopleMessageBean;
import com.lorlelin.publishing.bean.ReadPeopleBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ButtonUtils;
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
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadingAloudFragment extends BaseFragment implements View.OnClickListener, CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /*当前播放的音频ID*/
    public static String musicId = "";
    @BindView(R.id.rlv_readPeople)
    RecyclerView rlvReadPeople;
    @BindView(R.id.ll_all_master)
    LinearLayout llAllMaster;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.rl_time)
    LinearLayout rlTime;
    @BindView(R.id.tv_sort_hot)
    TextView tvSortHot;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.rl_hot)
    LinearLayout rlHot;
    /**
     * Static, so the play-box handler can walk its visible rows; it is filled by a plain
     * findViewById in getContentView, not by ButterKnife.
     */
    public static RecyclerView rlvPeopleMessage;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * Page number sent as pn, with 10 rows per page; 1 means the first page, whose response
     * replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Sort key sent with each list request, either "hits" or "id"; the sort buttons set it, and
     * onLoadMore and onRefresh reuse it.
     */
    private String sortType;
    /**
     * Replaced by a new list on each getMaseterList call and filled only in that request's onNext.
     */
    private ArrayList<ReadPeopleBean> readPeopleBeans;
    private ArrayList<PeopleMessageBean> peopleMessageBeans1;
    private ArrayList<MaseterBean> maseterBeans;
    private boolean isTop;
    private PreferencesHelper helper;
    /**
     * Overwritten for each reader row parsed in getMaseterList, so afterwards it holds the id of
     * the last row parsed.
     */
    private int id;
    PeopleMessageAdapter peopleMessageAdapter;
    /**
     * Likewise overwritten per parsed reader row; each new bean is also added to readPeopleBeans,
     * which is what the strip shows.
     */
    private ReadPeopleBean maseterBean;
    private ReadPeopleAdapter readPeopleAdapter;
    /**
     * Returned by ButterKnife.bind in getContentView and released in onDestroyView, after which
     * the bound view fields must not be used.
     */
    Unbinder unbinder;

    @Override
    public View getContentView(FrameLayout frameLayout) {
        // Inflated without attaching to the frame; the base fragment receives the returned view
        // and places it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_reading_aloud, frameLayout, false);
        // This list is looked up by hand before binding, so it is set even though it carries no
        // @BindView.
        rlvPeopleMessage = view.findViewById(R.id.can_content_view);
        // All @BindView fields are null until this call, so initView must run after
        // getContentView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        llAllMaster.setOnClickListener(this);
        rlHot.setOnClickListener(this);
        rlTime.setOnClickListener(this);


        refresh.setMaxFooterHeight(DensityUtil.dp2px(mContext, 150));
        refresh.setStyle(0, 0);
        // The fragment handles both gestures itself: onRefresh restarts at page 1 and onLoadMore
        // asks for the next page, both with the current sortType.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // Header texts for the pull, release, refreshing and done states of a pull-down refresh.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        // Footer texts for the same four states of a pull-up load.
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");


        // Starts with hits ordering, matching the first request that getData sends.
        sortType = "hits";
        /*导读人Adapter*/
        readPeopleAdapter = new ReadPeopleAdapter(rlvReadPeople);
        // The reader strip scrolls sideways; the message list below is set to vertical.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvReadPeople.setLayoutManager(linearLayoutManager);
        rlvReadPeople.setAdapter(readPeopleAdapter);
        // Tapping a reader card opens that reader's profile page, with the int id passed as a
        // string extra.
        readPeopleAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                ReadPeopleBean readPeopleBean = (ReadPeopleBean) readPeopleAdapter.getItem(position);
                Intent intent = new Intent(BaseFragment.mContext, PeopleMessageWebView.class);
                intent.putExtra("id", readPeopleBean.getId() + "");
                startActivity(intent);
            }
        });

        // Child clicks on a reader card come from its follow button, which this handler uses to
        // follow or unfollow.
        readPeopleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View itemView, int position) {
                Button btAttention = (Button) itemView.findViewById(R.id.bt_attention);
                // The button's current label picks the action: the label that setMaseterAttention
                // puts on after a successful follow means this tap unfollows, and any other label
                // means it follows.
                if (btAttention.getText().equals("已关注")) {
                    // An empty stored token is treated as logged out, so the login screen opens
                    // and no request is sent.
                    if (helper.getToken().equals("")) {
                        Intent intent = new Intent(mContext, CodeLogingActivity.class);
                        startActivity(intent);
                    } else {
                        // The button and bean are passed along so that the response callback can
                        // change them in place without reloading the strip.
                        deleteUser(((ReadPeopleBean) readPeopleAdapter.getItem(position)).getId() + "", btAttention, (ReadPeopleBean) readPeopleAdapter.getItem(position));
                    }
                } else {
                    // The follow request sends typeIds as an array, so the single reader id is
                    // copied into an int array that here always has exactly one element.
                    ArrayList<Integer> typeIds = new ArrayList<>();
                    typeIds.add(((ReadPeopleBean) readPeopleAdapter.getItem(position)).getId());
                    int[] ids = new int[typeIds.size()];
                    for (int s = 0; s < typeIds.size(); s++) {
                        ids[s] = typeIds.get(s);
                    }
                    // The same logged-out check as the unfollow path, made before any request is
                    // built into the follow call.
                    if (helper.getToken().equals("")) {
                        Intent intent = new Intent(mContext, CodeLogingActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // GREAT_USER is the type sent for following a reader; the same type is
                        // used by deleteUser.
                        setMaseterAttention("GREAT_USER", ids, btAttention, (ReadPeopleBean) readPeopleAdapter.getItem(position));
                    }
                }
            }
        });


        // The message list adapter is bound to the static RecyclerView found in getContentView.
        peopleMessageAdapter = new PeopleMessageAdapter(rlvPeopleMessage);
        rlvPeopleMessage.setAdapter(peopleMessageAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvPeopleMessage.setLayoutManager(manager);
        peopleMessageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The tapped position is saved to preferences as a string before the book page
                // opens.
                helper.saveWeb(position + "");
                // Opening a row also makes it the current musicId, even though no audio is started
                // here.
                musicId = peopleMessageAdapter.getItem(position).getId();
                // The book page is chosen by the row's bookId, not by its own id.
                String bookId = peopleMessageAdapter.getItem(position).getBookId();
                Intent intent = new Intent(getActivity(), BookMessageWebView.class);
                intent.putExtra("id", bookId);
                startActivity(intent);
            }
        });

        peopleMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                CheckBox musicPlay = (CheckBox) parent.findViewById(R.id.iv_green);
                // Dispatch on which child view was tapped: the play box or either of the two
                // reader areas.
                switch (view.getId()) {
                    case R.id.iv_green:
                        // Both saved values are list positions as strings, written before any
                        // playback decision is made.
                        helper.saveMusicId(position + "");
                        helper.saveWeb(position + "");
                        // Any video playing in the list's players is released before audio is
                        // started or toggled.
                        PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
                        // getChildCount counts only the row views currently attached, so rows
                        // scrolled out of view are not touched; each row root is cast to
                        // LinearLayout and must hold a play box.
                        int childCount = rlvPeopleMessage.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            CheckBox iv = (CheckBox) ((LinearLayout) rlvPeopleMessage.getChildAt(i)).findViewById(R.id.iv_green);
                            iv.setChecked(false);
                        }

                        /*第一次没有缓存的时候*/
                        if (musicId.equals("")) {



                            // The float service is stopped first, so each new start begins from a
                            // stopped service with the new item's extras.
                            Intent intentService = new Intent(BaseFragment.mContext, FloatWindowService.class);
                            mContext.stopService(intentService);

                            // Playback needs the floating-window permission and a ROM that is not
                            // Vivo; otherwise the permission dialog opens and musicId stays empty,
                            // so the next tap comes back to this first-start branch.
                            if (FloatWindowParamManager.checkPermission(mContext)) {
                                if (!RomUtils.isVivoRom()) {
                                    helper.saveSource("H5");
                                    // The video and image paths are joined to fixed host prefixes;
                                    // those paths are filled in by setUrl, which walks the rows
                                    // one after another after each page loads.
                                    showPlay("https://vod.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoImage(),peopleMessageAdapter.getItem(position).getBookName(),peopleMessageAdapter.getItem(position).getBookId());

                                    // Reports a listen task to the coin endpoint; its response is
                                    // ignored.
                                    task("listen");

                                    // The item becomes current in memory and in preferences only
                                    // after the start request was sent.
                                    musicId = peopleMessageAdapter.getItem(position).getId();
                                    helper.saveVEDIOMU(musicId);
                                    CheckBox mci = (CheckBox) view;
                                    // The loop above unchecked every visible box, so the tapped
                                    // box is checked again here.
                                    mci.setChecked(true);
                                } else {
                                    showXuDialog();
                                }
                            } else {
                                showXuDialog();
                            }


                        } else if (musicId.equals(peopleMessageAdapter.getItem(position).getId())) {

                            /*悬浮窗存在时切换播放状态，不存在则重新开启*/
                            if (FloatWindowService.mFloatPermissionDetectView != null) {
                                // With the float view present but no player holder, nothing
                                // changes here and the tapped box stays unchecked from the loop
                                // above.
                                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {

                                    /*监听是否播放*/
                                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying() == false) {
                                        // A paused player is resumed, and both the float view's
                                        // box and this row's box are checked so they match.
                                        FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.play();
                                        FloatWindowService.mFloatPermissionDetectView.musicPlay.setChecked(true);

                                        CheckBox mci = (CheckBox) view;
                                        mci.setChecked(true);


                                    } else {
                                        // A playing player is paused, and both boxes are
                                        // unchecked.
                                        FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.pause();
                                        FloatWindowService.mFloatPermissionDetectView.musicPlay.setChecked(false);
                                        CheckBox mci = (CheckBox) view;
                                        mci.setChecked(false);
                                    }
                                }
                            } else {
                                // Same item but the float view is gone, so playback is started
                                // again from a stopped service, with the same permission and ROM
                                // checks as the first start.
                                Intent intentService = new Intent(BaseFragment.mContext, FloatWindowService.class);
                                mContext.stopService(intentService);
                                if (FloatWindowParamManager.checkPermission(mContext)) {


                                    if (!RomUtils.isVivoRom()) {
                                        helper.saveSource("H5");
                                        showPlay("https://vod.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoImage(),peopleMessageAdapter.getItem(position).getBookName(),peopleMessageAdapter.getItem(position).getBookId());

                                        task("listen");
                                    } else {
                                        showXuDialog();
                                    }


                                } else {
                                    showXuDialog();
                                }
                                // Set whether or not the checks passed; unlike the other branches
                                // it is not saved to preferences and the row box is not checked
                                // again.
                                musicId = peopleMessageAdapter.getItem(position).getId();
                            }
                            /*不在同一首歌的时候*/
                        } else {
                            // A different item than the current one: stop the service and start
                            // the new item.
                            Intent intentService = new Intent(BaseFragment.mContext, FloatWindowService.class);
                            mContext.stopService(intentService);
                            if (FloatWindowParamManager.checkPermission(mContext)) {

                                if (!RomUtils.isVivoRom()) {
                                    helper.saveSource("H5");
                                    showPlay("https://vod.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoUrl(), "https://file.media-host.example/" + peopleMessageAdapter.getItem(position).getVideoImage(),peopleMessageAdapter.getItem(position).getBookName(),peopleMessageAdapter.getItem(position).getBookId());

                                    task("listen");
                                } else {
                                    showXuDialog();
                                }


                            } else {
                                showXuDialog();
                            }

                            // Unlike the first-start branch, the id is recorded, saved and its box
                            // checked even when the permission dialog was shown instead of
                            // playing.
                            musicId = peopleMessageAdapter.getItem(position).getId();
                            helper.saveVEDIOMU(musicId);
                            /*目前缓存*/
                            CheckBox mci = (CheckBox) view;
                            mci.setChecked(true);
                        }
                        break;

                    case R.id.ll_master:
                        // greatUserId is put on the bean only by setUrl, so this extra holds
                        // whatever that call wrote for this row.
                        String greatUserId = peopleMessageAdapter.getItem(position).getGreatUserId();
                        Intent intent = new Intent(getActivity(), PeopleMessageWebView.class);
                        intent.putExtra("id", greatUserId);
                        startActivity(intent);

                        break;

                    case R.id.ll_master1:
                        // The second reader area of a row opens the same profile page as
                        // ll_master.
                        String greatUserId1 = peopleMessageAdapter.getItem(position).getGreatUserId();
                        Intent intent1 = new Intent(getActivity(), PeopleMessageWebView.class);
                        intent1.putExtra("id", greatUserId1);
                        startActivity(intent1);
                        break;
                }

            }
        });


        // Watches the outer scroll view to detect reaching the end of its content.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The direction and top cases only write log lines.
                if (scrollY > oldScrollY) {
                    Log.e("滑动", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.e("滑动", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.e("滑动", "TOP SCROLL");
                }
                // The end is reached when scrollY equals content height minus viewport height;
                // e.g. a 2400 px child in a 1600 px view ends at scrollY 800, and only that exact
                // value matches.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.e("滑动", "BOTTOM SCROLL");
                    // Nested scrolling is switched off and refresh switched on before the next
                    // page is requested.
                    scrollView.setNestedScrollingEnabled(false);
                    refresh.setRefreshEnabled(true);
                    // The next page is requested directly, and the footer's loading state is
                    // cleared at once without waiting; onNext and onError clear it again when the
                    // request ends.
                    onLoadMore();
                    refresh.loadMoreComplete();

                }
            }

        });

    }




    @Override
    public void getData() {
        // The first load always asks for page 1 by hits, which matches the starting values of page
        // and sortType.
        getMaseterRead(page, "hits");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reader strip is reloaded each time the fragment starts, so its follow states come
        // fresh from the server.
        getMaseterList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Videos in the list are released when the fragment is hidden, since a hidden fragment
            // does not get onPause here.
            PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
        }
    }

    private void showXuDialog() {
        // The dialog body is inflated with no parent and handed to the builder as its view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dialogs, null, false);
        AlertDialog create = new AlertDialog.Builder(mContext)
                .setView(inflate)
                .create();
        TextView contentView = (TextView) inflate.findViewById(R.id.tv_content);
        TextView contentsView = (TextView) inflate.findViewById(R.id.tv_contents);
        TextView contentssView = (TextView) inflate.findViewById(R.id.tv_contentss);
        Button cancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button affirm = (Button) inflate.findViewById(R.id.bt_affirm);
        // The three text lines explain that the floating-window permission is missing and is
        // needed for audio.
        contentView.setText("没有悬浮窗权限");
        contentsView.setText("需要您开启此权限以享受完整");
        contentssView.setText("音频资源服务");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the next play tap runs the permission check
                // again.
                create.dismiss();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm tries to open the system permission page and then closes the dialog.
                FloatWindowParamManager.tryJumpToPermissionPage(mContext);
                create.dismiss();
            }
        });
        create.show();
        // The width is the screen width divided by 8 then times 7 in integer math: 1080 px gives
        // 135 × 7 = 945, and 1085 px also gives 945 because the division truncates first.
        create.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts the floating player for one item; url and iamge are full addresses built by the
     * play-box handler.
     */
    private void showPlay(String url, String iamge, String name, String bookId) {
        String cheak = "http://vod.sample-host.example/";
        // A url equal to this fixed constant, or an empty url, shows the same format toast and
        // starts nothing.
        if (!url.equals(cheak)) {

            if (!url.isEmpty()) {
                Intent intent = new Intent(mContext, FloatWindowService.class);
                // This action string tells the service to check the permission and then add its
                // floating view.
                intent.setAction("action_check_permission_and_try_add");
                intent.putExtra("musicUrl", url);
                intent.putExtra("iamg", iamge);
                intent.putExtra("name", name);
                // The item's type, book id, url, image and name are saved to preferences before
                // the service starts.
                helper.saveVEDIOTYPE("book");
                helper.saveVEDIOID(bookId);
                helper.saveOtherurl(url);
                helper.saveOtherimage(iamge);
                helper.saveOthername(name);
                mContext.startService(intent);
            } else {
                ToastUtil.showToast(mContext, "音频格式有误");
            }
        } else {
            ToastUtil.showToast(mContext, "音频格式有误");
        }

    }

    /**
     * Last media url and image parsed by setUrl; they are overwritten for every item in the chain.
     */
    private String videourl;
    private String videoimage;
    private int reserved;
    String VideoUrl;
    String VideoImage;

    /**
     * Fills each bean's media details one request at a time: the call for index i starts only
     * after i − 1 succeeded, and each result is written into the bean at i.
     */
    private void setUrl(final ArrayList<PeopleMessageBean> peopleMessageBeans, int i) {
        // An index past the end ends the chain; an empty list ends it at once, and a list of 3
        // sends requests for 0, 1 and 2 and stops at 3.
        if (i < peopleMessageBeans.size()) {
            final PeopleMessageBean perplebean = peopleMessageBeans.get(i);
            // This request sends an empty header map, without the token headers the other calls
            // send.
            HashMap<String, Object> map = new HashMap<>();
            HttpHelp.getInstance().create(RemoApi.class)
                    .getRecourse(map, perplebean.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error ends the chain, so items after the failed one keep no media
                            // details; only an HTTP error is examined further.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                try {
                                    // Any failure while reading or parsing the error body is
                                    // caught and printed.
                                    String errorBody = httpException.response().errorBody().string();
                                    LogUtil.d("onError  errorBody  " + errorBody);
                                    ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                    if (errorsBean != null) {
                                        String message = errorsBean.getMeta().getMessage();
                                        // Only the server's unauthenticated-session message leads
                                        // to a toast and the login screen.
                                        if (message.equals("当前用户会话未认证")) {
                                            ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                            BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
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
                                // The body is read once into a string and then parsed as JSON.
                                String string = responseBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                // A false success flag shows the server message as a toast and
                                // ends the chain.
                                if (meta.getBoolean("success")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONObject m = data.getJSONObject("m");
                                    String mediaFormat = m.getString("mediaFormat");
                                    // Image and url come from the nested m object in data.
                                    videoimage = m.getString("image");
                                    videourl = m.getString("url");
                                    String greatUserId = m.getString("greatUserId");
                                    // The reader id, url and image are written onto the bean that
                                    // the adapter already shows.
                                    perplebean.setGreatUserId(greatUserId);
                                    perplebean.setVideoUrl(videourl);
                                    perplebean.setVideoImage(videoimage);
                                    // Puts back the same object that was changed above. The
                                    // adapter holds these same bean objects and is told, so a
                                    // video row already drawn gets its URL.
                                    peopleMessageBeans.set(i, perplebean);
                                    // The whole list is redrawn after each item, so rows pick up
                                    // their details as they arrive.
                                    peopleMessageAdapter.notifyDataSetChanged();

                                    // The next item starts only from here, so items are fetched
                                    // strictly in order.
                                    setUrl(peopleMessageBeans, (i + 1));
                                } else {
                                    ToastUtil.showToast(BaseFragment.mContext, meta.getString("message"));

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
     * Rows array of the latest list response; the fields after it hold values of the row being
     * parsed and are overwritten per row.
     */
    private JSONArray list;

    /**
     * URL-encoded request JSON for getMaseterList.
     */
    private String encode1;
    private String name;
    private String mediaFormat;
    private String intro;
    private String hits;
    private String image;
    private String name1;
    private String bookId;
    private String ids;
    private String author;
    /*导读人列表*/
    private void getMaseterRead(int page, String sortType) {
        // A new list per request: it becomes the adapter data or an appended batch, and setUrl
        // then walks it.
        final ArrayList<PeopleMessageBean> peopleMessageBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Header values: the ajax flag and the stored token, which may be empty.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        //排序
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        final Bean bean = new Bean();

        // The search filter keeps only items whose type equals LEAD_READ.
        Bean.SearchBean serach = new Bean.SearchBean();
        //搜索
        serach.setKey("type");
        serach.setOp("eq");
        serach.setVal("LEAD_READ");
        searchBeans.add(serach);

        // Sort by the given key, descending.
        Bean.SortBean serach1 = new Bean.SortBean();
        serach1.setKey(sortType);
        serach1.setDir("desc");
        sortBeans.add(serach1);

        // Page size 10 and the page number passed in, not the page field.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);

        for (int i = 0; i < searchBeans.size(); i++) {

        }
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);
        bean.setLimit(limitBean);
        // Gson turns the bean into JSON, which is URL-encoded in UTF-8 and sent as the data
        // parameter.
        String json = new Gson().toJson(bean);
        Log.e("json", json);
        try {
            // The encode field is shared with deleteUser; it is written here and read two lines
            // later.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getMaseterRead(map, p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The views are checked for null since the response can arrive after
                        // onDestroyView has unbound them.
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // The page is rolled back only when the field still equals this request's
                        // page; e.g. a failed page 3 sets the field from 3 to 2, but a refresh
                        // that already set it to 1 is left alone.
                        if (page > 1 && ReadingAloudFragment.this.page == page) {
                            ReadingAloudFragment.this.page = page - 1;
                        }
                        // Session-expired handling, the same as in setUrl.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Both the loading and refreshing indicators are cleared before parsing.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The rows array is kept in a field and read again below.
                                list = data.getJSONArray("list");


                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    // Each row must have a book object; a missing key throws
                                    // JSONException, which stops parsing, so nothing from that
                                    // page is shown.
                                    JSONObject book = jsonObject1.getJSONObject("book");
                                    author = book.getString("author");
                                    name = book.getString("name");
                                    mediaFormat = jsonObject1.getString("mediaFormat");
                                    intro = book.getString("intro");
                                    hits = jsonObject1.getString("hits");


                                    // Rows with a null or missing greatUser are skipped, so a page
                                    // of 10 rows can give fewer than 10 beans.
                                    if (!jsonObject1.isNull("greatUser")) {
                                        JSONObject greatUser = jsonObject1.getJSONObject("greatUser");
                                        image = greatUser.getString("image");
                                        name1 = greatUser.getString("name");
                                        bookId = jsonObject1.getString("bookId");
                                        ids = jsonObject1.getString("id");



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
                                // This checks the page parameter of this request, not the field,
                                // which a later request may have changed. Page 1 replaces the rows
                                // and later pages append.
                                if (page == 1) {
                                    // Page 1 replaces the adapter data with this batch.
                                    peopleMessageAdapter.setData(peopleMessageBeans);
                                } else {
                                    // A later page is appended only when the server returned rows;
                                    // an empty later page adds nothing and does not roll page
                                    // back.
                                    if (list.length() > 0) {
                                        peopleMessageAdapter.addMoreData(peopleMessageBeans);
                                    }
                                }

                                // setUrl walks only this batch from index 0; beans of earlier
                                // pages are not fetched again.
                                setUrl(peopleMessageBeans, 0);

                            } else {
                                // A false success flag shows the server message and leaves the
                                // list unchanged.
                                ToastUtil.showToast(BaseFragment.mContext, meta.getString("message"));

                            }
                        } catch (IOException e) {
                            e.printStackTrace();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*导读人首页*/
    private void getMaseterList() {
        // A fresh list, so a reload replaces the strip instead of adding to it.
        readPeopleBeans = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // The same two headers as in getMaseterRead, here as strings.
        map.put("Access-Ajax", "1");
        map.put("Access-Token", helper.getToken());

        //排序
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        final Bean bean = new Bean();
        Bean.SearchBean serach = new Bean.SearchBean();
        //搜索
        serach.setKey("");
        serach.setOp("");
        serach.setVal("");


        Bean.SortBean serach1 = new Bean.SortBean();
        serach1.setKey("id");
        serach1.setDir("desc");

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setSearch(searchBeans);
        bean.setLimit(limitBean);
        bean.setSort(sortBeans);
        // The request asks for recommended readers, page 1 with size 10, sending sort and search
        // as empty lists.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("recommend", true);
        hashMap.put("limit", limitBean);
        hashMap.put("sort", sortBeans);
        hashMap.put("search", searchBeans);
        HashMap<String, String> p = new HashMap<>();
        String json = new Gson().toJson(hashMap);
        Log.e("123", json);
        try {
            // Encoded into its own field encode1 instead of the encode field.
            encode1 = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        p.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .getMaseterList(map, p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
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
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");

                                // At most the first three rows are shown: 10 rows give 3, 2 rows
                                // give 2, and 0 rows give an empty strip.
                                if (list.length() >= 3) {

                                    for (int i = 0; i < 3; i++) {
                                        JSONObject jsonObject1 = list.getJSONObject(i);
                                        // Each parsed row overwrites the id field.
                                        id = jsonObject1.getInt("id");
                                        String image = jsonObject1.getString("image");
                                        String name = jsonObject1.getString("name");
                                        String intro = jsonObject1.getString("intro");
                                        boolean care = jsonObject1.getBoolean("isCare");
                                        int bookNum = jsonObject1.getInt("bookNum");
                                        int courseNum = jsonObject1.getInt("courseNum");
                                        int leadReadNum = jsonObject1.getInt("leadReadNum");
                                        maseterBean = new ReadPeopleBean();
                                        maseterBean.setId(id);
                                        maseterBean.setImage(image);
                                        maseterBean.setName(name);
                                        maseterBean.setIntro(intro);
                                        maseterBean.setCare(care);
                                        maseterBean.setBookNum(bookNum);
                                        // The server's courseNum is stored through setChairNum.
                                        maseterBean.setChairNum(courseNum);
                                        maseterBean.setLeadReadNum(leadReadNum);
                                        readPeopleBeans.add(maseterBean);


                                    }
                                } else {
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject1 = list.getJSONObject(i);
                                        id = jsonObject1.getInt("id");
                                        String image = jsonObject1.getString("image");
                                        String name = jsonObject1.getString("name");
                                        String intro = jsonObject1.getString("intro");
                                        boolean care = jsonObject1.getBoolean("isCare");
                                        int bookNum = jsonObject1.getInt("bookNum");
                                        int courseNum = jsonObject1.getInt("courseNum");
                                        int leadReadNum = jsonObject1.getInt("leadReadNum");
                                        maseterBean = new ReadPeopleBean();
                                        maseterBean.setId(id);
                                        maseterBean.setImage(image);
                                        maseterBean.setName(name);
                                        maseterBean.setIntro(intro);
                                        maseterBean.setCare(care);
                                        maseterBean.setBookNum(bookNum);
                                        maseterBean.setChairNum(courseNum);
                                        maseterBean.setLeadReadNum(leadReadNum);
                                        readPeopleBeans.add(maseterBean);

                                    }
                                }
                                // The strip's data is replaced with the parsed readers.
                                readPeopleAdapter.setData(readPeopleBeans);


                            } else {
                                ToastUtil.showToast(BaseFragment.mContext, meta.getString("message"));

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
     * URL-encoded request JSON written by getMaseterRead and by deleteUser just before each one
     * sends it.
     */
    private String encode;

    /*关注用户*/
    private void setMaseterAttention(String str, int[] ids, Button btAttention, ReadPeopleBean model) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Access-Ajax", "1");
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> typeIds = new HashMap<>();
        typeIds.put("type", str);
        // The int array is serialized as a JSON array, so one id gives a single-element typeIds
        // array.
        typeIds.put("typeIds", ids);

        // The JSON goes out as a raw string, not URL-encoded as deleteUser does it.
        String typeJson = new Gson().toJson(typeIds);

        HttpHelp.getInstance().create(RemoApi.class)
                .setMaseterAttention(map, typeJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Session-expired handling, the same as in the other requests; other
                        // errors are silent.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success the button gets the followed label, grey text and its
                        // followed background; that label is what the child click handler checks.
                        if (baseBean.getMeta().isSuccess()) {
                            btAttention.setText("已关注");
                            btAttention.setTextColor(BaseFragment.mContext.getResources().getColor(R.color.gray_tv));
                            btAttention.setBackgroundResource(R.drawable.shape_my_attention);
                            // The bean is updated too, so a rebind of the card shows the followed
                            // state.
                            model.setCare(true);
                            ToastUtil.showToast(BaseFragment.mContext, "关注成功");
                        } else {
                            // A false success flag shows the server message and leaves the button
                            // as it was.
                            ToastUtil.showToast(BaseFragment.mContext, baseBean.getMeta().getMessage());
                        }
                    }
                });
    }

    /*取消关注用户*/
    private void deleteUser(String typeId, Button btAttention, ReadPeopleBean model) {
        // Headers for the unfollow call; the ajax flag is an int here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> hashMap = new HashMap<>();
        String str = "GREAT_USER";
        hashMap.put("type", str);
        // typeId is a single id string, unlike the typeIds array sent for following.
        hashMap.put("typeId", typeId);
        String typeJson = new Gson().toJson(hashMap);
        try {
            // Written to the shared encode field and sent as data a few lines below.
            encode = URLEncoder.encode(typeJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> p = new HashMap<>();
        p.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .deleteUser(map, p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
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
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // On success the button goes back to the follow label, green text and
                            // its follow background.
                            if (meta.getBoolean("success")) {
                                btAttention.setText("+关注");
                                btAttention.setTextColor(BaseFragment.mContext.getResources().getColor(R.color.green_tv));
                                btAttention.setBackgroundResource(R.drawable.shape_attention_my);
                                // The bean is marked as not followed so a rebind shows the follow
                                // button.
                                model.setCare(false);
                                ToastUtil.showToast(BaseFragment.mContext, "取关成功");
                            } else {
                                ToastUtil.showToast(BaseFragment.mContext, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*积分接口*/
    private void task(String str) {
        // Reports a coin task of the given type; the only caller passes "listen".
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        HashMap<String, Object> h = new HashMap<>();
        h.put("type", str);

        // The type JSON is put as a string inside the outer JSON, so "listen" becomes
        // {"userCoinTask":"{\"type\":\"listen\"}"} and is sent as data without URL encoding.
        String typeJson = new Gson().toJson(h);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userCoinTask", typeJson);
        String j = new Gson().toJson(hashMap);
        Log.e("s1", j);
        HashMap<String, Object> p = new HashMap<>();
        p.put("data", j);
        HttpHelp.getInstance().create(RemoApi.class)
                .task(map, p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    // The result is ignored: completion, errors and the body do nothing.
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

    @Override
    public void onPause() {
        super.onPause();
        // Videos in the list are released whenever the fragment pauses.
        PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are released first and then any playing video in the list.
        unbinder.unbind();
        PeopleMessageAdapter.jzVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_master:
                // Opens the full list of lead readers.
                startActivity(new Intent(mContext, AllMasterActivity.class));
                break;
            case R.id.rl_hot:
                // Continues only when isFastClick returns true; otherwise the tap does nothing.
                if (!ButtonUtils.isFastClick()) return;
                sortType = "hits";
                page = 1;
                getMaseterRead(page, "hits");
                // Redraws the current rows at once; the new page 1 replaces them when its response
                // arrives.
                peopleMessageAdapter.notifyDataSetChanged();
                tvSortHot.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                // The active sort gets green text and the open icon, and the other sort goes grey
                // with the closed icon.
                ivHot.setImageResource(R.mipmap.sort_zhan);
                tvSortTime.setTextColor(mContext.getResources().getColor(R.color.gray_tv2));
                ivTime.setImageResource(R.mipmap.sort_suo);
                break;
            case R.id.rl_time:
                if (!ButtonUtils.isFastClick()) return;
                sortType = "id";
                // Switching to id ordering also restarts at page 1 so the response replaces the
                // list.
                page = 1;
                getMaseterRead(page, "id");
                peopleMessageAdapter.notifyDataSetChanged();
                tvSortTime.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                ivTime.setImageResource(R.mipmap.sort_zhan);
                tvSortHot.setTextColor(mContext.getResources().getColor(R.color.gray_tv2));
                ivHot.setImageResource(R.mipmap.sort_suo);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed request rolls it back, so the next load asks for
        // the same page again.
        page += 1;
        // The next page uses the current sortType, so paging keeps the chosen ordering.
        getMaseterRead(page, sortType);
        // This redraw happens before the new page is appended in getMaseterRead's onNext.
        peopleMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 with the current ordering; its response replaces the list.
        page = 1;
        getMaseterRead(page, sortType);
        peopleMessageAdapter.notifyDataSetChanged();
    }

}
