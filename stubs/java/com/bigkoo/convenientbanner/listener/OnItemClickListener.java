package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the banner library's page click listener (not served by a registry).
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
