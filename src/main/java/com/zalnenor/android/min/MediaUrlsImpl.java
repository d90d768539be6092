package com.zalnenor.android.min;

public class MediaUrlsImpl implements MediaUrls {
    public final ValueProvider<String> idSupplier;
    public final String id;

    public MediaUrlsImpl(final String uid, final ValueProvider<String> supplier) {
        id = uid;
        idSupplier = supplier;
    }

    @Override
    public String getVastUrl() {
        // Read from the supplier on every call, so the result can change between calls.
        return idSupplier.get();
    }

    @Override
    public String getVerificationUrl() {
        return this.id;
    }
}
