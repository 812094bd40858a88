package com.evtario.imt;

/**
 * Master object for managing resources in code.
 */
public final class R {

    private R() {
    }

    /**
     * Attribute resources.
     */
    public static final class attr {

        private attr() {
        }

        public static int degree = 0x7F030198;

        public static int dot_color = 0x7F0301A9;

        public static int dot_count = 0x7F0301AA;

        public static int selectableItemBackgroundBorderless = 0x7F0303FD;
    }

    /**
     * Color resources.
     */
    public static final class color {

        private color() {
        }

        public static int blue_200 = 0x7F050021;

        public static int blue_500 = 0x7F050022;

        public static int colorAccent = 0x7F050031;

        public static int colorPrimary = 0x7F050032;

        public static int colorPrimaryDark = 0x7F050033;

        public static int color_160C25 = 0x7F050034;

        public static int color_282828 = 0x7F050035;

        public static int color_333333 = 0x7F050036;

        public static int color_4a7fe0 = 0x7F050037;

        public static int color_666666 = 0x7F050038;

        public static int color_787878 = 0x7F050039;

        public static int color_999999 = 0x7F05003A;

        public static int color_C82526 = 0x7F05003B;

        public static int color_CC2423 = 0x7F05003C;

        public static int color_D8D8D8 = 0x7F05003D;

        public static int color_F0F0F5 = 0x7F05003E;

        public static int color_F6F6F6 = 0x7F05003F;

        public static int color_FFA64D = 0x7F050040;

        public static int color_white = 0x7F050041;

        public static int transparent = 0x7F05032B;

        public static int white = 0x7F05032C;
    }

    /**
     * Dimension resources.
     */
    public static final class dimen {

        private dimen() {
        }

        public static int activity_horizontal_margin = 0x7F060051;

        public static int activity_vertical_margin = 0x7F060052;

        public static int dp1 = 0x7F060095;

        public static int dp10 = 0x7F060096;

        public static int dp100 = 0x7F060097;

        public static int dp12 = 0x7F060098;

        public static int dp14 = 0x7F060099;

        public static int dp150 = 0x7F06009A;

        public static int dp18 = 0x7F06009B;

        public static int dp20 = 0x7F06009C;

        public static int dp200 = 0x7F06009D;

        public static int dp230 = 0x7F06009E;

        public static int dp240 = 0x7F06009F;

        public static int dp250 = 0x7F0600A0;

        public static int dp260 = 0x7F0600A1;

        public static int dp270 = 0x7F0600A2;

        public static int dp280 = 0x7F0600A3;

        public static int dp3 = 0x7F0600A4;

        public static int dp30 = 0x7F0600A5;

        public static int dp35 = 0x7F0600A6;

        public static int dp40 = 0x7F0600A7;

        public static int dp5 = 0x7F0600A8;

        public static int dp50 = 0x7F0600A9;

        public static int dp60 = 0x7F0600AA;

        public static int dp80 = 0x7F0600AB;

        public static int dp90 = 0x7F0600AC;

        public static int fab_margin = 0x7F0600AD;

        public static int sp10 = 0x7F060333;

        public static int sp12 = 0x7F060334;

        public static int sp13 = 0x7F060335;

        public static int sp14 = 0x7F060336;

        public static int sp15 = 0x7F060337;

        public static int sp16 = 0x7F060338;

        public static int sp18 = 0x7F060339;

        public static int sp20 = 0x7F06033A;

        public static int sp24 = 0x7F06033B;
    }

    /**
     * Drawable resources.
     */
    public static final class drawable {

        private drawable() {
        }

        public static int approval_btn_background = 0x7F070078;

        public static int approval_opinion_background = 0x7F070079;

        public static int approver_item_background = 0x7F07007A;

        public static int auth_button_login = 0x7F07007B;

        public static int auth_tab_header_text = 0x7F07007C;

        public static int bg_round_ripple = 0x7F07007F;

        public static int confirm_background = 0x7F07009B;

        public static int excel_selected_sheet = 0x7F0700A2;

        public static int excel_sheet_bar_bg = 0x7F0700A3;

        public static int excel_unselected_sheet = 0x7F0700A4;

        public static int ic_launcher_background = 0x7F0700B1;

        public static int ic_launcher_foreground = 0x7F0700B2;

        public static int ic_notification = 0x7F0700BA;

        public static int ic_share = 0x7F0700BC;

        public static int login_btn_background = 0x7F0700BD;

        public static int msg_reminder_background = 0x7F0700D3;

        public static int oval_shape = 0x7F070107;

        public static int range_shape = 0x7F070108;

        public static int reject_background = 0x7F070109;

        public static int reminder_selector = 0x7F07010A;

        public static int ripple_effect = 0x7F07010B;

        public static int selected_layer = 0x7F07011F;

        public static int shape_corner = 0x7F070120;

        public static int switch_selector = 0x7F070121;

        public static int url_input_frame = 0x7F070125;
    }

    /**
     * ID resources.
     */
    public static final class id {

        private id() {
        }

        public static int FirstFragment = 0x7F080005;

        public static int SecondFragment = 0x7F08000D;

        public static int XiaoMiLabel = 0x7F080010;

        public static int about = 0x7F080011;

        public static int account_logout = 0x7F080034;

        public static int action_FirstFragment_to_SecondFragment = 0x7F080038;

        public static int action_SecondFragment_to_FirstFragment = 0x7F080039;

        public static int activity_login = 0x7F08004D;

        public static int add_watermark_checkbox = 0x7F08004F;

        public static int agree_btn = 0x7F080052;

        public static int applicant = 0x7F08005D;

        public static int applicant_department = 0x7F08005E;

        public static int applicant_linear = 0x7F08005F;

        public static int application_permission = 0x7F080060;

        public static int application_permission_linear = 0x7F080061;

        public static int application_reason = 0x7F080062;

        public static int application_time = 0x7F080063;

        public static int application_time_length = 0x7F080064;

        public static int application_time_length_linear = 0x7F080065;

        public static int approval_date = 0x7F080066;

        public static int approval_list = 0x7F080067;

        public static int approval_opinions_edit = 0x7F080068;

        public static int approvaler = 0x7F080069;

        public static int autoComTextView_url = 0x7F08006E;

        public static int back = 0x7F080073;

        public static int back_img = 0x7F080074;

        public static int btn_back = 0x7F080083;

        public static int btn_confirm = 0x7F080084;

        public static int btn_exit = 0x7F080085;

        public static int btn_file = 0x7F080086;

        public static int btn_forward = 0x7F080087;

        public static int btn_log = 0x7F080088;

        public static int btn_logout = 0x7F080089;

        public static int btn_master_slave = 0x7F08008A;

        public static int btn_modify_psw = 0x7F08008B;

        public static int btn_more = 0x7F08008C;

        public static int btn_reload = 0x7F08008D;

        public static int btn_share = 0x7F08008E;

        public static int btn_start_tunnel = 0x7F08008F;

        public static int btn_stop_tunnel = 0x7F080090;

        public static int btn_test_res = 0x7F080091;

        public static int btn_udp = 0x7F080092;

        public static int but_cancel_tv = 0x7F080093;

        public static int but_confirm = 0x7F080094;

        public static int cancel_common_tv = 0x7F080099;

        public static int cancel_tv = 0x7F08009A;

        public static int change_language = 0x7F0800A4;

        public static int checkbox = 0x7F0800A5;

        public static int circleProgress = 0x7F0800A8;

        public static int confirm_tv = 0x7F0800B2;

        public static int container = 0x7F0800B4;

        public static int content_container = 0x7F0800B7;

        public static int control_page_panel = 0x7F0800BA;

        public static int control_panel = 0x7F0800BB;

        public static int convert_pdf = 0x7F0800BC;

        public static int date_tv = 0x7F0800CA;

        public static int date_tv2 = 0x7F0800CB;

        public static int decode_reason = 0x7F0800CE;

        public static int del_search = 0x7F0800D1;

        public static int dialogView3 = 0x7F0800D9;

        public static int docSecretLevel = 0x7F0800E4;

        public static int drawerlayout = 0x7F0800ED;

        public static int email_linear = 0x7F0800F7;

        public static int et_url = 0x7F0800FE;

        public static int fileName = 0x7F080103;

        public static int file_item_linear = 0x7F080104;

        public static int file_list = 0x7F080105;

        public static int file_list_title = 0x7F080106;

        public static int file_name = 0x7F080107;

        public static int file_size = 0x7F080108;

        public static int fl_container = 0x7F080113;

        public static int flow_form = 0x7F080119;

        public static int flow_name = 0x7F08011A;

        public static int flow_type = 0x7F08011B;

        public static int footerView = 0x7F08011C;

        public static int force_over_all_flow_btn = 0x7F08011D;

        public static int force_over_current_flow_btn = 0x7F08011E;

        public static int fragment_tag1 = 0x7F080121;

        public static int fragment_tag11 = 0x7F080122;

        public static int fragment_tag12 = 0x7F080123;

        public static int fragment_tag21 = 0x7F080124;

        public static int fragment_tag22 = 0x7F080125;

        public static int fragment_tag31 = 0x7F080126;

        public static int fragment_tag32 = 0x7F080127;

        public static int frame = 0x7F080128;

        public static int framelayout = 0x7F080129;

        public static int give_back_btn = 0x7F080130;

        public static int guide_imageview = 0x7F080139;

        public static int icpInfo = 0x7F080144;

        public static int icplink = 0x7F080145;

        public static int img_frame = 0x7F08014B;

        public static int img_logo = 0x7F08014C;

        public static int ip = 0x7F080153;

        public static int ip_id = 0x7F080154;

        public static int item_linear = 0x7F080157;

        public static int item_linear900 = 0x7F080158;

        public static int left_linear = 0x7F080162;

        public static int level = 0x7F080164;

        public static int linear_applicant_department = 0x7F08016A;

        public static int linear_decode_reason = 0x7F08016B;

        public static int linear_flow_form = 0x7F08016C;

        public static int linear_flow_type = 0x7F08016D;

        public static int linear_media_brand = 0x7F08016E;

        public static int linear_media_dec = 0x7F08016F;

        public static int linear_media_id = 0x7F080170;

        public static int linear_media_name = 0x7F080171;

        public static int linear_media_reg_type = 0x7F080172;

        public static int linear_media_vol = 0x7F080173;

        public static int linear_out_convert_pdf = 0x7F080174;

        public static int linear_out_publish_type = 0x7F080175;

        public static int linear_user_defined_text1 = 0x7F080176;

        public static int linear_user_defined_text2 = 0x7F080177;

        public static int linear_user_defined_text3 = 0x7F080178;

        public static int linear_user_defined_text4 = 0x7F080179;

        public static int linear_user_defined_text5 = 0x7F08017A;

        public static int linear_user_defined_text6 = 0x7F08017B;

        public static int loadMoreLayout = 0x7F08017F;

        public static int loadMoreProgressBar = 0x7F080180;

        public static int loadMoreText = 0x7F080181;

        public static int login_btn = 0x7F080183;

        public static int login_user = 0x7F080184;

        public static int logo_id = 0x7F080185;

        public static int main = 0x7F080188;

        public static int media_brand = 0x7F0801A2;

        public static int media_dec = 0x7F0801A3;

        public static int media_id = 0x7F0801A4;

        public static int media_name = 0x7F0801A5;

        public static int media_reg_type = 0x7F0801A6;

        public static int media_vol = 0x7F0801A7;

        public static int more = 0x7F0801B1;

        public static int nav_graph = 0x7F0801CC;

        public static int opinions = 0x7F0801F1;

        public static int opinions_linear = 0x7F0801F2;

        public static int opinions_tv = 0x7F0801F3;

        public static int organiseName = 0x7F0801F4;

        public static int out_publish_type = 0x7F0801F5;

        public static int outgoing_delete = 0x7F0801F6;

        public static int outgoing_detail_linear = 0x7F0801F7;

        public static int outgoing_endTime = 0x7F0801F8;

        public static int outgoing_method = 0x7F0801F9;

        public static int outgoing_open_style = 0x7F0801FA;

        public static int outgoing_print = 0x7F0801FB;

        public static int outgoing_readTimes = 0x7F0801FC;

        public static int outgoing_read_time_length = 0x7F0801FD;

        public static int outgoing_restore = 0x7F0801FE;

        public static int outgoing_startTime = 0x7F0801FF;

        public static int outgoing_update = 0x7F080200;

        public static int pdfView = 0x7F08020D;

        public static int port = 0x7F080212;

        public static int port_id = 0x7F080213;

        public static int pptviewer = 0x7F080216;

        public static int privacy = 0x7F080218;

        public static int progressBar = 0x7F080219;

        public static int protocal = 0x7F08021C;

        public static int protocols = 0x7F08021D;

        public static int protocols_id = 0x7F08021E;

        public static int pullLoadMoreRecyclerView1 = 0x7F08021F;

        public static int pullLoadMoreRecyclerView2 = 0x7F080220;

        public static int pullLoadMoreRecyclerView3 = 0x7F080221;

        public static int pwd = 0x7F080222;

        public static int radioGroupButton0 = 0x7F080224;

        public static int radioGroupButton1 = 0x7F080225;

        public static int radioGroupButton2 = 0x7F080226;

        public static int radioGroupButton3 = 0x7F080227;

        public static int realName = 0x7F080229;

        public static int reason_tv = 0x7F08022A;

        public static int receiptEmail_tv = 0x7F08022B;

        public static int receiptType_tv = 0x7F08022C;

        public static int recent_doc = 0x7F08022D;

        public static int recent_list = 0x7F08022E;

        public static int recycler_view = 0x7F080230;

        public static int reminder_pwd = 0x7F080231;

        public static int remove_watermark_checkbox = 0x7F080232;

        public static int right_img = 0x7F080238;

        public static int root_layout = 0x7F08023A;

        public static int scan_id = 0x7F080243;

        public static int search = 0x7F08025A;

        public static int search_edit = 0x7F08025F;

        public static int search_list = 0x7F080262;

        public static int select_language = 0x7F080268;

        public static int select_popup_view = 0x7F080269;

        public static int server_config = 0x7F08026C;

        public static int share_button = 0x7F08026D;

        public static int share_title = 0x7F08026E;

        public static int sheet_container = 0x7F080271;

        public static int sheetbar_container = 0x7F080272;

        public static int sheets = 0x7F080273;

        public static int show_content = 0x7F080278;

        public static int show_imageview = 0x7F080279;

        public static int show_machineId = 0x7F08027A;

        public static int show_msg = 0x7F08027B;

        public static int spinner = 0x7F080289;

        public static int svpn_auth_layout = 0x7F0802A0;

        public static int svpn_auth_tabheader = 0x7F0802A1;

        public static int svpn_certAuth_layout = 0x7F0802A2;

        public static int svpn_certPassword_editView = 0x7F0802A3;

        public static int svpn_certPath_editView = 0x7F0802A4;

        public static int svpn_extraResource_tabheader = 0x7F0802A5;

        public static int svpn_id = 0x7F0802A6;

        public static int svpn_intraResource_tabheader = 0x7F0802A7;

        public static int svpn_ip_textView = 0x7F0802A8;

        public static int svpn_login_button = 0x7F0802A9;

        public static int svpn_resource_tabheader = 0x7F0802AA;

        public static int svpn_url_layout = 0x7F0802AB;

        public static int svpn_userAuth_layout = 0x7F0802AC;

        public static int svpn_userAuth_tabheader = 0x7F0802AD;

        public static int svpn_userPassword_editView = 0x7F0802AE;

        public static int svpn_username_editView = 0x7F0802AF;

        public static int swipeRefreshLayout = 0x7F0802B0;

        public static int tablayout = 0x7F0802B2;

        public static int time = 0x7F0802D0;

        public static int title_tv = 0x7F0802D6;

        public static int toolbar1 = 0x7F0802D8;

        public static int transfer_user_linear = 0x7F0802DC;

        public static int tvMessage = 0x7F0802E8;

        public static int tvProgress = 0x7F0802E9;

        public static int txtPreView = 0x7F0802EA;

        public static int txt_app_name = 0x7F0802EB;

        public static int txt_app_right = 0x7F0802EC;

        public static int txt_app_version = 0x7F0802ED;

        public static int urlEdit = 0x7F0802F2;

        public static int urlLoad = 0x7F0802F3;

        public static int userFrom = 0x7F0802F5;

        public static int userId = 0x7F0802F6;

        public static int userName = 0x7F0802F7;

        public static int user_defined1 = 0x7F0802F8;

        public static int user_defined2 = 0x7F0802F9;

        public static int user_defined3 = 0x7F0802FA;

        public static int user_defined4 = 0x7F0802FB;

        public static int user_defined5 = 0x7F0802FC;

        public static int user_defined6 = 0x7F0802FD;

        public static int user_defined_text1 = 0x7F0802FE;

        public static int user_defined_text2 = 0x7F0802FF;

        public static int user_defined_text3 = 0x7F080300;

        public static int user_defined_text4 = 0x7F080301;

        public static int user_defined_text5 = 0x7F080302;

        public static int user_defined_text6 = 0x7F080303;

        public static int user_list = 0x7F080304;

        public static int user_type_linear = 0x7F080305;

        public static int viewPager = 0x7F080307;

        public static int view_type_line = 0x7F08030E;

        public static int vpn_addr_editView = 0x7F080312;

        public static int webView = 0x7F080313;

        public static int webView1 = 0x7F080314;

        public static int webViewContainer = 0x7F080315;

        public static int web_view_container = 0x7F080316;

        public static int x5_debug = 0x7F08031F;

        public static int zip_recent_list = 0x7F080322;
    }

    /**
     * Layout resources.
     */
    public static final class layout {

        private layout() {
        }

        public static int about_activity = 0x7F0B001C;

        public static int activity_auth_success = 0x7F0B001D;

        public static int activity_deep_link_oen_file = 0x7F0B001E;

        public static int activity_main = 0x7F0B0020;

        public static int activity_main_filelist = 0x7F0B0021;

        public static int activity_primary_auth = 0x7F0B0022;

        public static int activity_webview = 0x7F0B0023;

        public static int approver_item = 0x7F0B0024;

        public static int auth_layout = 0x7F0B0025;

        public static int common_dialog = 0x7F0B0026;

        public static int common_header = 0x7F0B0027;

        public static int confirm_privacy = 0x7F0B0028;

        public static int content_activity = 0x7F0B0029;

        public static int demo_activity_third_push = 0x7F0B002C;

        public static int dialog_download = 0x7F0B003C;

        public static int excel_content = 0x7F0B003D;

        public static int file_item = 0x7F0B003E;

        public static int footer_layout = 0x7F0B003F;

        public static int guide_activity = 0x7F0B0040;

        public static int lan_activity = 0x7F0B0044;

        public static int login_activity = 0x7F0B0045;

        public static int main_activity = 0x7F0B004B;

        public static int msg_reminder_activity = 0x7F0B005A;

        public static int myprocess_fragment = 0x7F0B007B;

        public static int privacy_dialog = 0x7F0B0082;

        public static int process_detail = 0x7F0B0083;

        public static int process_item = 0x7F0B0084;

        public static int processed_fragment = 0x7F0B0085;

        public static int progressbar_show = 0x7F0B0086;

        public static int pull_loadmore_layout = 0x7F0B0087;

        public static int recent_activity = 0x7F0B0088;

        public static int recent_item = 0x7F0B0089;

        public static int search_activity = 0x7F0B0090;

        public static int server_config_activity = 0x7F0B0094;

        public static int setting_activity = 0x7F0B0095;

        public static int share_activity = 0x7F0B0096;

        public static int show_file = 0x7F0B0097;

        public static int show_img_activity = 0x7F0B0098;

        public static int show_office_file = 0x7F0B0099;

        public static int show_ppt_activity = 0x7F0B009A;

        public static int show_txt_activity = 0x7F0B009B;

        public static int show_xls_activity = 0x7F0B009C;

        public static int sign_dialog = 0x7F0B009D;

        public static int toast_layout = 0x7F0B009F;

        public static int unprocessed_fragment = 0x7F0B00A0;

        public static int update_pwd_activity = 0x7F0B00A1;

        public static int user_item = 0x7F0B00A2;

        public static int view_mask_progress = 0x7F0B00A3;

        public static int watermark_1grid_layout = 0x7F0B00A4;

        public static int watermark_4grids_layout = 0x7F0B00A5;

        public static int watermark_6grids_layout = 0x7F0B00A6;

        public static int webview_activity = 0x7F0B00A7;

        public static int zipfiles_activity = 0x7F0B00A8;
    }

    /**
     * Mipmap resources.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static int about_icon = 0x7F0D0000;

        public static int account = 0x7F0D0001;

        public static int address = 0x7F0D0002;

        public static int back = 0x7F0D0003;

        public static int cert_folder = 0x7F0D0004;

        public static int changelan = 0x7F0D0005;

        public static int checkbox = 0x7F0D0006;

        public static int checkbox_checked = 0x7F0D0007;

        public static int clear_cache = 0x7F0D0008;

        public static int close = 0x7F0D0009;

        public static int del = 0x7F0D000A;

        public static int delete_image = 0x7F0D000B;

        public static int doc_icon = 0x7F0D000C;

        public static int download = 0x7F0D000D;

        public static int excel_selected_sheet = 0x7F0D000E;

        public static int excel_unselected_sheet = 0x7F0D000F;

        public static int guide = 0x7F0D0010;

        public static int ic_info_circle = 0x7F0D0011;

        public static int ic_launcher = 0x7F0D0012;

        public static int ic_launcher_round = 0x7F0D0013;

        public static int ic_left = 0x7F0D0014;

        public static int ic_line_x = 0x7F0D0015;

        public static int ic_refresh_line = 0x7F0D0016;

        public static int ic_right = 0x7F0D0017;

        public static int ic_service_list_fill = 0x7F0D0018;

        public static int ic_turn_off = 0x7F0D0019;

        public static int icon = 0x7F0D001A;

        public static int icon2 = 0x7F0D001B;

        public static int icon_eye_normal = 0x7F0D001C;

        public static int icon_eye_selected = 0x7F0D001D;

        public static int icon_folder = 0x7F0D001E;

        public static int icon_information = 0x7F0D001F;

        public static int icon_psw = 0x7F0D0020;

        public static int icon_user = 0x7F0D0021;

        public static int logo = 0x7F0D0022;

        public static int logout = 0x7F0D0023;

        public static int more = 0x7F0D0024;

        public static int msg = 0x7F0D0025;

        public static int next = 0x7F0D0026;

        public static int open = 0x7F0D0027;

        public static int prev = 0x7F0D0028;

        public static int pwd = 0x7F0D0029;

        public static int save = 0x7F0D002A;

        public static int scan_item = 0x7F0D002B;

        public static int search = 0x7F0D002E;

        public static int setting = 0x7F0D002F;

        public static int setting_icon = 0x7F0D0030;

        public static int settings = 0x7F0D0031;

        public static int share_ico = 0x7F0D0032;

        public static int source = 0x7F0D0033;

        public static int update_pwd = 0x7F0D0034;

        public static int user_icon = 0x7F0D0035;

        public static int zoomin = 0x7F0D0036;

        public static int zoomout = 0x7F0D0037;
    }

    /**
     * Navigation resources.
     */
    public static final class navigation {

        private navigation() {
        }

        public static int nav_graph = 0x7F0E0000;
    }

    /**
     * String resources.
     */
    public static final class string {

        private string() {
        }

        public static int Approved_state = 0x7F110000;

        public static int about = 0x7F11001C;

        public static int account_logout = 0x7F11001D;

        public static int add_watermark = 0x7F110020;

        public static int after_time_resend = 0x7F110021;

        public static int agree = 0x7F110024;

        public static int app_name = 0x7F110028;

        public static int applicant = 0x7F11002A;

        public static int applicant_department = 0x7F11002B;

        public static int application_permission = 0x7F11002C;

        public static int application_readMe = 0x7F11002D;

        public static int application_reason = 0x7F11002E;

        public static int application_reason_email = 0x7F11002F;

        public static int application_reason_intro = 0x7F110030;

        public static int application_time = 0x7F110031;

        public static int application_time_length = 0x7F110032;

        public static int approval_detail = 0x7F110033;

        public static int approval_flow = 0x7F110034;

        public static int approval_hint_msg = 0x7F110035;

        public static int approval_opinions = 0x7F110036;

        public static int approval_opinions900 = 0x7F110037;

        public static int approval_status = 0x7F110038;

        public static int approval_time = 0x7F110039;

        public static int approved_by = 0x7F11003A;

        public static int attachment = 0x7F11003B;

        public static int auth_success = 0x7F11003C;

        public static int author_approve_process = 0x7F11003D;

        public static int author_approve_process_form = 0x7F11003E;

        public static int basicInfo = 0x7F11003F;

        public static int cancel = 0x7F11004D;

        public static int change_languag = 0x7F11004E;

        public static int client_version = 0x7F110053;

        public static int client_version_right = 0x7F110054;

        public static int completed_process = 0x7F110067;

        public static int configure_pwd = 0x7F110068;

        public static int confirm = 0x7F110069;

        public static int convert_pdf = 0x7F11006A;

        public static int debug_mode = 0x7F110074;

        public static int decode_reason = 0x7F110075;

        public static int default_subapp_pkg_name = 0x7F110076;

        public static int delete = 0x7F110077;

        public static int dialog_cancel = 0x7F110079;

        public static int dialog_confirm = 0x7F11007A;

        public static int dialog_content = 0x7F11007B;

        public static int dialog_reject = 0x7F11007C;

        public static int dialog_title = 0x7F11007D;

        public static int directory = 0x7F11007E;

        public static int disagree = 0x7F11007F;

        public static int document_circulation_form = 0x7F110080;

        public static int document_decryption_process = 0x7F110081;

        public static int document_decryption_process_form = 0x7F110082;

        public static int document_decryption_process_form3 = 0x7F110083;

        public static int document_decryption_threeprocess = 0x7F110084;

        public static int document_dlpout_form = 0x7F110085;

        public static int document_downgrade_form = 0x7F110086;

        public static int document_outgoing_process = 0x7F110087;

        public static int document_outgoing_process_form = 0x7F110088;

        public static int document_outgoing_process_form3 = 0x7F110089;

        public static int document_printing_process_form = 0x7F11008A;

        public static int document_restoration_process = 0x7F11008B;

        public static int document_restoration_process_form = 0x7F11008C;

        public static int downloading = 0x7F11008D;

        public static int email_decryption_process = 0x7F11008E;

        public static int email_decryption_process_form = 0x7F11008F;

        public static int email_outgoing_process = 0x7F110090;

        public static int email_outgoing_process_form = 0x7F110091;

        public static int error_open_fail_memory = 0x7F110094;

        public static int error_open_fail_normal = 0x7F110095;

        public static int expire_licence = 0x7F110096;

        public static int file = 0x7F11009B;

        public static int file_conversion_process = 0x7F11009C;

        public static int file_conversion_threeapply = 0x7F11009D;

        public static int file_test = 0x7F11009E;

        public static int file_too_large = 0x7F11009F;

        public static int first_fragment_label = 0x7F1100A0;

        public static int flow_form900 = 0x7F1100A1;

        public static int flow_type = 0x7F1100A2;

        public static int force_over_all_flow = 0x7F1100A3;

        public static int force_over_current_flow = 0x7F1100A4;

        public static int get_phone_number_failed = 0x7F1100A5;

        public static int give_back = 0x7F1100A6;

        public static int hello_first_fragment = 0x7F1100A7;

        public static int hello_second_fragment = 0x7F1100A8;

        public static int hint_ip = 0x7F1100AA;

        public static int hint_port = 0x7F1100AB;

        public static int icp_door = 0x7F1100B4;

        public static int incomplete_file_error = 0x7F1100B5;

        public static int info = 0x7F1100B6;

        public static int ip = 0x7F1100B7;

        public static int launch_sub_app = 0x7F1100BA;

        public static int limit_licence = 0x7F1100BB;

        public static int limit_phone_licence = 0x7F1100BC;

        public static int load_more_text = 0x7F1100BD;

        public static int lock_licence_erro = 0x7F1100BE;

        public static int log_test = 0x7F1100BF;

        public static int login = 0x7F1100C0;

        public static int login_fail = 0x7F1100C1;

        public static int logout = 0x7F1100C2;

        public static int main_cancel = 0x7F1100D3;

        public static int main_re_login = 0x7F1100D4;

        public static int main_sign_error = 0x7F1100D5;

        public static int master_slave = 0x7F1100D6;

        public static int media_brand = 0x7F1100ED;

        public static int media_dec = 0x7F1100EE;

        public static int media_id = 0x7F1100EF;

        public static int media_name = 0x7F1100F0;

        public static int media_reg_type = 0x7F1100F1;

        public static int media_registration_form = 0x7F1100F2;

        public static int media_registration_process = 0x7F1100F3;

        public static int media_vol = 0x7F1100F4;

        public static int minute = 0x7F1100F5;

        public static int modify_confirom_btn = 0x7F1100F6;

        public static int modify_confirom_psw = 0x7F1100F7;

        public static int modify_confirom_psw_hint = 0x7F1100F8;

        public static int modify_confirom_psw_rule_btn = 0x7F1100F9;

        public static int modify_new_psw = 0x7F1100FA;

        public static int modify_new_psw_hint = 0x7F1100FB;

        public static int modify_old_psw = 0x7F1100FC;

        public static int modify_old_psw_hint = 0x7F1100FD;

        public static int modify_psw = 0x7F1100FE;

        public static int msg_reminder = 0x7F1100FF;

        public static int my_process = 0x7F11013E;

        public static int new_pwd = 0x7F110141;

        public static int next = 0x7F110142;

        public static int no_licence = 0x7F110143;

        public static int nothing_string = 0x7F110145;

        public static int notification = 0x7F110146;

        public static int offline_application_form = 0x7F110147;

        public static int offline_application_process = 0x7F110148;

        public static int offline_office_process_form = 0x7F110149;

        public static int old_pwd = 0x7F11014A;

        public static int opinions = 0x7F11014B;

        public static int out_publish_type = 0x7F11014C;

        public static int outgoing_delete = 0x7F11014D;

        public static int outgoing_detail = 0x7F11014E;

        public static int outgoing_endTime = 0x7F11014F;

        public static int outgoing_method = 0x7F110150;

        public static int outgoing_open_style = 0x7F110151;

        public static int outgoing_print = 0x7F110152;

        public static int outgoing_readTimes = 0x7F110153;

        public static int outgoing_read_time_length = 0x7F110154;

        public static int outgoing_restore = 0x7F110155;

        public static int outgoing_restore_process_form = 0x7F110156;

        public static int outgoing_startTime = 0x7F110157;

        public static int outgoing_update = 0x7F110158;

        public static int permission_application_process = 0x7F11015E;

        public static int permission_application_process_form = 0x7F11015F;

        public static int permission_apply_process = 0x7F110160;

        public static int permission_document_making_process_form = 0x7F110161;

        public static int permission_share_process = 0x7F110162;

        public static int permission_share_process_form = 0x7F110163;

        public static int phone_number = 0x7F110164;

        public static int pick_file = 0x7F110165;

        public static int platform = 0x7F110166;

        public static int please_check_input_url = 0x7F110167;

        public static int port = 0x7F110168;

        public static int previous = 0x7F110169;

        public static int privacy_policy = 0x7F11016A;

        public static int privacy_url = 0x7F11016B;

        public static int privilege_rights_process_form = 0x7F11016C;

        public static int protocal_url = 0x7F11016D;

        public static int protocol_name = 0x7F11016E;

        public static int receiptEmail = 0x7F110171;

        public static int receiptType = 0x7F110172;

        public static int recent_doc = 0x7F110173;

        public static int reget_sms_code_failed = 0x7F110174;

        public static int reget_sms_code_success = 0x7F110175;

        public static int remmber_pwd = 0x7F110176;

        public static int remove_watermark = 0x7F110177;

        public static int request_session_can_you_agree = 0x7F110178;

        public static int sand_ok = 0x7F110179;

        public static int scan_nothing = 0x7F11017A;

        public static int scan_sign_expire = 0x7F11017B;

        public static int scan_sign_fail = 0x7F11017C;

        public static int search = 0x7F110189;

        public static int search_hint = 0x7F11018A;

        public static int search_hint2 = 0x7F11018B;

        public static int second_fragment_label = 0x7F110190;

        public static int server_version = 0x7F110192;

        public static int server_version_value = 0x7F110193;

        public static int service_agreement = 0x7F110194;

        public static int setting = 0x7F110195;

        public static int setting_language_auto = 0x7F110196;

        public static int setting_language_english = 0x7F110197;

        public static int setting_simplified_chinese = 0x7F110198;

        public static int setting_traditional_chinese = 0x7F110199;

        public static int share_content_description = 0x7F11019A;

        public static int site = 0x7F11019D;

        public static int start_tunnel = 0x7F11019E;

        public static int step_approver_string = 0x7F1101A0;

        public static int step_string = 0x7F1101A1;

        public static int stop_tunnel = 0x7F1101A2;

        public static int str_after_time_resend = 0x7F1101A3;

        public static int str_auth_type_error = 0x7F1101A4;

        public static int str_auth_type_select_error = 0x7F1101A5;

        public static int str_cancel = 0x7F1101A6;

        public static int str_cert_path_is_empty = 0x7F1101A7;

        public static int str_commit = 0x7F1101A8;

        public static int str_extranet_resource = 0x7F1101A9;

        public static int str_hint = 0x7F1101AA;

        public static int str_intranet_resource = 0x7F1101AB;

        public static int str_login_failed = 0x7F1101AC;

        public static int str_login_success = 0x7F1101AD;

        public static int str_next_auth = 0x7F1101AE;

        public static int str_no_hint = 0x7F1101AF;

        public static int str_no_policy = 0x7F1101B0;

        public static int str_vpn_logout = 0x7F1101B1;

        public static int str_vpn_offline = 0x7F1101B2;

        public static int str_vpn_online = 0x7F1101B3;

        public static int str_vpn_port_error = 0x7F1101B4;

        public static int str_vpn_port_is_empty = 0x7F1101B5;

        public static int str_vpn_port_is_error = 0x7F1101B6;

        public static int str_vpn_reconnected = 0x7F1101B7;

        public static int str_vpn_status = 0x7F1101B8;

        public static int str_vpn_type_error = 0x7F1101B9;

        public static int str_waiting = 0x7F1101BA;

        public static int str_white_package = 0x7F1101BB;

        public static int sub_app_pkg_name = 0x7F1101BC;

        public static int svpn_status_connecting = 0x7F1101BD;

        public static int svpn_status_connecting_another = 0x7F1101BE;

        public static int svpn_status_exit = 0x7F1101BF;

        public static int svpn_status_exit_another = 0x7F1101C0;

        public static int svpn_status_none = 0x7F1101C1;

        public static int svpn_status_none_another = 0x7F1101C2;

        public static int svpn_status_offline = 0x7F1101C3;

        public static int svpn_status_offline_another = 0x7F1101C4;

        public static int svpn_status_online = 0x7F1101C5;

        public static int svpn_status_online_another = 0x7F1101C6;

        public static int switch_gestures = 0x7F1101C7;

        public static int ticket_auth_fail_need_logout = 0x7F1101C9;

        public static int ticket_auth_failed = 0x7F1101CA;

        public static int tip = 0x7F1101CB;

        public static int title_activity_main_activity2_test = 0x7F1101CC;

        public static int toast_dsm_noread_right = 0x7F1101CD;

        public static int toast_msg_app_crash = 0x7F1101CE;

        public static int toast_msg_connect_error = 0x7F1101CF;

        public static int toast_msg_delete = 0x7F1101D0;

        public static int toast_msg_dsm_file_decrypt_fail = 0x7F1101D1;

        public static int toast_msg_dsm_file_expire_fail = 0x7F1101D2;

        public static int toast_msg_fileId_is_empty = 0x7F1101D3;

        public static int toast_msg_file_auth_fail = 0x7F1101D4;

        public static int toast_msg_file_decrypt_fail = 0x7F1101D5;

        public static int toast_msg_file_level_fail = 0x7F1101D6;

        public static int toast_msg_file_not_exist = 0x7F1101D7;

        public static int toast_msg_file_unknown_fail = 0x7F1101D8;

        public static int toast_msg_ip_error = 0x7F1101D9;

        public static int toast_msg_ip_is_empty = 0x7F1101DA;

        public static int toast_msg_logout = 0x7F1101DB;

        public static int toast_msg_minute_is_empty = 0x7F1101DC;

        public static int toast_msg_minute_limit = 0x7F1101DD;

        public static int toast_msg_network_unavailabe = 0x7F1101DE;

        public static int toast_msg_opinion_limit = 0x7F1101DF;

        public static int toast_msg_permission_not_granted = 0x7F1101E0;

        public static int toast_msg_policy_expired = 0x7F1101E1;

        public static int toast_msg_port_error = 0x7F1101E2;

        public static int toast_msg_port_is_empty = 0x7F1101E3;

        public static int toast_msg_pwd_is_empty = 0x7F1101E4;

        public static int toast_msg_reason_is_empty = 0x7F1101E5;

        public static int toast_msg_server_address_is_empty = 0x7F1101E6;

        public static int toast_msg_unknown_file_type = 0x7F1101E7;

        public static int toast_msg_userName_is_empty = 0x7F1101E8;

        public static int toast_pick_file_error = 0x7F1101E9;

        public static int todo_msg_reminder = 0x7F1101EA;

        public static int touch_in = 0x7F1101EB;

        public static int transfer_userinfo = 0x7F1101EC;

        public static int trsefer_file_flow_form = 0x7F1101ED;

        public static int udp_test = 0x7F1101EE;

        public static int unApproved_state = 0x7F1101EF;

        public static int un_approved_notification_channle_description = 0x7F1101F0;

        public static int un_approved_notification_channle_name = 0x7F1101F1;

        public static int un_approved_notification_count = 0x7F1101F2;

        public static int un_approved_notification_tilte = 0x7F1101F3;

        public static int unattended_process = 0x7F1101F4;

        public static int unlock_by_fingerprint = 0x7F1101F5;

        public static int update_app_cancel = 0x7F1101F7;

        public static int update_app_ok = 0x7F1101F8;

        public static int update_pwd = 0x7F1101F9;

        public static int use_user_intent = 0x7F1101FA;

        public static int user_locked = 0x7F1101FB;

        public static int user_not_exsit = 0x7F1101FC;

        public static int user_pass_error = 0x7F1101FD;

        public static int userfrom = 0x7F1101FE;

        public static int vpn_status_offline = 0x7F1101FF;

        public static int vpn_status_online = 0x7F110200;

        public static int vpn_status_reconnect = 0x7F110201;

        public static int wait_approval = 0x7F110202;

        public static int waiting = 0x7F110203;

        public static int welcome_app_name = 0x7F110204;

        public static int zip_doc_list = 0x7F110205;
    }

    /**
     * Style resources.
     */
    public static final class style {

        private style() {
        }

        public static int AppTheme = 0x7F12000B;

        public static int AppTheme_AppBarOverlay = 0x7F12000C;

        public static int AppTheme_NoActionBar = 0x7F12000D;

        public static int AppTheme_PopupOverlay = 0x7F12000E;

        public static int AuthTabHeaderIndicator = 0x7F12000F;

        public static int FullScreenMaskDialog = 0x7F120128;

        public static int about_style = 0x7F120464;

        public static int list_item_style = 0x7F120465;

        public static int menu_style = 0x7F120466;

        public static int tablayout_textstyle = 0x7F120467;

        public static int update_pwd_style = 0x7F120468;
    }

    /**
     * Styleable resources.
     */
    public static final class styleable {

        private styleable() {
        }

        public static int[] ProgressView = {
            0x7f0301a9,
            0x7f0301aa,
        };

        public static int ProgressView_dot_color;

        public static int ProgressView_dot_count = 1;

        public static int[] RotateTextView = {
            0x7f030198,
            0x7f0303fd,
        };

        public static int RotateTextView_degree;

        public static int RotateTextView_selectableItemBackgroundBorderless = 1;
    }

    /**
     * XML resources.
     */
    public static final class xml {

        private xml() {
        }

        public static int file_paths = 0x7F140000;

        public static int filepaths = 0x7F140001;

        public static int network_config = 0x7F140002;

        public static int provide_file_paths = 0x7F140003;
    }
}
