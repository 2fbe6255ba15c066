/*
 * Holds the permission name FreechargeOTP requires from senders of its OTP broadcast.
 */
package com.privozo.android;

public final class Manifest
{
    public final static class permission
    {
        public static final String C2D_MESSAGE = "com.privozo.android.permission.C2D_MESSAGE";
    }
}
