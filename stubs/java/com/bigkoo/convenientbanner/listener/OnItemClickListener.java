/*
 * Stand-in for the banner library's page click listener (not served by a registry).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
