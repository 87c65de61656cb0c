/*
 * Supplies the fragment's view by inflating fragment_bottom directly in onCreateView without
 * calling super, which replaces the base class's own view creation. The BaseFragment hooks are
 * left empty, and returning null from getContentView means no content view is supplied through
 * that route.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseFragment;

public class BottomFragment extends BaseFragment {
    @Override
    public View getContentView(FrameLayout container) {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom, container, false);
    }
}
