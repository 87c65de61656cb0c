/*
 * Inflates activity_shop_particulars in onCreate and adds no behaviour beyond AppCompatActivity's.
 */
package com.lorlelin.publishing.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorlelin.publishing.R;

public class ShopParticularsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_particulars);
    }
}
