/*
 * Holds a view by weak reference together with its class name, a friendly-obstruction purpose and
 * a detail reason.
 */
package com.zalnenor.android.min;

import android.view.View;

import com.iab.omid.library.feedad.adsession.FriendlyObstructionPurpose;

public class Obstruction {

    public final ViewWeakReference viewRef;
    public final String viewClassName;
    public final FriendlyObstructionPurpose purpose;
    public final String detailReason;

    public Obstruction(View view, FriendlyObstructionPurpose purpose, String detailReason) {
        this.viewRef = new ViewWeakReference(view);
        // Read from the view right away, so a null view throws here; the name is null for
        // anonymous or local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.detailReason = detailReason;
    }

}
