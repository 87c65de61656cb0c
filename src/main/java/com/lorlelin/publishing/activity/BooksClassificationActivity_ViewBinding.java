/*
 * Looks up the ten RelativeLayout entries of a BooksClassificationActivity by resource id and
 * assigns them to its fields. On unbind it nulls those fields, so the activity stops referencing
 * its views. All lookups run inside the constructor, so an instance exists only if every id
 * resolved. A second unbind throws because the first one clears the stored target.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BooksClassificationActivity_ViewBinding implements Unbinder {
  private BooksClassificationActivity target;

  public BooksClassificationActivity_ViewBinding(BooksClassificationActivity target) {
    // Searches from the window's decor view, which covers the whole hierarchy, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public BooksClassificationActivity_ViewBinding(BooksClassificationActivity target,
      View source) {
    this.target = target;

    // The quoted field name goes into the IllegalStateException message if the id is absent or the
    // view is not a RelativeLayout.
    target.rllDirectSales = Utils.findRequiredViewAsType(source, R.id.rll_direct_sales, "field 'rllDirectSales'", RelativeLayout.class);
    target.rllGoodBook = Utils.findRequiredViewAsType(source, R.id.rll_good_book, "field 'rllGoodBook'", RelativeLayout.class);
    target.rllLiterature = Utils.findRequiredViewAsType(source, R.id.rll_literature, "field 'rllLiterature'", RelativeLayout.class);
    target.rllSocialSciences = Utils.findRequiredViewAsType(source, R.id.rll_social_sciences, "field 'rllSocialSciences'", RelativeLayout.class);
    target.rllChildren = Utils.findRequiredViewAsType(source, R.id.rll_children, "field 'rllChildren'", RelativeLayout.class);
    target.rllArt = Utils.findRequiredViewAsType(source, R.id.rll_art, "field 'rllArt'", RelativeLayout.class);
    target.rllMaterials = Utils.findRequiredViewAsType(source, R.id.rll_materials, "field 'rllMaterials'", RelativeLayout.class);
    target.rllMotivational = Utils.findRequiredViewAsType(source, R.id.rll_motivational, "field 'rllMotivational'", RelativeLayout.class);
    target.rllEnshrinement = Utils.findRequiredViewAsType(source, R.id.rll_enshrinement, "field 'rllEnshrinement'", RelativeLayout.class);
    target.rllMagazine = Utils.findRequiredViewAsType(source, R.id.rll_magazine, "field 'rllMagazine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BooksClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy taken above lets the fields be cleared after this.target has already been set
    // to null.
    target.rllDirectSales = null;
    target.rllGoodBook = null;
    target.rllLiterature = null;
    target.rllSocialSciences = null;
    target.rllChildren = null;
    target.rllArt = null;
    target.rllMaterials = null;
    target.rllMotivational = null;
    target.rllEnshrinement = null;
    target.rllMagazine = null;
  }
}
