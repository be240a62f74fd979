/*
 * Data holder for a withdrawal listing: an id plus a list of WithDrawal options, each with its own
 * id, money amount, countdown and prompt text, status code and two boolean flags. WithDrawal
 * options order by their id. Control is a separate nested holder of an index, a number and a long
 * time, and no other type here refers to it.
 */
package com.example.basemode.entity;

import java.util.List;

public class WithDraw {

    private int id;
    /**
     * Null until set; the getter returns the stored list itself, not a copy, so sorting it
     * reorders this object's options.
     */
    private List<WithDrawal> withdrawals;

    public int getId() {
        return id;
    }

    public List<WithDrawal> getWithdrawals() {
        return withdrawals;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWithdrawals(List<WithDrawal> withdrawals) {
        this.withdrawals = withdrawals;
    }

    public static class WithDrawal implements Comparable<WithDrawal> {

        private int id;
        private int money;
        private String countDownTime;
        private String promptInfo;
        private int status;
        private boolean checked;
        private boolean canWithDraw;

        public String getCountDownTime() {
            return countDownTime;
        }

        public int getId() {
            return id;
        }

        public int getMoney() {
            return money;
        }

        public String getPromptInfo() {
            return promptInfo;
        }

        public int getStatus() {
            return status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCanWithDraw() {
            return canWithDraw;
        }

        public void setCanWithDraw(boolean canWithDraw) {
            this.canWithDraw = canWithDraw;
        }

        public void setCountDownTime(String countDownTime) {
            this.countDownTime = countDownTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPromptInfo(String promptInfo) {
            this.promptInfo = promptInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int compareTo(WithDrawal withDrawal) {
            // Ascending by id using Integer.compare, so ids 2 and 5 give a negative result and 2
            // sorts first. Because equals is not overridden, two options with the same id compare
            // as 0 yet are not equal, and a TreeSet keeps only one of them.
            return Integer.compare(id, withDrawal.id);
        }
    }

    public static class Control {
        private int index;
        private int number;
        private long time;

        public int getIndex() {
            return index;
        }

        public int getNumber() {
            return number;
        }

        public long getTime() {
            return time;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
