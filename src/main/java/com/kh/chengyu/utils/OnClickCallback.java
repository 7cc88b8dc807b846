package com.kh.chengyu.utils;

/** The consent dialog: agree, decline, and its user-agreement and privacy-policy links. */
public interface OnClickCallback {
    void confirmClick();
    void cancelClick();
    void protocolClick();
    void privacyClick();
}
