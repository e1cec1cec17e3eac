package cn.finalteam.loadingviewfinal.loadingview;

public final class R {
    public static final class attr {
        public static final int loadMoreMode = 2130772406;
        public static final int loadMoreView = 2130772407;
        public static final int noLoadMoreHideView = 2130772408;
    }

    public static final class id {
        public static final int click = 2131624062;
        public static final int pb_loading = 2131624544;
        public static final int scroll = 2131624023;
        public static final int tv_loading_msg = 2131624545;
    }

    public static final class layout {
        public static final int loading_view_final_footer_default = 2130968752;
    }

    public static final class string {
        public static final int loading_view_click_loading_more = 2131165643;
        public static final int loading_view_loading = 2131165644;
        public static final int loading_view_net_error = 2131165645;
        public static final int loading_view_no_more = 2131165646;
    }

    public static final class styleable {
        public static final int[] LoadingViewFinal = { 2130772406, 2130772407, 2130772408 };
        public static final int LoadingViewFinal_loadMoreMode = 0;
        public static final int LoadingViewFinal_loadMoreView = 1;
        public static final int LoadingViewFinal_noLoadMoreHideView = 2;
    }
}
