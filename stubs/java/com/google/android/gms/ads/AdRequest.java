// Stand-in for Google Play services ads: com.google.android.gms.ads.AdRequest (error codes).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }
}
