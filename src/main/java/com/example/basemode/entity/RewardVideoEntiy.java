/*
 * Models a response envelope with an integer code, a message and a list of DataBean entries. Each
 * entry describes one configured item by type, id, style and several integer rate, interval, count
 * and cache settings. Both levels override toString for readable output. DataBean is a static
 * nested class, so it can be created without an outer instance.
 */
package com.example.basemode.entity;

import java.util.List;

public class RewardVideoEntiy {



    /**
     * The data list is rendered through the list's own toString, which calls each DataBean's
     * toString in turn.
     */
    @Override
    public String toString() {
        return "RewardVideoEntiy{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    private int code;
    private String message;
    /**
     * Null until set; nothing here checks code before data is read.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, unlike the inner row classes in the other entities, so instances need no enclosing
     * RewardVideoEntiy.
     */
    public static class DataBean {

        private String type;
        private String adId;
        private String style;
        private String subStyle;
        /**
         * These integer settings default to 0 and accept any value; the auto-prefixed trio mirrors
         * rate, intervalTime and times as a separate set.
         */
        private int rate;
        private int intervalTime;
        private int times;
        private int autoTimes;
        private int autoIntervalTime;
        private int autoRate;
        /**
         * Read and written only through getCacheTime and setCacheTime within this class.
         */
        private int cacheTime;

        public String getType() {
            return type;
        }

        public String getAdId() {
            return adId;
        }

        public String getStyle() {
            return style;
        }

        public String getSubStyle() {
            return subStyle;
        }

        public int getRate() {
            return rate;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getTimes() {
            return times;
        }

        public int getAutoTimes() {
            return autoTimes;
        }

        public int getAutoIntervalTime() {
            return autoIntervalTime;
        }

        public int getAutoRate() {
            return autoRate;
        }

        public int getCacheTime(){

            return cacheTime;
        }
        public void setType(String type) {
            this.type = type;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setSubStyle(String subStyle) {
            this.subStyle = subStyle;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setAutoTimes(int autoTimes) {
            this.autoTimes = autoTimes;
        }

        public void setAutoIntervalTime(int autoIntervalTime) {
            this.autoIntervalTime = autoIntervalTime;
        }

        public void setAutoRate(int autoRate) {
            this.autoRate = autoRate;
        }

        public void setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
        }



        /**
         * Lists every field except cacheTime, so a cache value never appears in this output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "type='" + type + '\'' +
                    ", adId='" + adId + '\'' +
                    ", style='" + style + '\'' +
                    ", subStyle='" + subStyle + '\'' +
                    ", rate=" + rate +
                    ", intervalTime=" + intervalTime +
                    ", times=" + times +
                    ", autoTimes=" + autoTimes +
                    ", autoIntervalTime=" + autoIntervalTime +
                    ", autoRate=" + autoRate +
                    '}';
        }
    }
}
