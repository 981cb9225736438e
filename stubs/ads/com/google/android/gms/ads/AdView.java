// Stand-in for the AdMob SDK, which can't be had here: a banner view that never gets an ad. Each
// request fails with ERROR_CODE_NO_FILL, reported once a listener is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fails at once in this call, unlike the SDK, which fetches an ad and reports back later.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        failLoading();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        failLoading();
    }

    private void failLoading() {
        if (loading && listener != null) {
            loading = false;
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
