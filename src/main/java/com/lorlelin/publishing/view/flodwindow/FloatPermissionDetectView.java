/*
 * Shows a floating music bar, inflated from dialog_music and anchored bottom-left, that displays
 * and controls the app-wide MediaPlayerHolder taken from App in create(). Both constructors need
 * create() to have already set helper, the views and the holder before their bodies continue after
 * super(context). The four-argument constructor also loads and starts musicUrl and restores the
 * saved rate and position. Preference values, chiefly the music id ("app", "hide", "66666",
 * "99999", empty, or a decimal row index), decide how the play checkbox, the close button and
 * track completion keep row checkboxes in ReadingAloudFragment.rlvPeopleMessage in step with
 * playback.
 */
package com.lorlelin.publishing.view.flodwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.fragment.ReadingAloudFragment;
import com.lorlelin.publishing.utils.mediaplayer.MediaPlayerHolder;
import com.lorlelin.publishing.utils.mediaplayer.PlaybackInfoListener;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.heiko.rotatecircleimageview.RotateCircleImageView;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

/**
 * The fields have no initializers, so Java does not reset them after super(context) returns.
 * Values that create() assigns while the superclass is being constructed therefore survive into
 * the constructor bodies.
 */
public class FloatPermissionDetectView extends AbsFloatBase implements PlaybackInfoListener {
    /**
     * Root of the inflated dialog_music layout. The constructors search it for music_play and
     * rll2.
     */
    private View inflate;
    private RotateCircleImageView musicPlayerView;
    private RelativeLayout musicClose;
    private TextView musicName;
    /**
     * Title text shown in musicName.
     */
    String name;
    /**
     * Passed to GlideUtil.display to fill the rotating disc.
     */
    String iamg;
    /**
     * True while the bar is expanded to full width with the title and close button showing. It
     * starts false, so the first tap on the disc expands the bar.
     */
    private boolean isShow;
    /**
     * Source of the music id, the "web" row index, rate, xutime, isNext, and the type and ids for
     * the detail screen. It is re-read on every check, so later preference changes affect
     * listeners that are already set.
     */
    private PreferencesHelper helper;
    /**
     * Bar holding the title and controls. Tapping it opens a detail screen, and tapping the disc
     * toggles its width.
     */
    private LinearLayout rll2;
    /**
     * Play/pause checkbox. It is looked up in each constructor, not in create(), and isCheck() and
     * the completion handlers set it from the holder's state.
     */
    public CheckBox musicPlay;
    /**
     * Set only by the four-argument constructor, which loads it into the holder.
     */
    String musicUrl;
    /**
     * Read only by getCurrenTime(). Nothing here assigns it, so it stays null unless a caller sets
     * this public field.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Duration as a decimal string, updated only while the music id is "hide".
     */
    public String maxTime;
    public MediaPlayerHolder mediaPlayerHolder;
    /**
     * Position as a decimal string, updated only while the music id is "hide".
     */
    public String currentime;
    /**
     * Last holder state as a string, recorded for every music id.
     */
    public String states;
    int posi;

    /**
     * Builds the bar without loading media and wires listeners to whatever the shared holder
     * already has. helper, rll2, musicPlayerView, musicName and musicClose must already be set by
     * create(), or the first listener call throws NullPointerException.
     */
    public FloatPermissionDetectView(Context context, String name, String iamg) {
        super(context);

        this.name = name;
        this.iamg = iamg;

        //点击播放图片监听器
        musicPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When collapsed, rll2 is widened to fill its parent and the title and close
                // button are shown. The else branch shrinks it back to 400 pixels and hides them.
                // rll2 must sit in a RelativeLayout for the LayoutParams cast to hold.
                if (!isShow) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rll2.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    rll2.setLayoutParams(layoutParams);
                    isShow = true;
                    musicName.setVisibility(View.VISIBLE);
                    musicClose.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rll2.getLayoutParams();
                    layoutParams.width = 400;
                    rll2.setLayoutParams(layoutParams);
                    isShow = false;
                    musicName.setVisibility(View.GONE);
                    musicClose.setVisibility(View.GONE);
                }
            }
        });

        rll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored type picks the detail screen: "course" passes id and muid, while
                // "listen" and "book" pass only id. Any other type does nothing.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                if (helper.getVEDIOTYPE().equals("course")) {
                    Intent intent = new Intent(mContext, VoiceMessageWebView.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.putExtra("muid", helper.getVEDOPMU());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (helper.getVEDIOTYPE().equals("listen")) {
                    Intent intent = new Intent(mContext, ListrenMessageWebview.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                } else if (helper.getVEDIOTYPE().equals("book")) {
                    Intent intent = new Intent(mContext, BookMessageWebView.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        //设置音乐名称
        musicName.setText(name);
        //设置关闭音乐按钮监听
        musicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the window first, then stops the shared holder. Release happens whether
                // or not it was playing; the holder is paused first only when it is playing. This
                // variant keeps its holder reference after release.
                remove();
                // The fragment's static musicId is cleared before the holder check, so it is
                // cleared even when no holder exists.
                ReadingAloudFragment.musicId = "";
                if (mediaPlayerHolder != null) {
                    if (mediaPlayerHolder.isPlaying()) {
                        mediaPlayerHolder.pause();
                        mediaPlayerHolder.release();
                    } else {
                        if (!mediaPlayerHolder.isPlaying()) {
                            mediaPlayerHolder.release();
                        }
                    }
                    // A non-empty music id outside the sentinels must be a decimal row index into
                    // rlvPeopleMessage; a sentinel such as "app" does not parse and is skipped.
                    if (helper.getMusicId().equals("")) {
                    } else {
                        try {
                            int posi = Integer.parseInt(helper.getMusicId());
                            // Example: music id "3" unchecks row 3 and clears musicId again. An
                            // index beyond the row count makes getChildAt return null, and the
                            // resulting NullPointerException is caught.
                            LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                            CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                            iv_green.setChecked(false);
                            ReadingAloudFragment.musicId = "";

                        } catch (NullPointerException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // Apart from the holder, any non-empty music id, even a sentinel such as
                    // "app", unchecks every visible row. A missing list throws
                    // NullPointerException, which is caught and logged.
                    if (helper.getMusicId().isEmpty() || helper.getMusicId().equals("")) {
                    } else {
                        try {
                            int count = ReadingAloudFragment.rlvPeopleMessage.getChildCount();
                            for (int i = 0; i < count; i++) {
                                LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(i);
                                CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                iv_green.setChecked(false);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

        // For music id "66666" the bar is shown, and the row named by the "web" preference is
        // checked if the holder is playing and unchecked otherwise. That value must parse as an
        // integer, since only NullPointerException from a missing list or row is caught. The
        // holder must be non-null here.
        if (helper.getMusicId().equals("66666")) {
            rll2.setVisibility(View.VISIBLE);
            if (mediaPlayerHolder.isPlaying()) {
                if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                    try {
                        int posi = Integer.parseInt(helper.getWeb());
                        LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                        CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                        iv_green.setChecked(true);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                try {
                    int posi = Integer.parseInt(helper.getWeb());
                    LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                    CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                    iv_green.setChecked(false);

                } catch (NullPointerException e) {
                }
            }
        }

        musicPlay = inflate.findViewById(R.id.music_play);

        //播放状态
        musicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music id picks the toggle rule. "app" follows the checkbox's new checked
                // state. "hide" flips the holder without touching rows. "66666" flips it and
                // mirrors the result into the row from the "web" preference. Any other non-empty
                // id is itself parsed as the row index.
                if (helper.getMusicId().equals("app")){

                    if (musicPlay.isChecked()) {
                        mediaPlayerHolder.play();
                    } else {
                        mediaPlayerHolder.pause();
                    }
                }else
                    if (helper.getMusicId().equals("hide")){
                        if (mediaPlayerHolder.isPlaying()) {
                            mediaPlayerHolder.pause();
                        } else {
                            if (!mediaPlayerHolder.isPlaying()) {
                                mediaPlayerHolder.play();
                            }
                        }
                    }else
                if (helper.getMusicId().equals("66666")) {
                    if (mediaPlayerHolder.isPlaying()) {
                        mediaPlayerHolder.pause();
                        try {
                            if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                                int posi = Integer.parseInt(helper.getWeb());
                                LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                                CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                iv_green.setChecked(false);
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!mediaPlayerHolder.isPlaying()) {
                            mediaPlayerHolder.play();
                            try {
                                if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                                    int posi = Integer.parseInt(helper.getWeb());
                                    LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                                    CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                    iv_green.setChecked(true);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } else {
                    try {
                        if (helper.getMusicId().isEmpty() || helper.getMusicId().equals("")) {

                        } else {
                            // Example: with music id "1", a playing holder is paused and row 1's
                            // iv_green unchecked; a paused one plays and the box is checked. A
                            // null row is tolerated in this branch, but the id must still parse as
                            // an integer.
                            int posi = Integer.parseInt(helper.getMusicId());
                            LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                            CheckBox iv_green = childAt == null ? null : (CheckBox) childAt.findViewById(R.id.iv_green);

                            if (mediaPlayerHolder.isPlaying()) {
                                mediaPlayerHolder.pause();
                                if (iv_green != null) {
                                    iv_green.setChecked(false);
                                }
                            } else {
                                if (!mediaPlayerHolder.isPlaying()) {
                                    mediaPlayerHolder.play();
                                    if (iv_green != null) {
                                        iv_green.setChecked(true);
                                    }
                                }
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Only hook completion when a player already exists
        if (mediaPlayerHolder != null && mediaPlayerHolder.mMediaPlayer != null) {
            // At the end of a track the checkbox is cleared, the disc stops spinning and a "state"
            // broadcast with stateType "3" is sent. MediaPlayer keeps a single completion
            // listener, so this replaces any listener set earlier on the same player.
            mediaPlayerHolder.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    musicPlay.setChecked(false);
                    musicPlayerView.pauseRotate();
                    //Create a new Intent
                    Intent intent = new Intent("state").putExtra("stateType", "3");
                    //Send the broadcast
                    mContext.sendBroadcast(intent);
                }
            });
        }

        // The disc starts spinning even when the holder is paused, and the cover is loaded into
        // it.
        musicPlayerView.startRotate();
        GlideUtil.display(mContext, iamg, musicPlayerView);
    }

    /**
     * Builds the bar and starts a new track: the URL is loaded into the shared holder and played
     * at once, before any preference check, so the later pause branches stop a track that has
     * already started. Like the other constructor, it needs create() to have run.
     */
    public FloatPermissionDetectView(Context context, String musicUrl, String name, String iamg) {
        super(context);
        this.musicUrl = musicUrl;
        this.name = name;
        this.iamg = iamg;
        mediaPlayerHolder.loadMedia(musicUrl);
        mediaPlayerHolder.play();
        if (helper.getVEDIOTYPE().equals("book")) {
            mediaPlayerHolder.play();
        }
        // For "99999" the saved rate string sets the playback speed, defaulting to 1.0 when empty;
        // a non-numeric value throws NumberFormatException. Unless isNext is "true", the track is
        // moved to the saved xutime and paused so it resumes from there.
        if (helper.getMusicId().equals("99999")) {
            //播放倍数
            if (!helper.getRate().isEmpty() && !helper.getRate().equals("")) {
                mediaPlayerHolder.PlaybackParams(Float.valueOf(helper.getRate()));
            } else {
                mediaPlayerHolder.PlaybackParams(1.0f);
            }

            if (helper.getisNext().equals("true")) {
                mediaPlayerHolder.play();

            } else {
                // Example: xutime "45000" seeks the holder to 45000 and leaves it paused there. An
                // empty value only pauses.
                if (!helper.getXutime().equals("") && helper.getXutime() != null) {
                    int i = Integer.parseInt(helper.getXutime());
                    mediaPlayerHolder.seekTo(i);
                    mediaPlayerHolder.pause();

                } else {
                    mediaPlayerHolder.pause();

                }
            }
        }
        // For "66666" only the speed is restored here; the next block handles its position and row
        // state.
        if (helper.getMusicId().equals("66666")) {
            //播放倍数
            if (!helper.getRate().isEmpty() && !helper.getRate().equals("")) {

                mediaPlayerHolder.PlaybackParams(Float.valueOf(helper.getRate()));
            } else {
                mediaPlayerHolder.PlaybackParams(1.0f);


            }
        }

        // For "66666" the bar is shown and the saved xutime is applied whether or not the track is
        // playing. The row from "web" is then checked or unchecked to match playback.
        if (helper.getMusicId().equals("66666")) {
            rll2.setVisibility(View.VISIBLE);
            if (mediaPlayerHolder.isPlaying()) {
                // For "66666" a non-empty saved xutime must be an integer string. An empty value
                // skips the seek.
                if (!helper.getXutime().equals("")) {
                    mediaPlayerHolder.seekTo(Integer.valueOf(helper.getXutime()));
                }
                if (helper.getWeb() != null && !helper.getWeb().equals("")) {

                    try {
                        int posi = Integer.parseInt(helper.getWeb());
                        LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                        CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                        iv_green.setChecked(true);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!helper.getXutime().equals("")) {
                    mediaPlayerHolder.seekTo(Integer.valueOf(helper.getXutime()));
                }
                if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                    try {
                        int posi = Integer.parseInt(helper.getWeb());
                        LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                        CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                        iv_green.setChecked(false);

                    } catch (NullPointerException e) {
                    }
                }

            }
        } else
        if (helper.getMusicId().equals("99999")) {
            // For "99999" the bar is hidden and the seek happens only while playing. In that case
            // xutime must be a valid integer string.
            rll2.setVisibility(View.GONE);
            if (mediaPlayerHolder.isPlaying()) {
                mediaPlayerHolder.seekTo(Integer.valueOf(helper.getXutime()));

            }
        }

        // Set without the null check the first constructor uses, so loadMedia above must have
        // produced mMediaPlayer.
        mediaPlayerHolder.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                musicPlay.setChecked(false);
                musicPlayerView.pauseRotate();
                //Create a new Intent
                Intent intent = new Intent("state").putExtra("stateType", "3");
                //Send the broadcast
                mContext.sendBroadcast(intent);
            }
        });

        rll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (helper.getVEDIOTYPE().equals("course")) {
                    Intent intent = new Intent(mContext, VoiceMessageWebView.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.putExtra("muid", helper.getVEDOPMU());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (helper.getVEDIOTYPE().equals("listen")) {
                    Intent intent = new Intent(mContext, ListrenMessageWebview.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                } else if (helper.getVEDIOTYPE().equals("book")) {
                    Intent intent = new Intent(mContext, BookMessageWebView.class);
                    intent.putExtra("id", helper.getVEDOPID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        //设置音乐名称
        musicName.setText(name);

        musicPlay = inflate.findViewById(R.id.music_play);
        //播放状态
        if (helper.getMusicId().equals("app")){
            mediaPlayerHolder.play();
        }

        //播放状态
        musicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getMusicId().equals("app")){

                    if (musicPlay.isChecked()) {
                        mediaPlayerHolder.play();
                    } else {
                        mediaPlayerHolder.pause();
                    }
                }else
                    if (helper.getMusicId().equals("hide")){
                        if (mediaPlayerHolder.isPlaying()) {
                            mediaPlayerHolder.pause();
                        } else {
                            if (!mediaPlayerHolder.isPlaying()) {
                                mediaPlayerHolder.play();
                            }
                        }
                    }else
                if (helper.getMusicId().equals("66666")) {
                    if (mediaPlayerHolder.isPlaying()) {
                        mediaPlayerHolder.pause();
                        try {
                            if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                                int posi = Integer.parseInt(helper.getWeb());
                                LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                                CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                iv_green.setChecked(false);
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!mediaPlayerHolder.isPlaying()) {
                            mediaPlayerHolder.play();
                            try {
                                if (helper.getWeb() != null && !helper.getWeb().equals("")) {
                                    int posi = Integer.parseInt(helper.getWeb());
                                    LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                                    CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                    iv_green.setChecked(true);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } else {
                    try {
                        if (helper.getMusicId().isEmpty() || helper.getMusicId().equals("")) {

                        } else {
                            int posi = Integer.parseInt(helper.getMusicId());
                            LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                            CheckBox iv_green = childAt == null ? null : (CheckBox) childAt.findViewById(R.id.iv_green);

                            if (mediaPlayerHolder.isPlaying()) {
                                mediaPlayerHolder.pause();
                                if (iv_green != null) {
                                    iv_green.setChecked(false);
                                }
                            } else {
                                if (!mediaPlayerHolder.isPlaying()) {
                                    mediaPlayerHolder.play();
                                    if (iv_green != null) {
                                        iv_green.setChecked(true);
                                    }
                                }
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        musicPlayerView.startRotate();
        GlideUtil.display(mContext, iamg, musicPlayerView);
        // rll2 is looked up again from the same inflated layout that create() searched.
        rll2 = inflate.findViewById(R.id.rll2);

        //点击关闭音乐按钮
        musicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This close handler also drops this view's holder reference after release.
                // App.mediaPlayerHolder still points at the released holder, and isCheck() then
                // sees null and leaves the checkbox alone.
                remove();
                ReadingAloudFragment.musicId = "";
                if (mediaPlayerHolder != null) {
                    if (mediaPlayerHolder.isPlaying()) {
                        mediaPlayerHolder.pause();
                        remove();
                        mediaPlayerHolder.release();
                        mediaPlayerHolder = null;
                    } else {
                        if (!mediaPlayerHolder.isPlaying()) {
                            remove();
                            mediaPlayerHolder.release();
                            mediaPlayerHolder = null;
                        }
                    }
                    // Same row clean-up as the other constructor: a numeric music id unchecks its
                    // row, and sentinels that fail to parse are caught.
                    if (helper.getMusicId().equals("")) {
                    } else {
                        try {
                            int posi = Integer.parseInt(helper.getMusicId());
                            LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                            CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                            iv_green.setChecked(false);
                            ReadingAloudFragment.musicId = "";

                        } catch (NullPointerException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    if (helper.getMusicId().isEmpty() || helper.getMusicId().equals("")) {
                    } else {
                        try {
                            int count = ReadingAloudFragment.rlvPeopleMessage.getChildCount();
                            for (int i = 0; i < count; i++) {
                                LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(i);
                                CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                                iv_green.setChecked(false);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
        //点击播放图片监听器
        musicPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same expand/collapse toggle as the other constructor, driven by the shared
                // isShow flag.
                if (!isShow) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rll2.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    rll2.setLayoutParams(layoutParams);
                    isShow = true;
                    musicName.setVisibility(View.VISIBLE);
                    musicClose.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rll2.getLayoutParams();
                    layoutParams.width = 400;
                    rll2.setLayoutParams(layoutParams);
                    isShow = false;
                    musicName.setVisibility(View.GONE);
                    musicClose.setVisibility(View.GONE);
                }
            }
        });

        musicPlayerView.startRotate();
        GlideUtil.display(mContext, iamg, musicPlayerView);
    }

    /**
     * Runs the setup both constructors depend on: it takes the app-wide holder, registers this
     * view as its playback listener, sets window mode and gravity, then inflates dialog_music and
     * finds the disc, close button, title and bar. musicPlay is not found here.
     */
    @Override
    public void create() {
        super.create();
        // The holder is shared app-wide, so every instance of this view drives the same player. It
        // must be non-null, or the next call throws.
        mediaPlayerHolder = App.mediaPlayerHolder;

        // Registering here routes onDurationChanged, onPositionChanged, onStateChanged and
        // onPlaybackCompleted into this view.
        mediaPlayerHolder.setmPlaybackInfoListener(this);
        mViewMode = WRAP_CONTENT_TOUCHABLE;
        mGravity = Gravity.LEFT | Gravity.BOTTOM;
        helper = new PreferencesHelper(mContext);
        //获取界面层view
        inflate = inflate(R.layout.dialog_music);
        //获取播放界面ImageView
        musicPlayerView = inflate.findViewById(R.id.img_rotate_circle);
        //获取关闭按钮RelativeL
        musicClose = inflate.findViewById(R.id.music_close);
        //获取TextView
        musicName = inflate.findViewById(R.id.music_name);
        //获取LinearLayout
        rll2 = inflate.findViewById(R.id.rll2);

    }

    /**
     * Posts the visibility change to the UI thread, so this can be called from any thread.
     * mContext must be an Activity, or the cast throws ClassCastException. Only "hide" and "show"
     * act; any other flag changes nothing.
     */
    public void isShow(String flag) {
        if (flag.equals("hide")) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rll2.setVisibility(View.GONE);
                }
            });

        } else if (flag.equals("show")) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rll2.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Syncs the checkbox with the holder, checking it while playing. With a null holder nothing
     * changes. musicPlay must already be set by a constructor.
     */
    public void isCheck() {
        if (mediaPlayerHolder != null) {
            if (mediaPlayerHolder.isPlaying()) {
                musicPlay.setChecked(true);

            } else {
                musicPlay.setChecked(false);

            }
        }

    }

    //获取当前进度
    public int getCurrenTime() {
        // Reads the public mediaPlayer field rather than the shared holder, so it returns 0 while
        // that field is null.
        int currentPosition = 0;

        if (mediaPlayer != null) {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    /**
     * Only delegates to the superclass. The close handlers call it before touching the holder.
     */
    @Override
    public void remove() {
        super.remove();
    }

    /**
     * Failures to add the floating window are ignored: nothing is logged and the bar simply does
     * not appear.
     */
    @Override
    protected void onAddWindowFailed(Exception e) {

    }

    /**
     * Keeps the duration only in "hide" mode; for example, 180000 becomes maxTime "180000". Other
     * modes leave maxTime at its last value.
     */
    @Override
    public void onDurationChanged(int duration) {
        if (helper.getMusicId().equals("hide")) {
            maxTime = duration + "";
        }

    }

    /**
     * Keeps the position only in "hide" mode, so currentime is stale in every other mode.
     */
    @Override
    public void onPositionChanged(int position) {
        if (helper.getMusicId().equals("hide")) {
            currentime = position + "";
        }

    }

    /**
     * Records every state as a string, whatever the music id.
     */
    @Override
    public void onStateChanged(int state) {
        states = state + "";
        if (helper.getMusicId().equals("hide")) {
        }
    }

    /**
     * Runs when the holder reports a finished track. A numeric music id unchecks that row's
     * iv_green and then the play checkbox; for example, id "2" unchecks row 2 and musicPlay.
     * Sentinels such as "app" or "hide" fail to parse and are caught, so neither checkbox changes
     * here. An out-of-range index yields a null row, and its NullPointerException is caught before
     * musicPlay is touched.
     */
    @Override
    public void onPlaybackCompleted() {
        try {
            if (helper.getMusicId().equals("") || helper.getMusicId() == null) {

            } else {
                int posi = Integer.parseInt(helper.getMusicId());
                LinearLayout childAt = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(posi);
                CheckBox iv_green = childAt.findViewById(R.id.iv_green);
                iv_green.setChecked(false);
                musicPlay.setChecked(false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


}
