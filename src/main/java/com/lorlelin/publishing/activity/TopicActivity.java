/*
 * Shows one of two topic fragments in the main_content container, chosen by the radio group.
 * initView adds the first fragment and then checks the first button, so the checked-change
 * callback runs with that fragment already in place. Each switch hides both fragments and then
 * shows or adds the chosen one, so each fragment is built once and then only hidden or shown.
 * onAttachFragment fills f1 and f2 with any matching fragment the manager attaches, so later
 * switches reuse it instead of adding a second copy.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyIssueAdapter;
import com.lorlelin.publishing.adapter.MyParticipationAdapter;
import com.lorlelin.publishing.bean.MyIssueBean;
import com.lorlelin.publishing.bean.MyParticipationBean;
import com.lorlelin.publishing.fragment.TopicIssueFragment;
import com.lorlelin.publishing.fragment.TopicParticipationFragment;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.util.ArrayList;

public class TopicActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rb_my_issue)
    RadioButton rbMyIssue;
    @BindView(R.id.rb_my_participation)
    RadioButton rbMyParticipation;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;


    private Fragment f1;
    private Fragment f2;
    private PreferencesHelper helper;
    private FragmentManager fragmentManager;
    private MyIssueAdapter myIssueAdapter;
    private ArrayList<MyIssueBean> myIssueBeans;
    private MyParticipationAdapter myParticipationAdapter;
    private ArrayList<MyParticipationBean> myParticipationBeans;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The @BindView fields stay null until bind runs, so it has to come before the click and
        // checked-change listeners are set on them.
        ButterKnife.bind(this);
        hideTitleBar();
        helper = new PreferencesHelper(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is registered before the setChecked call below, so checking the first
        // button goes through onCheckedChanged.
        rgGroup.setOnCheckedChangeListener(this);

        fragmentManager = getSupportFragmentManager();
        // Only builds the first fragment if onAttachFragment has not already supplied one, which
        // avoids stacking two copies in main_content.
        if (f1 == null) {
            f1 = new TopicIssueFragment();
            fragmentManager.beginTransaction().add(R.id.main_content, f1).commit();
        }


        // If the button was not already checked, this fires onCheckedChanged with rb_my_issue; f1
        // already exists, so that transaction just hides it and shows it again.
        rbMyIssue.setChecked(true);


    }


    @Override
    public int getContentView() {
        return R.layout.activity_topic;
    }

    @Override
    public void getData() {

    }


    /**
     * Only queues hide operations on the given transaction and never commits it; the caller adds
     * its show or add and commits once.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (f1 != null) {
            fragmentTransaction.hide(f1);
        }
        if (f2 != null) {
            fragmentTransaction.hide(f2);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //首先隐藏所有的fragment
        hideAllFragment(fragmentTransaction);

        // An id that matches neither case leaves both fragments hidden when the transaction
        // commits.
        switch (i) {
            case R.id.rb_my_issue:
                if (f1 == null) {
                    f1 = new TopicIssueFragment();
                    fragmentTransaction.add(R.id.main_content, f1);
                } else {
                    fragmentTransaction.show(f1);
                }
                break;

            case R.id.rb_my_participation:
                if (f2 == null) {
                    f2 = new TopicParticipationFragment();
                    fragmentTransaction.add(R.id.main_content, f2);
                } else {
                    fragmentTransaction.show(f2);
                }
                break;


        }
        // The hides and the show or add are committed together in one transaction.
        fragmentTransaction.commit();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The null checks keep the first matching fragment, so a later attach of the same type
        // does not replace the one already tracked.
        if (f1 == null && fragment instanceof TopicIssueFragment) {
            f1 = fragment;
        }

        if (f2 == null && fragment instanceof TopicParticipationFragment) {
            f2 = fragment;
        }


    }

}
