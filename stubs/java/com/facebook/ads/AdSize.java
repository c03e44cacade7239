// Stand-in for the Facebook Audience Network SDK's AdSize: only the 50dp-high banner.
package com.facebook.ads;

public class AdSize {

    /**
     * Only the 50dp banner exists here. The SDK also has other sizes, such as BANNER_HEIGHT_90.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
