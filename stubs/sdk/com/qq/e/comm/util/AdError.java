/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.comm.util;

/** The stand-in never fails, so it makes none of these. */
public class AdError {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
