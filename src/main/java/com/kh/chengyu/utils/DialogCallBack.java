package com.kh.chengyu.utils;

/** The two buttons of a dialog. */
public interface DialogCallBack {
    void confirmClick();
    void cancelClick();
}
