/*
 * Holds int constants grouped into nested classes by kind of resource: drawables, views, layouts,
 * strings, styles and XML. Within a group every value shares its upper 16 bits, and the low bits
 * count up from 0 in the alphabetical order of the names, so no two constants in the class share a
 * value. All fields are static final ints set to constant expressions, so Java copies their values
 * into calling code at compile time. Changing a value therefore requires recompiling every class
 * that uses it.
 */
package com.lanrenia.sdk.market.demo;

public final class ResourceIds {

    /**
     * Twelve entries take 0x7f010000 through 0x7f01000b, in the same order as their names.
     */
    public static final class DrawableIds {

        public static final int bg_loading_view = 0x7f010000;
        public static final int mix_dialog_loading_bg = 0x7f010001;
        public static final int mix_dialog_loading_ic = 0x7f010002;
        public static final int mix_dialog_privacy_bg = 0x7f010003;
        public static final int mix_dialog_privacy_btn_agree_bg = 0x7f010004;
        public static final int mix_dialog_privacy_btn_refuse_bg = 0x7f010005;
        public static final int mix_dialog_update_bg = 0x7f010006;
        public static final int mix_dialog_update_title_bg = 0x7f010007;
        public static final int mix_ic_back = 0x7f010008;
        public static final int mix_ic_close = 0x7f010009;
        public static final int sdk_init_loading = 0x7f01000a;
        public static final int splash_img = 0x7f01000b;
    }

    /**
     * Twenty-three entries run from 0x7f020000 to 0x7f020016, with no gaps.
     */
    public static final class ViewIds {

        public static final int demo_ll_always = 0x7f020000;
        public static final int demo_ll_external = 0x7f020001;
        public static final int demo_sv_inside = 0x7f020002;
        public static final int demo_tv_info = 0x7f020003;
        public static final int demo_tv_tips = 0x7f020004;
        public static final int iv_icon = 0x7f020005;
        public static final int ll_content = 0x7f020006;
        public static final int mix_dialog_float_close_iv = 0x7f020007;
        public static final int mix_dialog_float_content_tv = 0x7f020008;
        public static final int mix_dialog_float_ll = 0x7f020009;
        public static final int mix_dialog_float_no_more_show_ll = 0x7f02000a;
        public static final int mix_dialog_float_title_tv = 0x7f02000b;
        public static final int mix_dialog_update_btn = 0x7f02000c;
        public static final int mix_dialog_update_close_btn = 0x7f02000d;
        public static final int mix_float_ic_iv = 0x7f02000e;
        public static final int mix_splash_img = 0x7f02000f;
        public static final int mix_title_back = 0x7f020010;
        public static final int mix_tv_privacy_agree = 0x7f020011;
        public static final int mix_tv_privacy_describe = 0x7f020012;
        public static final int mix_tv_privacy_refuse = 0x7f020013;
        public static final int mix_web_container = 0x7f020014;
        public static final int progressBar = 0x7f020015;
        public static final int tv_text = 0x7f020016;
    }

    /**
     * Nine entries run from 0x7f030000 to 0x7f030008.
     */
    public static final class LayoutIds {

        public static final int demo_activity_main = 0x7f030000;
        public static final int loading_view = 0x7f030001;
        public static final int mix_activity_splash_channel = 0x7f030002;
        public static final int mix_activity_web = 0x7f030003;
        public static final int mix_dialog_float = 0x7f030004;
        public static final int mix_dialog_loading = 0x7f030005;
        public static final int mix_dialog_privacy = 0x7f030006;
        public static final int mix_dialog_update = 0x7f030007;
        public static final int mix_view_float = 0x7f030008;
    }

    /**
     * Two entries, 0x7f040000 and 0x7f040001.
     */
    public static final class StringIds {

        public static final int app_name = 0x7f040000;
        public static final int mix_dialog_privacy_describe = 0x7f040001;
    }

    /**
     * Two entries, 0x7f050000 and 0x7f050001.
     */
    public static final class StyleIds {

        public static final int MixSDK_Dialog = 0x7f050000;
        public static final int MixSDK_Loading_Dialog = 0x7f050001;
    }

    /**
     * A single entry that opens the 0x7f06 block.
     */
    public static final class XmlIds {

        public static final int sdk_file_paths = 0x7f060000;
    }
}
