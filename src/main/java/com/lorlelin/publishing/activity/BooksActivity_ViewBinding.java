/*
 * Looks up the seven views of a BooksActivity by resource id: three RecyclerViews, three
 * RadioButtons and their RadioGroup. It assigns them to the activity's fields and sets them back
 * to null on unbind.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BooksActivity_ViewBinding implements Unbinder {
  private BooksActivity target;

  public BooksActivity_ViewBinding(BooksActivity target) {
    // Uses the decor view so the search covers the whole window; the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BooksActivity_ViewBinding(BooksActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException at this point.
    target.rlvNewPutaway = Utils.findRequiredViewAsType(source, R.id.rlv_new_putaway, "field 'rlvNewPutaway'", RecyclerView.class);
    target.rlvHotClassify = Utils.findRequiredViewAsType(source, R.id.rlv_hot_classify, "field 'rlvHotClassify'", RecyclerView.class);
    target.rbDemand = Utils.findRequiredViewAsType(source, R.id.rb_demand, "field 'rbDemand'", RadioButton.class);
    target.rbNewBook = Utils.findRequiredViewAsType(source, R.id.rb_new_book, "field 'rbNewBook'", RadioButton.class);
    target.rbSearch = Utils.findRequiredViewAsType(source, R.id.rb_search, "field 'rbSearch'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rlvRanking = Utils.findRequiredViewAsType(source, R.id.rlv_ranking, "field 'rlvRanking'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BooksActivity target = this.target;
    // unbind works once; the target is dropped first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvNewPutaway = null;
    target.rlvHotClassify = null;
    target.rbDemand = null;
    target.rbNewBook = null;
    target.rbSearch = null;
    target.rg = null;
    target.rlvRanking = null;
  }
}
