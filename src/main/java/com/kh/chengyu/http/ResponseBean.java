/*
 * Models a server reply as a status code, a message and a DataBean payload holding one device's ad
 * figures: daily and total show counts, failed shows, income, price and amount, plus server limits
 * on ad frequency, devices per IP and IPs per device. AdManager reads the payload's needLoad flag,
 * which HttpCallBack.onSuccess receives, to decide whether any ad is loaded. Every field is a
 * plain get/set pair with no checks, so unset numbers stay 0, unset strings null and needLoad
 * false.
 */
package com.kh.chengyu.http;

import java.io.Serializable;

public class ResponseBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Payload of the reply; stays null until setData is called, so readers must check it before
     * use.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing ResponseBean,
     * which must exist first (outer.new DataBean()), and Java serialization of a DataBean also
     * writes that outer object.
     */
    public class DataBean implements Serializable{

        private String _id;
        private float todayPerPrice;
        private float totalAmout;
        private int showCount;
        private int failShow;
        private String dayTime;
        private String androidId;
        /**
         * When false, AdManager.startCheckAd hands the reply message to its listener as a failure
         * and loads no ad; a freshly built bean is false.
         */
        private boolean needLoad;
        private float todayIncome;
        private float allIncome;

        /**
         * Daily and running counts; unlike most fields they are left out of toString.
         */
        private int todayCount;
        private int allCount;

        /**
         * These accessors use the limit fields declared further down, which Java allows inside
         * method bodies whatever the textual order.
         */
        public int getIpDeviceCount() {
            return ipDeviceCount;
        }

        public void setIpDeviceCount(int ipDeviceCount) {
            this.ipDeviceCount = ipDeviceCount;
        }

        public int getDeviceIpCount() {
            return deviceIpCount;
        }

        public void setDeviceIpCount(int deviceIpCount) {
            this.deviceIpCount = deviceIpCount;
        }

        public int getDeviceDayCount() {
            return deviceDayCount;
        }

        public void setDeviceDayCount(int deviceDayCount) {
            this.deviceDayCount = deviceDayCount;
        }

        public int getDeviceAdCount() {
            return deviceAdCount;
        }

        public void setDeviceAdCount(int deviceAdCount) {
            this.deviceAdCount = deviceAdCount;
        }

        public int getDeviceTimeCount() {
            return deviceTimeCount;
        }

        public void setDeviceTimeCount(int deviceTimeCount) {
            this.deviceTimeCount = deviceTimeCount;
        }

        private int deviceTimeCount;//广告频率分钟
        private int deviceAdCount;//广告频率个数
        private int deviceDayCount;//设备每天最大个数
        private int deviceIpCount;//设备最大ip个数
        private int ipDeviceCount;//相同ip可以注册的设备个数

        public int getTodayCount() {
            return todayCount;
        }

        public void setTodayCount(int todayCount) {
            this.todayCount = todayCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public float getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(float todayIncome) {
            this.todayIncome = todayIncome;
        }

        public float getAllIncome() {
            return allIncome;
        }

        public void setAllIncome(float allIncome) {
            this.allIncome = allIncome;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public float getTodayPerPrice() {
            return todayPerPrice;
        }

        public void setTodayPerPrice(float todayPerPrice) {
            this.todayPerPrice = todayPerPrice;
        }

        public float getTotalAmout() {
            return totalAmout;
        }

        public void setTotalAmout(float totalAmout) {
            this.totalAmout = totalAmout;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public int getFailShow() {
            return failShow;
        }

        public void setFailShow(int failShow) {
            this.failShow = failShow;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public String getAndroidId() {
            return androidId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public boolean isNeedLoad() {
            return needLoad;
        }

        public void setNeedLoad(boolean needLoad) {
            this.needLoad = needLoad;
        }


        @Override
        public String toString() {
            // Prints only the identity, money, show and needLoad fields; todayCount, allCount and
            // the five limit fields are omitted, so a logged bean does not show them.
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", todayPerPrice=" + todayPerPrice +
                    ", totalAmout=" + totalAmout +
                    ", showCount=" + showCount +
                    ", failShow=" + failShow +
                    ", dayTime='" + dayTime + '\'' +
                    ", androidId='" + androidId + '\'' +
                    ", needLoad=" + needLoad +
                    ", todayIncome=" + todayIncome +
                    ", allIncome=" + allIncome +
                    '}';
        }
    }
}
