package com.galnovel.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnovel.mylibrary.R;
import com.galnovel.mylibrary.widget.LoadingLayout;

/**
 * Fragment template: a loading layout holding the view of {@link #getContentView}, then initView
 * and getData. mContext is static (static members and initialisers of subclasses read it) and is
 * set to the host activity on attach and on resume.
 */
public abstract class BaseFragment extends Fragment {
    protected static Context mContext;
    protected LoadingLayout loadingLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingLayout = (LoadingLayout) inflater.inflate(R.layout.base_fragment, container, false);
        FrameLayout content = loadingLayout.findViewById(R.id.base_container);
        content.addView(getContentView(content));
        initView();
        getData();
        return loadingLayout;
    }

    public abstract View getContentView(FrameLayout container);

    public abstract void initView();

    public abstract void getData();
}
