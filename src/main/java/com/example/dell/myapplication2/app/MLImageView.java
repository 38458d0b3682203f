package com.example.dell.myapplication2.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a column row in the home tab.
 */
public class MLImageView extends ImageView {

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
