/*
 * Drives the bookstore home tab: initView wires the tiles and RecyclerView sections to click
 * navigation, and getData fires a batch of independent HTTP requests whose replies fill the
 * adapters, both carousels and the ranking cards. Each request sends Access-Ajax and Access-Token
 * headers plus a JSON payload URL-encoded into a single data parameter; it runs on the io
 * scheduler and delivers its reply on the main thread, so reply handlers touch views directly.
 * Section flags such as isTrue or isListenBook are raised when a request starts and lowered after
 * a successful reply, and the refresh buttons send a new request only while the flag is down. Scan
 * results arrive through onActivityResult and are routed by their text to detail pages, brand
 * pages, an ISBN lookup or a web dialog, and most routes also upload a scan record. The daily
 * listen item's audio is played by handing its URL to FloatWindowService rather than inside this
 * fragment.
 */
package com.lorlelin.publishing.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.AllBrankActivity;
import com.lorlelin.publishing.activity.BrankActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.ScanBookListActivity;
import com.lorlelin.publishing.activity.TopicRankinglistActivity;
import com.lorlelin.publishing.adapter.FreeBookAdapter;
import com.lorlelin.publishing.adapter.OldPublicCourseAdapter;
import com.lorlelin.publishing.adapter.ParticularlyRecommendAdapter;
import com.lorlelin.publishing.adapter.PreferenceEbookAdapter;
import com.lorlelin.publishing.adapter.RecommendCourseAdapter;
import com.lorlelin.publishing.adapter.RecommendGoodsAdapter;
import com.lorlelin.publishing.adapter.RecommendLiveAdapter;
import com.lorlelin.publishing.adapter.TopAdapter;
import com.lorlelin.publishing.bean.BannerBean;
import com.lorlelin.publishing.bean.BannerBeans;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.EbookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.FreeBookBean;
import com.lorlelin.publishing.bean.OldPublicCourseBean;
import com.lorlelin.publishing.bean.ParticularlyRecommendBean;
import com.lorlelin.publishing.bean.RecommendCourseBean;
import com.lorlelin.publishing.bean.RecommendGoodsBean;
import com.lorlelin.publishing.bean.RecommendLiveBean;
import com.lorlelin.publishing.bean.RecordBean;
import com.lorlelin.publishing.bean.ScanTempBean;
import com.lorlelin.publishing.bean.TopBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.listener.TSDLGClickListener;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.utils.ButtonUtils;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.utils.TextViewUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.lorlelin.publishing.webview.BaseH5Webview;
import com.lorlelin.publishing.webview.BookMallWebView;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.CourseWebView;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.lorlelin.publishing.webview.ListerBookWebView;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.webview.LiveChairWebView;
import com.lorlelin.publishing.webview.PublicClassWebView;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.lorlelin.publishing.webview.WritingSurroundingWebView;
import com.lorlelin.publishing.zxing.CaptureActivity;
import com.just.agentweb.AgentWeb;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ScreenUtil;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShopsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Brand carousel: getBrankList gives it one banner_item page per brand, and its page changes
     * repaint the header image ivPinType.
     */
    XBanner mBanner;
    /**
     * Header background behind the brand carousel, looked up by id in getContentView and repainted
     * by the brand carousel's page-change listener and by the binding of page 0.
     */
    private ImageView ivPinType;
    Unbinder unbinder;
    RelativeLayout llBg;
    Unbinder unbinder1;
    RelativeLayout llSerch;
    Unbinder unbinder2;
    RecyclerView rlv_particularly_recommend;
    ImageView ivEvetyday;
    LinearLayout llListen;
    LinearLayout llListenBook;
    LinearLayout llEBook;
    LinearLayout llCourse;
    LinearLayout llLiveChair;
    LinearLayout llPublicClass;
    LinearLayout llSurrounding;
    RelativeLayout rllClassify;
    LinearLayout llVipPrefecture;
    RecyclerView rlvFree;
    RelativeLayout rllPreferenceEbook;
    ImageView ivPreferenceEbook;
    RecyclerView rlvPreferenceEbook;
    RecyclerView rlvTop;
    RelativeLayout allLive;
    RelativeLayout allSourse;
    RelativeLayout allOld;
    RelativeLayout allWen;
    /**
     * Promotion carousel filled by getBannerType from bannerData; a click opens either an H5 page
     * or a uni-app page, depending on the item's miniUrl and dataType.
     */
    XBanner banner;
    /**
     * Rotation animation, loaded anew on each refresh tap and started on the refresh icon of that
     * section.
     */
    private Animation rotate;
    RelativeLayout allTebie;
    ImageView ivAllTebie;
    ImageView ivAllLive;
    ImageView ivAllOld;
    RecyclerView rlvRecomendLive;
    RecyclerView rlvRecomendOld;
    RecyclerView rlvRecomendSourse;
    RecyclerView rlvRecomendWen;
    LinearLayout llOld;
    LinearLayout llSourse;
    LinearLayout llLive;
    LinearLayout llShop;
    LinearLayout llListenb;
    LinearLayout llReader;
    TextView tvRead;
    ImageView ivBook1;
    TextView tvEbookMonry;
    TextView tvEverydayBook1;
    TextView tvEverydayBookMessage1;
    LinearLayout llAudition;
    TextView tvListen;
    TextView tvListenMonry;
    TextView tvListenYuan;
    TextView tvEbookYuan;
    LinearLayout llTeEbook;
    ImageView ivEbook;
    TextView tvPreferenceBook;
    TextView tvPreferenceBookMessage;
    LinearLayout llEverydayBook;
    LinearLayout llEbook;
    RelativeLayout rllEveryday;
    TextView etBook;

    /**
     * Preference store for the session token, user id and info, saved ids, play state and pending
     * scan records. It is created in initView, and every request reads the token from it, so no
     * request may be sent before initView has run.
     */
    private PreferencesHelper helper;
    /**
     * Web container of the scan-result dialog; openDialog replaces it on every call, and the
     * JavaScript height callback reaches the web view through this field.
     */
    private AgentWeb mAgentWeb;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> strList = new ArrayList<>();
    private ParticularlyRecommendAdapter particularlyRecommendAdapter;
    private ArrayList<ParticularlyRecommendBean> particularlyRecommendBeans;
    private String name;
    private FreeBookAdapter freeBookAdapter;
    private ArrayList<FreeBookBean> freeBookBeans;
    /**
     * Brand pages of mBanner, rebuilt on each brand-list reply; after the background shift, entry
     * i carries the big background of brand i-1, and entry 0 carries the last brand's.
     */
    private ArrayList<BannerBean> bannerBeans;//轮播的集合
    /**
     * Cover images of one brand; it is reassigned to a new list for each brand in the reply, so
     * every BannerBean keeps its own list rather than sharing one.
     */
    private ArrayList<String> images;
    private PreferenceEbookAdapter preferenceEbookAdapter;
    private ArrayList<EbookBean> ebookBeans;
    private TopAdapter topAdapter;
    /**
     * Names collected from the ranking replies, one list per board; the card built from a reply
     * reads its top names from indexes 0 to 2 of the matching list.
     */
    private ArrayList<String> topBook = new ArrayList<>();
    private ArrayList<String> topCourse = new ArrayList<>();
    private ArrayList<String> topLive = new ArrayList<>();
    private ArrayList<String> topListern = new ArrayList<>();
    /**
     * Ranking cards shown by topAdapter: getData appends the four placeholders and hands the list
     * to the adapter, and the ranking replies then replace or remove cards through setItem and
     * removeItem.
     */
    private ArrayList<TopBean> topBeans = new ArrayList<>();
    private ArrayList<RecommendGoodsBean> recommendGoodsBeans;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private ArrayList<String> daIds;
    /**
     * dataId of every promotion item; only its size is read, to decide whether the promotion
     * carousel gets a click listener.
     */
    private ArrayList<String> dataIDs;
    private RecommendCourseAdapter recommendCourseAdapter;
    private ArrayList<RecommendCourseBean> newExpressBeans;
    private RecommendLiveAdapter recommendLiveAdapter;
    private ArrayList<RecommendLiveBean> recommendLive;
    private OldPublicCourseAdapter oldPublicCourseAdapter;
    private ArrayList<OldPublicCourseBean> oldPublicCourseBeans;
    /**
     * Promotion items from getBannerType; the page binder and the click listener read this field
     * at the moment they run, so they always see the latest list.
     */
    private ArrayList<BannerBeans> bannerData;
    private ArrayList<String> h5Urls;
    private GridLayoutManager gridLayoutManager, gridLayoutManager1, gridLayoutManager11;
    /**
     * Scratch holders for URL-encoded payloads, shared across requests; each request writes one
     * and reads it back within the same call before subscribing, so requests that overlap in
     * flight do not mix payloads.
     */
    private String encode, encode1, encode2, encode3, encode4, encode5;
    private boolean isAudition;
    /**
     * Relative audio path from setUrl, fetched only when the first listen item is bought or free;
     * it stays null until that reply, and a play tap then shows the format toast.
     */
    private String url;
    /**
     * bookId of the first daily listen item, passed together with id2 when ll_listen opens the
     * listen detail page.
     */
    private String bookID;
    /**
     * Line price of the featured ebook's first edition, formatted by String.format with two
     * decimals, so 12.5 becomes "12.50"; the default locale decides the decimal mark. Shown struck
     * through in tvEbookYuan.
     */
    private String price;
    /**
     * Sale price of the same edition, formatted the same way and shown in tvEbookMonry.
     */
    private String goodsPrice;
    LinearLayout llBooks;
    /**
     * This flag and the six below are request guards. Each section method raises its flag when it
     * sends, most reply handlers fill their section only while the flag is up, and every one
     * lowers its flag after a successful reply. For isTrue, isListenBook and isEbookChick a
     * refresh tap, and getData for the latter two, re-requests only while the flag is down, so a
     * pending or refused request blocks the next one.
     */
    private boolean isTrue;
    private boolean isListenBook;
    private boolean isEbookChick;
    private boolean isRemmondGoods;
    private boolean isRecommendCourse;
    private boolean isRecommendLive;
    private boolean isPublicRecommend;
    /**
     * Book id of the featured ebook, set on each ebook reply and used by ll_ebook; before that
     * reply the opened path carries id=null.
     */
    private String id1;
    /**
     * Id of the first daily listen item: it opens that item's detail from ll_listen, is passed to
     * setUrl, and is saved as the play id by showPlay.
     */
    private String id2;
    /**
     * Book id of the featured ebook, set whether or not the book has an edition, and read by
     * ll_reader for both the buy and the read route.
     */
    private String id3;
    /**
     * Id of the featured book's first ebook edition, sent to the reader as ebookid and saved
     * through saveEbookId.
     */
    private String te_id2;
    /**
     * Cover path of the audio's book from setUrl, prefixed with the file host when playback
     * starts.
     */
    private String image;
    /**
     * goodsId of the first size option of the first listen item, set only when that item is sold
     * as goods and is neither bought nor free; read by the buy route of ll_audition.
     */
    private String everygoodsId;
    /**
     * Id of that same size option, sent as goodsSizeId together with goodsNum=1.
     */
    private String everyId;
    /**
     * One-shot latch for tablets: the first height report from the dialog page reloads it and
     * shows the dialog, clearing this; cancelling the dialog raises it again.
     */
    boolean falg = true;

    //扫码
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Extra name under which the scan result intent carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private MediaPlayer mediaPlayer;
    private TextView tvTime;
    private View viewById;
    /**
     * Scan records kept while no one is logged in: the newest scan first, then the records
     * restored from preferences, written back as one JSON array.
     */
    private ArrayList<RecordBean> scanTimes = new ArrayList<>();

    /**
     * Inflates the tab layout without attaching it to the given container and binds ButterKnife,
     * keeping the Unbinder for onDestroyView; ivPinType is looked up by id here, apart from the
     * binding.
     */
    @Override
    public View getContentView(FrameLayout viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_book_shops, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        ivPinType = (ImageView) view.findViewById(R.id.iv_pin_type);
        return view;
    }

    /**
     * Runs once the views exist: registers this fragment as the click handler of the tiles, gives
     * each RecyclerView its layout manager, adapter and item-click route, sizes the brand
     * carousel, and fetches the daily-listen and promotion-ebook sections at once. Because those
     * two requests raise their flags, getData does not send them again while their replies are
     * still pending.
     */
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());

        llVipPrefecture.setOnClickListener(this);
        llBooks.setOnClickListener(this);
        llEBook.setOnClickListener(this);
        llCourse.setOnClickListener(this);
        llListenBook.setOnClickListener(this);

        llLiveChair.setOnClickListener(this);
        llPublicClass.setOnClickListener(this);
        llSurrounding.setOnClickListener(this);
        llEbook.setOnClickListener(this);
        llReader.setOnClickListener(this);

        llSerch.setOnClickListener(this);
        llAudition.setOnClickListener(this);
        rllEveryday.setOnClickListener(this);

        llListen.setOnClickListener(this);
        rllPreferenceEbook.setOnClickListener(this);

        allTebie.setOnClickListener(this);
        allSourse.setOnClickListener(this);
        allLive.setOnClickListener(this);
        allOld.setOnClickListener(this);
        allWen.setOnClickListener(this);
        llBg.setOnClickListener(this);

        // ORs the strike-through bit into the existing paint flags so the other flags, such as
        // anti-aliasing, are kept; both labels show a crossed-out original price.
        tvEbookYuan.getPaint().setFlags(tvEbookYuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvListenYuan.getPaint().setFlags(tvListenYuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        particularlyRecommendAdapter = new ParticularlyRecommendAdapter(rlv_particularly_recommend);
        // Three-column grid whose layout manager reports that it cannot scroll vertically, so the
        // recommendation grid never scrolls by itself.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlv_particularly_recommend.setLayoutManager(gridLayoutManager);
        rlv_particularly_recommend.setAdapter(particularlyRecommendAdapter);
        particularlyRecommendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Opens the uni-app book detail with type=book; any exception from AppTools is
                // printed and swallowed, so a failed open leaves the user on this screen.
                String id = particularlyRecommendAdapter.getItem(position).getId();
                try {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        freeBookAdapter = new FreeBookAdapter(rlvFree);
        GridLayoutManager freeLayoutManager = new GridLayoutManager(getActivity(), 3);
        rlvFree.setLayoutManager(freeLayoutManager);
        rlvFree.setAdapter(freeBookAdapter);
        freeBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The listen detail page is given both the listen item id and the id of its book.
                FreeBookBean item = freeBookAdapter.getItem(position);
                String id = item.getId();
                String bookId = item.getBookId();
                Intent intent = new Intent(getActivity(), ListrenMessageWebview.class);
                intent.putExtra("id", id);
                intent.putExtra("bookid", bookId);
                startActivity(intent);
            }
        });


        preferenceEbookAdapter = new PreferenceEbookAdapter(rlvPreferenceEbook);
        GridLayoutManager preferenceLayoutManager = new GridLayoutManager(getActivity(), 3);
        rlvPreferenceEbook.setLayoutManager(preferenceLayoutManager);
        rlvPreferenceEbook.setAdapter(preferenceEbookAdapter);

        preferenceEbookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Stores the tapped ebook id before opening the detail page; getEBookLists writes
                // the featured edition id under the same key, so whichever runs last wins.
                String id = preferenceEbookAdapter.getItem(position).getId();
                helper.saveEbookId(id);
                try {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=ebook", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Ranking cards scroll horizontally, one card per board.
        topAdapter = new TopAdapter(rlvTop);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvTop.setLayoutManager(linearLayoutManager2);
        rlvTop.setAdapter(topAdapter);

        topAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The card's display name, such as 热门图书榜, is sent as the type extra, not the
                // card's numeric type.
                Intent intent = new Intent(getActivity(), TopicRankinglistActivity.class);
                intent.putExtra("type", topAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });


        // Two-column grid of goods; a tap opens the goods detail page with the item id.
        recommendGoodsAdapter = new RecommendGoodsAdapter(rlvRecomendWen);
        gridLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        rlvRecomendWen.setLayoutManager(gridLayoutManager1);
        rlvRecomendWen.setAdapter(recommendGoodsAdapter);
        recommendGoodsAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                String id = recommendGoodsAdapter.getItem(position).getId();
                Intent intent = new Intent(mContext, GoodsMessageWebview.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });


        recommendCourseAdapter = new RecommendCourseAdapter(rlvRecomendSourse);
        gridLayoutManager11 = new GridLayoutManager(getActivity(), 2);
        rlvRecomendSourse.setLayoutManager(gridLayoutManager11);
        rlvRecomendSourse.setAdapter(recommendCourseAdapter);
        recommendCourseAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Courses whose mediaFormat equals "VOICE" exactly, case included, open the voice
                // detail page; any other value opens the course detail page. Both receive only the
                // course id.
                if (recommendCourseAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = recommendCourseAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = recommendCourseAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }

            }
        });


        // Lectures stack vertically; a tap opens the lecture detail page with the lecture id.
        recommendLiveAdapter = new RecommendLiveAdapter(rlvRecomendLive);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvRecomendLive.setLayoutManager(linearLayoutManager);
        rlvRecomendLive.setAdapter(recommendLiveAdapter);
        recommendLiveAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                String id = recommendLiveAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), ChairMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });


        // Vertical list of public classes; a tap opens the course detail page, the same page used
        // for non-voice courses.
        oldPublicCourseAdapter = new OldPublicCourseAdapter(rlvRecomendOld);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlvRecomendOld.setAdapter(oldPublicCourseAdapter);
        rlvRecomendOld.setLayoutManager(linearLayoutManager1);
        oldPublicCourseAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                Intent intent = new Intent(mContext, CourseMessageWebView.class);
                intent.putExtra("id", oldPublicCourseAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        rllClassify.setOnClickListener(this);

        // Gives the brand carousel a height of half the screen width, a 2:1 frame; on a 1080 px
        // wide screen it is 540 px tall.
        LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getActivity()) / 2);
        mBanner.setLayoutParams(LinearParams);

        //走获取
        isTrue = true;
        // Raising these flags before the first fetches keeps the refresh buttons and getData from
        // sending duplicates until the first replies arrive and lower them.
        isListenBook = true;
        isEbookChick = true;
        isRecommendCourse = true;
        isRecommendLive = true;
        isPublicRecommend = true;
        isRemmondGoods = true;
        isAudition = true;
        // The only two sections fetched here rather than in getData; getData repeats them just
        // when their flags have already dropped.
        getMyLikeBookLists();
        getEBookLists();
    }

    /**
     * Starts every section request, then fills topAdapter with four placeholder ranking cards in
     * type order 1 to 4. The ranking replies replace cards that start as book 0, course 1,
     * lecture 2, listen 3; all but the book card are found by name, since a removal shifts later
     * cards. This works because replies are delivered on the main thread, so none can run
     * before getData returns and the four cards exist.
     */
    @Override
    public void getData() {
        // Promotion carousel; its item lists are replaced before the request goes out.
        getBannerType();
        getMyLikeBookList();
        // Re-sent only when the earlier request has finished successfully and lowered its flag.
        if (!isListenBook) {
            getMyLikeBookLists();
        }
        if (!isEbookChick) {
            getEBookLists();
        }

        // Brand carousel for mBanner.
        getBrankList();
        // The four ranking requests; each reply overwrites or removes the matching placeholder
        // card that is built below.
        getBookTopList();
        getCourseTopList();
        getLiveTopList();
        getListenTopList();

        // Course, lecture, public-class and goods sections; each method raises its own flag and
        // starts a new list itself, so these four are fetched on every getData.
        getCourseList();
        getLiveList();
        getPublicList();
        getShopList();
        TopBean topBean1 = new TopBean();
        topBean1.setName("热门图书榜");
        topBean1.setType(1);
        TopBean topBean2 = new TopBean();
        topBean2.setName("热门课程榜");
        topBean2.setType(2);
        TopBean topBean3 = new TopBean();
        topBean3.setName("热门讲座榜");
        topBean3.setType(3);
        TopBean topBean4 = new TopBean();
        topBean4.setName("热门听书榜");
        topBean4.setType(4);
        topBeans.add(topBean1);
        topBeans.add(topBean2);
        topBeans.add(topBean3);
        topBeans.add(topBean4);
        topAdapter.setData(topBeans);


        // Only enables autoplay; starting and stopping follow onResume and onStop.
        mBanner.setAutoPlayAble(true);
        banner.setAutoPlayAble(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restarts both carousels whenever the tab comes back to the foreground; onStop stops them
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBanner.startAutoPlay();
        banner.startAutoPlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        banner.stopAutoPlay();
    }

    /**
     * Releases the ButterKnife binding together with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Dispatches the registered tiles by view id. Detail pages are either native web-view
     * activities started by Intent or uni-app pages opened through
     * AppTools.reqPermissionOpenUniPage with a path and query; exceptions from the latter are
     * printed and swallowed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The brand strip opens the list of all brands.
            case R.id.ll_bg:
                Intent intent = new Intent(mContext, AllBrankActivity.class);
                startActivity(intent);
                break;
            // Search lives in the uni-app and opens in redirect mode.
            case R.id.serch:
                try {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/search/index?action=redirect", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // The four "all" headers open the full listing pages for lectures, public classes,
            // courses and peripheral goods.
            case R.id.all_live:
                Intent intent1 = new Intent(mContext, LiveChairWebView.class);
                startActivity(intent1);
                break;
            case R.id.all_old:
                Intent intent2 = new Intent(mContext, PublicClassWebView.class);
                startActivity(intent2);
                break;
            case R.id.all_sourse:
                Intent intent3 = new Intent(mContext, CourseWebView.class);
                startActivity(intent3);
                break;
            case R.id.all_wen:
                Intent intent5 = new Intent(getActivity(), WritingSurroundingWebView.class);
                startActivity(intent5);
                break;
            // Refresh of the recommendation grid.
            case R.id.all_tebie:
                //刷新动画
                rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                ivAllTebie.setAnimation(rotate);
                ivAllTebie.startAnimation(rotate);

                // Re-requests only once the previous reply has lowered isTrue; a tap while it is
                // still pending just spins the icon.
                if (!isTrue) {
                    getMyLikeBookList();
                }
                // Redraws the current items at once; new items replace them later, when the reply
                // calls setData.
                particularlyRecommendAdapter.notifyDataSetChanged();
                break;
            // Refresh of the promotion-ebook grid, guarded by isEbookChick in the same way.
            case R.id.rll_preference_ebook:
                //刷新动画
                rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                ivPreferenceEbook.setAnimation(rotate);
                ivPreferenceEbook.startAnimation(rotate);

                if (!isEbookChick) {
                    getEBookLists();
                }
                preferenceEbookAdapter.notifyDataSetChanged();
                break;
            // Listen-book listing page.
            case R.id.ll_listen_book:
                Intent intent6 = new Intent(getActivity(), ListerBookWebView.class);
                startActivity(intent6);

                break;
            // Play, try or buy for the daily listen item, chosen by the label getMyLikeBookLists
            // gave tvListen.
            case R.id.ll_audition:
                // The body runs only when ButtonUtils.isFastClick() returns true; a false result
                // makes the tap do nothing.
                if (!ButtonUtils.isFastClick()) {
                } else {
                    // The "购买" label is set only when the item is goods that is neither bought nor
                    // free, so this branch leads to ordering.
                    if (tvListen.getText().equals("购买")) {
                        // An empty token means not logged in, so the code-login screen opens
                        // instead of the order page.
                        if (helper.getToken().equals("")) {
                            startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                        } else {

                            try {
                                // Orders one unit of the first size option; everygoodsId and
                                // everyId come from goods.goodsSizeList[0] of that item.
                                AppTools.reqPermissionOpenUniPage("pages/pick-books/book/goods-order?action=redirect&goodsId=" + everygoodsId + "&goodsSizeId=" + everyId + "&goodsNum=1", getActivity());
                                LogUtil.e("goodsSize", "pages/pick-books/book/goods-order?action=redirect&good;sId=" + everygoodsId + "&goodsSizeId=" + everyId + "&goodsNum=1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The overlay permission is checked here but only consulted once the URL
                        // has passed its checks below.
                        boolean b = FloatWindowParamManager.checkPermission(mContext);
                        // url is null until setUrl's reply arrives, and setUrl is called only for
                        // bought or free items, so a tap before then or on other items shows the
                        // format toast.
                        if (url == null) {
                            ToastUtil.showToast(mContext, "音频格式有误");
                        } else {
                            if (url.equals("http://vod.player.example/null") || url.equals("http://vod.player.example/")) {
                                ToastUtil.showToast(mContext, "音频格式有误");
                            } else {
                                // Without the overlay permission, or when RomUtils.isVivoRom()
                                // returns true, the user is shown the permission dialog instead of
                                // playback.
                                if (!b || RomUtils.isVivoRom()) {
                                    showXuDialog();
                                } else {
                                    // Tears down any running player before the new one: the
                                    // overlay view is removed, its player released if playing, and
                                    // the service stopped, so the following showPlay starts the
                                    // service afresh. A NullPointerException or
                                    // IllegalStateException on the way is printed and nothing
                                    // plays.
                                    try {
                                        //有悬浮窗权限时,先停掉旧的播放服务,再开启新的播放
                                        Intent intent7 = new Intent(mContext, FloatWindowService.class);
                                        intent7.setAction("action_check_permission_and_try_add");
                                        if (FloatWindowService.mFloatPermissionDetectView != null) {
                                            FloatWindowService.mFloatPermissionDetectView.remove();

                                            if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null && FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                                                FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.release();
                                            }
                                        }
                                        mContext.stopService(intent7);
                                        // Stored paths are relative, so the audio host and the
                                        // file host are prefixed here; name is the audio title
                                        // saved by setUrl.
                                        showPlay("https://vod.media.example/" + url, "https://file.media.example/" + image, name);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                }
                break;
            // Refresh of the daily-listen section, guarded by isListenBook.
            case R.id.rll_everyday:
                //刷新动画

                rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                ivEvetyday.setAnimation(rotate);
                ivEvetyday.startAnimation(rotate);

                if (!isListenBook) {
                    getMyLikeBookLists();
                }
                freeBookAdapter.notifyDataSetChanged();
                break;
            // The category tiles for courses, lectures and public classes open the same listing
            // pages as the "all" headers.
            case R.id.ll_course:
                Intent intent7 = new Intent(mContext, CourseWebView.class);
                startActivity(intent7);
                break;
            case R.id.ll_live_chair:
                Intent intent8 = new Intent(getActivity(), LiveChairWebView.class);
                startActivity(intent8);
                break;
            case R.id.ll_public_class:
                Intent intent9 = new Intent(getActivity(), PublicClassWebView.class);
                startActivity(intent9);
                break;
            // Ebook area home inside the uni-app.
            case R.id.ll_e_book:
                try {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/e-book/index?action=redirect", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The featured ebook card opens its detail with id1 from the last ebook reply.
            case R.id.ll_ebook:
                try {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id1 + "&action=redirect&type=ebook", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Paper-book home inside the uni-app.
            case R.id.ll_books:
                try {
                    AppTools.reqPermissionOpenUniPage("pages/pick-books/book/index", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_surrounding:
                Intent intent10 = new Intent(getActivity(), WritingSurroundingWebView.class);
                startActivity(intent10);
                break;
            // Classification opens the book mall web page.
            case R.id.rll_classify:
                Intent intent11 = new Intent(getActivity(), BookMallWebView.class);
                startActivity(intent11);
                break;
            // Scanner entry, which needs the camera permission first.
            case R.id.ll_vip_prefecture:
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Only asks for the permission, under request code 2; this branch does not
                    // open the scanner.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    Intent intent23 = new Intent(getActivity(), CaptureActivity.class);
                    // Started from the fragment rather than the activity, so this fragment's
                    // onActivityResult receives REQUEST_CODE_SCAN; passing 0, 0 turns the
                    // transition off.
                    startActivityForResult(intent23, REQUEST_CODE_SCAN);
                    //关闭页面切换动画
                    getActivity().overridePendingTransition(0, 0);
                }

                break;
            case R.id.ll_listen:

                // Listen detail of the first daily item: id2 and bookID come from the same reply
                // and are null before it.
                Intent intent12 = new Intent(getActivity(), ListrenMessageWebview.class);
                intent12.putExtra("id", id2);
                intent12.putExtra("bookid", bookID);
                startActivity(intent12);
                break;
            case R.id.ll_reader:
                // When the featured ebook must be bought, its book detail page opens; otherwise
                // the reader opens with type "2", the book id and the edition id.
                if (tvRead.getText().equals("购买")) {
                    Intent intent13 = new Intent(mContext, BookMessageWebView.class);
                    intent13.putExtra("id", id3);
                    startActivity(intent13);
                } else {
                    Intent intent13 = new Intent(getActivity(), ReadBookWebView.class);
                    intent13.putExtra("type", "2");
                    intent13.putExtra("bookid", id3);
                    intent13.putExtra("ebookid", te_id2);
                    startActivity(intent13);
                }
                break;
        }
    }

    /**
     * 悬浮窗-弹窗
     */
    private void showXuDialog() {
        // Inflated with no parent because AlertDialog's setView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialogs, null, false);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);//悬浮窗权限
        TextView tvContkent = (TextView) view.findViewById(R.id.tv_contents);//需要您开启此权限
        TextView yi = (TextView) view.findViewById(R.id.tv_contentss);//音频资源服务
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button affirm = (Button) view.findViewById(R.id.bt_affirm);
        tvContent.setText("没有悬浮窗权限");
        tvContkent.setText("需要您开启此权限以享受完整");
        yi.setText("音频资源服务");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system page for the overlay permission, then closes the dialog.
                FloatWindowParamManager.tryJumpToPermissionPage(mContext);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window size is set after show(), once the dialog window exists; the width is seven
        // eighths of the screen with the division done first, so 1080 px gives 1080 / 8 * 7 = 945
        // px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Routes a scan result. Text not starting with "http" is treated as an ISBN. URLs are split by
     * their content: "&isTest=" opens a brand in test mode, "mini-program/home" shows the web
     * dialog, and the rest go by book_code, course_code, live-lecture_code or rim-goods_code to a
     * detail page, or otherwise to a brand. Any exception on the way, including a null or short
     * result, ends in the "无法识别" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            //处理扫描结果
            if (null != data) {
                try {
                    // A null result throws at the substring below, and so does one shorter than
                    // four characters; both land in the catch that shows the unrecognised toast.
                    String s = data.getStringExtra(DECODED_CONTENT_KEY);
                    if (s.substring(0, 4).equals("http")) {

                        // Test scan: the brand id sits between "?id=" and "&isTest=".
                        if (data.getStringExtra(DECODED_CONTENT_KEY).indexOf("&isTest=") != -1) {
                            // For ".../b?id=42&isTest=1" this takes "?id=42", and the next step
                            // drops the four characters of "?id=" to leave "42". Without "?id=",
                            // indexOf gives -1 and substring throws into the outer catch.
                            String substring = data.getStringExtra(DECODED_CONTENT_KEY).substring(data.getStringExtra(DECODED_CONTENT_KEY).indexOf("?id="), data.getStringExtra(DECODED_CONTENT_KEY).indexOf("&isTest="));
                            String substring1 = substring.substring(4, substring.length());
                            // Opens the brand in test mode; no scan record is uploaded on this
                            // route.
                            getBrankList(substring1, "true");
                        } else {
                            String codedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                            // Home-screen codes: a non-empty testBatchId replaces code as the
                            // value sent on to the record and the dialog.
                            if (codedContent.contains("mini-program/home")) {
                                String code = queryUrlParam(codedContent, "code");
                                String testBatchId = queryUrlParam(codedContent, "testBatchId");
                                if (!StringUtil.isEmpty(testBatchId)) {
                                    code = testBatchId;
                                }
                                // Uploads a SOURCE_DETAIL record with an empty data id and the
                                // current epoch milliseconds as the date.
                                record2(helper.getToken(), helper.getUsetId(), "", System.currentTimeMillis() + "", code);
                                showWebDialog(code, testBatchId);
                            } else {
                                // Everything after "?id=" to the end of the text, so ".../x?id=7"
                                // yields "7"; it serves as the brand id in a logged-out scan
                                // record and on the fallback route at the end.
                                String substring = data.getStringExtra(DECODED_CONTENT_KEY).substring(data.getStringExtra(DECODED_CONTENT_KEY).indexOf("?id="));
                                String substring1 = substring.substring(4, substring.length());
                                // Logged-out scans are remembered locally: the newest record goes
                                // first, the records already stored are appended behind it, and
                                // the whole list is saved again.
                                if (StringUtil.isEmpty(helper.getToken()) || helper.getToken() == null || helper.getToken().equals("")) {
                                    RecordBean recordBean = new RecordBean();
                                    recordBean.setBrankId(substring1);
                                    recordBean.setScanTime(System.currentTimeMillis() + "");
                                    // The field only ever holds one merge, because it is emptied
                                    // before the new record goes in.
                                    scanTimes.clear();
                                    scanTimes.add(recordBean);
                                    if (!StringUtil.isEmpty(helper.getScantimes()) && helper.getScantimes() != null && !helper.getScantimes().equals("")) {

                                        //JSON字符数组解析
                                        JSONArray array;
                                        try {
                                            // Stored records are read back with org.json; a
                                            // malformed stored value throws, is printed, and ends
                                            // the merge at that point.
                                            array = new JSONArray(helper.getScantimes());
                                            for (int i = 0; i < array.length(); i++) {
                                                //获取json对象
                                                JSONObject object = array.getJSONObject(i);
                                                //获取对相对应的值
                                                String brankId = object.getString("brankId");
                                                String scanTime = object.getString("scanTime");
                                                RecordBean recordBean1 = new RecordBean();
                                                recordBean1.setBrankId(brankId);
                                                recordBean1.setScanTime(scanTime + "");
                                                scanTimes.add(recordBean1);
                                                // Saved after each appended record, so after the
                                                // loop the stored array is the whole list; with two
                                                // stored records the result is [new, old1, old2].
                                                helper.saveScantimes(new Gson().toJson(scanTimes));

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // Nothing stored yet, so a one-record list is saved.
                                        helper.saveScantimes(new Gson().toJson(scanTimes));
                                    }
                                }

                                // Resolves the resource id, code and testBatchId from the scanned
                                // query; a non-empty testBatchId again replaces code.
                                String currentCode = data.getStringExtra(DECODED_CONTENT_KEY);
                                String bookId = queryUrlParam(currentCode, "id");
                                String code = queryUrlParam(currentCode, "code");
                                String testBatchId = queryUrlParam(currentCode, "testBatchId");
                                if (!StringUtil.isEmpty(testBatchId)) {
                                    code = testBatchId;
                                }
                                LogUtil.d("code -->>>>>>>>>>>>>> code :" + code);
                                /***************扫码登录后流程 start*******************/

                                if (StringUtil.isEmpty(helper.getToken()) || helper.getToken() == null || helper.getToken().equals("")) {
                                    // Keeps a single pending scan, its id and code, for a
                                    // logged-out user, overwriting any earlier one.
                                    ScanTempBean recordBean = new ScanTempBean();
                                    recordBean.setId(bookId);
                                    recordBean.setCode(code);
                                    helper.saveNewScantimes(new Gson().toJson(recordBean));
                                }
                                /***************扫码登录后流程 end*******************/

                                if (currentCode.contains("book_code")) {
                                    // book_code: a type of "ebook", in any letter case, opens the
                                    // ebook detail and any other value the paper-book detail. The
                                    // whole scanned text is passed as q, encoded by the
                                    // one-argument URLEncoder.encode, which uses the platform
                                    // default charset.
                                    String type = queryUrlParam(currentCode, "type");
                                    openBookDetail(bookId, "ebook".equalsIgnoreCase(type), URLEncoder.encode(currentCode), testBatchId);
                                    LogUtil.d("code -->>>>>>>>>>>>>> book_code id : " + bookId + "  type :" + type + "  code:" + code + "  " + currentCode);
                                    // Each resource route uploads a SOURCE_DETAIL record with the
                                    // resource id and the effective code after opening its page.
                                    record2(helper.getToken(), helper.getUsetId(), bookId, System.currentTimeMillis() + "", code);
                                } else if (currentCode.contains("course_code")) {
                                    // course_code opens the listen detail page with an empty
                                    // bookid; testBatchId is passed as read, null when the query
                                    // lacks it.
                                    Intent intent = new Intent(getContext(), ListrenMessageWebview.class);
                                    intent.putExtra("id", bookId);
                                    intent.putExtra("bookid", "");
                                    intent.putExtra("code", code);
                                    intent.putExtra("testBatchId", testBatchId);
                                    startActivity(intent);
                                    record2(helper.getToken(), helper.getUsetId(), bookId, System.currentTimeMillis() + "", code);
                                    LogUtil.d("code -->>>>>>>>>>>>>> course_code id : " + bookId + "  type :  code:" + code + "  " + currentCode);

                                } else if (currentCode.contains("live-lecture_code")) {
                                    Intent intent = new Intent(getContext(), ChairMessageWebView.class);
                                    intent.putExtra("id", bookId);
                                    intent.putExtra("code", code);
                                    intent.putExtra("testBatchId", testBatchId);
                                    startActivity(intent);
                                    record2(helper.getToken(), helper.getUsetId(), bookId, System.currentTimeMillis() + "", code);
                                    LogUtil.d("code -->>>>>>>>>>>>>> lecture_code id : " + bookId + "  type :  code:" + code + "  " + currentCode);

                                } else if (currentCode.contains("rim-goods_code")) {
                                    Intent intent = new Intent(mContext, GoodsMessageWebview.class);
                                    intent.putExtra("id", bookId);
                                    intent.putExtra("code", code);
                                    intent.putExtra("testBatchId", testBatchId);
                                    startActivity(intent);
                                    record2(helper.getToken(), helper.getUsetId(), bookId, System.currentTimeMillis() + "", code);
                                    LogUtil.d("code  -->>>>>>>>>>>>>> rim-goods id : " + bookId + "  type :  code:" + code + "  " + currentCode);
                                } else {
                                    // No known marker: the text is treated as a brand code,
                                    // uploaded as a BRAND record and opened as a normal, non-test
                                    // brand.
                                    record(helper.getToken(), helper.getUsetId(), substring1, System.currentTimeMillis() + "");
                                    getBrankList(substring1, "false");
                                }
                            }
                        }
                    } else {
                        // Non-URL scan: looked up as an ISBN.
                        getMyLikeBookList(data.getStringExtra(DECODED_CONTENT_KEY));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getContext(), "无法识别");
                }
            }
        }
    }

    /**
     * Returns "" for empty inputs; otherwise Uri.getQueryParameter, which decodes the value,
     * returns the first of repeated keys and gives null when the key is absent. Only the query
     * before any '#' is searched.
     */
    private String queryUrlParam(String baseUrl, String paramName) {
        if (StringUtil.isEmpty(baseUrl) || StringUtil.isEmpty(paramName)) {
            return "";
        }
        return Uri.parse(baseUrl).getQueryParameter(paramName);
    }

    /**
     * 打开图书详情
     *
     * @param bookId
     * @param isEbook
     */
    private void openBookDetail(String bookId, boolean isEbook, String q, String testBatchId) {
        // The version log shares this try block with the page opening, so if that lookup throws,
        // no page opens.
        try {
            // Logs the version code of the embedded uni-app, looked up by its app id; it has no
            // effect on the route chosen.
            LogUtil.d("code -->>>>>>>>>>>>>> uni__XXXXXXX code : " + DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__XXXXXXX").getString("code"));
            // Four paths: type ebook or book, each with or without testBatchId. q arrives already
            // encoded from the caller, while testBatchId is encoded here with Uri.encode.
            if (isEbook) {
                if (StringUtil.isEmpty(testBatchId)) {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + bookId + "&action=redirect&type=ebook&q=" + q, mContext);
                } else {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + bookId + "&action=redirect&type=ebook&q=" + q + "&testBatchId=" + Uri.encode(testBatchId), mContext);
                }

            } else {
                if (StringUtil.isEmpty(testBatchId)) {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + bookId + "&action=redirect&type=book&q=" + q, mContext);
                } else {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + bookId + "&action=redirect&type=book&q=" + q + "&testBatchId=" + Uri.encode(testBatchId), mContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传扫码记录(品牌)
     */
    private void record(String accessToken, String UserId, String Brankid, String Date) {
        // Request body: one record map inside a scanRecordList array, serialized by Gson and
        // URL-encoded under data, shaped like
        // {"scanRecordList":[{"source":"ANDROID","dataType":"BRAND","dataId":"7",...}]}; HashMap
        // decides the key order.
        Map<String, Object> head = new HashMap<>();

        // Same two headers as the other requests in this fragment; the token is empty for a
        // logged-out user.
        head.put("Access-Ajax", 1);
        head.put("Access-Token", accessToken);

        Map<String, String> hid = new HashMap<>();

        hid.put("source", "ANDROID");
        hid.put("userId", UserId);
        hid.put("dataType", "BRAND");
        hid.put("dataId", Brankid);
        hid.put("scanDate", Date);


        Map<String, Object> cid = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();
        list.add(hid);
        cid.put("scanRecordList", list);

        String s = new Gson().toJson(cid);

        Map<String, String> putPostion = new HashMap<>();
        LogUtil.e("scanRecordList", s);

        try {
            // Writes the shared encode1 holder and reads it back straight away on the same thread.
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        putPostion.put("data", encode1);
        // The call runs on the io scheduler and its callbacks return on the main thread; no
        // callback reacts to failure, so a lost record is not sent again.
        HttpHelp.getInstance().create(RemoApi.class)
                .record(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read only to consume and close it; its content is
                            // discarded.
                            responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传扫码记录(资源详情)
     */
    private void record2(String accessToken, String UserId, String Brankid, String Date, String code) {
        // Same envelope as record, but with dataType SOURCE_DETAIL and the scan code added to the
        // record.
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", accessToken);

        Map<String, String> hid = new HashMap<>();

        hid.put("source", "ANDROID");
        hid.put("userId", UserId);
        hid.put("dataType", "SOURCE_DETAIL");
        hid.put("dataId", Brankid);
        hid.put("scanDate", Date);
        hid.put("code", code);


        Map<String, Object> cid = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();
        list.add(hid);
        cid.put("scanRecordList", list);

        String s = new Gson().toJson(cid);

        Map<String, String> putPostion = new HashMap<>();
        LogUtil.e("scanRecordList", s);

        try {
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        putPostion.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .record(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Unlike record, the server reply is logged.
                            String string = responseBody.string();
                            LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + string);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts playback through FloatWindowService rather than inside this fragment. The extra
     * names, including "iamg", are what the service is sent, so renaming one here means changing
     * the receiving side too. The play-state preferences are saved with the current listen id id2
     * before the service starts, and the URL, image and name that the main screen shows again.
     */
    private void showPlay(String url, String getimage, String getnames) {
        /**
         * 开启 悬浮窗 服务，来实现播放
         */
        Intent intent = new Intent(mContext, FloatWindowService.class);

        intent.setAction("action_check_permission_and_try_add");
        intent.putExtra("musicUrl", url);
        intent.putExtra("iamg", getimage);
        intent.putExtra("name", getnames);
        helper.saveMusicId("app");
        helper.saveVEDIOTYPE("listen");
        helper.saveVEDIOID(id2);
        helper.saveOtherurl(url);
        helper.saveOtherimage(getimage);
        helper.saveOthername(getnames);
        mContext.startService(intent);
        isAudition = false;
    }

    /**
     * Four recommended goods with ps 4 and pn 1; the payload is only the limit object.
     */
    private void getShopList() {
        isRemmondGoods = true;
        // A new list per request, so items from an earlier reply are not appended to.
        recommendGoodsBeans = new ArrayList<>();
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        Bean.LimitBean limitBean = new Bean.LimitBean();

        limitBean.setPs(4);
        limitBean.setPn(1);

        String s = new Gson().toJson(limitBean);

        try {
            encode5 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> putPostion = new HashMap<>();
        putPostion.put("data", encode5);
        // The getRecommendGoods endpoint answers with data.resultList rather than the list key the
        // other sections read.
        HttpHelp.getInstance().create(RemoApi.class)
                .getRecommendGoods(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored and the section keeps its old content.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body string is read once; an OkHttp ResponseBody can be consumed
                            // only a single time.
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                // The section is filled only when the flag raised at request time
                                // is still up.
                                if (isRemmondGoods) {

                                    JSONObject data1 = data.getJSONObject("data");
                                    JSONArray array = data1.getJSONArray("resultList");
                                    // An empty list hides the whole goods block.
                                    if (array.length() == 0) {
                                        llShop.setVisibility(View.GONE);
                                    } else {
                                        llShop.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String id = jsonObject.getString("id");
                                        String content = jsonObject.getString("content");
                                        String name = jsonObject.getString("name");
                                        String synopsis = jsonObject.getString("synopsis");
                                        JSONArray image = jsonObject.getJSONArray("image");
                                        // Only the first image of each item is shown; an empty
                                        // image array throws JSONException, which skips setData
                                        // for the whole reply.
                                        String image1 = (String) image.get(0);

                                        RecommendGoodsBean recommendGoodsBean = new RecommendGoodsBean();
                                        recommendGoodsBean.setContent(content);
                                        recommendGoodsBean.setId(id);
                                        recommendGoodsBean.setName(name);
                                        recommendGoodsBean.setImage(image1);
                                        recommendGoodsBean.setSynopsis(synopsis);

                                        recommendGoodsBeans.add(recommendGoodsBean);
                                    }
                                    recommendGoodsAdapter.setData(recommendGoodsBeans);
                                }
                                // Lowered after any successful reply, whether the section was
                                // filled or not.
                                isRemmondGoods = false;
                            } else {
                                // A server refusal shows the server's message as a toast.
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
     * Three public classes of type ELDERLY_WELFARE with guessLike "1". Search, sort and limit are
     * each serialized to their own JSON string first, so the outer payload carries them as string
     * values, not nested objects.
     */
    private void getPublicList() {
        isPublicRecommend = true;
        oldPublicCourseBeans = new ArrayList<>();
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        //接口信息
        Bean bean = new Bean();

        //接口
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();


        //实体类
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("ELDERLY_WELFARE");

        searchBeans.add(searchBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();

        limitBean.setPs(3);
        limitBean.setPn(1);

        bean.setLimit(limitBean);
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);

        Map<String, String> search = new HashMap<>();

        String s2 = new Gson().toJson(searchBeans);
        String s3 = new Gson().toJson(sortBeans);
        String s4 = new Gson().toJson(limitBean);
        search.put("search", s2);
        search.put("sort", s3);
        search.put("limit", s4);
        search.put("guessLike", "1");

        String s1 = new Gson().toJson(search);

        try {
            encode4 = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //data  对象   json 字符串
        Map<String, String> putPostion = new HashMap<>();
        putPostion.put("data", encode4);
        // Shares the getCourseList endpoint with the course, listen and ranking requests; only the
        // payload decides what comes back.
        HttpHelp.getInstance().create(RemoApi.class)
                .getCourseList(head, putPostion)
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
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);

                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                // Stops the refresh spin on the public-class icon once a
                                // successful reply arrives.
                                ivAllOld.clearAnimation();

                                if (isPublicRecommend) {
                                    JSONObject data1 = data.getJSONObject("data");
                                    JSONArray array = data1.getJSONArray("list");
                                    // An empty list hides the public-class block.
                                    if (array.length() == 0) {
                                        llOld.setVisibility(View.GONE);
                                    } else {
                                        llOld.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String author = jsonObject.getString("author");
                                        String id = jsonObject.getString("id");
                                        String name = jsonObject.getString("name");
                                        String programNum = jsonObject.getString("programNum");
                                        long totalPlayTime = jsonObject.getLong("totalPlayTime");
                                        String image = jsonObject.getString("image");
                                        String hits = jsonObject.getString("hits");

                                        OldPublicCourseBean oldPublicCourseBean = new OldPublicCourseBean();
                                        oldPublicCourseBean.setAuthor(author);
                                        oldPublicCourseBean.setId(id);
                                        oldPublicCourseBean.setName(name);
                                        oldPublicCourseBean.setProgramNum(programNum);
                                        oldPublicCourseBean.setTotalPlayTime(totalPlayTime);
                                        oldPublicCourseBean.setHits(hits);
                                        oldPublicCourseBean.setImage(image);

                                        oldPublicCourseBeans.add(oldPublicCourseBean);
                                    }
                                    oldPublicCourseAdapter.setData(oldPublicCourseBeans);
                                }
                                isPublicRecommend = false;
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
     * One lecture, type CHAIR with most hits first and ps 1, plus guessLike "1", sent in the same
     * string-in-JSON form as getPublicList.
     */
    private void getLiveList() {
        isRecommendLive = true;
        recommendLive = new ArrayList<>();

        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();

        Bean.SearchBean searchBean = new Bean.SearchBean();

        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("CHAIR");

        searchBeans.add(searchBean);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("hits");

        sortBeans.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(1);
        limitBean.setPn(1);

        bean.setLimit(limitBean);
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);

        String s = new Gson().toJson(searchBeans);
        String s1 = new Gson().toJson(sortBeans);
        String s2 = new Gson().toJson(limitBean);

        Map<String, Object> information = new HashMap<>();
        information.put("guessLike", "1");
        information.put("search", s);
        information.put("sort", s1);
        information.put("limit", s2);

        String s4 = new Gson().toJson(information);
        LogUtil.e("chair", s4);


        try {
            encode = URLEncoder.encode(s4, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> putPostion = new HashMap<>();
        putPostion.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getMaseterRead(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Session-expiry handling, repeated by most requests below: for an HTTP
                        // error the error body is parsed as ErrorsBean, and when its message
                        // equals "当前用户会话未认证" the user is told the account expired, sent to
                        // LogingActivity, and the token, user info and user id are cleared. Other
                        // error bodies, network failures and unparsable bodies are only logged or
                        // ignored.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        // Clearing happens after the login screen is started; the
                                        // empty token is what the rest of the fragment reads as
                                        // logged out.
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
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                // Stops the lecture refresh spin.
                                ivAllLive.clearAnimation();
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                // Visibility follows every successful reply, even after the flag
                                // has dropped, unlike the list below.
                                if (array.length() == 0) {
                                    llLive.setVisibility(View.GONE);
                                } else {
                                    llLive.setVisibility(View.VISIBLE);
                                }
                                if (isRecommendLive) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String id = jsonObject.getString("id");
                                        String name = jsonObject.getString("name");
                                        long playTime = jsonObject.getLong("playTime");
                                        String hits = jsonObject.getString("hits");
                                        String image = jsonObject.getString("image");
                                        RecommendLiveBean recommendLiveBean = new RecommendLiveBean();
                                        recommendLiveBean.setName(name);
                                        recommendLiveBean.setId(id);
                                        recommendLiveBean.setHits(hits);
                                        recommendLiveBean.setImage(image);
                                        recommendLiveBean.setTotalPlayTime(playTime);
                                        recommendLive.add(recommendLiveBean);
                                    }
                                    recommendLiveAdapter.setData(recommendLive);
                                }
                                isRecommendLive = false;
                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onCompleted() {

                    }

                });
    }


    /**
     * Four courses ordered by order descending, with no filter; the search, limit and sort strings
     * go into one map that is serialized again before encoding.
     */
    private void getCourseList() {
        isRecommendCourse = true;
        newExpressBeans = new ArrayList<>();

        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();

        Bean.SortBean sortBean = new Bean.SortBean();

        sortBean.setKey("order");
        sortBean.setDir("desc");

        sortBeans.add(sortBean);

        bean.setSearch(searchBeans);
        //实体类
        Bean.LimitBean limitBean = new Bean.LimitBean();

        limitBean.setPs(4);
        limitBean.setPn(1);

        bean.setLimit(limitBean);

        Map<String, String> putPostion = new HashMap<>();

        String s = new Gson().toJson(searchBeans);
        String s2 = new Gson().toJson(limitBean);

        String s3 = new Gson().toJson(sortBeans);
        putPostion.put("search", s);
        putPostion.put("limit", s2);
        putPostion.put("sort", s3);


        String json = new Gson().toJson(putPostion);
        LogUtil.e("ss", json);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //data  对象   json 字符串
        Map<String, String> putPostion2 = new HashMap<>();
        putPostion2.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getCourseList(head, putPostion2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                if (array.length() == 0) {
                                    llSourse.setVisibility(View.GONE);
                                } else {
                                    llSourse.setVisibility(View.VISIBLE);
                                }
                                if (isRecommendCourse) {
                                    // Items are copied only when at least four arrive, and then
                                    // exactly the first four; with one to three, the adapter is
                                    // given an empty list while the block stays visible.
                                    if (array.length() >= 4) {
                                        for (int i = 0; i < 4; i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            String image = jsonObject.getString("image");
                                            String name = jsonObject.getString("name");
                                            long totalPlayTime = jsonObject.getLong("totalPlayTime");
                                            String programNum = jsonObject.getString("programNum");
                                            String hits = jsonObject.getString("hits");
                                            String id = jsonObject.getString("id");
                                            boolean anInt = jsonObject.getBoolean("isFree");
                                            String goodsPrice = jsonObject.getString("goodsPrice");
                                            String mediaFormat = jsonObject.getString("mediaFormat");
                                            RecommendCourseBean newExpressBean = new RecommendCourseBean();
                                            newExpressBean.setImage(image);
                                            newExpressBean.setFree(anInt);
                                            newExpressBean.setId(id);
                                            newExpressBean.setMediaFormat(mediaFormat);
                                            newExpressBean.setName(name);
                                            newExpressBean.setTotalPlayTime(totalPlayTime);
                                            newExpressBean.setProgramNum(programNum);
                                            newExpressBean.setHits(hits);
                                            newExpressBean.setGoodsPrice(goodsPrice);
                                            newExpressBeans.add(newExpressBean);
                                        }
                                    }
                                    recommendCourseAdapter.setData(newExpressBeans);
                                }
                                isRecommendCourse = false;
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
     * ISBN lookup for a scanned code, up to ten matches; here the whole Bean is serialized in one
     * pass rather than in the string-in-JSON form.
     */
    private void getMyLikeBookList(String code) {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //接口
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();

        Bean bean = new Bean();

        //实体类
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("isbn");
        searchBean.setOp("eq");
        searchBean.setVal(code);

        searchBeans.add(searchBean);


        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);


        bean.setSearch(searchBeans);
        bean.setLimit(limitBean);

        String s2 = new Gson().toJson(bean);

        try {
            encode = URLEncoder.encode(s2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();
        putPostion.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookLists(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();

                            try {
                                JSONObject data = new JSONObject(s);
                                //meta 对象
                                JSONObject meta = data.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {
                                    JSONObject data1 = data.getJSONObject("data");
                                    JSONArray array = data1.getJSONArray("list");
                                    // Exactly one match opens that book's detail page with the
                                    // isScan marker; none shows "isbn码错误"; several open the scan
                                    // book list with the code.
                                    if (array.length() > 0 && array.length() <= 1) {
                                        String id = array.getJSONObject(0).getString("id");
                                        Intent intent = new Intent(getActivity(), BookMessageWebView.class);
                                        // The extra's value is itself a query fragment,
                                        // "&isScan=1".
                                        intent.putExtra("isScan", "&isScan=1");
                                        intent.putExtra("id", id);
                                        startActivity(intent);
                                    } else if (array.length() == 0) {
                                        ToastUtil.showToast(mContext, "isbn码错误");
                                    } else if (array.length() > 1) {
                                        //多本书时进入列表
                                        Intent intent = new Intent(mContext, ScanBookListActivity.class);
                                        intent.putExtra("code", code);
                                        startActivity(intent);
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
     * Top three books by order ascending for the first ranking card.
     */
    private void getBookTopList() {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        //接口
        Bean bean = new Bean();

        //接口
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("order");
        sortBean.setDir("ASC");
        sortBeans.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(3);
        limitBean.setPn(1);
        bean.setLimit(limitBean);
        bean.setSort(sortBeans);


        String s = new Gson().toJson(bean);

        try {
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //data  对象   json 字符串
        Map<String, String> putPostion = new HashMap<>();
        putPostion.put("data", encode1);
        // The getBookList endpoint, distinct from the getBookLists used by the recommendation,
        // ebook and ISBN requests.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookList(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();

                            try {
                                JSONObject data = new JSONObject(s);
                                //meta 对象
                                JSONObject meta = data.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {
                                    JSONObject data1 = data.getJSONObject("data");
                                    JSONArray array = data1.getJSONArray("list");
                                    // No books: the card at index 0 is overwritten and then
                                    // removed, dropping the book board from the strip.
                                    if (array.length() == 0) {
                                        TopBean topBean = new TopBean();
                                        topBean.setImage("");
                                        topBean.setName("热门图书榜");
                                        topBean.setTop(array.length());
                                        topBean.setType(1);
                                        topBean.setTop1("");
                                        topBean.setTop2("");
                                        topBean.setTop3("");

                                        topAdapter.setItem(0, topBean);
                                        topAdapter.removeItem(0);
                                    } else if (array.length() == 1) {
                                        // The card takes the first book's image, setTop gets the
                                        // number of books returned, and the name slots take
                                        // topBook entries from index 0, blank where fewer arrived.
                                        String image = array.getJSONObject(0).getString("image");
                                        for (int i = 0; i < array.length(); i++) {
                                            String name = array.getJSONObject(i).getString("name");
                                            topBook.add(name);
                                        }
                                        TopBean topBean = new TopBean();
                                        topBean.setImage(image);
                                        topBean.setName("热门图书榜");
                                        topBean.setType(1);
                                        topBean.setTop(array.length());
                                        topBean.setTop1(topBook.get(0));
                                        topBean.setTop2("");
                                        topBean.setTop3("");

                                        topAdapter.setItem(0, topBean);
                                    } else if (array.length() == 2) {
                                        String image = array.getJSONObject(0).getString("image");
                                        for (int i = 0; i < array.length(); i++) {
                                            String name = array.getJSONObject(i).getString("name");
                                            topBook.add(name);
                                        }
                                        TopBean topBean = new TopBean();
                                        topBean.setImage(image);
                                        topBean.setName("热门图书榜");
                                        topBean.setType(1);
                                        topBean.setTop(array.length());
                                        topBean.setTop1(topBook.get(0));
                                        topBean.setTop2(topBook.get(1));
                                        topBean.setTop3("");

                                        topAdapter.setItem(0, topBean);

                                    } else if (array.length() >= 3) {
                                        String image = array.getJSONObject(0).getString("image");
                                        // Three or more books: only the first three names are
                                        // collected.
                                        for (int i = 0; i < 3; i++) {
                                            String name = array.getJSONObject(i).getString("name");
                                            topBook.add(name);
                                        }
                                        TopBean topBean = new TopBean();
                                        topBean.setImage(image);
                                        topBean.setName("热门图书榜");
                                        topBean.setType(1);
                                        topBean.setTop(array.length());
                                        topBean.setTop1(topBook.get(0));
                                        topBean.setTop2(topBook.get(1));
                                        topBean.setTop3(topBook.get(2));

                                        topAdapter.setItem(0, topBean);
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
     * Top three courses by order ascending, with an empty search list.
     */
    private void getCourseTopList() {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        //接口
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("order");
        sortBean.setDir("ASC");
        sortBeans.add(sortBean);

        bean.setSearch(searchBeans);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(3);
        limitBean.setPn(1);
        bean.setLimit(limitBean);
        bean.setSort(sortBeans);


        String s = new Gson().toJson(bean);
        LogUtil.e("json", s);

        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //data  对象   json 字符串
        Map<String, String> putPostion = new HashMap<>();
        putPostion.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getCourseList(head, putPostion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                if (array.length() == 0) {
                                    TopBean topBean = new TopBean();
                                    topBean.setImage("");
                                    topBean.setTop(array.length());
                                    topBean.setName("热门课程榜");
                                    topBean.setType(2);
                                    topBean.setTop1("");
                                    topBean.setTop2("");
                                    topBean.setTop3("");

                                    // The card is looked up by name before each call, because the
                                    // book card may already be gone; the course board is then
                                    // dropped from the strip.
                                    topAdapter.setItem(topIndex("热门课程榜"), topBean);
                                    topAdapter.removeItem(topIndex("热门课程榜"));
                                } else if (array.length() == 1) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topCourse.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门课程榜");
                                    topBean.setType(2);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topCourse.get(0));
                                    topBean.setTop2("");
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门课程榜"), topBean);
                                } else if (array.length() == 2) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topCourse.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门课程榜");
                                    topBean.setType(2);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topCourse.get(0));
                                    topBean.setTop2(topCourse.get(1));
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门课程榜"), topBean);

                                } else if (array.length() >= 3) {
                                    String image = array.getJSONObject(0).getString("image");
                                    // Every returned name is appended here, though the card reads
                                    // only the first three.
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topCourse.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门课程榜");
                                    topBean.setType(2);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topCourse.get(0));
                                    topBean.setTop2(topCourse.get(1));
                                    topBean.setTop3(topCourse.get(2));

                                    topAdapter.setItem(topIndex("热门课程榜"), topBean);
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

    /**
     * Top three lectures, type CHAIR by order ascending, with recommend "1". Search, sort and
     * limit go in as objects, so Gson nests them in the payload, unlike the string values in
     * getLiveList.
     */
    private void getLiveTopList() {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();

        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();

        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("CHAIR");
        searchBeans.add(searchBean);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("order");
        sortBean.setDir("ASC");
        sortBeans.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(3);

        putPostion.put("recommend", "1");
        putPostion.put("search", searchBeans);
        putPostion.put("sort", sortBeans);
        putPostion.put("limit", limitBean);

        String s = new Gson().toJson(putPostion);
        Log.e("热门json", s);

        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> putPostion2 = new HashMap<>();
        putPostion2.put("data", encode);

        // The getMaseterRead endpoint, shared with getLiveList.
        HttpHelp.getInstance().create(RemoApi.class)
                .getMaseterRead(head, putPostion2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                if (array.length() == 0) {
                                    TopBean topBean = new TopBean();
                                    topBean.setImage("");
                                    topBean.setName("热门讲座榜");
                                    topBean.setType(3);
                                    topBean.setTop(array.length());
                                    topBean.setTop1("");
                                    topBean.setTop2("");
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门讲座榜"), topBean);
                                    topAdapter.removeItem(topIndex("热门讲座榜"));
                                } else if (array.length() == 1) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topLive.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门讲座榜");
                                    topBean.setType(3);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topLive.get(0));
                                    topBean.setTop2("");
                                    topBean.setTop3("");
                                    topAdapter.setItem(topIndex("热门讲座榜"), topBean);
                                } else if (array.length() == 2) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topLive.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门讲座榜");
                                    topBean.setType(3);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topLive.get(0));
                                    topBean.setTop2(topLive.get(1));
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门讲座榜"), topBean);
                                } else if (array.length() >= 3) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topLive.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门讲座榜");
                                    topBean.setType(3);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topLive.get(0));
                                    topBean.setTop2(topLive.get(1));
                                    topBean.setTop3(topLive.get(2));
                                    topAdapter.setItem(topIndex("热门讲座榜"), topBean);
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

    /**
     * Top three listen books, type LISTEN_BOOK by order ascending, as nested objects like
     * getLiveTopList but without recommend.
     */
    private void getListenTopList() {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();

        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();


        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("LISTEN_BOOK");
        searchBeans.add(searchBean);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("order");
        sortBean.setDir("ASC");
        sortBeans.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(3);


        putPostion.put("search", searchBeans);
        putPostion.put("sort", sortBeans);
        putPostion.put("limit", limitBean);


        String s = new Gson().toJson(putPostion);
        LogUtil.e("json", s);


        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> putPostion2 = new HashMap<>();
        putPostion2.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class)
                .getCourseList(head, putPostion2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");

                                if (array.length() == 0) {
                                    TopBean topBean = new TopBean();
                                    topBean.setImage("");
                                    topBean.setName("热门听书榜");
                                    topBean.setType(4);
                                    topBean.setTop(array.length());
                                    topBean.setTop1("");
                                    topBean.setTop2("");
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门听书榜"), topBean);
                                    topAdapter.removeItem(topIndex("热门听书榜"));
                                } else if (array.length() == 1) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topListern.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门听书榜");
                                    topBean.setType(4);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topListern.get(0));
                                    topBean.setTop2("");
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门听书榜"), topBean);
                                } else if (array.length() == 2) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topListern.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门听书榜");
                                    topBean.setType(4);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topListern.get(0));
                                    topBean.setTop2(topListern.get(1));
                                    topBean.setTop3("");

                                    topAdapter.setItem(topIndex("热门听书榜"), topBean);
                                } else if (array.length() >= 3) {
                                    String image = array.getJSONObject(0).getString("image");
                                    for (int i = 0; i < array.length(); i++) {
                                        String name = array.getJSONObject(i).getString("name");
                                        topListern.add(name);
                                    }
                                    TopBean topBean = new TopBean();
                                    topBean.setImage(image);
                                    topBean.setName("热门听书榜");
                                    topBean.setType(4);
                                    topBean.setTop(array.length());
                                    topBean.setTop1(topListern.get(0));
                                    topBean.setTop2(topListern.get(1));
                                    topBean.setTop3(topListern.get(2));

                                    topAdapter.setItem(topIndex("热门听书榜"), topBean);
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


    /**
     * Current position of the ranking card with this name, or -1 when it is not in the adapter.
     */
    private int topIndex(String name) {
        // Linear scan in adapter order; the first card with an equal name wins.
        for (int i = 0; i < topAdapter.getItemCount(); i++) {
            if (name.equals(topAdapter.getItem(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Promotion ebooks with havePromotion "1" and ps 4: the first book fills the featured card and
     * the following ones, up to three, fill the grid.
     */
    private void getEBookLists() {
        isEbookChick = true;
        ebookBeans = new ArrayList<>();
        ebookBeans.clear();
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        Map<String, Object> searchInformation = new HashMap<>();
        searchInformation.put("havePromotion", "1");
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(4);
        limitBean.setPn(1);
        searchInformation.put("limit", limitBean);
        String s1 = new Gson().toJson(searchInformation);

        try {
            encode3 = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();
        putPostion.put("data", encode3);
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookLists(head, putPostion)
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
                            String s = responseBody.string();
                            LogUtil.e("steing", s);
                            try {
                                JSONObject data = new JSONObject(s);
                                //meta 对象
                                JSONObject meta = data.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {
                                    // The whole reply is ignored unless the flag is still up.
                                    if (isEbookChick) {
                                        // A null data hides the promotion block, as does an empty
                                        // list.
                                        if (data.isNull("data")) {
                                            llTeEbook.setVisibility(View.GONE);
                                        } else {
                                            JSONObject data1 = data.getJSONObject("data");
                                            JSONArray array = data1.getJSONArray("list");
                                            if (array.length() == 0) {
                                                llTeEbook.setVisibility(View.GONE);
                                            } else {
                                                llTeEbook.setVisibility(View.VISIBLE);
                                                // The first book is the featured card.
                                                JSONObject jsonObject = array.getJSONObject(0);

                                                String author = jsonObject.getString("author");
                                                String name = jsonObject.getString("name");
                                                String intro = jsonObject.getString("intro");
                                                String image = jsonObject.getString("image");

                                                // ebookList holds the editions of the featured book;
                                                // its first entry supplies the prices, the flags and
                                                // the edition id.
                                                JSONArray ebookList = jsonObject.getJSONArray("ebookList");
                                                // Prices come from the first edition; %.2f turns 9.9
                                                // into "9.90".
                                                if (ebookList.length() != 0) {
                                                    JSONObject ebookObject = ebookList.getJSONObject(0);
                                                    goodsPrice = String.format("%.2f", ebookObject.getDouble("goodsPrice"));
                                                    price = String.format("%.2f", ebookObject.getDouble("linePrice"));
                                                }
                                                // Without an edition the reader button is hidden and
                                                // only id3 is set, so te_id2 and the saved ebook id
                                                // keep their earlier values.
                                                JSONObject ebookObject = ebookList.length() != 0 ? ebookList.getJSONObject(0) : null;
                                                if (ebookObject != null) {
                                                JSONObject g2 = ebookObject.getJSONObject("goods");
                                                id3 = jsonObject.getString("id");
                                                te_id2 = ebookObject.getString("id");

                                                boolean isBuy = ebookObject.getBoolean("isBuy");
                                                boolean isFree = ebookObject.getBoolean("isFree");
                                                boolean isGoods = ebookObject.getBoolean("isGoods");
                                                boolean isTestChapter = ebookObject.getBoolean("isTestChapter");
                                                // Label rules: bought shows 阅读 with no prices;
                                                // otherwise, if sold as goods, free shows 试读 with
                                                // 限时免费, a trial chapter shows 试读 with both prices,
                                                // and anything else shows 购买 with both prices; not
                                                // sold as goods hides the reader button.
                                                if (isBuy) {
                                                    llReader.setVisibility(View.VISIBLE);
                                                    tvRead.setText("阅读");
                                                    tvEbookMonry.setText("");
                                                    tvEbookYuan.setText("");
                                                } else {
                                                    if (isGoods) {
                                                        llReader.setVisibility(View.VISIBLE);
                                                        if (isFree) {
                                                            tvRead.setText("试读");
                                                            tvEbookMonry.setText("限时免费");
                                                            tvEbookYuan.setText("");
                                                        } else {
                                                            if (isTestChapter) {
                                                                tvRead.setText("试读");
                                                                tvEbookMonry.setText("\u00a5" + goodsPrice);
                                                                tvEbookYuan.setText("\u00a5" + price);
                                                            } else {
                                                                tvRead.setText("购买");
                                                                tvEbookMonry.setText("\u00a5" + goodsPrice);
                                                                tvEbookYuan.setText("\u00a5" + price);
                                                            }
                                                        }
                                                    } else {
                                                        llReader.setVisibility(View.GONE);
                                                        tvEbookMonry.setText("");
                                                        tvEbookYuan.setText("");
                                                    }
                                                }
                                                // Saved for every featured book that has an edition,
                                                // overwriting what a grid tap stored.
                                                helper.saveEbookId(te_id2);
                                                } else {
                                                    id3 = jsonObject.getString("id");
                                                    llReader.setVisibility(View.GONE);
                                                    tvEbookMonry.setText("");
                                                    tvEbookYuan.setText("");
                                                }

                                                // Featured book id for ll_ebook.
                                                id1 = jsonObject.getString("id");
                                                tvPreferenceBook.setText(name);
                                                tvPreferenceBookMessage.setText(intro);
                                                // The cover URL is the file host plus the relative
                                                // image path.
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + image, ivEbook);
                                                // Grid items start at index 1: with four or more
                                                // books it takes indexes 1 to 3, with fewer it takes
                                                // all after the first, so two books give one grid
                                                // item.
                                                if (array.length() >= 4) {
                                                    for (int i = 1; i < 4; i++) {
                                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                                        String author1 = jsonObject1.getString("author");
                                                        String name1 = jsonObject1.getString("name");
                                                        String image1 = jsonObject1.getString("image");
                                                        // This local shadows the field id1, so the field
                                                        // keeps the featured book's id.
                                                        String id1 = jsonObject1.getString("id");

                                                        EbookBean ebookBean1 = new EbookBean();
                                                        ebookBean1.setAuthor(author1);
                                                        ebookBean1.setId(id1);
                                                        ebookBean1.setImage(image1);
                                                        ebookBean1.setName(name1);

                                                        ebookBeans.add(ebookBean1);
                                                    }

                                                } else {
                                                    for (int i = 1; i < array.length(); i++) {
                                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                                        String author1 = jsonObject1.getString("author");
                                                        String name1 = jsonObject1.getString("name");
                                                        String image1 = jsonObject1.getString("image");
                                                        String id1 = jsonObject1.getString("id");

                                                        EbookBean ebookBean1 = new EbookBean();
                                                        ebookBean1.setAuthor(author1);
                                                        ebookBean1.setId(id1);
                                                        ebookBean1.setImage(image1);
                                                        ebookBean1.setName(name1);

                                                        ebookBeans.add(ebookBean1);
                                                    }
                                                }
                                                preferenceEbookAdapter.setData(ebookBeans);
                                                preferenceEbookAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        // Lowered only inside the flag check; a server refusal
                                        // leaves it up, and the refresh button then sends nothing.
                                        isEbookChick = false;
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
     * Daily listen section: four listen books by hits descending, with guessLike sent as the
     * boolean true where other requests send "1". The first book drives the large card and the
     * play button; the next ones, up to three, go to the free-book grid.
     */
    private void getMyLikeBookLists() {
        isListenBook = true;
        freeBookBeans = new ArrayList<>();
        freeBookBeans.clear();
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();

        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();

        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("LISTEN_BOOK");
        searchBeans.add(searchBean);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("hits");
        sortBean.setDir("desc");
        sortBeans.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();

        limitBean.setPn(1);
        limitBean.setPs(4);

        putPostion.put("search", searchBeans);
        putPostion.put("sort", sortBeans);
        putPostion.put("limit", limitBean);
        putPostion.put("guessLike", true);

        String s = new Gson().toJson(putPostion);
        LogUtil.e("json", s);

        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> putPostion2 = new HashMap<>();
        putPostion2.put("data", encode);

        // The getCourseList endpoint again; listen books are chosen by the type filter.
        HttpHelp.getInstance().create(RemoApi.class)
                .getCourseList(head, putPostion2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            LogUtil.e("每日听书", s);
                            try {
                                JSONObject data = new JSONObject(s);
                                //meta 对象
                                JSONObject meta = data.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {
                                    if (isListenBook = true) {
                                        JSONObject data1 = data.getJSONObject("data");
                                        JSONArray array = data1.getJSONArray("list");
                                        // No listen books hides the whole daily block; fewer than
                                        // two hides only the grid part.
                                        if (array.length() == 0) {
                                            llEverydayBook.setVisibility(View.GONE);
                                        } else {
                                            if (array.length() < 2) {
                                                llListenb.setVisibility(View.GONE);
                                            }
                                            llEverydayBook.setVisibility(View.VISIBLE);
                                            JSONObject jsonObject1 = array.getJSONObject(0);
                                            boolean isBuy = jsonObject1.getBoolean("isBuy");
                                            boolean isFree = jsonObject1.getBoolean("isFree");
                                            boolean isGoods = jsonObject1.getBoolean("isGoods");
                                            // Sale price of the first book, formatted to two
                                            // decimals for the buy label.
                                            String goodsPrice = String.format("%.2f", jsonObject1.getDouble("goodsPrice"));
                                            bookID = jsonObject1.getString("bookId");
                                            String image = jsonObject1.getString("image");
                                            String author = jsonObject1.getString("author");
                                            String name = jsonObject1.getString("name");
                                            String content = jsonObject1.getString("content");
                                            tvEverydayBook1.setText(name);
                                            // The content is HTML; StringUtil.getHTMLStr turns it
                                            // into the text shown as the summary.
                                            String htmlStr = StringUtil.getHTMLStr(content);
                                            tvEverydayBookMessage1.setText(htmlStr);
                                            GlideUtil.display(getActivity(), "https://file.media.example/" + image, ivBook1);
                                            // id2 is set before the label branch, so setUrl and
                                            // later taps use this item's id.
                                            id2 = jsonObject1.getString("id");

                                            // Label rules: bought shows 播放 and fetches the audio
                                            // URL; free shows 试听, fetches the URL and shows 免费;
                                            // sold as goods shows the price and 购买 and records its
                                            // first size option; otherwise the button is hidden.
                                            if (isBuy) {
                                                tvListen.setText("播放");
                                                // setUrl fills url, image and name asynchronously; a
                                                // play tap before that reply finds url null.
                                                setUrl(id2);
                                                tvListenMonry.setText("");
                                            } else {
                                                if (isFree) {
                                                    tvListen.setText("试听");
                                                    setUrl(id2);
                                                    tvListenMonry.setText("免费");
                                                } else {
                                                    if (isGoods) {
                                                        tvListenMonry.setText("￥" + goodsPrice);
                                                        tvListen.setVisibility(View.VISIBLE);
                                                        tvListen.setText("购买");

                                                        // goods.goodsSizeList needs at least one entry here,
                                                        // or the JSONException skips the grid update.
                                                        JSONObject goods = jsonObject1.getJSONObject("goods");
                                                        JSONArray goodsSizeList = goods.getJSONArray("goodsSizeList");
                                                        JSONObject jsonObject = goodsSizeList.getJSONObject(0);
                                                        everygoodsId = jsonObject.getString("goodsId");
                                                        everyId = jsonObject.getString("id");
                                                    } else {
                                                        tvListenMonry.setText("");
                                                        tvListen.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                            // The grid takes items 1 to 3, or all after the first
                                            // when fewer than four arrive.
                                            if (array.length() >= 4) {
                                                for (int i = 1; i < 4; i++) {
                                                    JSONObject jsonObject = array.getJSONObject(i);
                                                    String id = jsonObject.getString("id");
                                                    String image1 = jsonObject.getString("image");
                                                    String name1 = jsonObject.getString("name");
                                                    String bookId = jsonObject.getString("bookId");
                                                    String author1 = jsonObject.getString("author");
                                                    FreeBookBean freeBookBean = new FreeBookBean();
                                                    freeBookBean.setBookId(bookId);
                                                    freeBookBean.setAuthor(author1);
                                                    freeBookBean.setId(id);
                                                    freeBookBean.setImage(image1);
                                                    freeBookBean.setName(name1);
                                                    freeBookBeans.add(freeBookBean);
                                                }
                                            } else {
                                                for (int i = 1; i < array.length(); i++) {
                                                    JSONObject jsonObject = array.getJSONObject(i);
                                                    String id = jsonObject.getString("id");
                                                    String image1 = jsonObject.getString("image");
                                                    String name1 = jsonObject.getString("name");
                                                    String bookId = jsonObject.getString("bookId");
                                                    String author1 = jsonObject.getString("author");
                                                    FreeBookBean freeBookBean = new FreeBookBean();
                                                    freeBookBean.setBookId(bookId);
                                                    freeBookBean.setAuthor(author1);
                                                    freeBookBean.setId(id);
                                                    freeBookBean.setImage(image1);
                                                    freeBookBean.setName(name1);
                                                    freeBookBeans.add(freeBookBean);
                                                }
                                            }

                                            freeBookAdapter.setData(freeBookBeans);
                                            freeBookAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Lowered on every successful reply.
                                    isListenBook = false;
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
     * Fetches one listen resource by id and keeps its title, its book's cover and its audio url
     * for the play button.
     */
    private void setUrl(String id) {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        // The id goes into the request directly rather than into a data payload.
        HttpHelp.getInstance().create(RemoApi.class)
                .getRecourse(head, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                // Fields are written in the order name, image, url; an absent key
                                // stops at that point, so without a url the new title and cover
                                // sit beside an earlier or null url.
                                JSONObject cc = data1.getJSONObject("m");
                                String string = cc.getString("mediaFormat");
                                JSONObject book = cc.getJSONObject("book");
                                name = cc.getString("name");
                                image = book.getString("image");
                                url = cc.getString("url");
                                String greatUserId = cc.getString("greatUserId");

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
     * Brand carousel: reads every brand with its big and small backgrounds, name, intro, id and
     * book covers, shifts the big backgrounds, then binds the pages, the header and the clicks.
     */
    private void getBrankList() {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();

        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        // No payload beyond the two headers.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBrankList(head)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                bannerBeans = new ArrayList<>();
                                // Big backgrounds in reply order, used only by the shift below.
                                ArrayList<String> llist = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    BannerBean bannerBean = new BannerBean();
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String bigBackground = jsonObject.getString("bigBackground");
                                    llist.add(bigBackground);
                                    String littleBackground = jsonObject.getString("littleBackground");
                                    String name = jsonObject.getString("name");
                                    String intro = jsonObject.getString("intro");
                                    String id = jsonObject.getString("id");
                                    JSONArray bookList = jsonObject.getJSONArray("bookList");
                                    images = new ArrayList<>();
                                    for (int j = 0; j < bookList.length(); j++) {
                                        JSONObject jsonObject1 = bookList.getJSONObject(j);
                                        String image = jsonObject1.getString("image");
                                        images.add(image);

                                    }

                                    bannerBean.setIntro(intro);
                                    bannerBean.setId(id);
                                    bannerBean.setList(images);
                                    bannerBean.setLittleBackground(littleBackground);
                                    bannerBean.setName(name);

                                    bannerBeans.add(bannerBean);

                                }
                                //每一页的大背景取上一项的
                                int i = 0;
                                // Worked example: brands A, B, C with backgrounds a, b, c end up
                                // as A with c, B with a, C with b. The page-change and click code
                                // read entry i+1, wrapping to 0, which gives back brand i's own
                                // background: on page 1, B, entry 2 holds b.
                                while (i < bannerBeans.size()) {
                                    if (i == 0) {
                                        bannerBeans.get(i).setBigBackground(llist.get(bannerBeans.size() - 1));
                                    } else {
                                        bannerBeans.get(i).setBigBackground(llist.get(i - 1));
                                    }
                                    i++;
                                }

                                // Each page inflates banner_item; the binding happens in the
                                // loadImage adapter below.
                                mBanner.setBannerData(R.layout.banner_item, bannerBeans);
                                mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageSelected(int i) {
                                        // On selecting page i the header shows entry i+1's big
                                        // background, wrapping to entry 0 on the last page, which
                                        // after the shift is page i's own; loaded with the style
                                        // suffix.
                                        ImageLoader mImageLoader = ImageLoader.getInstance();
                                        if (bannerBeans.size() != 0) {
                                            if (i + 1 == bannerBeans.size()) {
                                                String s1 = "https://file.media.example/" + bannerBeans.get(0).getBigBackground() + "?x-oss-process=style/b11";
                                                mImageLoader.displayImage(s1, ivPinType);
                                            } else {
                                                String s1 = "https://file.media.example/" + bannerBeans.get(i + 1).getBigBackground() + "?x-oss-process=style/b11";
                                                mImageLoader.displayImage(s1, ivPinType);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });



                                mBanner.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        TextView brankType = (TextView) view.findViewById(R.id.tv_brank_type);
                                        TextView brankMessage = (TextView) view.findViewById(R.id.tv_brank_message);
                                        TextView type = (TextView) view.findViewById(R.id.tv_type);
                                        RelativeLayout rllBg = (RelativeLayout) view.findViewById(R.id.rll_bg);
                                        ImageView iv_rll = (ImageView) view.findViewById(R.id.iv_rll);
                                        ImageView iv_brank1 = (ImageView) view.findViewById(R.id.iv_brank1);

                                        ImageView iv_brank2 = (ImageView) view.findViewById(R.id.iv_brank2);
                                        ImageView iv_brank3 = (ImageView) view.findViewById(R.id.iv_brank3);
                                        ImageView iv_brank4 = (ImageView) view.findViewById(R.id.iv_brank4);
                                        if (bannerBeans.size() != 0) {
                                            // Page 0 sets the header from the next brand, which after the
                                            // shift holds brand 0's own background. This puts the
                                            // first page's header in place before any page change
                                            // has fired.
                                            if (position == 0){
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get((position + 1) % bannerBeans.size()).getBigBackground(),  ivPinType);
                                            }
                                            GlideUtil.displayTop(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getLittleBackground() + "?x-oss-process=style/b11", iv_rll,8);
                                            brankType.setText(bannerBeans.get(position).getName());
                                            type.setText(bannerBeans.get(position).getName() + "系列丛书");
                                            brankMessage.setText(bannerBeans.get(position).getIntro());
                                        }

                                        // Cover slots by count: one cover fills slot 1, hides 2
                                        // and 3 and puts pin_two in slot 4; two covers fill 1 and
                                        // 2 with pin_one in 3; three fill 1 to 3; none puts the
                                        // moren image in slot 1 with pin_two in 4. With more than
                                        // three no case applies and the slots keep what they
                                        // showed.
                                        if (bannerBeans.size() != 0) {
                                            if (bannerBeans.get(position).getList().size() == 1) {
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(0), iv_brank1);
                                                iv_brank2.setVisibility(View.GONE);
                                                iv_brank3.setVisibility(View.GONE);
                                                iv_brank4.setVisibility(View.VISIBLE);
                                                GlideUtil.display(getActivity(), R.mipmap.pin_two,iv_brank4);
                                            } else if (bannerBeans.get(position).getList().size() == 2) {
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(0), iv_brank1);
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(1), iv_brank2);
                                                GlideUtil.display(getActivity(), R.mipmap.pin_one,iv_brank3);
                                            } else if (bannerBeans.get(position).getList().size() == 3){
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(0), iv_brank1);
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(1), iv_brank2);
                                                GlideUtil.display(getActivity(), "https://file.media.example/" + bannerBeans.get(position).getList().get(2), iv_brank3);
                                            }else if (bannerBeans.get(position).getList().size() == 0){
                                                GlideUtil.display(getActivity(), R.mipmap.moren, iv_brank1);
                                                iv_brank2.setVisibility(View.GONE);
                                                iv_brank3.setVisibility(View.GONE);
                                                iv_brank4.setVisibility(View.VISIBLE);
                                                GlideUtil.display(getActivity(), R.mipmap.pin_two,iv_brank4);
                                            }
                                        }
                                    }
                                });
                                // The click listener is attached only when at least one brand
                                // exists.
                                if (bannerBeans.size() != 0) {
                                    mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                                            if (bannerBeans.size() != 0) {
                                                Intent intent = new Intent(getActivity(), BrankActivity.class);
                                                intent.putExtra("name", bannerBeans.get(position).getName());
                                                intent.putExtra("id", bannerBeans.get(position).getId());
                                                Log.e("id", bannerBeans.get(position).getId());
                                                // The image extra uses the same wrap-around as the
                                                // header, so the brand page receives its own big
                                                // background.
                                                if (position + 1 == bannerBeans.size()) {
                                                    intent.putExtra("image", bannerBeans.get(0).getBigBackground());
                                                } else {
                                                    intent.putExtra("image", bannerBeans.get(position + 1).getBigBackground());
                                                }

                                                intent.putExtra("intro", bannerBeans.get(position).getIntro());
                                                startActivity(intent);
                                            }
                                        }
                                    });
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


    /**
     * Six recommended books with guessLike "1" for the three-column grid.
     */
    private void getMyLikeBookList() {
        isTrue = true;
        particularlyRecommendBeans = new ArrayList<>();
        particularlyRecommendBeans.clear();
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        Map<String, Object> fusion = new HashMap<>();

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(6);
        limitBean.setPn(1);

        fusion.put("guessLike", "1");
        fusion.put("limit", limitBean);


        //data  对象   json 字符串
        Map<String, Object> head2 = new HashMap<>();
        String s = new Gson().toJson(fusion);

        try {
            encode2 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        head2.put("data", encode2);

        // The getBookLists endpoint with Object values, as used by the ISBN and ebook requests.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookLists(head, head2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            try {
                                JSONObject data = new JSONObject(s);
                                //meta 对象
                                JSONObject meta = data.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success) {


                                    if (isTrue) {
                                        JSONObject data1 = data.getJSONObject("data");
                                        JSONArray array = data1.getJSONArray("list");
                                        // Takes the first six, or all when fewer arrive; every
                                        // item needs goodsPrice, isGoods and linePrice, or the
                                        // JSONException skips the whole update.
                                        if (array.length() >= 6) {
                                            for (int i = 0; i < 6; i++) {
                                                JSONObject jsonObject = array.getJSONObject(i);
                                                String author = jsonObject.getString("author");
                                                String name = jsonObject.getString("name");
                                                String image = jsonObject.getString("image");
                                                String id = jsonObject.getString("id");
                                                double goodsPrice = jsonObject.getDouble("goodsPrice");
                                                boolean goods = jsonObject.getBoolean("isGoods");
                                                double linePrice = jsonObject.getDouble("linePrice");

                                                ParticularlyRecommendBean particularlyRecommendBean = new ParticularlyRecommendBean();
                                                particularlyRecommendBean.setAuthor(author);
                                                particularlyRecommendBean.setId(id);
                                                particularlyRecommendBean.setGoods(goods);
                                                particularlyRecommendBean.setImage(image);
                                                particularlyRecommendBean.setName(name);
                                                particularlyRecommendBean.setPrice(linePrice);
                                                particularlyRecommendBean.setGoodsProce(goodsPrice);
                                                particularlyRecommendBeans.add(particularlyRecommendBean);
                                            }
                                        } else {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonObject = array.getJSONObject(i);
                                                String author = jsonObject.getString("author");
                                                String name = jsonObject.getString("name");
                                                String image = jsonObject.getString("image");
                                                String id = jsonObject.getString("id");
                                                double goodsPrice = jsonObject.getDouble("goodsPrice");
                                                boolean goods = jsonObject.getBoolean("isGoods");
                                                double linePrice = jsonObject.getDouble("linePrice");

                                                ParticularlyRecommendBean particularlyRecommendBean = new ParticularlyRecommendBean();
                                                particularlyRecommendBean.setAuthor(author);
                                                particularlyRecommendBean.setId(id);
                                                particularlyRecommendBean.setImage(image);
                                                particularlyRecommendBean.setGoods(goods);
                                                particularlyRecommendBean.setName(name);
                                                particularlyRecommendBean.setGoodsProce(goodsPrice);
                                                particularlyRecommendBean.setPrice(linePrice);


                                                particularlyRecommendBeans.add(particularlyRecommendBean);
                                            }
                                        }
                                        particularlyRecommendAdapter.setData(particularlyRecommendBeans);
                                        particularlyRecommendAdapter.notifyDataSetChanged();
                                    }
                                    // Lowered after every successful reply, which lets the refresh
                                    // button send again.
                                    isTrue = false;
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
     * 获取网络轮播图（首页轮播）
     */
    private void getBannerType() {
        //清空
        bannerData = new ArrayList<>();
        bannerData.clear();
        dataIDs = new ArrayList<>();
        h5Urls = new ArrayList<>();
        //接口
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        //头信息
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //接口
        Map<String, Object> put = new HashMap<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        // Promotion items for the BOOK location, with a fixed cityCode and no sort.
        searchBean.setKey("location");
        searchBean.setVal("BOOK");
        searchBean.setOp("eq");
        searchBeans.add(searchBean);

        put.put("cityCode", "110000");
        put.put("search", searchBeans);
        put.put("sort", sortBeans);
        String s = new Gson().toJson(put);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> data = new HashMap<>();
        data.put("data", encode);


        HttpHelp.getInstance().create(RemoApi.class)
                .getBannerType(head, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String aa = responseBody.string();
                            JSONObject data = new JSONObject(aa);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                Log.e("huo", aa);

                                JSONObject data1 = data.getJSONObject("data");
                                JSONArray array = data1.getJSONArray("list");
                                // Every item needs image, dataId, h5Url, miniUrl and dataType; one
                                // absent key stops the loop and skips the binding.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String image_url = jsonObject.getString("image");
                                    String dataId = jsonObject.getString("dataId");
                                    String h5Url = jsonObject.getString("h5Url");
                                    String miniUrl = jsonObject.getString("miniUrl");
                                    String dataType = jsonObject.getString("dataType");
                                    dataIDs.add(dataId);
                                    BannerBeans dataBean = new BannerBeans();
                                    dataBean.setImage_url(image_url);
                                    dataBean.setDataType(dataType);
                                    dataBean.setMiniUrl(miniUrl);
                                    dataBean.setH5url(h5Url);
                                    bannerData.add(dataBean);


                                }

                                banner.setBannerData(R.layout.banner_type, bannerData);
                                banner.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
                                        if (bannerData.size() != 0) {
                                            // Images load with GlideUtil.display31 from the file
                                            // host.
                                            GlideUtil.display31(getActivity(), "https://file.media.example/" + bannerData.get(position).getImage_url(), iv_banner);
                                        }
                                    }
                                });
                                if (dataIDs.size() != 0) {
                                    banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                                            // Routing: a miniUrl containing "memory-wall" is
                                            // tested first and opens its h5Url in BaseH5Webview;
                                            // dataType COURSE, LISTEN_BOOK or RIM_GOODS also open
                                            // h5Url there; anything else opens miniUrl as a
                                            // uni-app page.
                                            if (bannerData.get(position).getMiniUrl().indexOf("memory-wall") != -1) {
                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());
                                                mContext.startActivity(intent);
                                            } else if (bannerData.get(position).getDataType().equals("COURSE")) {
                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());
                                                mContext.startActivity(intent);
                                            } else if (bannerData.get(position).getDataType().equals("LISTEN_BOOK")) {
                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());
                                                mContext.startActivity(intent);
                                            } else if (bannerData.get(position).getDataType().equals("RIM_GOODS")) {
                                                Intent intent = new Intent(mContext, BaseH5Webview.class);
                                                intent.putExtra("url", bannerData.get(position).getH5url());
                                                mContext.startActivity(intent);
                                            } else {
                                                try {
                                                    AppTools.reqPermissionOpenUniPage(bannerData.get(position).getMiniUrl(), mContext);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }

                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }


                });

    }


    /**
     * Opens one brand by id; message "true" sends isTestScan true and any other string false.
     */
    private void getBrankList(String id, String message) {
        //Access-Ajax 1
        //Access-Token store.getters.getToken  头信息
        Map<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        //data  对象   json 字符串
        Map<String, Object> putPostion = new HashMap<>();
        if (message.equals("true")) {
            putPostion.put("isTestScan", true);
        } else {
            putPostion.put("isTestScan", false);
        }

        String s = new Gson().toJson(putPostion);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("s1", s);
        Map<String, String> putPostion2 = new HashMap<>();
        putPostion2.put("data", encode);

        // getBrankmessage takes the id apart from the encoded payload.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBrankmessage(head, id, putPostion2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String err = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + err);
                                ErrorsBean error = new Gson().fromJson(err, ErrorsBean.class);

                                if (error != null) {
                                    if (error.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(getContext(), "账号已过期,请重新登录");
                                        startActivity(new Intent(getContext(), LogingActivity.class));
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();

                            JSONObject data = new JSONObject(s);
                            //meta 对象
                            JSONObject meta = data.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                // Unlike the carousel, the brand page gets the brand's own
                                // bigBackground straight from the reply.
                                JSONObject data1 = data.getJSONObject("data");
                                JSONObject m = data1.getJSONObject("m");

                                Intent intent = new Intent(getActivity(), BrankActivity.class);
                                intent.putExtra("name", m.getString("name"));
                                intent.putExtra("id", m.getString("id"));
                                intent.putExtra("image", m.getString("bigBackground"));
                                intent.putExtra("intro", m.getString("intro"));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(getContext(), meta.getString("message"));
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
     * 初始化轮播
     */
    private void initBanner(XBanner mBanner) {

        //一般轮播
        {
            //点击
            mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                // Clicks are accepted and ignored.
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                }
            });

            //加载广告图片并显示
            mBanner.loadImage(new XBanner.XBannerAdapter() {
                // Expects each model to be a LocalImageInfo and each page view an ImageView; other
                // types throw ClassCastException.
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = (ImageView) view;
                    LocalImageInfo localImageInfo = (LocalImageInfo) model;
                    imageView.setImageResource(localImageInfo.getXBannerUrl());
                }
            });
        }
    }
    /**
     * 扫码结果弹窗
     */
    private Dialog dialog;
    /**
     * dialog is a field because the JavaScript callbacks set up in openDialog close the current
     * dialog through it; inflate holds its layout. openDialog replaces both on every call.
     */
    private View inflate;
    //WebView加载web资源
    private void showWebDialog(String code, String testBatch) {
        // Hands the code and test batch straight to openDialog.
        openDialog(code, testBatch);
    }

    /**
     * Builds the scan-result dialog around a web page: phones show it at once, tablets wait for
     * the page's first height report, tag 1005. The page answers through JavaScriptMethod tags
     * 1001 (close), 1004 (open a resource) and 1005 (height), and through WebAppInterface.
     */
    private void openDialog(String code, String testBatch) {

        dialog = new Dialog(getContext());
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_click_tv, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.ivclose);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside touches do not close it; the close icon, the back key or the page callbacks do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        //设置窗口背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        WindowManager.LayoutParams params = window.getAttributes();

        // Only a cancel, such as the back key, runs this; dismiss() from the close icon or from
        // tags 1001 and 1004 does not, so falg stays down after those.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                falg = true;
            }
        });
        params.gravity = Gravity.CENTER;

        // 80% of each screen dimension, so 1080 x 1920 px gives 864 x 1536; the 1005 handler
        // reuses the same width for the web view.
        params.width = (int) (screenWidth * 0.8);
        params.height = (int) (screenHeight * 0.8);
        window.setAttributes(params);
        // Tablets defer show() to the height callback below.
        boolean isPad = ScreenUtils.isPad(getContext());

        dialog.getWindow().setContentView(inflate);
        //平板在页面高度回调后再显示
        if (!isPad) {
            dialog.show();
        }




        LinearLayout lin_web = (LinearLayout) inflate.findViewById(R.id.lin_web);
        String connectionUrl;
        // Hash-routed page URL: code goes in q, encoded with Uri.encode, and testBatchId is
        // appended only when it is non-empty.
        if (!StringUtil.isEmpty(testBatch)) {
            connectionUrl = new StringBuilder()
                    .append("https://m.media.example/index.html")
                    .append("#/pages/home/homePop")
                    .append("?q=" + Uri.encode(code))
                    .append("&testBatchId=" + Uri.encode(testBatch))
                    .toString();
        } else {
            connectionUrl = new StringBuilder()
                    .append("https://m.media.example/index.html")
                    .append("#/pages/home/homePop")
                    .append("?q=" + Uri.encode(code))
                    .toString();
        }

        // AgentWeb loads the page into lin_web, filling it in both directions, without a progress
        // indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(lin_web, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(connectionUrl);
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用DOM存储
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        //扩大比例的缩放
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //允许网页图片加载
        mAgentWeb.getWebCreator().getWebView().getSettings().setBlockNetworkImage(false);
        //禁止访问文件
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(false);
        //是否允许保存密码并将其显示在表单中
        mAgentWeb.getWebCreator().getWebView().getSettings().setSavePassword(false);
        //移除系统注入的接口
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
        //是否允许加载本地文件
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        //是否允许通过file url加载的Javascript读取其他的本地文件
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Transparent page background so the transparent dialog window shows through.
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.parseColor("#00000000"));
        // Replaces the web view's client with one that defers to the default behaviour in every
        // callback.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        //允许混合内容加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             * MIXED_CONTENT_ALWAYS_ALLOW
             * 允许从任何来源加载内容，即使起源是不安全的；
             * MIXED_CONTENT_COMPATIBILITY_MODE
             * 当涉及到混合内容时，WebView 会尝试去兼容最新Web浏览器的风格。
             * 目前这种模式下的 WebView 会允许混合内容
             * 并且对于一些第三方的内容来源会尝试使用被动内容的方式来加载，
             * 同时屏蔽可能的已知的问题内容；
             * MIXED_CONTENT_NEVER_ALLOW
             * WebView 不允许安全的原始起源去从不安全的源加载内容，这种模式更加安全，
             * 这也是 5.0 之后的默认模式。
             */
            mAgentWeb.getWebCreator().getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Bridge built on the same container; its listener handles the page's tagged actions.
        JavaScriptMethod javaScriptMethod;
        javaScriptMethod = new JavaScriptMethod(getContext(), mAgentWeb);


        javaScriptMethod.setTSDLGClickListener(new TSDLGClickListener() {

            @Override
            public void onAction(int tag) {
                // Tag 1001 closes the dialog.
                if (tag == 1001) {
                    if (dialog!=null){
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void onAction(int tag, final String arg) {
                // Tag 1004 carries JSON with dataType and dataId; dataType is matched ignoring
                // case to pick the detail page, and the dialog closes afterwards whichever
                // matched.
                if (tag == 1004) {
                    // Parsed with fastjson, whereas the rest of the fragment uses org.json and
                    // Gson.
                    com.alibaba.fastjson.JSONObject rs = JSON.parseObject(arg);
                    String dataType = rs.getString("dataType");
                    String dataId = rs.getString("dataId");
                    if (dataType.equalsIgnoreCase("BOOK")) {//跳转图书详情
                        try {
                            AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + dataId + "&action=redirect&type=book", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dataType.equalsIgnoreCase("E_BOOK")) {
                        try {
                            // For E_BOOK the detail page needs the book id from dataInfo, not
                            // dataId.
                            String teId = rs.getJSONObject("dataInfo").getString("bookId");
                            AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + teId + "&action=redirect&type=ebook", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dataType.equalsIgnoreCase("COURSE")) {
                        Intent intent = new Intent(mContext, CourseMessageWebView.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);//跳转课程详情
                    } else if (dataType.equalsIgnoreCase("CHAIR")) {
                        Intent intent = new Intent(mContext, ChairMessageWebView.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);//跳转讲座详情
                    }else if (dataType.equalsIgnoreCase("RIM_GOODS")){
                        Intent intent = new Intent(mContext, GoodsMessageWebview.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);//跳周边产品详情
                    }else if (dataType.equalsIgnoreCase("LISTEN_BOOK")){
                        Intent intent = new Intent(mContext, ListrenMessageWebview.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);//跳转听书详情
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } else if (tag == 1005) {
                    //提前赋值，因为这个回调不在UI主线程
                    int WindowW = (int) (screenWidth * 0.8);
                    final int finalWindowW = WindowW;

                    // View changes are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // arg is the page height in dp as a decimal string, converted to px
                            // for the web view's height.
                            int height = TextViewUtils.Dp2Px(getContext(), Integer.valueOf(arg));

                            // The web view takes the dialog width and the page's reported height.
                            mAgentWeb.getWebCreator().getWebView().setLayoutParams(new FrameLayout.LayoutParams(finalWindowW, height));

                            // First report on a tablet only: the page is reloaded and the dialog
                            // shown; later reports just resize.
                            if (falg && isPad) {
                                falg = false;
                                mAgentWeb.getUrlLoader().reload();
                                dialog.show();
                            }
                            // The close icon is made visible once a height has been reported.
                            iv.setVisibility(View.VISIBLE);
                            LogUtil.d("webview ispad-->" + height + " : " + arg + " : " + isPad);
                        }
                    });

                }
            }
        });
        // Exposes the tag bridge under JavaScriptMethod.JAVAINTERFACE and the object below as
        // "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, javaScriptMethod);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(getContext(), mAgentWeb));

    }

    /**
     * Object exposed to the dialog page as "android"; it keeps the context and web container it
     * was built with.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        /**
         * Lets the page close the host activity itself, not only the dialog.
         */
        @JavascriptInterface
        public void backToApp() {
            getActivity().finish();
        }
    }
}
