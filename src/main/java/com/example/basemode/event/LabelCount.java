package com.example.basemode.event;

//只是一个普通的数据类哦
public class LabelCount {
    /**
     * Holds a label with its count; both fields are public and mutable.
     */
    public LabelCount(String label,int count){

        this.count = count;
        this.label = label;
    }
    public int count;
    public String label;
}
