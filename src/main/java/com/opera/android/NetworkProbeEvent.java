/*
 * Plain mutable event whose public fields are set and read directly.
 */
package com.opera.android;

public class NetworkProbeEvent {
    public boolean flag;
    public int value;
    public int count;
    public String text;
    public String label;
    public String detail;
    public int[] values;
}
