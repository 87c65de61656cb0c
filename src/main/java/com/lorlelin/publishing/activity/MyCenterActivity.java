/*
 * Shows the signed-in user's profile page: a header with nickname, avatar and signature, two
 * tabbed three-column grids of recently read and finished books, and a list of book comments that
 * can be deleted. initView binds the views and wires adapters and click handlers, then getData
 * sends four independent Retrofit calls. Each call runs on the io scheduler and delivers on the
 * main thread. All calls send the stored token in headers, and the list, review and delete calls
 * also send a URL-encoded JSON query as a data parameter. The isLatelyRead flag, the bookBeans
 * field and the encode fields are shared between the senders and their callbacks. Each onError
 * override treats one fixed server message as an expired session and sends the user to
 * LogingActivity after blanking the stored credentials.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BookAdapter;
import com.lorlelin.publishing.adapter.BookAdapterTwo;
import com.lorlelin.publishing.adapter.BookCommentAdapter;
import com.lorlelin.publishing.adapter.BookOverAdapter;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BookBean;
import com.lorlelin.publishing.bean.BookCommentBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ActivitiesElegantWebView;
import com.lorlelin.publishing.webview.AddBookWebviewActivity;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.TimeUtil;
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

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rb_lately)
    RadioButton rbLately;
    @BindView(R.id.rb_read_over)
    RadioButton rbReadOver;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.rlv_list_over)
    RecyclerView rlvListOver;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Opens MyBookrackActivity through the activity's onClick switch.
     */
    @BindView(R.id.bt_go_bookrack)
    Button btGoBookrack;
    /**
     * Backs the recent-reading grid rlvList; its items are read back as BookBean when a cell is
     * clicked.
     */
    private BookAdapter bookAdapter;
    /**
     * Backs the finished-books grid rlvListOver, which getYourFavorite shows in place of rlvList.
     */
    private BookOverAdapter bookOverAdapter;
    private BookAdapterTwo bookAdapterTwo;
    /**
     * Backs the comment list; a child click on a row deletes that row's comment through
     * deleteComment.
     */
    private BookCommentAdapter bookCommentAdapter;
    /**
     * List handed to whichever grid adapter loads next. getLatelyRead and getReadOver each replace
     * it when they send. Each callback appends to the list created for its own request.
     */
    private ArrayList<BookBean> bookBeans;
    /**
     * Comments parsed from the latest review reply; getBookReview replaces the list before each
     * request and its callback fills it.
     */
    private ArrayList<BookCommentBean> bookCommentBeans;
    /**
     * upNum, message, mobile, nickname and image are copied from the launching Intent in initView;
     * the header views are filled from the profile reply and from MyMessageActivity's result
     * instead.
     */
    private String upNum;
    private String message;
    private String mobile;
    private String nickname;
    private String image;
    /**
     * Avatar path from the profile reply, appended to the fixed file-host prefix to load ivPeople.
     */
    private String photo;
    /**
     * Supplies the access token and user id for every request here, and is blanked by the
     * session-expiry branch of each onError.
     */
    private PreferencesHelper helper;
    /**
     * Gate for grid updates: both list callbacks fill their grid only while it is true. initView,
     * getLatelyRead and getReadOver set it true, and a successful recent-reading reply sets it
     * false. Example: tapping the finished tab calls getReadOver, which sets it true, so its reply
     * fills rlvListOver.
     */
    private boolean isLatelyRead;
    /**
     * Signature line, set from the profile reply and from MyMessageActivity's result.
     */
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public int getContentView() {
        return R.layout.activity_my_center;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding has to run before any @BindView field is touched; every view access below
        // depends on it.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        // These extras are only stored in fields; nothing in this class reads them back to fill
        // the header.
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        message = intent.getStringExtra("message");
        nickname = intent.getStringExtra("nickname");
        image = intent.getStringExtra("image");
        upNum = intent.getStringExtra("upNum");
        // The back image only closes this screen; no result is returned to the caller.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("");
        bookAdapter = new BookAdapter(rlvList);
        // Three columns match the at most three books each list callback adds, so one row holds a
        // full result. Example: a reply with 7 entries still yields 3 cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlvList.setLayoutManager(gridLayoutManager);
        rlvList.setAdapter(bookAdapter);
        bookOverAdapter = new BookOverAdapter(rlvListOver);
        GridLayoutManager gridLayoutManagerover = new GridLayoutManager(this, 3);
        rlvListOver.setLayoutManager(gridLayoutManagerover);
        rlvListOver.setAdapter(bookOverAdapter);
        // This list is looked up directly rather than bound, and is reached later only through its
        // adapter.
        RecyclerView rlvComment = findViewById(R.id.rlv_comment);
        rlvComment.setLayoutManager(new LinearLayoutManager(this));
        bookCommentAdapter = new BookCommentAdapter(rlvComment);
        rlvComment.setAdapter(bookCommentAdapter);
        // The position and that row's comment id are read at click time; deleteComment removes the
        // row at that position only after the server confirms.
        bookCommentAdapter.setOnItemChildClickListener((parent, childView, position) -> deleteComment(position, bookCommentAdapter.getItem(position).getCommentID()));
        // These views share the activity's onClick switch, which dispatches by view id.
        findViewById(R.id.activites).setOnClickListener(this);
        llMy.setOnClickListener(this);
        tvName.setOnClickListener(this);
        btGoBookrack.setOnClickListener(this);
        // Opens the gate so the first list reply after startup can fill its grid.
        isLatelyRead = true;
        // Click listeners on the two radio buttons, rather than a checked-change listener on the
        // group, fire on every tap, so tapping the already selected tab reloads its list.
        // getYourFavorite acts only on the ids rb_lately and rb_read_over; any other id does
        // nothing.
        group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYourFavorite(v.getId());
            }
        });
        group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYourFavorite(v.getId());
            }
        });
        // A BookBean with an empty name1 is the placeholder the callbacks add for an empty list,
        // and tapping it opens AddBookWebviewActivity. A real book opens ReadBookWebView with type
        // "2" and its bookid and ebookid extras.
        bookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                String name1 = ((BookBean) bookAdapter.getItem(i)).getName1();
                if (name1.equals("")) {
                    Intent intent = new Intent(context, AddBookWebviewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReadBookWebView.class);
                    intent.putExtra("type", "2");
                    String id = ((BookBean) bookAdapter.getItem(i)).getId();
                    String ebookId = ((BookBean) bookAdapter.getItem(i)).getEbookId();
                    intent.putExtra("bookid", id);
                    intent.putExtra("ebookid", ebookId);
                    startActivity(intent);
                }
            }
        });
        // Same routing as the recent grid, but the items are read from bookOverAdapter.
        bookOverAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                String name1 = ((BookBean) bookOverAdapter.getItem(i)).getName1();
                if (name1.equals("")) {
                    Intent intent = new Intent(context, AddBookWebviewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReadBookWebView.class);
                    intent.putExtra("type", "2");
                    String id = ((BookBean) bookOverAdapter.getItem(i)).getId();
                    String ebookId = ((BookBean) bookOverAdapter.getItem(i)).getEbookId();
                    intent.putExtra("bookid", id);
                    intent.putExtra("ebookid", ebookId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The requests run at once and their replies arrive in any order. getReadOvers only sets
     * the tab count, so at startup only the recent grid is filled.
     */
    @Override
    public void getData() {
        // getLatelyRead goes first, so rlvList is visible and isLatelyRead is true before any
        // reply can land.
        getLatelyRead();
        getUserInfor();
        getReadOvers();
        getBookReview();
    }

    @Override
    protected void onRestart() {
        // Only the tab listeners are renewed when the user comes back from another screen. No list
        // or profile request is sent here, so the screen keeps the data it already has.
        super.onRestart();
        group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYourFavorite(v.getId());
            }
        });
        group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYourFavorite(v.getId());
            }
        });
    }

    /**
     * Switches which grid is visible and reloads the chosen list. The request is asynchronous, so
     * both notify calls run before any reply arrives; the grid gets its new rows later, in the
     * request's callback.
     */
    private void getYourFavorite(int id) {
        switch (id) {
            case R.id.rb_lately:
                rlvList.setVisibility(View.VISIBLE);
                rlvListOver.setVisibility(View.GONE);
                bookAdapter.notifyDataSetChanged();
                getLatelyRead();
                bookAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_read_over:
                rlvList.setVisibility(View.GONE);
                rlvListOver.setVisibility(View.VISIBLE);
                bookOverAdapter.notifyDataSetChanged();
                getReadOver();
                bookOverAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 500 is the one onClick uses for MyMessageActivity. data is read only when
        // the result is RESULT_OK, and other codes or a cancel leave the header unchanged.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            String nickName = data.getStringExtra("nickName");
            String message = data.getStringExtra("message");
            String image = data.getStringExtra("image");
            // The returned image is a path, joined to the same file-host prefix the profile
            // reply's photo uses.
            GlideUtil.displayAvatar(context, "https://files.example/" + image, ivPeople);
            tvName.setText(nickName);
            tvMessage.setText(message);
        }
    }

    /**
     * Loads the profile with headers only. Of all the parsed fields, only sysUser's nickName,
     * photo and signature reach the screen; the counts, balance and coin values stay in locals.
     */
    private void getUserInfor() {
        HashMap<String, Object> headMap = new HashMap<>();
        // Access-Ajax 1 plus the stored token is the header pair every request in this class
        // sends.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        // subscribeOn(io) runs the call off the main thread, and observeOn(mainThread) delivers
        // onNext and onError on the UI thread, so the callbacks can touch views directly.
        HttpHelp.getInstance().create(RemoApi.class).getUserInfor(headMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn
                (Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only HttpException is inspected. Its error body is parsed into ErrorsBean, and
                // Gson yields null for an empty body, which skips the check. When meta's message
                // equals the fixed session text, the method shows a toast, starts LogingActivity
                // and stores empty token, user info and user id; this activity itself is not
                // finished. A missing meta ends up in the catch.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    // string() consumes the OkHttp body, so it can be read only once.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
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
                        tvName.setText(sysUser.getString("nickName"));
                        photo = sysUser.getString("photo");
                        GlideUtil.displayAvatar(context, "https://files.example/" + photo, ivPeople);
                        tvMessage.setText(sysUser.getString("signature"));
                    } else {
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

    @Override
    public void onClick(View v) {
        // The name opens MyMessageActivity with request code 500, which onActivityResult reads
        // back; the other two cases start screens without expecting a result. Ids with no case,
        // such as llMy's, fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_name:
                Intent intent = new Intent(this, MyMessageActivity.class);
                startActivityForResult(intent, 500);
                break;
            case R.id.bt_go_bookrack:
                startActivity(context, MyBookrackActivity.class);
                break;
            case R.id.activites:
                startActivity(context, ActivitiesElegantWebView.class);
                break;
        }
    }

    /**
     * Requests the finished books. In its callback it fills the finished grid with at most three
     * of them, sets the tab label to the returned count and sets tvDay from the newest entry. The
     * grid is emptied first, so old rows disappear while the request is in flight.
     */
    private void getReadOver() {
        bookOverAdapter.clear();
        bookOverAdapter.notifyDataSetChanged();
        // A fresh list for each request; overBeans is the handle the callback appends to.
        bookBeans = new ArrayList<>();
        final ArrayList<BookBean> overBeans = bookBeans;
        // Opens the gate so this request's reply is allowed to fill the grid.
        isLatelyRead = true;
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<>();
        // Three equality filters: userId equals the stored user id, maxProgress equals "100", and
        // isLast equals "true".
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("userId");
        searchBean.setVal(helper.getUsetId());
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        searchBean = new Bean.SearchBean();
        searchBean.setKey("maxProgress");
        searchBean.setVal("100");
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        searchBean = new Bean.SearchBean();
        searchBean.setKey("isLast");
        searchBean.setVal("true");
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        bean.setSearch(searchBeen);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Asks for page 1 with size 10, so the tab label counts only the entries this page
        // returns.
        limitBean.setPn(1);
        limitBean.setPs(10);
        bean.setLimit(limitBean);
        String requestParams = new Gson().toJson(bean);
        LogUtil.e("读完", requestParams);
        try {
            // The JSON goes into encode1 and is sent as the data query value. UTF-8 is a charset
            // every Java platform must support, so the catch is not reached in practice.
            encode1 = URLEncoder.encode(requestParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).getReadOver(headMap, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                .io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same session-expiry handling as in getUserInfor, without logging the body.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        // Appends to the list created for this request, not to whatever bookBeans
                        // holds by the time the reply arrives.
                        ArrayList<BookBean> bookBeans = overBeans;
                        if (isLatelyRead) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");
                            // Empty result: tvDay is cleared and a single placeholder with an
                            // empty name1 is shown, which opens AddBookWebviewActivity when
                            // tapped. The label below still reads a count of 0, and the length
                            // check after it skips the rest.
                            if (list.length() == 0) {
                                tvDay.setText("");
                                BookBean bookBean = new BookBean();
                                bookBean.setName1("");
                                bookBeans.add(bookBean);
                                bookOverAdapter.setData(bookBeans);
                            }
                            // Counts every returned entry, not just the cells shown. Example: 5
                            // entries give 读完·5本 but only 3 cells.
                            String text = "读完·" + list.length() + "本";
                            rbReadOver.setText(text);
                            if (list.length() > 0) {
                                // Entry 0 is treated as the newest finish. TimeUtil.timeAgo turns
                                // its updateDate into relative text, which goes before the book
                                // name in 《》 on tvDay.
                                JSONObject jsonObject1 = list.getJSONObject(0);
                                JSONObject book = jsonObject1.getJSONObject("book");
                                String name = book.getString("name");
                                long updateDate = jsonObject1.getLong("updateDate");
                                String s = TimeUtil.timeAgo(updateDate);
                                tvDay.setText(s + "读完" + "《" + name + "》");
                                // Only the first three entries become cells; with fewer entries,
                                // all of them do. Example: 2 entries give 2 cells and 7 give 3.
                                // Each cell gets bookId, ebookId, the book image and the book
                                // name.
                                if (list.length() >= 3) {
                                    for (int i = 0; i < 3; i++) {
                                        JSONObject jsonObject2 = list.getJSONObject(i);
                                        JSONObject book1 = jsonObject2.getJSONObject("book");
                                        String name1 = book1.getString("name");
                                        String id = jsonObject2.getString("bookId");
                                        String ebookId = jsonObject2.getString("ebookId");
                                        String image = book1.getString("image");
                                        BookBean bookBean = new BookBean();
                                        bookBean.setId(id);
                                        bookBean.setEbookId(ebookId);
                                        bookBean.setImage(image);
                                        bookBean.setName1(name1);
                                        bookBeans.add(bookBean);
                                    }
                                } else {
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject2 = list.getJSONObject(i);
                                        JSONObject book1 = jsonObject2.getJSONObject("book");
                                        String name1 = book1.getString("name");
                                        String id = jsonObject2.getString("bookId");
                                        String ebookId = jsonObject2.getString("ebookId");
                                        String image = book1.getString("image");
                                        BookBean bookBean = new BookBean();
                                        bookBean.setId(id);
                                        bookBean.setEbookId(ebookId);
                                        bookBean.setImage(image);
                                        bookBean.setName1(name1);
                                        bookBeans.add(bookBean);
                                    }
                                }
                                // clear followed by setData replaces any rows already in the
                                // adapter, and the explicit notify redraws the grid.
                                bookOverAdapter.clear();
                                bookOverAdapter.setData(bookBeans);
                                bookOverAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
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
     * Sends the same finished-books query as getReadOver, but only updates the tab label with the
     * returned count. It leaves isLatelyRead, bookBeans and the finished grid untouched, so
     * getData can show the count before the tab is opened.
     */
    private void getReadOvers() {
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("userId");
        searchBean.setVal(helper.getUsetId());
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        searchBean = new Bean.SearchBean();
        searchBean.setKey("maxProgress");
        searchBean.setVal("100");
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        searchBean = new Bean.SearchBean();
        searchBean.setKey("isLast");
        searchBean.setVal("true");
        searchBean.setOp("eq");
        searchBeen.add(searchBean);
        bean.setSearch(searchBeen);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(10);
        bean.setLimit(limitBean);
        String requestParams = new Gson().toJson(bean);
        LogUtil.e("读完", requestParams);
        try {
            encode1 = URLEncoder.encode(requestParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).getReadOver(headMap, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                .io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same session-expiry handling as in getUserInfor.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        // Example: 3 returned entries give 读完·3本.
                        String text = "读完·" + list.length() + "本";
                        rbReadOver.setText(text);
                    } else {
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
     * Comment total as text, set by getBookReview's callback and parsed again in deleteComment.
     */
    private String total;
    /**
     * URL-encoded review query, written just before the review request is sent.
     */
    private String encode2;

    /**
     * Loads the first page of E_BOOK comments into the comment list. The query is built as a map
     * rather than a Bean. limit holds the LimitBean already serialized to a JSON string, so the
     * outer JSON carries it as a quoted string beside dataType and empty sort and search arrays.
     */
    private void getBookReview() {
        // Replaced when the request is sent, before the reply arrives; the callback fills this new
        // list.
        bookCommentBeans = new ArrayList<BookCommentBean>();
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(10);
        String s = new Gson().toJson(limitBean);
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", s);
        map.put("dataType", "E_BOOK");
        map.put("sort", sortBeen);
        map.put("search", searchBeen);
        String params = new Gson().toJson(map);
        try {
            encode2 = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", encode2);
        LogUtil.e("书评", params);
        HttpHelp.getInstance().create(RemoApi.class).getBookReview(headMap, map1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                .io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same session-expiry handling as in getUserInfor.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        total = data.getString("total");
                        JSONArray list = data.getJSONArray("list");
                        // Each entry becomes one BookCommentBean. A missing key throws
                        // JSONException, which stops the loop and skips setData, so the list keeps
                        // its previous rows.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject1 = list.getJSONObject(i);
                            String commentUserRealName = jsonObject1.getString("commentUserRealName");
                            long commentTime = jsonObject1.getLong("commentTime");
                            String commentContent = jsonObject1.getString("commentContent");
                            String photo = jsonObject1.getString("photo");
                            String positiveNum = jsonObject1.getString("positiveNum");
                            int starsNum = jsonObject1.getInt("starsNum");
                            String dataId = jsonObject1.getString("dataId");
                            JSONObject book = jsonObject1.getJSONObject("book");
                            String author = book.getString("author");
                            String image = book.getString("image");
                            String name = book.getString("name");
                            // id comes from the nested book object and goes to setId. The
                            // comment's own id goes to setCommentID, and that is what the delete
                            // click sends.
                            String id = book.getString("id");
                            String commentID = jsonObject1.getString("id");
                            BookCommentBean bookCommentBean = new BookCommentBean();
                            boolean isGive = jsonObject1.getBoolean("isGive");
                            // isCount is read from the same positiveNum key as positiveNum.
                            String isCount = jsonObject1.getString("positiveNum");
                            bookCommentBean.setAuthor(author);
                            bookCommentBean.setCommentContent(commentContent);
                            bookCommentBean.setCommentTime(commentTime);
                            bookCommentBean.setCommentUserRealName(commentUserRealName);
                            bookCommentBean.setPhoto(photo);
                            bookCommentBean.setPositiveNum(positiveNum);
                            bookCommentBean.setStarsNum(starsNum);
                            bookCommentBean.setDataId(dataId);
                            bookCommentBean.setCommentID(commentID);
                            bookCommentBean.setId(id);
                            bookCommentBean.setImage(image);
                            bookCommentBean.setName(name);
                            bookCommentBean.setGive(isGive);
                            bookCommentBean.setIsCount(isCount);
                            bookCommentBeans.add(bookCommentBean);
                        }
                        // Hands over the whole page at once, after every entry has parsed.
                        bookCommentAdapter.setData(bookCommentBeans);
                    } else {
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
     * Written by getLatelyRead and deleteComment. Each method reads it back immediately after
     * writing it, to build its own data parameter.
     */
    private String encode;
    /**
     * Written by getReadOver and getReadOvers in the same way.
     */
    private String encode1;

    //最近阅读
    private void getLatelyRead() {
        // Shows and empties the recent grid, opens the isLatelyRead gate, and sends a query with
        // empty sort and search lists and page 1 with size 10.
        rlvList.setVisibility(View.VISIBLE);
        bookAdapter.clear();
        bookAdapter.notifyDataSetChanged();
        isLatelyRead = true;
        // A new list for this request; the callback appends only to latelyBeans.
        bookBeans = new ArrayList<>();
        final ArrayList<BookBean> latelyBeans = bookBeans;
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<>();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setSort(sortBeen);
        bean.setSearch(searchBeen);
        bean.setLimit(limitBean);
        String requestParams = new Gson().toJson(bean);
        try {
            encode = URLEncoder.encode(requestParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("最近", requestParams.toString());
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getLatelyRead(headMap, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                .io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same session-expiry handling as in getUserInfor.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        // Uses this request's own list, whatever bookBeans points to by now.
                        ArrayList<BookBean> bookBeans = latelyBeans;
                        if (isLatelyRead) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");
                            // Empty result gives one placeholder cell with an empty name1 and a
                            // blank tvDay. The loop below then adds nothing, and setData runs
                            // again with the same one-item list.
                            if (list.length() == 0) {
                                tvDay.setText("");
                                BookBean bookBean = new BookBean();
                                bookBean.setName1("");
                                bookBeans.add(bookBean);
                                bookAdapter.setData(bookBeans);
                            } else {
                                // Entry 0 supplies the relative time and the book name for the
                                // "开始阅读" line. Both list callbacks write tvDay, so whichever reply
                                // lands last decides its text.
                                JSONObject jsonObject1 = list.getJSONObject(0);
                                JSONObject book = jsonObject1.getJSONObject("book");
                                String name = book.getString("name");
                                long updateDate = jsonObject1.getLong("updateDate");
                                String s = TimeUtil.timeAgo(updateDate);
                                tvDay.setText(s + "开始阅读" + "《" + name + "》");
                            }
                            // Keeps at most the first three entries, the same cap as the finished
                            // grid. Example: 4 entries give 3 cells and 1 entry gives 1.
                            if (list.length() >= 3) {
                                for (int i = 0; i < 3; i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject book1 = jsonObject1.getJSONObject("book");
                                    String name1 = book1.getString("name");
                                    String id = jsonObject1.getString("bookId");
                                    String ebookId = jsonObject1.getString("ebookId");
                                    String image = book1.getString("image");
                                    BookBean bookBean = new BookBean();
                                    bookBean.setId(id);
                                    bookBean.setImage(image);
                                    bookBean.setEbookId(ebookId);
                                    bookBean.setName1(name1);
                                    bookBeans.add(bookBean);
                                }
                            } else {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject book1 = jsonObject1.getJSONObject("book");
                                    String name1 = book1.getString("name");
                                    String id = jsonObject1.getString("bookId");
                                    String ebookId = jsonObject1.getString("ebookId");
                                    String image = book1.getString("image");
                                    BookBean bookBean = new BookBean();
                                    bookBean.setId(id);
                                    bookBean.setEbookId(ebookId);
                                    bookBean.setImage(image);
                                    bookBean.setName1(name1);
                                    bookBeans.add(bookBean);
                                }
                            }
                            bookAdapter.setData(bookBeans);
                        }
                        // Runs after every successful reply, whether or not the grid was filled;
                        // the next getLatelyRead or getReadOver opens the gate again.
                        isLatelyRead = false;
                    } else {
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
     * Requests the activity count with headers only. On success it reads data.total into a local
     * that shadows the field, so neither the field nor the screen changes; on failure it toasts
     * meta.message.
     */
    private void getActivityelegant() {
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getActivityNum(headMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                .io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same session-expiry handling as in getUserInfor.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    try {
                        String string = ex.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        if (errorsBean != null) {
                            String message = errorsBean.getMeta().getMessage();
                            if (message.equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String total = data.getString("total");
                    } else {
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
     * Deletes one comment, sending {"id": id} as JSON, URL-encoded into encode, as the data
     * parameter. posi is the adapter position captured at click time. The row is removed only when
     * the reply's meta reports success; otherwise meta.message is shown. Without an onError
     * override here, failures are left to the inherited handler.
     */
    private void deleteComment(final int posi, String id) {
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        String s = new Gson().toJson(map);
        LogUtil.e("s", s);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).deleteComment(headMap, queryMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn
                (Schedulers.io()).subscribe(new BaseSubscriber<BaseBean>(context, null) {
            @Override
            public void onNext(BaseBean info) {
                if (info.getMeta().isSuccess()) {
                    bookCommentAdapter.notifyDataSetChanged();
                    // Drops the row at posi, and the notify calls on either side redraw the list.
                    bookCommentAdapter.removeItem(posi);
                    bookCommentAdapter.notifyDataSetChanged();
                    int i = Integer.parseInt(total);
                    ToastUtil.showToast(context, "删除成功");
                } else {
                    ToastUtil.showToast(context, info.getMeta().getMessage());
                }
            }
        });

    }

}
