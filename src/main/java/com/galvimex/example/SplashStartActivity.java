/*
 * Splash activity that adds nothing to SplashActivity; its onCreate only delegates to the parent.
 */
package com.galvimex.example;

import android.os.Bundle;

import com.galvimex.uefa.sdk.SplashActivity;

public class SplashStartActivity extends SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
