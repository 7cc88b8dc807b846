package com.kh.chengyu.bean;

import java.util.List;

/**
 * One level of a game, as read from its assets JSON file: the quiz and the riddles use subject,
 * itemList, correctStr and tips; the fill-in uses dataList (the four cells, one "?"), itemList and
 * correctStr.
 */
public class DataBean {
    private String subject;
    private String correctStr;
    private String tips;
    private List<String> dataList;
    private List<String> itemList;

    public String getSubject() {
        return subject;
    }

    public String getCorrectStr() {
        return correctStr;
    }

    public String getTips() {
        return tips;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public List<String> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "subject='" + subject + '\'' +
                ", correctStr='" + correctStr + '\'' +
                ", tips='" + tips + '\'' +
                ", dataList=" + dataList +
                ", itemList=" + itemList +
                '}';
    }
}
