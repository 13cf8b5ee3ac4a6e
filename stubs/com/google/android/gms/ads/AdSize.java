// Stand-in for the ads library's banner size, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * This size holds no width or height, unlike the library's SMART_BANNER, which fits the screen
     * width.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
