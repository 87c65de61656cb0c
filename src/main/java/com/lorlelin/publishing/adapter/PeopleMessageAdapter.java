/*
 * Binds reading-aloud rows that are either a video item or an audio item, and picks which of two
 * sub-layouts to show from the bean's media format. Video rows feed a JZ video player. Audio rows
 * turn the iv_green checkbox into a play button that starts FloatWindowService as a floating audio
 * player, but only once overlay permission is granted. Both paths stop any running floating
 * service before playing and report a coin task ("video" or "listen") to the server through
 * task(). The public static fields green and jzVideoPlayerStandard are rewritten on binds and
 * clicks, so they always refer to the most recently touched row's views.
 */
package com.lorlelin.publishing.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.PeopleMessageBean;
import com.lorlelin.publishing.fragment.ReadingAloudFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.view.flodwindow.FloatPermissionDetectView;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleMessageAdapter extends RecyclerViewAdapter<PeopleMessageBean> {
    private String image;
    private String url;
    private String image1;
    private String url1;
    private View viewById;
    private View inflate;
    /**
     * Reassigned on every VIDEO bind, so it holds the player of the last video row bound, which is
     * not necessarily a visible or playing one.
     */
    public static JZVideoPlayerStandard jzVideoPlayerStandard;
    private MediaPlayer mediaPlayer;
    private boolean is ;
    /**
     * Reassigned on every bind and again on each audio click; showPlay changes the background of
     * whichever checkbox this points to at that moment.
     */
    public static CheckBox green;
    private FloatPermissionDetectView mFloatPermissionDetectView;

    private ArrayList<String> urls = new ArrayList<>();
    private boolean isPlay = false;
    private TextView tvTime;
    /**
     * Field initializers run after the superclass constructor, so this helper is built with the
     * context the base adapter holds by then; it supplies the token sent by task().
     */
    private final PreferencesHelper helper = new PreferencesHelper(mContext);
    private Dialog dialog;

    public PeopleMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_people_message);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, PeopleMessageBean peopleMessageBean) {
        //将这些布局显示或隐藏的判断步骤在这里先准备好
        View ll_music = viewHolderHelper.getView(R.id.ll_music);
        View ll_video = viewHolderHelper.getView(R.id.ll_video);
        View view = viewHolderHelper.getView(R.id.view);
        View ll_musics = viewHolderHelper.getView(R.id.ll_musics);
        green = (CheckBox) viewHolderHelper.getView(R.id.iv_green);
        // Only "VIDEO" and "VOICE" change anything here; any other format touches neither
        // sub-layout's visibility, and a null format makes the string switch throw
        // NullPointerException.
        switch (peopleMessageBean.getMediaFormat()){
//            视频
            case "VIDEO":
                ImageView imageView1 = viewHolderHelper.getImageView(R.id.iv_video_maseter);
                // Bean image paths are relative, so the file-host prefix is prepended; every image
                // load below follows the same pattern.
                GlideUtil.displayAvatar(mContext,"https://file.media-host.example/"+peopleMessageBean.getImage(),imageView1);
                //视播放器
                jzVideoPlayerStandard = (JZVideoPlayerStandard) viewHolderHelper.getView(R.id.playview);
                String peoplename = peopleMessageBean.getName();
                viewHolderHelper.setText(R.id.tv_video_name,peopleMessageBean.getBookName());
                viewHolderHelper.setText(R.id.tv_video_author,peopleMessageBean.getAuthor()+" 著");
                viewHolderHelper.setText(R.id.tv_video_intro,peopleMessageBean.getIntro());
                viewHolderHelper.setText(R.id.tv_video_maseter_name,"领读人："+peopleMessageBean.getName());
                viewHolderHelper.setText(R.id.tv_video_hits,peopleMessageBean.getHits()+"人看过");

//                对视频音频显示布局进行控制，控制的判断步骤在上面已经准备好了，因为这个循环是滚动是也是一直刷新的，所以这逻辑就必须放在这里
                ll_music.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);

                //视频的url
                jzVideoPlayerStandard.setUp("https://vod.media-host.example/"+peopleMessageBean.getVideoUrl(),0,"");
                // A touch listener sees the press before the player handles the click; returning
                // false leaves the event unconsumed, so the player's own start handling still
                // runs.
                jzVideoPlayerStandard.startButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On press, any floating audio is stopped and a "video" coin task is
                        // reported; this happens on every press, including repeated ones.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //关闭悬浮窗
                            Intent intentService = new Intent(mContext, FloatWindowService.class);
                            mContext.stopService(intentService);
                            task("video");
                        }else if(event.getAction() == MotionEvent.ACTION_UP){
                            Intent intentService = new Intent(mContext, FloatWindowService.class);
                            mContext.stopService(intentService);
                            int childCount = ReadingAloudFragment.rlvPeopleMessage.getChildCount();
                            for (int i1 = 0; i1 < childCount; i1++) {
                                View childAt = ReadingAloudFragment.rlvPeopleMessage.getChildAt(i1);
                                LinearLayout linearLayout = (LinearLayout)childAt;
                                CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.iv_green);
                                checkBox.setChecked(false);
                            }

                        }
                        return false;
                    }
                });
                jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.display(mContext,"https://file.media-host.example/"+peopleMessageBean.getVideoImage(),jzVideoPlayerStandard.thumbImageView);
                break;
//                音频
            case "VOICE":

                ImageView imageView2 = viewHolderHelper.getImageView(R.id.tv_music_maseter);
                GlideUtil.displayAvatar(mContext,"https://file.media-host.example/"+peopleMessageBean.getImage(),imageView2);

//            字符填充显示
                viewHolderHelper.setText(R.id.tv_music_name,peopleMessageBean.getBookName());
                viewHolderHelper.setText(R.id.tv_music_author,peopleMessageBean.getAuthor()+" 著");
                viewHolderHelper.setText(R.id.tv_music_intro,peopleMessageBean.getIntro());
                viewHolderHelper.setText(R.id.tv_music_master_name,"领读人："+peopleMessageBean.getName());
                viewHolderHelper.setText(R.id.tv_music_hits,peopleMessageBean.getHits()+"人听过");

//                对视频音频显示布局进行控制，控制的判断步骤在上面已经准备好了，因为这个循环是滚动是也是一直刷新的，所以这逻辑就必须放在这里
                ll_music.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
                boolean checked = green.isChecked();

                green.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked checkbox becomes the shared green, so showPlay marks this
                        // row rather than the last row bound.
                        green = (CheckBox) v;
                        Intent intentService = new Intent(mContext, FloatWindowService.class);
                        // This runs before either branch, so floating audio ends even when
                        // permission is missing and only the dialog appears.
                        mContext.stopService(intentService);
                        // A Vivo ROM always gets the permission dialog, even when the permission
                        // check passes.
                        if (!FloatWindowParamManager.checkPermission(mContext) || RomUtils.isVivoRom()) {
                            //没有悬浮窗权限
                            //展示权限申请对话框
                            showXuDialog();

                        } else {
                            //已有悬浮窗权限,直接启动服务
                            showPlay("https://vod.media-host.example/"+peopleMessageBean.getVideoUrl(),"https://file.media-host.example/"+peopleMessageBean.getVideoImage(),peopleMessageBean.getBookName());
                            task("listen");
                        }
                    }
                });

                break;
        }


        // Registered on every bind for both row types, after the switch has set up the row.
        viewHolderHelper.setItemChildClickListener(R.id.iv_green);
        viewHolderHelper.setItemChildClickListener(R.id.ll_master);
        viewHolderHelper.setItemChildClickListener(R.id.ll_master1);
    }

    //提示用户需要权限的对话框
    private void showXuDialog() {
        // The layout is inflated without a parent because the dialog hosts it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog builder = new AlertDialog.Builder(mContext).setView(inflate).create();
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tvContents = (TextView) inflate.findViewById(R.id.tv_contents);
        TextView tvContentss = (TextView) inflate.findViewById(R.id.tv_contentss);
        Button btCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button btAffirm = (Button) inflate.findViewById(R.id.bt_affirm);
        tvContent.setText("没有悬浮窗权限");
        tvContents.setText("需要您开启此权限以享受完整");
        tvContentss.setText("音频资源服务");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowParamManager.tryJumpToPermissionPage(mContext);
                builder.dismiss();
            }
        });

        // Not cancelable, so the back key and outside touches do nothing, and only the two buttons
        // close the dialog.
        builder.setCancelable(false);
        builder.show();
        // The size is set after show() so it applies to the shown window. The width is seven
        // eighths of the screen with division first: 1080 px gives 1080/8 = 135, then 135 * 7 =
        // 945 px.
        builder.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    //音频悬浮窗
    private void showPlay(String url,String b,String name) {
        // A bean with an empty path leaves only the bare host prefix, and that case is rejected
        // here; isEmpty covers an empty argument.
        if (url.equals("https://vod.media-host.example/") || url.isEmpty()){
            ToastUtil.showToast(mContext,"音频格式有误");
        }else {
            //启动前服务前设置url
            Intent intentService = new Intent(mContext, FloatWindowService.class);
            // The action and the extra keys "musicUrl", "iamg" and "name" must stay in step with
            // the code that reads this intent.
            intentService.setAction("action_check_permission_and_try_add");
            intentService.putExtra("musicUrl", url);
            intentService.putExtra("iamg", b);
            intentService.putExtra("name", name);
            mContext.startService(intentService);
            // Marks the row that green references, which onClick has just set to the clicked
            // checkbox.
            green.setBackgroundResource(R.mipmap.green_play);
        }
    }

    //做任务
    private void task(String taskType) {
        // Every task request carries Access-Ajax 1 and the stored token.
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        HashMap<String, Object> data1 = new HashMap<>();
        HashMap<String, Object> data11 = new HashMap<>();
        data11.put("type", taskType);
        // The payload is JSON nested in JSON. For "listen", data11 becomes {"type":"listen"}, that
        // string is stored under userCoinTask, and data1 serializes to
        // {"userCoinTask":"{\"type\":\"listen\"}"}, which is sent as the single "data" field.
        String json = new Gson().toJson(data11);
        data1.put("userCoinTask", json);
        String s1 = new Gson().toJson(data1);
        Log.e("s1", s1);
        HashMap<String, Object> data2 = new HashMap<>();
        data2.put("data", s1);

        // The request runs on an io thread and is observed on the main thread. All three callbacks
        // are empty, so the body, completion and any error are ignored.
        HttpHelp.getInstance().create(RemoApi.class).task(header, data2)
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

                    }
                });
    }
}
