package com.android.id.impl;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the system id provider of Xiaomi phones, which the Robolectric device lacks: one
 * random OAID per run.
 */
public class IdProviderImpl {

    private static final String OAID = UUID.randomUUID().toString().replace("-", "");

    public String getOAID(Context context) {
        return OAID;
    }
}
