/*
 * Application subclass that runs the parent's startup, then calls c.a with itself and a new a_2.
 */
package com.galvimex.example;

import b.a.a.a.c;

import com.b.a.a_2;
import com.galvimex.uefa.sdk.UEFANetcoApplication;

public class NetcoApplication extends UEFANetcoApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        c.a(this, new a_2());
    }
}
