/*
 * Lets the user pick interest tags and save them. initView binds the views, creates the
 * preferences helper and starts a request. A successful reply fills two parallel lists in the same
 * order, tag names for display and tag ids, and gives the names to the TagFlowLayout adapter. The
 * select listener keeps the current set of selected positions. Once that set holds three or more,
 * the listener makes the done button active and gives it a click handler that maps the positions
 * to ids and sends them through putSelectlabel. A saved selection opens RecommendAttentionActivity
 * and closes this screen, and an unauthenticated-session error in either request opens
 * LogingActivity and blanks the stored token, user info and user id.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.PutSelectLabelBean;
import com.lorlelin.publishing.bean.SelectLabelBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLabelActivity extends BaseActivity implements View.OnClickListener {

    Button btAccomplish;
    TagFlowLayout flowlayout;
    RelativeLayout ivClose;
    /**
     * Tag names in reply order. Index i here and index i in selectIds describe the same tag, and
     * position i in the flow layout shows this name.
     */
    private ArrayList<String> selectName = new ArrayList<>();
    private String decode;
    private HashMap<String, String> hashMap;
    private String s;
    /**
     * Latest selection reported by the flow layout, read when the done button is clicked rather
     * than captured when its handler was made.
     */
    private Set<Integer> selects;
    /**
     * Created in initView; supplies the token for the save request and is cleared when the session
     * has expired.
     */
    private PreferencesHelper helper;
    /**
     * Tag ids parallel to selectName, used to turn a selected position into the id sent to the
     * server.
     */
    private ArrayList<Integer> selectIds = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_select_label;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        // Fills btAccomplish, flowlayout and ivClose from the layout; every later use of those
        // fields depends on this call.
        ButterKnife.bind(this);
        // Created before getSelectlabel so that request's error handler can clear the stored
        // credentials.
        helper = new PreferencesHelper(this);
        //初始化查询用户标签
        getSelectlabel();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        // Until three tags are selected this activity is the button's listener, and its
        // bt_accomplish case does nothing, so earlier clicks have no effect.
        btAccomplish.setOnClickListener(this);
    }


    @Override
    public void getData() {
        // Tag taps need no action of their own here; selection changes are followed through the
        // select listener below.
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(final Set<Integer> selectPosSet) {
                // Stored on the activity so the click handler always reads the newest set, even
                // one that has fallen below three after the handler was installed.
                SelectLabelActivity.this.selects = selectPosSet;
                if (selectPosSet.size() >= 3) {
                    btAccomplish.setBackgroundResource(R.drawable.shape_select_loging_bt);
                    // A new handler replaces the button's listener each time the count is three or
                    // more. It stays attached if the count later drops, which is why it checks the
                    // size again.
                    btAccomplish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Set<Integer> current = SelectLabelActivity.this.selects;
                            int k=current.size();
                            int[] intS = new int[k];
                            // 按选中的位置取对应的标签 id
                            int j = 0;
                            // Example: positions {0, 2, 5} with selectIds [11, 12, 13, 14, 15, 16]
                            // give intS = [11, 13, 16], in the set's iteration order.
                            for (Integer position : current) {
                                intS[j++] = selectIds.get(position);
                            }
                            if (k >= 3) {
                                PutSelectLabelBean putSelectLabelBean = new PutSelectLabelBean();
                                // The same tag type that the query in getSelectlabel searches for.
                                putSelectLabelBean.setTagType("INTEREST_TAG");
                                putSelectLabelBean.setClassIds(intS);
                                putSelectlabel(putSelectLabelBean);
                            } else {
                                ToastUtil.showToast(context, "至少选择3个标签");
                            }
                        }
                    });
                } else {
                    // Runs on every change that leaves fewer than three tags selected, including
                    // the first and second picks, so the toast repeats each time.
                    btAccomplish.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                    ToastUtil.showToast(context, "至少选择3个标签");
                }
            }
        });
    }

    /**
     * 查询标签
     */
    private void getSelectlabel() {
        // The query object holds one search condition (type eq INTEREST_TAG), one sort entry with
        // empty key and direction, and a limit with pn and ps both 10.
        ArrayList<Bean.SearchBean> list = new ArrayList<>();
        ArrayList<Bean.SortBean> sortlist = new ArrayList<>();
        Bean bean = new Bean();//最外部
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("INTEREST_TAG");
        list.add(searchBean);

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("");
        sortBean.setKey("");
        sortlist.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(10);
        limitBean.setPs(10);
        bean.setSearch(list);
        bean.setLimit(limitBean);
        bean.setSort(sortlist);
        //header
        HashMap<String, String> map = new HashMap<>();
        map.put("Access-Ajax", "1");  //固定参数
        // This request sends an empty token, while the save request sends the stored one.
        map.put("Access-Token", "");
        //data参数转String
        HashMap<String, String> datamap = new HashMap<>();
        String s = new Gson().toJson(bean);
        try {
            // The JSON is URL-encoded into the decode field and put under "data" in datamap. Every
            // Java platform must support UTF-8, so the catch is not expected to run.
            decode = URLEncoder.encode(s, "UTF-8");
            Log.e("123", s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        datamap.put("data", decode);
        Log.e("json", s);
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        // subscribeOn puts the call on an IO thread and observeOn delivers callbacks on the main
        // thread, whatever order the two appear in, so onNext and onError may touch views
        // directly.
        HttpHelp.getInstance().create(RemoApi.class).getSelectLabel(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<SelectLabelBean>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are inspected, and any other failure shows
                        // a general message. A body that cannot be read or parsed, or one without
                        // meta, ends in the catch below.
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                String string = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only this exact server message is acted on; any other HTTP
                                    // error body is logged and shows no message.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        // Opens the login screen, then blanks the three stored
                                        // values by saving empty strings.
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(SelectLabelBean selectLabelBean) {
                        if (selectLabelBean.getMeta().isSuccess()) {

                            // Each item's name and id are appended in the same pass, so both lists
                            // keep matching indexes.
                            List<SelectLabelBean.DataBean.ListBean> list = selectLabelBean.getData().getList();
                            for (int i = 0; i < list.size(); i++) {//用于标签显示
                                SelectLabelBean.DataBean.ListBean listBean = list.get(i);
                                String name = listBean.getName();
                                selectName.add(name);

                                int id = listBean.getId();
                                selectIds.add(id);
                            }

                            // The adapter gets the names as an array, one tag per entry, and its
                            // positions are the ones the select listener reports.
                            String[] mVals = selectName.toArray(new String[selectName.size()]);//接口用于标签显示
                            final LayoutInflater mInflater = LayoutInflater.from(context);

                            flowlayout.setAdapter(new TagAdapter<String>(mVals) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    // Each tag is its own TextView inflated from R.layout.tv with
                                    // attachToRoot false, so the flow layout adds and places it
                                    // itself.
                                    final TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                            flowlayout, false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });

                        } else {
                            // A reply whose meta reports failure shows the server's own message,
                            // and no adapter is set.
                            ToastUtil.showToast(context, selectLabelBean.getMeta().getMessage());
                        }
                    }


                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 保存用户选的标签
     */
    private void putSelectlabel(PutSelectLabelBean putSelectLabelBean) {
        //header
        HashMap<String, String> map = new HashMap<>();
        map.put("Access-Ajax", "1");  //固定参数
        // Unlike the query, the save sends the stored login token.
        map.put("Access-Token", helper.getToken());
        //data参数转String
        HashMap<String, String> datamap = new HashMap<>();

        //转String

        String s = new Gson().toJson(putSelectLabelBean);
        // The bean's JSON, holding the tag type and the id array, goes under "data" as plain JSON,
        // without the URL encoding used for the query.
        datamap.put("data", s);
        Log.e("json", s);
        HttpHelp.getInstance().create(RemoApi.class).putSelectLavel(map, datamap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Same session-expiry handling as the query. Other HTTP errors and all
                        // non-HTTP failures show no message here.
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                String string = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getMeta().isSuccess()) {

                            // On success the next screen opens and this one finishes, so back does
                            // not return to tag selection.
                            BaseActivity.startActivity(context, RecommendAttentionActivity.class);
                            finish();

                        } else {
                            ToastUtil.showToast(context, baseBean.getMeta().getMessage());
                        }
                    }


                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_accomplish:
                break;
            default:
                break;

        }
    }


}
