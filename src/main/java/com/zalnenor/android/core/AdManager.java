package com.zalnenor.android.core;

import com.zalnenor.android.min.ClientTokenHolder;

/**
 * The one core object of the SDK: it holds the state that FeedAd and the request pipeline share.
 */
public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public ClientTokenHolder clientToken;
}
