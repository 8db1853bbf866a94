package com.lanrenia.sdk.market;

/**
 * Auto-generated R class based on the R class corresponding to this library's compiled version of resources.
 * This is provided to compile dependent module code
 */
public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }
        public static final int mix_dialog_privacy_describe = 2131492933;
    }
    public static final class layout {
        private layout() {
        }

        public static final int mix_activity_splash_channel = 2131361833;
        public static final int mix_activity_web = 2131361834;
        public static final int mix_dialog_float = 2131361835;
        public static final int mix_dialog_loading = 2131361836;
        public static final int mix_dialog_privacy = 2131361837;
        public static final int mix_dialog_update = 2131361838;
        public static final int mix_view_float = 2131361839;
    }
    public static final class style {
        private style() {
        }

        public static final int MixSDK_Dialog = 2131558563;
        public static final int MixSDK_Loading_Dialog = 2131558564;
    }
    public static final class id {
        private id() {
        }

        public static final int mix_dialog_float_close_iv = 2131165350;
        public static final int mix_dialog_float_content_tv = 2131165351;
        public static final int mix_dialog_float_ll = 2131165352;
        public static final int mix_dialog_float_no_more_show_ll = 2131165353;
        public static final int mix_dialog_float_title_tv = 2131165354;
        public static final int mix_dialog_update_btn = 2131165355;
        public static final int mix_dialog_update_close_btn = 2131165356;
        public static final int mix_float_ic_iv = 2131165357;
        public static final int mix_splash_img = 2131165358;
        public static final int mix_title_back = 2131165359;
        public static final int mix_tv_privacy_agree = 2131165360;
        public static final int mix_tv_privacy_describe = 2131165361;
        public static final int mix_tv_privacy_refuse = 2131165362;
        public static final int mix_web_container = 2131165363;
        public static final int progressBar = 2131165383;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int mix_dialog_loading_bg = 2131099763;
        public static final int mix_dialog_loading_ic = 2131099764;
        public static final int mix_dialog_privacy_bg = 2131099765;
        public static final int mix_dialog_privacy_btn_agree_bg = 2131099766;
        public static final int mix_dialog_privacy_btn_refuse_bg = 2131099767;
        public static final int mix_dialog_update_bg = 2131099768;
        public static final int mix_dialog_update_title_bg = 2131099769;
        public static final int mix_ic_back = 2131099770;
        public static final int mix_ic_close = 2131099771;
        public static final int splash_img = 2131099784;
    }

}
