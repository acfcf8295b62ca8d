package pm.a155b.scan;

public final class R {
    private R() {}

    public static final class color {
        public static int accent=0x7f050019;
        public static int accent_light=0x7f05001a;
        public static int accent_pressed=0x7f05001d;
        public static int btn_text_primary=0x7f05002e;
        public static int btn_text_secondary=0x7f05002f;
        public static int edge=0x7f05006d;
        public static int ink=0x7f050074;
        public static int ink_inverse=0x7f050075;
        public static int ink_muted=0x7f050076;
        public static int ink_secondary=0x7f050077;
        public static int line=0x7f050078;
        public static int paper=0x7f050309;
        public static int paper_card=0x7f05030a;
        public static int paper_subtle=0x7f05030b;
        public static int paper_surface=0x7f05030c;
        public static int scanner_dim_background=0x7f05031d;
        public static int scanner_laser=0x7f05031e;
        public static int scanner_reticle=0x7f05031f;
        public static int status_danger=0x7f050324;
        public static int status_danger_bg=0x7f050325;
        public static int status_danger_dark=0x7f050326;
        public static int status_success=0x7f050327;
        public static int status_success_bg=0x7f050328;
        public static int status_success_dark=0x7f050329;
        public static int status_warning=0x7f05032a;
        public static int status_warning_bg=0x7f05032b;
        public static int status_warning_dark=0x7f05032c;
        public static int transparent=0x7f050335;
        public static int white=0x7f050343;
        private color() {}
    }

    public static final class drawable {
        public static int bg_badge_danger=0x7f070079;
        public static int bg_badge_success=0x7f07007a;
        public static int bg_badge_warning=0x7f07007b;
        public static int bg_btn_google=0x7f07007c;
        public static int bg_btn_primary=0x7f07007d;
        public static int bg_btn_secondary=0x7f07007e;
        public static int bg_card=0x7f07007f;
        public static int bg_card_rounded=0x7f070080;
        public static int bg_keypad_button=0x7f070081;
        public static int bg_pin_dot_filled=0x7f070082;
        public static int bg_pin_dot_unfilled=0x7f070083;
        public static int ic_arrow_back=0x7f0700a8;
        public static int ic_cashless_wallet=0x7f0700b0;
        public static int ic_check_circle=0x7f0700b1;
        public static int ic_close=0x7f0700b4;
        public static int ic_error=0x7f0700b5;
        public static int ic_flashlight_on=0x7f0700b6;
        public static int ic_google_logo=0x7f0700b7;
        public static int ic_pos_kasse=0x7f0700c0;
        public static int ic_qr_scan=0x7f0700c1;
        public static int ic_search=0x7f0700c2;
        public static int ic_settings=0x7f0700c4;
        public static int ic_warning=0x7f0700c5;
        public static int ic_web=0x7f0700c6;
        private drawable() {}
    }

    public static final class id {
        public static int bottomBar=0x7f080065;
        public static int btnAmount10=0x7f08006f;
        public static int btnAmount100=0x7f080070;
        public static int btnAmount20=0x7f080071;
        public static int btnAmount50=0x7f080072;
        public static int btnBack=0x7f080073;
        public static int btnBackEventMgmt=0x7f080074;
        public static int btnBackSystemAccounts=0x7f080075;
        public static int btnCancelNewProduct=0x7f080076;
        public static int btnCancelPayment=0x7f080077;
        public static int btnCancelPin=0x7f080078;
        public static int btnCartMinus=0x7f080079;
        public static int btnCartPlus=0x7f08007a;
        public static int btnCatDrinks=0x7f08007b;
        public static int btnCatMerch=0x7f08007c;
        public static int btnCatPfand=0x7f08007d;
        public static int btnCatSpecials=0x7f08007e;
        public static int btnCheckout=0x7f08007f;
        public static int btnClearCart=0x7f080080;
        public static int btnCreateNewEvent=0x7f080081;
        public static int btnCreateSystemAccount=0x7f080082;
        public static int btnGoogleLogin=0x7f080083;
        public static int btnGuestlistBack=0x7f080084;
        public static int btnKey0=0x7f080085;
        public static int btnKey1=0x7f080086;
        public static int btnKey2=0x7f080087;
        public static int btnKey3=0x7f080088;
        public static int btnKey4=0x7f080089;
        public static int btnKey5=0x7f08008a;
        public static int btnKey6=0x7f08008b;
        public static int btnKey7=0x7f08008c;
        public static int btnKey8=0x7f08008d;
        public static int btnKey9=0x7f08008e;
        public static int btnKeyBackspace=0x7f08008f;
        public static int btnKeyClear=0x7f080090;
        public static int btnLaunchGooglePaySheet=0x7f080091;
        public static int btnLoadLiveEvents=0x7f080092;
        public static int btnLogin=0x7f080093;
        public static int btnMainLogout=0x7f080094;
        public static int btnMainSettings=0x7f080095;
        public static int btnManualInput=0x7f080096;
        public static int btnMethodCard=0x7f080097;
        public static int btnMethodCash=0x7f080098;
        public static int btnMethodCashless=0x7f080099;
        public static int btnMethodGooglePay=0x7f08009a;
        public static int btnModeToggle=0x7f08009b;
        public static int btnNextScan=0x7f08009c;
        public static int btnPosBack=0x7f08009d;
        public static int btnQuickStaffAccess=0x7f08009e;
        public static int btnRefreshGuestlist=0x7f08009f;
        public static int btnRefreshProducts=0x7f0800a0;
        public static int btnResetSessionStats=0x7f0800a1;
        public static int btnRowCheckin=0x7f0800a2;
        public static int btnSaveNewProduct=0x7f0800a3;
        public static int btnSaveSettings=0x7f0800a4;
        public static int btnScanProductBarcode=0x7f0800a5;
        public static int btnScanWalletQR=0x7f0800a6;
        public static int btnScanWristband=0x7f0800a7;
        public static int btnSettingsBack=0x7f0800a8;
        public static int btnStationLogin=0x7f0800a9;
        public static int btnSubmitPayment=0x7f0800aa;
        public static int btnSubmitTopup=0x7f0800ab;
        public static int btnTabMasterLogin=0x7f0800ac;
        public static int btnTabStationLogin=0x7f0800ad;
        public static int btnToggleServerUrl=0x7f0800ae;
        public static int btnTopupBack=0x7f0800af;
        public static int btnTorch=0x7f0800b0;
        public static int btnWebBack=0x7f0800b1;
        public static int btnWebReload=0x7f0800b2;
        public static int btnZBonBack=0x7f0800b3;
        public static int btnZBonRefresh=0x7f0800b4;
        public static int cardActiveEvent=0x7f0800bd;
        public static int cardCart=0x7f0800be;
        public static int cardResult=0x7f0800bf;
        public static int chipAll=0x7f0800cb;
        public static int chipDeposit=0x7f0800cc;
        public static int chipDrinks=0x7f0800cd;
        public static int chipMerch=0x7f0800ce;
        public static int chipSpecials=0x7f0800cf;
        public static int containerAccountsList=0x7f0800de;
        public static int containerEventsList=0x7f0800df;
        public static int containerMasterLogin=0x7f0800e0;
        public static int containerStationLogin=0x7f0800e1;
        public static int dot1=0x7f080105;
        public static int dot2=0x7f080106;
        public static int dot3=0x7f080107;
        public static int dot4=0x7f080108;
        public static int embeddedWebView=0x7f08011b;
        public static int etCashReceived=0x7f080121;
        public static int etCustomTopupAmount=0x7f080122;
        public static int etEventId=0x7f080123;
        public static int etEventTitle=0x7f080124;
        public static int etGateLocation=0x7f080125;
        public static int etGuestlistSearch=0x7f080126;
        public static int etLoginEmail=0x7f080127;
        public static int etLoginPassword=0x7f080128;
        public static int etLoginServerUrl=0x7f080129;
        public static int etNewProductBarcode=0x7f08012a;
        public static int etNewProductName=0x7f08012b;
        public static int etNewProductPrice=0x7f08012c;
        public static int etServerUrl=0x7f08012d;
        public static int etStaffName=0x7f08012e;
        public static int etStationCode=0x7f08012f;
        public static int etStationPin=0x7f080130;
        public static int etTopupWalletToken=0x7f080131;
        public static int etWalletToken=0x7f080132;
        public static int fabNativeScan=0x7f080136;
        public static int ivResultIcon=0x7f080172;
        public static int pbLoadingAccounts=0x7f0801f0;
        public static int previewView=0x7f0801f9;
        public static int rbTopupCard=0x7f0801ff;
        public static int rbTopupCash=0x7f080200;
        public static int rgTopupMethod=0x7f080204;
        public static int rvCartItems=0x7f08020b;
        public static int rvGuestlist=0x7f08020c;
        public static int rvProducts=0x7f08020d;
        public static int scannerOverlay=0x7f080214;
        public static int sectionCard=0x7f080225;
        public static int sectionCash=0x7f080226;
        public static int sectionCashless=0x7f080227;
        public static int sectionGooglePay=0x7f080228;
        public static int switchSound=0x7f080254;
        public static int switchVibration=0x7f080255;
        public static int tileCashlessTopup=0x7f080276;
        public static int tileEventManagement=0x7f080277;
        public static int tileGuestlistSearch=0x7f080278;
        public static int tilePosTerminal=0x7f080279;
        public static int tileSystemAccounts=0x7f08027a;
        public static int tileTicketScanner=0x7f08027b;
        public static int tileWebCockpit=0x7f08027c;
        public static int tileZBon=0x7f08027d;
        public static int topBar=0x7f080284;
        public static int tvCartItemName=0x7f080292;
        public static int tvCartItemPrice=0x7f080293;
        public static int tvCartItemQty=0x7f080294;
        public static int tvCartItemSubtotal=0x7f080295;
        public static int tvCartTitle=0x7f080296;
        public static int tvCartTotal=0x7f080297;
        public static int tvChangeDue=0x7f080298;
        public static int tvCountDuplicate=0x7f080299;
        public static int tvCountInvalid=0x7f08029a;
        public static int tvCountSuccess=0x7f08029b;
        public static int tvErrorMessage=0x7f08029c;
        public static int tvEventTitle=0x7f08029d;
        public static int tvFooterInfo=0x7f08029e;
        public static int tvGateName=0x7f08029f;
        public static int tvGuestCategory=0x7f0802a0;
        public static int tvGuestEmail=0x7f0802a1;
        public static int tvGuestFullName=0x7f0802a2;
        public static int tvGuestName=0x7f0802a3;
        public static int tvGuestlistEmpty=0x7f0802a4;
        public static int tvGuestlistSubtitle=0x7f0802a5;
        public static int tvLiveIndicator=0x7f0802a6;
        public static int tvLoginError=0x7f0802a7;
        public static int tvMainEventTitle=0x7f0802a8;
        public static int tvMainGateInfo=0x7f0802a9;
        public static int tvMainRoleBadge=0x7f0802aa;
        public static int tvMainStatDuplicate=0x7f0802ab;
        public static int tvMainStatInvalid=0x7f0802ac;
        public static int tvMainStatSuccess=0x7f0802ad;
        public static int tvMainSubtitle=0x7f0802ae;
        public static int tvMainUserName=0x7f0802af;
        public static int tvNewProductStatus=0x7f0802b0;
        public static int tvNoAccounts=0x7f0802b1;
        public static int tvNoEventsMgmt=0x7f0802b2;
        public static int tvOrganizerSectionHeader=0x7f0802b3;
        public static int tvPaymentStatusMsg=0x7f0802b4;
        public static int tvPaymentTotal=0x7f0802b5;
        public static int tvPinPadAmount=0x7f0802b6;
        public static int tvPinPadError=0x7f0802b7;
        public static int tvPinPadToken=0x7f0802b8;
        public static int tvPosSubtitle=0x7f0802b9;
        public static int tvProductCategory=0x7f0802ba;
        public static int tvProductName=0x7f0802bb;
        public static int tvProductPrice=0x7f0802bc;
        public static int tvResultStatus=0x7f0802bd;
        public static int tvScanHint=0x7f0802be;
        public static int tvServerUrlArrow=0x7f0802bf;
        public static int tvSystemAccountsSubtitle=0x7f0802c0;
        public static int tvTicketCategory=0x7f0802c1;
        public static int tvTicketDetails=0x7f0802c2;
        public static int tvTopupStatus=0x7f0802c3;
        public static int tvWebTitle=0x7f0802c4;
        public static int tvWebUrl=0x7f0802c5;
        public static int tvZBonCard=0x7f0802c6;
        public static int tvZBonCash=0x7f0802c7;
        public static int tvZBonCashless=0x7f0802c8;
        public static int tvZBonCheckins=0x7f0802c9;
        public static int tvZBonDateSubtitle=0x7f0802ca;
        public static int tvZBonOrdersCount=0x7f0802cb;
        public static int tvZBonTotalRevenue=0x7f0802cc;
        public static int webProgressBar=0x7f0802db;
        public static int webSwipeRefresh=0x7f0802dc;
        private id() {}
    }

    public static final class layout {
        public static int activity_cashless_topup=0x7f0b001c;
        public static int activity_event_management=0x7f0b001d;
        public static int activity_guestlist_search=0x7f0b001e;
        public static int activity_login=0x7f0b001f;
        public static int activity_main=0x7f0b0020;
        public static int activity_pos_terminal=0x7f0b0021;
        public static int activity_settings=0x7f0b0022;
        public static int activity_system_accounts=0x7f0b0023;
        public static int activity_ticket_scanner=0x7f0b0024;
        public static int activity_web_terminal=0x7f0b0025;
        public static int activity_zbon=0x7f0b0026;
        public static int dialog_new_pos_product=0x7f0b0039;
        public static int dialog_pos_payment=0x7f0b003a;
        public static int dialog_pos_pin_pad=0x7f0b003b;
        public static int item_guestlist_row=0x7f0b003e;
        public static int item_pos_cart=0x7f0b003f;
        public static int item_pos_product=0x7f0b0040;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_round=0x7f0d0001;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name=0x7f10001c;
        public static int app_subtitle=0x7f10001d;
        public static int nav_cashless_topup=0x7f1000bf;
        public static int nav_cashless_topup_desc=0x7f1000c0;
        public static int nav_door_scanner=0x7f1000c1;
        public static int nav_door_scanner_desc=0x7f1000c2;
        public static int nav_pos_terminal=0x7f1000c3;
        public static int nav_pos_terminal_desc=0x7f1000c4;
        public static int nav_settings=0x7f1000c5;
        public static int nav_settings_desc=0x7f1000c6;
        public static int nav_web_cockpit=0x7f1000c7;
        public static int nav_web_cockpit_desc=0x7f1000c8;
        public static int pos_btn_checkout=0x7f1000ce;
        public static int pos_cart_empty=0x7f1000cf;
        public static int pos_change_due=0x7f1000d0;
        public static int pos_pay_card=0x7f1000d1;
        public static int pos_pay_cash=0x7f1000d2;
        public static int pos_pay_cashless=0x7f1000d3;
        public static int pos_receipt_number=0x7f1000d4;
        public static int pos_received_amount=0x7f1000d5;
        public static int pos_title=0x7f1000d6;
        public static int pos_total=0x7f1000d7;
        public static int result_btn_next=0x7f1000d8;
        public static int result_duplicate_title=0x7f1000d9;
        public static int result_invalid_title=0x7f1000da;
        public static int result_valid_title=0x7f1000db;
        public static int scan_btn_submit=0x7f1000dc;
        public static int scan_continuous_mode=0x7f1000dd;
        public static int scan_manual_input=0x7f1000de;
        public static int scan_point_camera=0x7f1000df;
        public static int scan_title=0x7f1000e0;
        public static int scan_torch_toggle=0x7f1000e1;
        public static int stat_checked_in=0x7f1000e8;
        public static int stat_duplicate=0x7f1000e9;
        public static int stat_invalid=0x7f1000ea;
        public static int stat_turnover=0x7f1000eb;
        public static int topup_btn_submit=0x7f1000ed;
        public static int topup_current_balance=0x7f1000ee;
        public static int topup_scan_wristband=0x7f1000ef;
        public static int topup_select_amount=0x7f1000f0;
        public static int topup_title=0x7f1000f1;
        private string() {}
    }

    public static final class style {
        public static int Theme_155BPMScan=0x7f11020d;
        public static int Theme_155BPMScan_Fullscreen=0x7f11020e;
        public static int Widget_155BPM_Button=0x7f1102ee;
        public static int Widget_155BPM_Button_Google=0x7f1102ef;
        public static int Widget_155BPM_Button_Primary=0x7f1102f0;
        public static int Widget_155BPM_MaterialButton=0x7f1102f1;
        private style() {}
    }

    public static final class xml {
        public static int file_paths=0x7f130000;
        private xml() {}
    }
}
