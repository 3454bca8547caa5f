package com.talmenix.master;

public final class R {
  private R() {}

  /** Attribute Resource constants. */
  public static final class attr {
    private attr() {}

    public static int gnt_template_type = 2130903575;
  }

  /** Color Resource constants. */
  public static final class color {
    private color() {}

    public static int colorAccent = 2131034163;
    public static int colorAccentLight = 2131034164;
    public static int colorPrimary = 2131034165;
    public static int colorPrimaryDark = 2131034166;
    public static int colorPrimaryLight = 2131034167;
    public static int gnt_ad_green = 2131034225;
    public static int gnt_black = 2131034226;
    public static int gnt_blue = 2131034227;
    public static int gnt_gray = 2131034228;
    public static int gnt_green = 2131034229;
    public static int gnt_outline = 2131034230;
    public static int gnt_red = 2131034231;
    public static int gnt_test_background_color = 2131034232;
    public static int gnt_test_background_color_2 = 2131034233;
    public static int gnt_white = 2131034234;
    public static int grey_10 = 2131034235;
    public static int grey_100_ = 2131034236;
    public static int grey_20 = 2131034237;
    public static int grey_3 = 2131034238;
    public static int grey_40 = 2131034239;
    public static int grey_5 = 2131034240;
    public static int grey_60 = 2131034241;
    public static int grey_80 = 2131034242;
    public static int grey_90 = 2131034243;
    public static int grey_95 = 2131034244;
    public static int ic_launcher_background = 2131034247;
    public static int transparent = 2131034926;
  }

  /** Dimension Resource constants. */
  public static final class dimen {
    private dimen() {}

    public static int gnt_media_view_weight = 2131099797;
    public static int gnt_medium_template_bottom_weight = 2131099798;
    public static int gnt_medium_template_top_weight = 2131099799;
    public static int gnt_text_row_weight = 2131099800;
    public static int margin_0dp = 2131100199;
    public static int margin_10dp = 2131100200;
    public static int margin_12dp = 2131100201;
    public static int margin_15dp = 2131100202;
    public static int margin_16dp = 2131100203;
    public static int margin_1dp = 2131100204;
    public static int margin_20dp = 2131100205;
    public static int margin_24dp = 2131100206;
    public static int margin_25dp = 2131100207;
    public static int margin_2dp = 2131100208;
    public static int margin_32dp = 2131100209;
    public static int margin_3dp = 2131100210;
    public static int margin_40dp = 2131100211;
    public static int margin_48dp = 2131100212;
    public static int margin_4dp = 2131100213;
    public static int margin_50dp = 2131100214;
    public static int margin_55dp = 2131100215;
    public static int margin_5dp = 2131100216;
    public static int margin_60dp = 2131100217;
    public static int margin_64dp = 2131100218;
    public static int margin_74dp = 2131100219;
    public static int margin_8dp = 2131100220;
    public static int margin_96dp = 2131100221;
    public static int text_size_10sp = 2131100472;
    public static int text_size_12sp = 2131100473;
    public static int text_size_14sp = 2131100474;
    public static int text_size_15sp = 2131100475;
    public static int text_size_16sp = 2131100476;
    public static int text_size_18sp = 2131100477;
    public static int text_size_20sp = 2131100478;
    public static int text_size_22sp = 2131100479;
    public static int text_size_24sp = 2131100480;
    public static int text_size_26sp = 2131100481;
    public static int text_size_28sp = 2131100482;
    public static int text_size_30sp = 2131100483;
    public static int text_size_32sp = 2131100484;
    public static int text_size_36sp = 2131100485;
    public static int text_size_40sp = 2131100486;
    public static int text_size_44sp = 2131100487;
    public static int text_size_48sp = 2131100488;
    public static int text_size_52sp = 2131100489;
    public static int text_size_56sp = 2131100490;
    public static int text_size_60sp = 2131100491;
    public static int text_size_8sp = 2131100492;
  }

  /** Drawable Resource constants. */
  public static final class drawable {
    private drawable() {}

    public static int download = 2131165341;
    public static int gnt_rounded_corners_shape = 2131165342;
    public static int help = 2131165345;
    public static int ic_arrow_back = 2131165346;
    public static int ic_copy = 2131165356;
    public static int ic_feedback = 2131165357;
    public static int ic_info = 2131165358;
    public static int ic_launcher_background = 2131165360;
    public static int ic_launcher_foreground = 2131165361;
    public static int ic_no_internet = 2131165369;
    public static int ic_privacy = 2131165370;
    public static int ic_quote = 2131165371;
    public static int ic_rate = 2131165372;
    public static int ic_rewardad = 2131165373;
    public static int ic_share = 2131165375;
    public static int instagram = 2131165377;
    public static int linkedin = 2131165378;
    public static int loading = 2131165379;
    public static int pinterest = 2131165454;
    public static int quote_image = 2131165455;
    public static int rounded_button_background = 2131165456;
    public static int telegram = 2131165457;
    public static int twitter = 2131165461;
    public static int whatsapp = 2131165462;
  }

  /** Font Resource constants. */
  public static final class font {
    private font() {}

    public static int mukta_malar = 2131230720;
    public static int poppins = 2131230721;
    public static int poppins_light = 2131230722;
    public static int poppins_semibold = 2131230723;
  }

  /** ID Resource constants. */
  public static final class id {
    private id() {}

    public static int adViewBannerLinearLayout = 2131296326;
    public static int ad_notification_view = 2131296327;
    public static int background = 2131296347;
    public static int body = 2131296354;
    public static int bt_adRewarded = 2131296365;
    public static int bt_back = 2131296366;
    public static int bt_info = 2131296367;
    public static int buttonsLayout = 2131296369;
    public static int circleImage = 2131296385;
    public static int contact_us = 2131296396;
    public static int content = 2131296398;
    public static int copy = 2131296403;
    public static int cta = 2131296407;
    public static int download = 2131296433;
    public static int headline = 2131296487;
    public static int icon = 2131296494;
    public static int imageSliderViewPager = 2131296501;
    public static int imagesRecyclerView = 2131296502;
    public static int ivAppLogo = 2131296511;
    public static int ivInstagram = 2131296512;
    public static int ivLinkedin = 2131296513;
    public static int ivPinterest = 2131296514;
    public static int ivTelegram = 2131296515;
    public static int ivTwitter = 2131296516;
    public static int ivWhatsapp = 2131296517;
    public static int linearLayout = 2131296529;
    public static int loadingGif = 2131296532;
    public static int loadingLayout = 2131296533;
    public static int lyt_parent = 2131296534;
    public static int mainLayout = 2131296536;
    public static int media_view = 2131296562;
    public static int middle = 2131296564;
    public static int my_template = 2131296597;
    public static int native_ad_view = 2131296598;
    public static int noInternetImage = 2131296609;
    public static int pictureQuote = 2131296652;
    public static int primary = 2131296657;
    public static int privacy_policy = 2131296658;
    public static int progressBar = 2131296659;
    public static int progress_message = 2131296662;
    public static int quotesRecyclerView = 2131296663;
    public static int rate_app = 2131296665;
    public static int rating_bar = 2131296666;
    public static int row_two = 2131296677;
    public static int secondary = 2131296698;
    public static int share = 2131296702;
    public static int shareImageButton = 2131296703;
    public static int share_app = 2131296704;
    public static int sliderImage = 2131296715;
    public static int textViewAdLoading = 2131296765;
    public static int tvAppName = 2131296794;
    public static int tvAppVersion = 2131296795;
    public static int tvContact = 2131296796;
    public static int tvHeading = 2131296797;
    public static int tvPowerBy = 2131296798;
    public static int tvQuote = 2131296799;
    public static int tvQuotifyAPP = 2131296800;
    public static int tvRateApp = 2131296801;
    public static int tvShareApp = 2131296802;
    public static int txtAuthor = 2131296803;
    public static int txtQuotes = 2131296804;
    public static int txt_privacy_policy = 2131296805;
  }

  /** Layout Resource constants. */
  public static final class layout {
    private layout() {}

    public static int activity_info = 2131492892;
    public static int activity_main = 2131492893;
    public static int activity_splash = 2131492894;
    public static int circle_image_item = 2131492898;
    public static int dialog_no_internet = 2131492915;
    public static int dialog_quote_display = 2131492916;
    public static int gnt_medium_template_view = 2131492917;
    public static int gnt_small_template_view = 2131492918;
    public static int google_native_large_ad = 2131492919;
    public static int google_native_small_ad = 2131492920;
    public static int item_quote = 2131492923;
    public static int item_slider_image = 2131492924;
    public static int progress_dialog = 2131492983;
  }

  /** Mipmap Resource constants. */
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_round = 2131623938;
  }

  /** String Resource constants. */
  public static final class string {
    private string() {}

    public static int account = 2131755035;
    public static int ad_attribution = 2131755036;
    public static int admob_account_id = 2131755037;
    public static int admob_app_id = 2131755038;
    public static int app_id = 2131755040;
    public static int app_name = 2131755041;
    public static int email = 2131755079;
    public static int exit_popup_message = 2131755082;
    public static int favourite_image = 2131755089;
    public static int feedback_form = 2131755090;
    public static int help_link = 2131755091;
    public static int instagram_link = 2131755094;
    public static int linkedin_link = 2131755096;
    public static int pinterest_link = 2131755216;
    public static int play_store_url = 2131755217;
    public static int privacy_policy = 2131755218;
    public static int share_image = 2131755230;
    public static int show_reward_video_ad_message = 2131755231;
    public static int sociallink = 2131755234;
    public static int telegram_link = 2131755236;
    public static int twitter_link = 2131755237;
    public static int update_dialog_message = 2131755238;
    public static int update_dialog_title = 2131755239;
    public static int update_now = 2131755240;
    public static int whatsapp_link = 2131755242;
  }

  /** Style Resource constants. */
  public static final class style {
    private style() {}

    public static int AlertDialog_NegativeButton = 2131820546;
    public static int AlertDialog_NeutralButton = 2131820547;
    public static int AlertDialog_PositiveButton = 2131820548;
    public static int Base_Theme_MasterApp = 2131820636;
    public static int Base_Theme_MasterApp_AdAttribution = 2131820637;
    public static int Button_Primary_Borderless = 2131820836;
    public static int CustomAlertDialogTheme = 2131820840;
    public static int CustomProgressDialog = 2131820841;
    public static int SplashTheme = 2131820955;
  }

  /** Styleable Resource constants. */
  public static final class styleable {
    private styleable() {}

    public static int[] TemplateView = {
      2130903575
    };
    public static int TemplateView_gnt_template_type = 0;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2131951616;
  }
}
