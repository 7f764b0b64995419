/*
 * Phone match screen class, identical to the tablet match center it extends.
 */
package com.galvimex.uefa.sdk.phone;

import com.galvimex.uefa.sdk.tablet.MatchCenterActivity;

public class MatchCenterPhoneActivity extends MatchCenterActivity {
}
