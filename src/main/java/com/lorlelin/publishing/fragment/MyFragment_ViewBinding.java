/*
 * Binds one view object to each of the named MyFragment fields, looking every view up by resource
 * id in a given root view. The constructor takes the fragment and the root, and fills each field
 * with a typed lookup. unbind() later clears the same fields. The target field is the shared state
 * that decides whether unbind() may still run. It must be called at most once per instance.
 */
package com.lorlelin.publishing.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can drop every view reference
 * through the single unbind() call without knowing which fields exist.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind(); a null value marks the bindings
   * as already cleared.
   */
  private MyFragment target;

  /**
   * Each Utils.findRequiredViewAsType call searches source for the id and casts the result to the
   * given class, failing with an exception if the view is absent or of another type. The quoted
   * string only names the field in that failure message. The fields are assigned top to bottom, so
   * a failure partway leaves the earlier fields already set on the fragment.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Field names and ids do not always match, so the id and class argument on each line, not the
    // field name, decide which view is bound.
    target.rll_setting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rll_setting'", RelativeLayout.class);
    target.rll_message = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rll_message'", RelativeLayout.class);
    // rll_card_gift is filled from the id ll_card_gift and cast to LinearLayout, not
    // RelativeLayout as its prefix might suggest.
    target.rll_card_gift = Utils.findRequiredViewAsType(source, R.id.ll_card_gift, "field 'rll_card_gift'", LinearLayout.class);
    target.llMy = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'llMy'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.rllQian = Utils.findRequiredViewAsType(source, R.id.rll_qian, "field 'rllQian'", RelativeLayout.class);
    target.llQuotesCollection = Utils.findRequiredViewAsType(source, R.id.ll_quotes_collection, "field 'llQuotesCollection'", LinearLayout.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.llMyGold = Utils.findRequiredViewAsType(source, R.id.ll_my_gold, "field 'llMyGold'", LinearLayout.class);
    target.llRepositoryOrder = Utils.findRequiredViewAsType(source, R.id.ll_repository_order, "field 'llRepositoryOrder'", LinearLayout.class);
    target.llShoporder = Utils.findRequiredViewAsType(source, R.id.ll_shop_order, "field 'llShoporder'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llDistribution = Utils.findRequiredViewAsType(source, R.id.ll_distribution, "field 'llDistribution'", LinearLayout.class);
    target.llMyInterest = Utils.findRequiredViewAsType(source, R.id.ll_my_interest, "field 'llMyInterest'", LinearLayout.class);
    target.llInterestMy = Utils.findRequiredViewAsType(source, R.id.ll_interest_my, "field 'llInterestMy'", LinearLayout.class);
    target.llMyActivity = Utils.findRequiredViewAsType(source, R.id.ll_my_activity, "field 'llMyActivity'", LinearLayout.class);
    target.tvNoteNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_number, "field 'tvNoteNumber'", TextView.class);
    target.tvBalanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_balance_number, "field 'tvBalanceNumber'", TextView.class);
    target.tvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'tvGoldNumber'", TextView.class);
    target.tvRepositoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_repository_number, "field 'tvRepositoryNumber'", TextView.class);
    target.tvBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_number, "field 'tvBookNumber'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvDistributionNumber = Utils.findRequiredViewAsType(source, R.id.tv_distribution_number, "field 'tvDistributionNumber'", TextView.class);
    // llInviteFriends and llQian are cast to RelativeLayout despite their prefix, so the layout
    // file must declare those ids as RelativeLayout or this lookup throws.
    target.llInviteFriends = Utils.findRequiredViewAsType(source, R.id.ll_invite_friends, "field 'llInviteFriends'", RelativeLayout.class);
    target.llQian = Utils.findRequiredViewAsType(source, R.id.ll_qian, "field 'llQian'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tv_guanzhu'", TextView.class);
    target.tvMyCareNum = Utils.findRequiredViewAsType(source, R.id.tv_myCareNum, "field 'tvMyCareNum'", TextView.class);
    target.tvActivityNum = Utils.findRequiredViewAsType(source, R.id.tv_activityNum, "field 'tvActivityNum'", TextView.class);
    target.tvQuotesNumber = Utils.findRequiredViewAsType(source, R.id.tv_quotes_number, "field 'tvQuotesNumber'", TextView.class);
    target.tvTopicNumber = Utils.findRequiredViewAsType(source, R.id.tv_topic_number, "field 'tvTopicNumber'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvQianOne = Utils.findRequiredViewAsType(source, R.id.tv_qian_one, "field 'tvQianOne'", TextView.class);
    target.tvQianTwo = Utils.findRequiredViewAsType(source, R.id.tv_qian_two, "field 'tvQianTwo'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.llFen = Utils.findRequiredViewAsType(source, R.id.ll_fen, "field 'llFen'", LinearLayout.class);
    // rlUnlogin and llLogin are both required, so the layout must contain both ids at once, even
    // though the fragment may show only one of them at a time.
    target.rlUnlogin = Utils.findRequiredViewAsType(source, R.id.rl_unLogin, "field 'rlUnlogin'", RelativeLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.tvMyBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_book_number, "field 'tvMyBookNumber'", TextView.class);
    target.llMyBook = Utils.findRequiredViewAsType(source, R.id.ll_my_book, "field 'llMyBook'", LinearLayout.class);
    target.tvShapping = Utils.findRequiredViewAsType(source, R.id.tv_shapping, "field 'tvShapping'", TextView.class);
    target.llGou = Utils.findRequiredViewAsType(source, R.id.ll_gou, "field 'llGou'", LinearLayout.class);
  }

  /**
   * Releases the fragment's view references, for example once its view is torn down, so the
   * fragment no longer points at the old view objects.
   */
  @Override
  public void unbind() {
    // The fragment is copied into a local first because the field is nulled before the clearing
    // loop below runs.
    MyFragment target = this.target;
    // A second call finds target already null and throws here. For example, bind then unbind
    // succeeds, and a further unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the instance is marked as released even if a later
    // step were to throw.
    this.target = null;

    // Every field the constructor assigned is set back to null here, 44 in all. A field added to
    // the constructor must also be cleared in this list, or the fragment keeps that view after
    // unbind().
    target.rll_setting = null;
    target.rll_message = null;
    target.rll_card_gift = null;
    target.llMy = null;
    target.llBalance = null;
    target.rllQian = null;
    target.llQuotesCollection = null;
    target.llNote = null;
    target.llMyGold = null;
    target.llRepositoryOrder = null;
    target.llShoporder = null;
    target.llCollect = null;
    target.llDistribution = null;
    target.llMyInterest = null;
    target.llInterestMy = null;
    target.llMyActivity = null;
    target.tvNoteNumber = null;
    target.tvBalanceNumber = null;
    target.tvGoldNumber = null;
    target.tvRepositoryNumber = null;
    target.tvBookNumber = null;
    target.tvCardNumber = null;
    target.tvCollectNumber = null;
    target.tvDistributionNumber = null;
    target.llInviteFriends = null;
    target.llQian = null;
    target.tv_user_name = null;
    target.tv_guanzhu = null;
    target.tvMyCareNum = null;
    target.tvActivityNum = null;
    target.tvQuotesNumber = null;
    target.tvTopicNumber = null;
    target.llTopic = null;
    target.ivVip = null;
    target.tvQianOne = null;
    target.tvQianTwo = null;
    target.ivMessage = null;
    target.llFen = null;
    target.rlUnlogin = null;
    target.llLogin = null;
    target.tvMyBookNumber = null;
    target.llMyBook = null;
    target.tvShapping = null;
    // Last cleared field. After this line the fragment holds none of the bound views, and this
    // binding object holds no fragment.
    target.llGou = null;
  }
}
