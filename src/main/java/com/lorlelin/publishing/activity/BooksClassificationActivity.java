/*
 * Shows a category screen of ten tappable RelativeLayout entries under a title bar whose left
 * image closes the activity. initView binds the entries and sets up the title bar. setListener
 * then registers the activity itself as the click listener for every entry, so all ten taps reach
 * the single onClick, which receives the tapped view.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class BooksClassificationActivity extends BaseActivity implements View.OnClickListener{
    RelativeLayout rllDirectSales;
    RelativeLayout rllGoodBook;
    RelativeLayout rllLiterature;
    RelativeLayout rllSocialSciences;
    RelativeLayout rllChildren;
    RelativeLayout rllArt;
    RelativeLayout rllMaterials;
    RelativeLayout rllMotivational;
    RelativeLayout rllEnshrinement;
    RelativeLayout rllMagazine;

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // setListener needs this to have run first, since it dereferences each of the ten layout
        // fields.
        ButterKnife.bind(this);
        titleBar.setTitleText("书城");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageRes(R.mipmap.iv_serach);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setListener() {
        // With one shared listener, the tapped entry is known only from the view passed to
        // onClick.
        rllDirectSales.setOnClickListener(this);
        rllGoodBook.setOnClickListener(this);
        rllLiterature.setOnClickListener(this);
        rllSocialSciences.setOnClickListener(this);
        rllChildren.setOnClickListener(this);
        rllArt.setOnClickListener(this);
        rllMaterials.setOnClickListener(this);
        rllMotivational.setOnClickListener(this);
        rllEnshrinement.setOnClickListener(this);
        rllMagazine.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_books_classification;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
