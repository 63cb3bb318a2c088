/*
 * Plain data holder for one row of a list: a first image value, a label, a second image value, a
 * data string and a trailing image value. All five fields are set through setters or the full
 * constructor and read through matching getters.
 */
package com.ixlefen.ixlefen.personal.set;

/**
 * 个人信息列表
 */

public class SetBean {
    private int imgTypeFirst;//head TypeImag

    private String tvName;

    private int imgPersonal;

    private String data;

    private int imgGo;

    public int getImgTypeFirst() {
        return imgTypeFirst;
    }

    public void setImgTypeFirst(int imgTypeFirst) {
        this.imgTypeFirst = imgTypeFirst;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getImgPersonal() {
        return imgPersonal;
    }

    public void setImgPersonal(int imgPersonal) {
        this.imgPersonal = imgPersonal;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getImgGo() {
        return imgGo;
    }

    public void setImgGo(int imgGo) {
        this.imgGo = imgGo;
    }

    public SetBean() {
    }

    /**
     * Assigns all five fields in declaration order; the no-argument constructor leaves the int
     * fields at 0 and the strings null.
     */
    public SetBean(int imgTypeFirst, String tvName, int imgPersonal, String data, int imgGo) {
        this.imgTypeFirst = imgTypeFirst;
        this.tvName = tvName;
        this.imgPersonal = imgPersonal;
        this.data = data;
        this.imgGo = imgGo;

    }
}
