/*
 * Holds one style entry as three plain strings: a style type, a ui value and a param. AdParamBean
 * keeps these entries in its style list.
 */
package com.lanrenia.game.sdk.data.bean;

public class StyleBean {
    String style_type;
    String ui;
    String param;

    public String getParam() {
        return param;
    }

    public String getStyle_type() {
        return style_type;
    }

    public String getUi() {
        return ui;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setStyle_type(String style_type) {
        this.style_type = style_type;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    @Override
    public String toString() {
        return "StyleBean{" +
                "style_type='" + style_type + '\'' +
                ", ui='" + ui + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}
