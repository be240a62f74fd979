/*
 * Mutable holder of one user's values: identifiers (openid, unionid, channel), profile data (icon,
 * nickname), int counters such as sentiment, coin, money, times and rate, a code with its URL, two
 * boolean flags and a long delay. Each field is read and written only through its own getter and
 * setter, and no field is derived from another.
 */
package com.example.basemode.entity;

public class UserInfo {

    /**
     * String fields stay null until set, so callers must handle null from these getters.
     */
    private String openid;
    private String channel;
    private String unionid;
    private String userIcon;
    private String nickName;
    /**
     * Int fields start at 0, so an unset counter cannot be told apart from a real 0.
     */
    private int sentiment;
    private int coin;
    private int money;
    private int times;
    private int rate;
    /**
     * The accessors drop the is prefix (isTableScreen() and setTableScreen()), so the bean
     * property name is tableScreen while the field keeps the prefix; the same holds for
     * isHotStart.
     */
    private boolean isTableScreen;
    private String code;
    private String codeURL;
    private boolean isHotStart;//标记 是否是后台唤醒启动
    /**
     * No unit is fixed by this class; the value is only stored and returned.
     */
    private long delayTime;

    public String getOpenid() {
        return openid;
    }

    public String getChannel() {
        return channel;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSentiment() {
        return sentiment;
    }

    public int getCoin() {
        return coin;
    }

    public int getMoney() {
        return money;
    }

    public int getTimes() {
        return times;
    }

    public boolean isTableScreen() {
        return isTableScreen;
    }

    public int getRate() {
        return rate;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSentiment(int sentiment) {
        this.sentiment = sentiment;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTableScreen(boolean tableScreen) {
        isTableScreen = tableScreen;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeURL() {
        return codeURL;
    }

    public void setCodeURL(String codeURL) {
        this.codeURL = codeURL;
    }

    public boolean isHotStart() {
        return isHotStart;
    }

    public void setHotStart(boolean hotStart) {
        isHotStart = hotStart;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }
}
