// Stand-in for Google's mobile ads SDK, which no registry here serves: it holds only the members
// that NextLevelDialog calls, and it fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner's place in layout/nextlevel_bannerad. It stays blank.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, unlike the SDK, whose loadAd starts an asynchronous ad request.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
