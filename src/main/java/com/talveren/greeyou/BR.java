/*
 * Holds BR field IDs read by DataBinderMapperImpl; only _all, value 0, exists.
 */
package com.talveren.greeyou;

public class BR {
    public static final int _all = 0;
}
