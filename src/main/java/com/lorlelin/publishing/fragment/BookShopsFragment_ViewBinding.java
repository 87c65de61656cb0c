/*
 * Looks up fifty-seven views of BookShopsFragment's layout by id and stores each in a field of
 * that fragment, then sets all of those fields back to null on unbind. The constructor does every
 * lookup at once, so the fragment's fields are ready as soon as binding returns. Each lookup is
 * required and typed, so a missing id or a view of another class stops binding with an exception
 * that names the field. unbind drops the fragment reference first and can run only once per
 * instance.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Each instance serves one fragment and one view tree, and is spent after unbind, because target
 * is only set in the constructor.
 */
public class BookShopsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a second call.
   */
  private BookShopsFragment target;

  /**
   * source must contain every id below. Lookups run in order, and the first missing view throws,
   * leaving the fields before it assigned and the rest untouched.
   */
  public BookShopsFragment_ViewBinding(BookShopsFragment target, View source) {
    this.target = target;

    // Field names often differ from ids, so search the layout by the id argument, not by the field
    // name.
    target.tvPreferenceBook = Utils.findRequiredViewAsType(source, R.id.tv_preference_book, "field 'tvPreferenceBook'", TextView.class);
    target.tvPreferenceBookMessage = Utils.findRequiredViewAsType(source, R.id.tv_preference_book_message, "field 'tvPreferenceBookMessage'", TextView.class);
    target.ivEbook = Utils.findRequiredViewAsType(source, R.id.iv_ebook, "field 'ivEbook'", ImageView.class);
    // Typed as TextView, so any TextView subclass in the layout, such as an EditText, passes the
    // type check.
    target.etBook = Utils.findRequiredViewAsType(source, R.id.et_book, "field 'etBook'", TextView.class);
    target.rllClassify = Utils.findRequiredViewAsType(source, R.id.rll_classify, "field 'rllClassify'", RelativeLayout.class);
    target.rlv_particularly_recommend = Utils.findRequiredViewAsType(source, R.id.rlv_particularly_recommend, "field 'rlv_particularly_recommend'", RecyclerView.class);
    // Two separate XBanner views, ids xbanner and banner, go to mBanner and banner; changing one
    // id affects only its own field.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mBanner'", XBanner.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.rlvFree = Utils.findRequiredViewAsType(source, R.id.rlv_free, "field 'rlvFree'", RecyclerView.class);
    target.rlvPreferenceEbook = Utils.findRequiredViewAsType(source, R.id.rlv_preference_ebook, "field 'rlvPreferenceEbook'", RecyclerView.class);
    target.rlvTop = Utils.findRequiredViewAsType(source, R.id.rlv_top, "field 'rlvTop'", RecyclerView.class);
    target.llVipPrefecture = Utils.findRequiredViewAsType(source, R.id.ll_vip_prefecture, "field 'llVipPrefecture'", LinearLayout.class);
    target.llBooks = Utils.findRequiredViewAsType(source, R.id.ll_books, "field 'llBooks'", LinearLayout.class);
    // llEBook (id ll_e_book) and llEbook (id ll_ebook) differ only by letter case and an
    // underscore, and point to different views.
    target.llEBook = Utils.findRequiredViewAsType(source, R.id.ll_e_book, "field 'llEBook'", LinearLayout.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llListenBook = Utils.findRequiredViewAsType(source, R.id.ll_listen_book, "field 'llListenBook'", LinearLayout.class);
    target.llLiveChair = Utils.findRequiredViewAsType(source, R.id.ll_live_chair, "field 'llLiveChair'", LinearLayout.class);
    target.llPublicClass = Utils.findRequiredViewAsType(source, R.id.ll_public_class, "field 'llPublicClass'", LinearLayout.class);
    target.llSurrounding = Utils.findRequiredViewAsType(source, R.id.ll_surrounding, "field 'llSurrounding'", LinearLayout.class);
    target.llEbook = Utils.findRequiredViewAsType(source, R.id.ll_ebook, "field 'llEbook'", LinearLayout.class);
    target.llReader = Utils.findRequiredViewAsType(source, R.id.ll_reader, "field 'llReader'", LinearLayout.class);
    // llSerch reads id serch and is typed RelativeLayout, unlike most ll-prefixed fields, which
    // are LinearLayout.
    target.llSerch = Utils.findRequiredViewAsType(source, R.id.serch, "field 'llSerch'", RelativeLayout.class);
    target.llAudition = Utils.findRequiredViewAsType(source, R.id.ll_audition, "field 'llAudition'", LinearLayout.class);
    // tvEbookMonry reads id tv_ebook_money; the field and the id are spelled differently, and so
    // are tvListenMonry and tv_listen_money further down.
    target.tvEbookMonry = Utils.findRequiredViewAsType(source, R.id.tv_ebook_money, "field 'tvEbookMonry'", TextView.class);
    target.tvEbookYuan = Utils.findRequiredViewAsType(source, R.id.tv_ebook_yuan, "field 'tvEbookYuan'", TextView.class);
    target.tvListenYuan = Utils.findRequiredViewAsType(source, R.id.tv_listen_yuan, "field 'tvListenYuan'", TextView.class);
    target.llListen = Utils.findRequiredViewAsType(source, R.id.ll_listen, "field 'llListen'", LinearLayout.class);
    target.rllEveryday = Utils.findRequiredViewAsType(source, R.id.rll_everyday, "field 'rllEveryday'", RelativeLayout.class);
    target.rllPreferenceEbook = Utils.findRequiredViewAsType(source, R.id.rll_preference_ebook, "field 'rllPreferenceEbook'", RelativeLayout.class);
    // allTebie, allSourse, allLive, allOld and allWen are all typed RelativeLayout, each paired
    // with a RecyclerView bound a line or two later.
    target.allTebie = Utils.findRequiredViewAsType(source, R.id.all_tebie, "field 'allTebie'", RelativeLayout.class);
    target.ivAllTebie = Utils.findRequiredViewAsType(source, R.id.iv_all_tebie, "field 'ivAllTebie'", ImageView.class);
    target.ivEvetyday = Utils.findRequiredViewAsType(source, R.id.iv_evetyday, "field 'ivEvetyday'", ImageView.class);
    target.ivPreferenceEbook = Utils.findRequiredViewAsType(source, R.id.iv_preference_ebook, "field 'ivPreferenceEbook'", ImageView.class);
    target.tvListenMonry = Utils.findRequiredViewAsType(source, R.id.tv_listen_money, "field 'tvListenMonry'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.allSourse = Utils.findRequiredViewAsType(source, R.id.all_sourse, "field 'allSourse'", RelativeLayout.class);
    target.rlvRecomendSourse = Utils.findRequiredViewAsType(source, R.id.rlv_recomend_sourse, "field 'rlvRecomendSourse'", RecyclerView.class);
    target.ivAllLive = Utils.findRequiredViewAsType(source, R.id.iv_all_live, "field 'ivAllLive'", ImageView.class);
    target.allLive = Utils.findRequiredViewAsType(source, R.id.all_live, "field 'allLive'", RelativeLayout.class);
    target.rlvRecomendLive = Utils.findRequiredViewAsType(source, R.id.rlv_recomend_live, "field 'rlvRecomendLive'", RecyclerView.class);
    target.ivAllOld = Utils.findRequiredViewAsType(source, R.id.iv_all_old, "field 'ivAllOld'", ImageView.class);
    target.allOld = Utils.findRequiredViewAsType(source, R.id.all_old, "field 'allOld'", RelativeLayout.class);
    target.rlvRecomendOld = Utils.findRequiredViewAsType(source, R.id.rlv_recomend_old, "field 'rlvRecomendOld'", RecyclerView.class);
    target.allWen = Utils.findRequiredViewAsType(source, R.id.all_wen, "field 'allWen'", RelativeLayout.class);
    target.rlvRecomendWen = Utils.findRequiredViewAsType(source, R.id.rlv_recomend_wen, "field 'rlvRecomendWen'", RecyclerView.class);
    target.ivBook1 = Utils.findRequiredViewAsType(source, R.id.iv_book1, "field 'ivBook1'", ImageView.class);
    target.tvEverydayBookMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_everyday_book_message1, "field 'tvEverydayBookMessage1'", TextView.class);
    target.tvEverydayBook1 = Utils.findRequiredViewAsType(source, R.id.tv_everyday_book1, "field 'tvEverydayBook1'", TextView.class);
    target.tvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tvListen'", TextView.class);
    target.llEverydayBook = Utils.findRequiredViewAsType(source, R.id.ll_everyday_book, "field 'llEverydayBook'", LinearLayout.class);
    target.llTeEbook = Utils.findRequiredViewAsType(source, R.id.ll_te_ebook, "field 'llTeEbook'", LinearLayout.class);
    target.llSourse = Utils.findRequiredViewAsType(source, R.id.ll_sourse, "field 'llSourse'", LinearLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    // llListenb reads id ll_listen_b and is separate from llListen (ll_listen) and llListenBook
    // (ll_listen_book).
    target.llListenb = Utils.findRequiredViewAsType(source, R.id.ll_listen_b, "field 'llListenb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the fields can still be cleared after the instance's own reference is
    // dropped.
    BookShopsFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here in the same order. A view added to
    // the constructor needs its own null line here, or the fragment keeps holding that view after
    // unbind.
    target.tvPreferenceBook = null;
    target.tvPreferenceBookMessage = null;
    target.ivEbook = null;
    target.etBook = null;
    target.rllClassify = null;
    target.rlv_particularly_recommend = null;
    target.mBanner = null;
    target.llBg = null;
    target.banner = null;
    target.rlvFree = null;
    target.rlvPreferenceEbook = null;
    target.rlvTop = null;
    target.llVipPrefecture = null;
    target.llBooks = null;
    target.llEBook = null;
    target.llCourse = null;
    target.llListenBook = null;
    target.llLiveChair = null;
    target.llPublicClass = null;
    target.llSurrounding = null;
    target.llEbook = null;
    target.llReader = null;
    target.llSerch = null;
    target.llAudition = null;
    target.tvEbookMonry = null;
    target.tvEbookYuan = null;
    target.tvListenYuan = null;
    target.llListen = null;
    target.rllEveryday = null;
    target.rllPreferenceEbook = null;
    target.allTebie = null;
    target.ivAllTebie = null;
    target.ivEvetyday = null;
    target.ivPreferenceEbook = null;
    target.tvListenMonry = null;
    target.tvRead = null;
    target.allSourse = null;
    target.rlvRecomendSourse = null;
    target.ivAllLive = null;
    target.allLive = null;
    target.rlvRecomendLive = null;
    target.ivAllOld = null;
    target.allOld = null;
    target.rlvRecomendOld = null;
    target.allWen = null;
    target.rlvRecomendWen = null;
    target.ivBook1 = null;
    target.tvEverydayBookMessage1 = null;
    target.tvEverydayBook1 = null;
    target.tvListen = null;
    target.llEverydayBook = null;
    target.llTeEbook = null;
    target.llSourse = null;
    target.llLive = null;
    target.llOld = null;
    target.llShop = null;
    target.llListenb = null;
  }
}
