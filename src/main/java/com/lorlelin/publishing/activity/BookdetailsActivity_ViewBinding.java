/*
 * Finds eleven views in a BookdetailsActivity's hierarchy by resource id and stores them in its
 * fields, then clears those fields again on unbind. The constructor does every lookup at once, so
 * the layout must already hold every id. Each instance can be unbound only once: unbind drops the
 * stored activity reference and throws on a second call.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.showAlltextview.ShowAllTextView;

public class BookdetailsActivity_ViewBinding implements Unbinder {
  private BookdetailsActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must be set
   * before this runs.
   */
  public BookdetailsActivity_ViewBinding(BookdetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookdetailsActivity_ViewBinding(BookdetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from the
    // layout or the view is not of the given class. A layout change that removes or retypes one of
    // these views therefore fails here rather than later.
    target.rlvVideoCourse = Utils.findRequiredViewAsType(source, R.id.rlv_video_course, "field 'rlvVideoCourse'", RecyclerView.class);
    target.rlvMusicCourse = Utils.findRequiredViewAsType(source, R.id.rlv_music_course, "field 'rlvMusicCourse'", RecyclerView.class);
    target.rlvRecource = Utils.findRequiredViewAsType(source, R.id.rlv_recource, "field 'rlvRecource'", RecyclerView.class);
    target.rlvOfflineActivite = Utils.findRequiredViewAsType(source, R.id.rlv_offline_activite, "field 'rlvOfflineActivite'", RecyclerView.class);
    target.rlvSurrounding = Utils.findRequiredViewAsType(source, R.id.rlv_surrounding, "field 'rlvSurrounding'", RecyclerView.class);
    target.rlvRepayRead = Utils.findRequiredViewAsType(source, R.id.rlv_repay_read, "field 'rlvRepayRead'", RecyclerView.class);
    target.rlvBookdetailsEvaluate = Utils.findRequiredViewAsType(source, R.id.rlv_bookdetails_evaluate, "field 'rlvBookdetailsEvaluate'", RecyclerView.class);
    target.rlvHotTopic = Utils.findRequiredViewAsType(source, R.id.rlv_hot_topic, "field 'rlvHotTopic'", RecyclerView.class);
    target.rlvEssayist = Utils.findRequiredViewAsType(source, R.id.rlv_essayist, "field 'rlvEssayist'", RecyclerView.class);
    target.tvShowallMessage = Utils.findRequiredViewAsType(source, R.id.tv_showall_message, "field 'tvShowallMessage'", ShowAllTextView.class);
    target.rllMaseterRecommend = Utils.findRequiredViewAsType(source, R.id.rll_maseter_recommend, "field 'rllMaseterRecommend'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookdetailsActivity target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvVideoCourse = null;
    target.rlvMusicCourse = null;
    target.rlvRecource = null;
    target.rlvOfflineActivite = null;
    target.rlvSurrounding = null;
    target.rlvRepayRead = null;
    target.rlvBookdetailsEvaluate = null;
    target.rlvHotTopic = null;
    target.rlvEssayist = null;
    target.tvShowallMessage = null;
    target.rllMaseterRecommend = null;
  }
}
