/*
 * Builds every screen inside one shared frame and then runs the subclass hooks. The protected
 * fields are filled before any hook runs, so subclasses can use them from initView onwards.
 */
package com.galnovel.mylibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.galnovel.mylibrary.R;
import com.galnovel.mylibrary.widget.LoadingLayout;
import com.galnovel.mylibrary.widget.TitleBar;

/**
 * Screen template: a title bar above a loading layout that holds the layout of
 * {@link #getContentView()}. onCreate then calls initView, setListener and getData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected TitleBar titleBar;
    protected LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_activity);
        titleBar = findViewById(R.id.base_title);
        loadingLayout = findViewById(R.id.base_loading);
        FrameLayout container = findViewById(R.id.base_container);
        // attachToRoot is true, so the inflated content goes straight into the container and the
        // returned view is not needed.
        getLayoutInflater().inflate(getContentView(), container, true);
        // The hooks run only after all views exist, so initView can look up views from the content
        // layout.
        initView();
        setListener();
        getData();
    }

    public abstract int getContentView();

    public abstract void initView();

    public void setListener() {
    }

    public void getData() {
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
