package com.visx.sdk;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;

/**
 * Applies the understitial effect of its handler on each scroll of a RecyclerView.
 */
public class UnderstitialRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final UnderstitialHandler handler;

    public UnderstitialRecyclerScrollListener(UnderstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This runs on every scroll step, including a layout pass that reports zero deltas. dx and
        // dy are not used.
        handler.applyEffect(handler.type);
    }
}
