package com.seldenix.adapter.laya;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        /**
         * 应用程序名稱
         */
        public static final int app_name = 0x7f0c0020;
    }
}
