/*
 * Stand-in for the bottom bar library's bar (not served by a registry): a row of BottomBarItems.
 * Tapping one selects it, shows its selected icon and the others' normal ones, and tells the
 * listener the item, the previous and the current position; the first item starts selected.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            BottomBarItem item = (BottomBarItem) getChildAt(i);
            item.setOnClickListener(v -> select(position));
            items.add(item);
        }
        items.get(currentItem).setStatus(true);
    }

    private void select(int position) {
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == position);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }

    public void setUnread(int position, int unreadNum) {
        items.get(position).setUnreadNum(unreadNum);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
