// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): no network. The banner
// stays blank until an ad is requested, then shows as a plain box of its own colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Paints a colour; fetches nothing.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFFFC107);
    }
}
