// Stand-in for the StartApp SDK's Banner: there is no ad network here, so it is an empty FrameLayout.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    /**
     * Shows nothing, unlike the SDK banner, which loads and displays an ad.
     */
    public Banner(Context context) {
        super(context);
    }
}
