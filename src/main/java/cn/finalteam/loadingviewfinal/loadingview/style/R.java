package cn.finalteam.loadingviewfinal.loadingview.style;

public final class R {
    public static final class attr {
        public static final int indicator = 2130772085;
        public static final int indicator_color = 2130772086;
    }

    public static final class id {
        public static final int BallBeat = 2131623983;
        public static final int BallClipRotate = 2131623984;
        public static final int BallClipRotateMultiple = 2131623985;
        public static final int BallClipRotatePulse = 2131623986;
        public static final int BallGridBeat = 2131623987;
        public static final int BallGridPulse = 2131623988;
        public static final int BallPulse = 2131623989;
        public static final int BallPulseRise = 2131623990;
        public static final int BallPulseSync = 2131623991;
        public static final int BallRotate = 2131623992;
        public static final int BallScale = 2131623993;
        public static final int BallScaleMultiple = 2131623994;
        public static final int BallScaleRipple = 2131623995;
        public static final int BallScaleRippleMultiple = 2131623996;
        public static final int BallSpinFadeLoader = 2131623997;
        public static final int BallTrianglePath = 2131623998;
        public static final int BallZigZag = 2131623999;
        public static final int BallZigZagDeflect = 2131624000;
        public static final int CubeTransition = 2131624001;
        public static final int LineScale = 2131624002;
        public static final int LineScaleParty = 2131624003;
        public static final int LineScalePulseOut = 2131624004;
        public static final int LineScalePulseOutRapid = 2131624005;
        public static final int LineSpinFadeLoader = 2131624006;
        public static final int Pacman = 2131624007;
        public static final int SemiCircleSpin = 2131624008;
        public static final int SquareSpin = 2131624009;
        public static final int TriangleSkewSpin = 2131624010;
        public static final int av_loading_indicator = 2131624546;
        public static final int tv_loading_msg = 2131624545;
    }

    public static final class layout {
        public static final int loading_view_final_footer_style = 2130968753;
    }

    public static final class styleable {
        public static final int[] AVLoadingIndicatorView = { 2130772085, 2130772086 };
        public static final int AVLoadingIndicatorView_indicator = 0;
        public static final int AVLoadingIndicatorView_indicator_color = 1;
    }
}
