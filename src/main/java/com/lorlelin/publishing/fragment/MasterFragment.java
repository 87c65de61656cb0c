/*
 * Hosts three tabbed child fragments in the maseter_fragment container, switches between them with
 * a radio group, and opens MasterSearchActivity from a search button. Each child fragment is
 * created on its tab's first selection, kept in f1, f2 or f3, and then hidden or shown rather than
 * replaced, so it keeps its state while another tab is visible. onAttachFragment fills these
 * fields from fragments the child manager attaches on its own, so switching tabs shows those
 * instead of adding a second copy. Selecting a tab also restyles the three buttons, giving the
 * selected one a larger size and a different color.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.MasterSearchActivity;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.util.PreferencesHelper;

public class MasterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    FrameLayout maseterFragment;
    RadioButton rbReading;
    RadioButton rbQuestions;
    RadioButton rbCourse;
    RadioGroup tabsRg;
    RelativeLayout btSeach;
    Unbinder unbinder;
    private FragmentManager fragmentManager;
    private PreferencesHelper helper;

    private String encode;
    private String encode1;
    /**
     * f1, f2 and f3 belong to the reading, questions and course tabs (ReadingAloudFragment,
     * QuestionsAnswersFragment, CurriculumFragment); each stays null until created or reattached.
     */
    private Fragment f1, f2, f3;


    @Override
    public View getContentView(FrameLayout frameLayout) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_master, frameLayout, false);
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        btSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MasterSearchActivity.class));

            }
        });
        helper = new PreferencesHelper(getContext());
        tabsRg.setOnCheckedChangeListener(this);
        // The child manager ties the tab fragments to this fragment's lifecycle instead of the
        // activity's.
        fragmentManager = getChildFragmentManager();
        // The reading tab's fragment is added at once unless onAttachFragment already supplied it.
        if (f1 == null) {
            f1 = new ReadingAloudFragment();
            fragmentManager.beginTransaction().add(R.id.maseter_fragment, f1).commit();
        }
        // The listener is registered first, so if this call changes the checked state,
        // onCheckedChanged runs: it shows f1 and applies the selected-tab styling.
        rbReading.setChecked(true);

    }


    @Override
    public void getData() {


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // One transaction hides every existing tab fragment, then adds or shows the selected one,
        // so only that one stays visible. An unknown id leaves all of them hidden.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (i) {
            case R.id.rb_reading:
                if (f1 == null) {
                    f1 = new ReadingAloudFragment();
                    fragmentTransaction.add(R.id.maseter_fragment, f1);
                } else {
                    fragmentTransaction.show(f1);
                }
                // The selected tab gets text size 23 and color blact_tv; the other two get 19 and
                // color_tv_1.
                rbReading.setTextSize(23);
                rbQuestions.setTextSize(19);
                rbCourse.setTextSize(19);
                rbReading.setTextColor(getResources().getColor(R.color.blact_tv));
                rbQuestions.setTextColor(getResources().getColor(R.color.color_tv_1));
                rbCourse.setTextColor(getResources().getColor(R.color.color_tv_1));
                break;
            case R.id.rb_questions:
                if (f2 == null) {
                    f2 = new QuestionsAnswersFragment();
                    fragmentTransaction.add(R.id.maseter_fragment, f2);
                } else {
                    fragmentTransaction.show(f2);
                }
                rbReading.setTextSize(19);
                rbQuestions.setTextSize(23);
                rbCourse.setTextSize(19);
                rbQuestions.setTextColor(getResources().getColor(R.color.blact_tv));
                rbCourse.setTextColor(getResources().getColor(R.color.color_tv_1));
                rbReading.setTextColor(getResources().getColor(R.color.color_tv_1));
                break;
            case R.id.rb_course:
                if (f3 == null) {
                    f3 = new CurriculumFragment();
                    fragmentTransaction.add(R.id.maseter_fragment, f3);
                } else {
                    fragmentTransaction.show(f3);
                }
                rbReading.setTextSize(19);
                rbQuestions.setTextSize(19);
                rbCourse.setTextSize(23);
                rbQuestions.setTextColor(getResources().getColor(R.color.color_tv_1));
                rbCourse.setTextColor(getResources().getColor(R.color.blact_tv));
                rbReading.setTextColor(getResources().getColor(R.color.color_tv_1));
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }



    /**
     * Hides only the fragments created so far; a null slot has nothing in the container yet.
     */
    public void hideAllFragment(FragmentTransaction fg) {
        if (f1 != null) {
            fg.hide(f1);
        }
        if (f2 != null) {
            fg.hide(f2);
        }
        if (f3 != null) {
            fg.hide(f3);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only empty slots are filled, so the first attached fragment of each type is the one
        // kept.
        if (f1 == null && fragment instanceof ReadingAloudFragment) {
            f1 = fragment;
        }
        if (f2 == null && fragment instanceof QuestionsAnswersFragment) {
            f2 = fragment;
        }
        if (f3 == null && fragment instanceof CurriculumFragment) {
            f3 = fragment;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has handled its own view teardown.
        unbinder.unbind();
    }


}
