/*
 * Mutable consent string plus a granted flag, carried by each AdRequest.
 */
package com.zalnenor.android.min;

public class ConsentInfo {

    public String value;
    public boolean granted;

    public ConsentInfo(String value, boolean granted) {
        this.value = value;
        this.granted = granted;
    }
}
