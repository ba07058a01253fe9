package ru.nt202.pwder;

public final class R {
    private R() { }

    public static final class string {
        public static int action_settings = 2131820571;
        public static int app_name = 2131820573;
        public static int copy = 2131820592;
        public static int first_fragment_label = 2131820599;
        public static int lorem_ipsum = 2131820603;
        public static int next = 2131820706;
        public static int previous = 2131820712;
        public static int second_fragment_label = 2131820717;

        private string() { }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() { }
    }

    public static final class drawable {
        public static int content_copy_48px = 2131165314;
        public static int ic_launcher_background = 2131165330;
        public static int ic_launcher_foreground = 2131165331;
        public static int public_48px = 2131165413;
        public static int visibility_off_48px = 2131165418;
        public static int visibility_48px = 2131165417;

        private drawable() { }
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() { }
    }

    public static final class style {
        public static int Base_Theme_Pwder = 2131886200;
        public static int Theme_Pwder = 2131886709;

        private style() { }
    }

    public static final class menu {
        public static int menu_main = 2131558400;

        private menu() { }
    }

    public static final class id {
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int action_settings = 2131230791;
        public static int btnEditLink = 2131230824;
        public static int btnSrcLink = 2131230825;
        public static int copy = 2131230858;
        public static int editLink = 2131230900;
        public static int extendedMode = 2131230913;
        public static int FirstFragment = 2131230725;
        public static int groupExtended = 2131230936;
        public static int guideline = 2131230940;
        public static int guideline2 = 2131230941;
        public static int guidelineH1 = 2131230942;
        public static int guidelineH2 = 2131230943;
        public static int guidelineH3 = 2131230944;
        public static int guidelineV1 = 2131230945;
        public static int loader = 2131230979;
        public static int nav_graph = 2131231043;
        public static int output = 2131231081;
        public static int password = 2131231090;
        public static int reveal = 2131231106;
        public static int SecondFragment = 2131230733;
        public static int site = 2131231145;
        public static int sites = 2131231146;
        public static int srcLink = 2131231165;
        public static int srcLinkInfo = 2131231166;
        public static int tvEditLink = 2131231231;
        public static int tvPassword = 2131231232;
        public static int tvSite = 2131231233;
        public static int tvSrcLink = 2131231234;

        private id() { }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() { }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034886;

        private color() { }
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() { }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() { }
    }
}
