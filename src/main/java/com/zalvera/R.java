package com.zalvera;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black=0x7f060023;
        public static int green=0x7f06007e;
        public static int purple_200=0x7f060268;
        public static int purple_500=0x7f060269;
        public static int purple_700=0x7f06026a;
        public static int red=0x7f06026c;
        public static int teal_200=0x7f06027a;
        public static int teal_700=0x7f06027b;
        public static int white=0x7f060286;
    }
    public static final class drawable {
        private drawable() {}
        public static int cancel=0x7f080064;
        public static int card_icon=0x7f080065;
        public static int group_1=0x7f080080;
        public static int ic_card=0x7f080081;
        public static int rounded_corner=0x7f0800c5;
        public static int rounded_corner_bottom=0x7f0800c6;
        public static int rounded_corner_card_type=0x7f0800c7;
        public static int rounded_corner_footer=0x7f0800c8;
        public static int rounded_corner_green=0x7f0800c9;
        public static int rounded_corner_white=0x7f0800ca;
        public static int success=0x7f0800cc;
    }
    public static final class id {
        private id() {}
        public static int animationViewError=0x7f090061;
        public static int animationViewSuccess=0x7f090062;
        public static int btnCancelTransaction=0x7f090077;
        public static int btnSuccessClose=0x7f090078;
        public static int imageCard=0x7f090146;
        public static int imageLinx=0x7f090147;
        public static int imageView1=0x7f090148;
        public static int linear_button=0x7f09016c;
        public static int linear_header=0x7f09016d;
        public static int linear_info_transaction=0x7f09016e;
        public static int linear_layout=0x7f09016f;
        public static int linear_layout2=0x7f090170;
        public static int linear_type_transaction=0x7f090171;
        public static int loadingProgress=0x7f09017e;
        public static int textMsgSDK=0x7f090288;
        public static int textMsgSDK2=0x7f090289;
        public static int txtCardPassword=0x7f0902bd;
        public static int txtHeader=0x7f0902be;
        public static int txtIncorrectPassword=0x7f0902bf;
        public static int txtViewTitleValue=0x7f0902c0;
        public static int txtViewTypeOrder=0x7f0902c1;
        public static int txtViewValue=0x7f0902c2;
    }
    public static final class layout {
        private layout() {}
        public static int activity_transaction=0x7f0c001c;
    }
    public static final class raw {
        private raw() {}
        public static int error_animation=0x7f0f0000;
        public static int success_animation=0x7f0f0002;
    }
    public static final class string {
        private string() {}
        public static int aproxime_pa=0x7f100023;
        public static int cancelar=0x7f100027;
        public static int card_image=0x7f100028;
        public static int fechar=0x7f100068;
        public static int header_payment=0x7f10006f;
        public static int icon_linx=0x7f100073;
        public static int loading_order=0x7f10007d;
        public static int text_button=0x7f1000e6;
        public static int title_value_order=0x7f1000f0;
        public static int type_order=0x7f1000fc;
        public static int value_order=0x7f1000ff;
    }
    public static final class style {
        private style() {}
        public static int GenericProgressBackground=0x7f11011b;
        public static int GenericProgressIndicator=0x7f11011c;
        public static int button_cancel=0x7f110442;
        public static int button_close_payment=0x7f110443;
        public static int button_printer=0x7f110444;
        public static int button_txt_white=0x7f110445;
        public static int text_order_activity=0x7f11044b;
        public static int text_waiting=0x7f11044c;
        public static int txt_error_transaction=0x7f11044d;
        public static int value_order_activity=0x7f11044e;
    }
}
