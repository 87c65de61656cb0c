/*
 * Adds nothing to TabLayout; its two constructors allow creation in code and inflation from XML.
 */
package com.lorlelin.publishing.view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 页面顶部的标签栏，与 ViewPager 联动
 */
public class CommonTabLayout extends TabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
