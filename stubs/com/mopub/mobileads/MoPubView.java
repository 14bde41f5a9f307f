// Stand-in for MoPub's banner view (ads are not rebuilt): a plain solid bar of a banner's size.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {
    private final float density;

    public MoPubView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(255, 140, 0));
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("MoPubView", "ad unit " + adUnitId);
    }

    /**
     * Only logs; no ad is requested, and the orange bar stays as it is.
     */
    public void loadAd() {
        Log.i("MoPubView", "load banner");
    }

    public void destroy() {
        Log.i("MoPubView", "destroy banner");
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Log.i("MoPubView", visibility == VISIBLE ? "banner shown" : "banner hidden");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 320 by 50 dp, within the parent's limits: a density of 2 asks for 640 by 100
        // px, while MoPub's view sizes itself to the ad it loads.
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }
}
