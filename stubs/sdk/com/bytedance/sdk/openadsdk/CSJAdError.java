/*
 * Stand-in for the CSJ (GroMore) ad SDK, which is an ad service and is not rebuilt here: only what
 * GroMoreManager calls. Every request is filled with one plain ad; see TTAdSdk.
 */
package com.bytedance.sdk.openadsdk;

/** The stand-in never fails, so it makes none of these. */
public class CSJAdError {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
