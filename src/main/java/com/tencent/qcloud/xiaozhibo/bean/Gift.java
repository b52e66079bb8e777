/*
 * Describes one gift entry with its picture, names, price, count, type and a selection flag, all
 * as mutable fields with plain accessors; no method checks one field against another.
 */
package com.tencent.qcloud.xiaozhibo.bean;

public class Gift {

    private String headerImg;

    //礼物名字
    private String name;

    //礼物金额
    private int value;

    //礼物个数
    private int num;

    //自定义， 判定用户是否选中此礼物， "true" 选中， "false" 没有选中
    private boolean selected;

    //礼物id
    private int img;

    /**
     * Unchecked int; like value, num and img it is 0 when never set.
     */
    private int giftType;

    /**
     * Stored apart from name; setting one leaves the other unchanged.
     */
    private String giftName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getImg() {
        return img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * The flag starts false for a new object, so a gift counts as not selected until this is
     * called with true.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
