package com.obmefen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The settings drawer; toggle, open state, close and the open and close listeners are
 * SlidingDrawer's own.
 */
public class MySlidingDrawer extends SlidingDrawer {

    /**
     * The two-argument constructor is the one used when the drawer is inflated from layout XML.
     */
    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This constructor is used when a default style is also given.
     */
    public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
