/*
 * Holds one set of ad placement settings: ids, scene, type, position and size, group, timing
 * values, flags, a list of StyleBean entries and a ui value. It is filled and read through getters
 * and setters, and toString dumps every field.
 */
package com.lanrenia.game.sdk.data.bean;

import java.util.ArrayList;

public class AdParamBean {
    /**
     * gid has a getter but no setter, so it can only be assigned directly from this package or by
     * reflection-based deserialization.
     */
    String  gid;
    /**
     * Every scalar setting is kept as a raw string, so any conversion to a number or flag is left
     * to the code that reads it.
     */
    String  desc;
    String  scene ;
    String  type;
    String  x;
    String  y;
    String  width;
    String  height;
    String  group;
    String  cd;
    String  rate;
    String  pause;
    String  mask;
    /**
     * The style list may be null when it was never set. The getter hands out this same list, so a
     * caller that changes it changes this bean.
     */
    ArrayList<StyleBean> style;
    String  delay_time;
    String  show_page_rules;
    String  ui;

    public String getCd() {
        return cd;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getGid() {
        return gid;
    }

    public String getGroup() {
        return group;
    }

    public String getHeight() {
        return height;
    }

    public String getMask() {
        return mask;
    }

    public String getPause() {
        return pause;
    }

    public String getRate() {
        return rate;
    }

    public String getScene() {
        return scene;
    }

    public String getShow_page_rules() {
        return show_page_rules;
    }

    public ArrayList<StyleBean> getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public String getUi() {
        return ui;
    }

    public String getWidth() {
        return width;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setShow_page_rules(String show_page_rules) {
        this.show_page_rules = show_page_rules;
    }

    public void setStyle(ArrayList<StyleBean> style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    /**
     * The style list is printed through the list's own toString, which prints each StyleBean
     * through its own toString.
     */
    @Override
    public String toString() {
        return "AdParamBean{" +
                "gid='" + gid + '\'' +
                ", desc='" + desc + '\'' +
                ", scene='" + scene + '\'' +
                ", type='" + type + '\'' +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", group='" + group + '\'' +
                ", cd='" + cd + '\'' +
                ", rate='" + rate + '\'' +
                ", pause='" + pause + '\'' +
                ", mask='" + mask + '\'' +
                ", style=" + style +
                ", delay_time='" + delay_time + '\'' +
                ", show_page_rules='" + show_page_rules + '\'' +
                ", ui='" + ui + '\'' +
                '}';
    }
}
