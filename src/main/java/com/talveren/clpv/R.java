package com.talveren.clpv;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099688;
        public static final int color_item_tab = 2131099705;
        public static final int color_tab_text_selected = 2131099706;
        public static final int red = 2131100255;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_location = 2131230908;
        public static final int icon_location = 2131230918;

        private drawable() {}
    }

    public static final class id {
        public static final int iv_location = 2131362093;
        public static final int lsl_view = 2131362116;
        public static final int tl_head = 2131362342;
        public static final int tv_name = 2131362368;
        public static final int vp_content = 2131362389;

        private id() {}
    }

    public static final class layout {
        public static final int fragment_city_content = 2131558477;
        public static final int item_tab = 2131558482;
        public static final int layout_city_picker = 2131558484;

        private layout() {}
    }
}
