package com.mirero.saintseiya.gp.am.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int icon = 0x7f08018d;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic = 0x7f0f0001;
        public static final int ic_background = 0x7f0f0002;
        public static final int ic_foreground = 0x7f0f0003;
        public static final int ic_round = 0x7f0f0004;

        private mipmap() {
        }
    }

    public static final class menu {
        public static final int main = 0x7f0e0001;

        private menu() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f0d001c;
        public static final int fastaccess_exitpage = 0x7f0d0071;
        public static final int fastaccess_loginpage = 0x7f0d0072;
        public static final int fastaccess_notifypage = 0x7f0d0073;
        public static final int game = 0x7f0d0074;
        public static final int justpay = 0x7f0d0083;
        public static final int login = 0x7f0d0084;
        public static final int loginandpay = 0x7f0d0085;
        public static final int main = 0x7f0d0086;

        private layout() {
        }
    }

    public static final class id {
        public static final int action_settings = 0x7f0a0038;
        public static final int btnAccountManage = 0x7f0a011b;
        public static final int btnEnterLogin = 0x7f0a011c;
        public static final int btnEnterPay = 0x7f0a011d;
        public static final int btnEnterPay2 = 0x7f0a011e;
        public static final int btnExitSDK = 0x7f0a011f;
        public static final int btnLogout = 0x7f0a0120;
        public static final int btnSwitchAccount = 0x7f0a0121;
        public static final int fastaccess_RelativeLayoutY1 = 0x7f0a0153;
        public static final int fastaccess_RelativeLayoutY2 = 0x7f0a0154;
        public static final int fastaccess_TextViewY1 = 0x7f0a0155;
        public static final int fastaccess_TextViewY2 = 0x7f0a0156;
        public static final int fastaccess_btn_access = 0x7f0a0157;
        public static final int fastaccess_btn_close = 0x7f0a0158;
        public static final int fastaccess_btn_copy = 0x7f0a0159;
        public static final int fastaccess_login_btn_login = 0x7f0a015a;
        public static final int fastaccess_login_btn_regist = 0x7f0a015b;
        public static final int fastaccess_login_edit_account = 0x7f0a015c;
        public static final int fastaccess_login_edit_pwd = 0x7f0a015d;
        public static final int gameLoginBtn = 0x7f0a0168;
        public static final int have_exit_page = 0x7f0a016a;
        public static final int justPayBtn = 0x7f0a01af;
        public static final int layoutGameContainer = 0x7f0a01b2;
        public static final int loginAndPayBtn = 0x7f0a01ba;
        public static final int no_exit_page = 0x7f0a01cc;
        public static final int showMessage = 0x7f0a01fd;

        private id() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f07004e;
        public static final int activity_vertical_margin = 0x7f07004f;

        private dimen() {
        }
    }

    public static final class string {
        public static final int facebook_app_id = 0x7f1200b7;
        public static final int facebook_client_token = 0x7f1200b8;
        public static final int fb_login_protocol_scheme = 0x7f1200bc;
        public static final int game_services_project_id = 0x7f1200be;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f130005;
        public static final int AppTheme = 0x7f130027;

        private style() {
        }
    }

    public static final class integer {
        public static final int com_vk_sdk_AppId = 0x7f0b0005;

        private integer() {
        }
    }
}
