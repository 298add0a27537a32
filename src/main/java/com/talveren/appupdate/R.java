package com.talveren.appupdate;

public final class R {
    private R() {}

    public static final class attr {
        public static final int progress_reached_color = 2130969375;
        public static final int progress_text_color = 2130969376;
        public static final int progress_text_size = 2130969377;
        public static final int progress_unreached_color = 2130969378;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099688;
        public static final int color_2261E0 = 2131099704;
        public static final int red = 2131100255;
        public static final int white = 2131100277;

        private color() {}
    }

    public static final class drawable {
        public static final int update_later_bt_bg = 2131230973;
        public static final int update_must_bt_bg = 2131230974;

        private drawable() {}
    }

    public static final class id {
        public static final int btnUpdateLater = 2131361897;
        public static final int btnUpdateNow = 2131361898;
        public static final int nbpProgress = 2131362182;
        public static final int rlUpdate = 2131362233;
        public static final int tag = 2131362301;
        public static final int tvContent = 2131362356;
        public static final int tvContentTips = 2131362357;
        public static final int tvErrMsg = 2131362358;
        public static final int tvFileSize = 2131362359;
        public static final int tvForceUpdate = 2131362360;
        public static final int tvTitle = 2131362361;
        public static final int tvVersion = 2131362362;

        private id() {}
    }

    public static final class layout {
        public static final int layout_app_dialog_update = 2131558483;

        private layout() {}
    }

    public static final class mipmap {
        public static final int app_update_dialog_bg = 2131689472;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_update_background_downloading = 2131820575;
        public static final int app_update_click_hint = 2131820576;
        public static final int app_update_continue_downloading = 2131820577;
        public static final int app_update_dialog_app_exit = 2131820578;
        public static final int app_update_dialog_current_install_text = 2131820579;
        public static final int app_update_dialog_current_update_text = 2131820580;
        public static final int app_update_dialog_default_update_content = 2131820581;
        public static final int app_update_dialog_down_cancel = 2131820582;
        public static final int app_update_dialog_download_error = 2131820583;
        public static final int app_update_dialog_new = 2131820584;
        public static final int app_update_dialog_new_size = 2131820585;
        public static final int app_update_dialog_update_content = 2131820586;
        public static final int app_update_dialog_update_content_title = 2131820587;
        public static final int app_update_dialog_update_exit = 2131820588;
        public static final int app_update_dialog_update_force_tip = 2131820589;
        public static final int app_update_dialog_update_later_text = 2131820590;
        public static final int app_update_dialog_update_permission = 2131820591;
        public static final int app_update_dialog_update_retry = 2131820592;
        public static final int app_update_dialog_update_size = 2131820593;
        public static final int app_update_dialog_update_title = 2131820594;
        public static final int app_update_dialog_update_version = 2131820595;
        public static final int app_update_download_completed = 2131820596;
        public static final int app_update_download_error = 2131820597;
        public static final int app_update_latest_version = 2131820598;
        public static final int app_update_start_download = 2131820599;
        public static final int app_update_start_download_hint = 2131820600;
        public static final int app_update_start_downloading = 2131820601;
        public static final int app_update_update = 2131820602;

        private string() {}
    }

    public static final class style {
        public static final int BaseDialogFragment = 2131886349;
        public static final int NumberProgressBar_Default = 2131886405;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AppUpdate_NumberProgressBar = new int[] { 2130969375, 2130969376, 2130969377,
                2130969378 };
        public static final int AppUpdate_NumberProgressBar_progress_reached_color = 0;
        public static final int AppUpdate_NumberProgressBar_progress_text_color = 1;
        public static final int AppUpdate_NumberProgressBar_progress_text_size = 2;
        public static final int AppUpdate_NumberProgressBar_progress_unreached_color = 3;

        private styleable() {}
    }

    public static final class xml {
        public static final int app_update_file = 2132017152;

        private xml() {}
    }
}
