package com.netease.ntunisdk.ngshare;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int unisdk_common_isTablet=0x7f040000;
    }
    public static final class color {
        public static final int unisdk_protocol_color_dark_green=0x7f050002;
        public static final int unisdk_protocol_color_dark_red=0x7f050004;
        public static final int unisdk_protocol_color_light_green=0x7f050001;
        public static final int unisdk_protocol_color_light_red=0x7f050003;
        public static final int unisdk_protocol_color_white=0x7f050000;
    }
    public static final class dimen {
        public static final int unisdk_protocol_view_bottom_height=0x7f060001;
        public static final int unisdk_protocol_view_btn_width=0x7f060002;
        public static final int unisdk_protocol_view_top_height=0x7f060000;
    }
    public static final class drawable {
        public static final int unisdk_protocol_green_btn_selector=0x7f020003;
        public static final int unisdk_protocol_left=0x7f020004;
        public static final int unisdk_protocol_left_white=0x7f020005;
        public static final int unisdk_protocol_line=0x7f020006;
        public static final int unisdk_protocol_logo=0x7f020007;
        public static final int unisdk_protocol_red_btn_selector=0x7f020008;
        public static final int unisdk_protocol_right=0x7f020009;
        public static final int unisdk_protocol_right_white=0x7f02000a;
    }
    public static final class id {
        public static final int progressBar1=0x7f0a0014;
        public static final int protocol_center_layout=0x7f0a0010;
        public static final int unisdk_protocol_accept_btn=0x7f0a000e;
        public static final int unisdk_protocol_botttom_layout=0x7f0a0008;
        public static final int unisdk_protocol_confirm_btn=0x7f0a000a;
        public static final int unisdk_protocol_left_btn=0x7f0a0011;
        public static final int unisdk_protocol_page_tv=0x7f0a0007;
        public static final int unisdk_protocol_reject_btn=0x7f0a000c;
        public static final int unisdk_protocol_right_btn=0x7f0a0012;
        public static final int unisdk_protocol_top_layout=0x7f0a0004;
        public static final int unisdk_protocol_tv=0x7f0a0013;
    }
    public static final class layout {
        public static final int unisdk_protocol_view=0x7f030002;
        public static final int unisdk_webview_progressdialog=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f070004;
        public static final int unisdk_protocol_accept=0x7f070002;
        public static final int unisdk_protocol_confirm=0x7f070001;
        public static final int unisdk_protocol_reject=0x7f070003;
        public static final int unisdk_protocol_title=0x7f070000;
    }
    public static final class style {
        public static final int unisdk_protocol_dialog=0x7f080000;
        public static final int unisdk_webview_dialog=0x7f080001;
    }
}
