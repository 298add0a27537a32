package com.talveren.liv;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int letterSelectedBgColor = 0x7f040258;
        public static final int letterSelectedTextColor = 0x7f040259;
        public static final int letterSpace = 0x7f04025a;
        public static final int letterTextColor = 0x7f04025b;
        public static final int letterTextSize = 0x7f04025c;
    }

    public static final class id {
        private id() {
        }

        public static final int liv_bar = 0x7f0a013e;
        public static final int rv_content = 0x7f0a01bc;
        public static final int tv_name = 0x7f0a0240;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_letter_content = 0x7f0d0050;
        public static final int item_letter_head = 0x7f0d0051;
        public static final int layout_letter_sort = 0x7f0d0056;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] LetterIndexView = {
                0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c
        };
        public static final int LetterIndexView_letterSelectedBgColor = 0;
        public static final int LetterIndexView_letterSelectedTextColor = 1;
        public static final int LetterIndexView_letterSpace = 2;
        public static final int LetterIndexView_letterTextColor = 3;
        public static final int LetterIndexView_letterTextSize = 4;
    }
}
