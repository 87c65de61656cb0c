/*
 * Plain AppCompat activity that only shows the activity_intent layout and has no further logic.
 */
package com.lorlelin.publishing.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorlelin.publishing.R;

public class IntentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intent);

    }
}
