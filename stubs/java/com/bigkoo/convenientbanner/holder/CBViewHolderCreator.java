package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the banner library's holder factory (not served by a registry): one holder a page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
