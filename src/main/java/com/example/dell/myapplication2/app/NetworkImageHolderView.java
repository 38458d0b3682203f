/*
 * Banner page holder: createView makes a stretched ImageView and UpdateUI loads the page's URL
 * into it through App.loadImage, so createView must come first on the same holder.
 */
package com.example.dell.myapplication2.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.example.dell.myapplication2.app.AppLication.App;

/**
 * A banner page: the picture at a URL.
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set by createView; null before it.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        App.loadImage(data, imageView);
    }
}
