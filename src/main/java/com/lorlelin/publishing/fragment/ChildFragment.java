/*
 * Displays a list of seven default CourseBean items in a vertical list that does not scroll
 * itself. initView must run before getData, because getData hands its items to the adapter that
 * initView creates. The view binding made in getContentView is released in onDestroyView.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.CourseAdapter;
import com.lorlelin.publishing.bean.CourseBean;
import com.galnovel.mylibrary.base.BaseFragment;

import java.util.ArrayList;

public class ChildFragment extends BaseFragment {

    RecyclerView rlvCourse;
    Unbinder unbinder;
    private CourseAdapter courseAdapter;

    /**
     * Stores the caller's string under "str"; getData reads this key through getArguments()
     * without a null check, so instances should come from here.
     */
    public static ChildFragment newInstance(String str) {
        ChildFragment fragment = new ChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        courseAdapter = new CourseAdapter(rlvCourse);
        // Because canScrollVertically returns false, the list never scrolls vertically itself and
        // leaves vertical drags to whatever contains it.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvCourse.setLayoutManager(manager);
        rlvCourse.setAdapter(courseAdapter);

    }

    @Override
    public void getData() {
        getArguments().getString("str");
        ArrayList<CourseBean> courseBeanArrayList = new ArrayList<>();
        // Seven default-constructed beans give the adapter a fixed number of rows; no field of any
        // bean is set.
        for (int i = 0; i < 7; i++) {
            CourseBean courseBean = new CourseBean();
            courseBeanArrayList.add(courseBean);
        }
        courseAdapter.setData(courseBeanArrayList);
    }

    @Override
    public void onDestroyView() {
        // The bindings are cleared after the base class tears down its view, so the list field is
        // null from then on.
        super.onDestroyView();
        unbinder.unbind();
    }

}
