package com.ixlefen.ixlefen.bean;

/**
 * One row of the menu on the Me tab: an icon resource and its title.
 */
public class SettingBean {

    private int imageId;
    private String text;

    public SettingBean(int imageId, String text) {
        this.imageId = imageId;
        this.text = text;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }
}
