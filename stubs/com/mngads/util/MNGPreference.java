// Stand-in for the Bluestack (mngads) SDK (not served by any registry): only the members that AATKit calls; it
// serves the placements listed in MNGAdsFactory.PLACEMENTS and fails any other.
package com.mngads.util;

import android.content.Context;
import android.location.Location;

public class MNGPreference {
    private Location location;
    private String keyword;
    private String contentUrl;

    public void setLocation(Location location, int precision, Context context) { this.location = location; }

    public Location getLocation() { return location; }

    public String getKeyword() { return keyword; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    public String getContentUrl() { return contentUrl; }

    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }

    @Override
    public String toString() {
        return "MNGPreference(keyword=" + keyword + ", contentUrl=" + contentUrl + ", location=" + location + ")";
    }
}
