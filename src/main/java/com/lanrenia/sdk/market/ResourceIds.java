/*
 * Table of int resource ids held as compile-time constants, split into nested holders by resource
 * kind: strings, layouts, view ids, styles and drawables. Field names match the library's resource
 * names, and every class here has only a private constructor, so values are read statically, as in
 * ResourceIds.LayoutIds.mix_dialog_privacy. Because static final int fields are inlined into the
 * code that reads them, a changed value reaches a caller only once that caller is recompiled.
 */
package com.lanrenia.sdk.market;

/**
 * A second table of the library's resource ids, grouped by resource type.
 */
public final class ResourceIds {

    /**
     * Private so the outer class, used only as a namespace, cannot be instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Holds the id of the privacy dialog's description string.
     */
    public static final class StringIds {
        public static final int mix_dialog_privacy_describe = 2130968577;

        private StringIds() {
        }
    }

    /**
     * Layout ids for the splash, web, dialog and floating-view layouts, numbered consecutively.
     */
    public static final class LayoutIds {
        public static final int mix_activity_splash_channel = 2130903042;
        public static final int mix_activity_web = 2130903043;
        public static final int mix_dialog_float = 2130903044;
        public static final int mix_dialog_loading = 2130903045;
        public static final int mix_dialog_privacy = 2130903046;
        public static final int mix_dialog_update = 2130903047;
        public static final int mix_view_float = 2130903048;

        private LayoutIds() {
        }
    }

    /**
     * View ids for widgets inside the layouts above, plus the progressBar id.
     */
    public static final class ViewIds {
        public static final int mix_dialog_float_close_iv = 2130837511;
        public static final int mix_dialog_float_content_tv = 2130837512;
        public static final int mix_dialog_float_ll = 2130837513;
        public static final int mix_dialog_float_no_more_show_ll = 2130837514;
        public static final int mix_dialog_float_title_tv = 2130837515;
        public static final int mix_dialog_update_btn = 2130837516;
        public static final int mix_dialog_update_close_btn = 2130837517;
        public static final int mix_float_ic_iv = 2130837518;
        public static final int mix_splash_img = 2130837519;
        public static final int mix_title_back = 2130837520;
        public static final int mix_tv_privacy_agree = 2130837521;
        public static final int mix_tv_privacy_describe = 2130837522;
        public static final int mix_tv_privacy_refuse = 2130837523;
        public static final int mix_web_container = 2130837524;
        public static final int progressBar = 2130837525;

        private ViewIds() {
        }
    }

    /**
     * Ids of the two dialog styles.
     */
    public static final class StyleIds {
        public static final int MixSDK_Dialog = 2131034112;
        public static final int MixSDK_Loading_Dialog = 2131034113;

        private StyleIds() {
        }
    }

    /**
     * Drawable ids for dialog backgrounds, buttons, icons and the splash image.
     */
    public static final class DrawableIds {
        public static final int mix_dialog_loading_bg = 2130771969;
        public static final int mix_dialog_loading_ic = 2130771970;
        public static final int mix_dialog_privacy_bg = 2130771971;
        public static final int mix_dialog_privacy_btn_agree_bg = 2130771972;
        public static final int mix_dialog_privacy_btn_refuse_bg = 2130771973;
        public static final int mix_dialog_update_bg = 2130771974;
        public static final int mix_dialog_update_title_bg = 2130771975;
        public static final int mix_ic_back = 2130771976;
        public static final int mix_ic_close = 2130771977;
        public static final int splash_img = 2130771979;

        private DrawableIds() {
        }
    }
}
