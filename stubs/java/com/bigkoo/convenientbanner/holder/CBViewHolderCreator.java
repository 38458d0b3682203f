/*
 * Stand-in for the banner library's holder factory (not served by a registry): one holder a page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
