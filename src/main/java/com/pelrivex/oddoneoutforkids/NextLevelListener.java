/*
 * Callback pair that NextLevelDialog invokes from its positive and negative buttons.
 */
package com.pelrivex.oddoneoutforkids;

public interface NextLevelListener {

    void onPositiveClick();

    void onNegativeClick();
}
