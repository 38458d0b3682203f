/*
 * Stand-in for the bottom bar library's item (not served by a registry): an icon over a label,
 * showing iconSelected when selected and iconNormal otherwise, and an unread count when above 0.
 */
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final int iconNormal;
    private int iconSelected;
    private final ImageView imageView;
    private final TextView unread;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelected = a.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        TextView label = new TextView(context);
        label.setText(a.getString(R.styleable.BottomBarItem_itemText));
        label.setGravity(Gravity.CENTER);
        a.recycle();
        imageView = new ImageView(context);
        unread = new TextView(context);
        unread.setVisibility(GONE);
        addView(imageView);
        addView(label);
        addView(unread);
        setStatus(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setIconSelectedResourceId(int resId) {
        iconSelected = resId;
    }

    public void setStatus(boolean isSelected) {
        // Only the icon changes here; the library's item also switches its label between the
        // normal and selected text colors.
        imageView.setImageResource(isSelected ? iconSelected : iconNormal);
    }

    public void setUnreadNum(int unreadNum) {
        // Any positive count is shown as is, with no cap such as the library's 99+.
        unread.setText(String.valueOf(unreadNum));
        unread.setVisibility(unreadNum > 0 ? VISIBLE : GONE);
    }
}
