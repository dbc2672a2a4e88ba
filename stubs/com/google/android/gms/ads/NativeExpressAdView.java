/*
 * Stand-in for the ads SDK's native express view (the SDK is not served here): it loads like the
 * banner stand-in, so every load ends in no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
