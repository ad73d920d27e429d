/*
 * Holds the flat set of values Gson reads from the object under AccontProfile's "js" key, one
 * public field per JSON key named in its @SerializedName. Each field's Java type decides how Gson
 * converts the value: String fields also take JSON numbers and booleans as text, Integer and Float
 * fields take numbers or numeric strings, Boolean fields take true, false or a string, and Object
 * fields take whatever shape arrives. The only nested typed object is updated, which maps to
 * AccontProfileUpdated. Keys absent from the JSON leave their field null.
 */
package zalrafen.europaiptv.Model.StalkerPortal.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccontProfileJs {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("login")
    @Expose
    public String login;
    /**
     * login, pass and password are separate keys; Gson fills each only from its own key, so one
     * never falls back to another when missing.
     */
    @SerializedName("pass")
    @Expose
    public String pass;
    @SerializedName("password")
    @Expose
    public String password;
    /**
     * A JSON number or a numeric string such as "1" both parse to 1. An empty or non-numeric
     * string throws JsonSyntaxException and fails the whole profile parse. Because the field is
     * boxed, a missing key yields null, and unboxing it into an int throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    public Integer status;
    /**
     * Gson fills this with an ArrayList of Strings from a JSON array, turning numeric items into
     * their decimal text; a JSON null or missing key leaves it null, so check before iterating.
     */
    @SerializedName("allowed_stb_types")
    @Expose
    public List<String> allowedStbTypes = null;
    /**
     * Same List handling as allowedStbTypes.
     */
    @SerializedName("allowed_stb_types_for_local_recording")
    @Expose
    public List<String> allowedStbTypesForLocalRecording = null;
    @SerializedName("stb_type")
    @Expose
    public String stbType;
    @SerializedName("client_type")
    @Expose
    public String clientType;
    @SerializedName("mac")
    @Expose
    public String mac;
    @SerializedName("ip")
    @Expose
    public String ip;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string gives String, any
     * number gives Double (5 becomes 5.0), true or false gives Boolean, an object gives a
     * LinkedTreeMap and an array gives an ArrayList. Check the type before casting.
     */
    @SerializedName("ls")
    @Expose
    public Object ls;
    @SerializedName("version")
    @Expose
    public String version;
    /**
     * Kept as raw text; nothing here parses it into a date, so any comparison needs the caller to
     * parse it first.
     */
    @SerializedName("expire_billing_date")
    @Expose
    public String expireBillingDate;
    /**
     * Boxed like status, so a missing key gives null and an empty string throws.
     */
    @SerializedName("playback_limit")
    @Expose
    public Integer playbackLimit;
    /**
     * Parsed into AccontProfileUpdated when the key holds a JSON object; a JSON null or absent key
     * leaves it null, and a non-object value such as a string makes Gson throw.
     */
    @SerializedName("updated")
    @Expose
    public AccontProfileUpdated updated;
    /**
     * A balance sent as the JSON number 12.5 arrives as the text "12.5", because Gson's String
     * conversion accepts numbers.
     */
    @SerializedName("account_balance")
    @Expose
    public String accountBalance;
    @SerializedName("account_page_by_password")
    @Expose
    public String accountPageByPassword;
    @SerializedName("ts_enabled")
    @Expose
    public String tsEnabled;
    @SerializedName("ts_enable_icon")
    @Expose
    public String tsEnableIcon;
    /**
     * Object again: see ls for the runtime types Gson can store here.
     */
    @SerializedName("ts_path")
    @Expose
    public Object tsPath;
    @SerializedName("ts_max_length")
    @Expose
    public String tsMaxLength;
    @SerializedName("ts_buffer_use")
    @Expose
    public String tsBufferUse;
    @SerializedName("ts_action_on_exit")
    @Expose
    public String tsActionOnExit;
    @SerializedName("ts_delay")
    @Expose
    public String tsDelay;
    @SerializedName("hdmi_event_reaction")
    @Expose
    public String hdmiEventReaction;
    @SerializedName("sname")
    @Expose
    public String sname;
    @SerializedName("created")
    @Expose
    public String created;
    /**
     * Object, so its runtime type follows the JSON as described for ls.
     */
    @SerializedName("comment")
    @Expose
    public Object comment;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("fname")
    @Expose
    public String fname;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("stb_lang")
    @Expose
    public String stbLang;
    @SerializedName("parent_password")
    @Expose
    public String parentPassword;
    @SerializedName("hd_content")
    @Expose
    public String hdContent;
    @SerializedName("tv_quality_filter")
    @Expose
    public String tvQualityFilter;
    @SerializedName("max_local_recordings")
    @Expose
    public String maxLocalRecordings;
    @SerializedName("tv_playback_retry_limit")
    @Expose
    public String tvPlaybackRetryLimit;
    @SerializedName("tv_archive_continued")
    @Expose
    public String tvArchiveContinued;
    @SerializedName("tv_channel_default_aspect")
    @Expose
    public String tvChannelDefaultAspect;
    @SerializedName("pri_audio_lang")
    @Expose
    public String priAudioLang;
    @SerializedName("sec_audio_lang")
    @Expose
    public String secAudioLang;
    @SerializedName("pri_subtitle_lang")
    @Expose
    public String priSubtitleLang;
    @SerializedName("sec_subtitle_lang")
    @Expose
    public String secSubtitleLang;
    @SerializedName("aspect")
    @Expose
    public String aspect;
    @SerializedName("subtitle_color")
    @Expose
    public String subtitleColor;
    @SerializedName("subtitle_size")
    @Expose
    public String subtitleSize;
    @SerializedName("volume")
    @Expose
    public String volume;
    @SerializedName("video_out")
    @Expose
    public String videoOut;
    @SerializedName("audio_out")
    @Expose
    public String audioOut;
    @SerializedName("bright")
    @Expose
    public String bright;
    @SerializedName("contrast")
    @Expose
    public String contrast;
    @SerializedName("saturation")
    @Expose
    public String saturation;
    @SerializedName("playback_buffer_size")
    @Expose
    public String playbackBufferSize;
    @SerializedName("playback_buffer_bytes")
    @Expose
    public String playbackBufferBytes;
    @SerializedName("plasma_saving")
    @Expose
    public String plasmaSaving;
    @SerializedName("plasma_saving_timeout")
    @Expose
    public String plasmaSavingTimeout;
    @SerializedName("standby_led_level")
    @Expose
    public String standbyLedLevel;
    @SerializedName("default_led_level")
    @Expose
    public String defaultLedLevel;
    /**
     * Unlike most numeric-looking settings here, which are Strings, this is Integer, so a
     * fractional value such as 5.5 makes Gson throw instead of keeping the text.
     */
    @SerializedName("timezone_diff")
    @Expose
    public Integer timezoneDiff;
    @SerializedName("default_timezone")
    @Expose
    public String defaultTimezone;
    @SerializedName("locale")
    @Expose
    public String locale;
    @SerializedName("default_locale")
    @Expose
    public String defaultLocale;
    /**
     * Gson reads JSON true or false directly. A string goes through Boolean.parseBoolean, so
     * "true" in any letter case gives true and "1" gives false, while a JSON number such as 1
     * throws.
     */
    @SerializedName("auth_access")
    @Expose
    public Boolean authAccess;
    @SerializedName("settings_password")
    @Expose
    public String settingsPassword;
    @SerializedName("screensaver_delay")
    @Expose
    public String screensaverDelay;
    @SerializedName("now_playing_type")
    @Expose
    public String nowPlayingType;
    /**
     * This field and the next three are Object, so each holds String, Double, Boolean,
     * LinkedTreeMap, ArrayList or null depending on the JSON; see ls.
     */
    @SerializedName("now_playing_content")
    @Expose
    public Object nowPlayingContent;
    @SerializedName("now_playing_start")
    @Expose
    public Object nowPlayingStart;
    @SerializedName("now_playing_link_id")
    @Expose
    public Object nowPlayingLinkId;
    @SerializedName("now_playing_streamer_id")
    @Expose
    public Object nowPlayingStreamerId;
    @SerializedName("stb_ntp_server")
    @Expose
    public String stbNtpServer;
    @SerializedName("last_watchdog")
    @Expose
    public String lastWatchdog;
    @SerializedName("last_active")
    @Expose
    public Object lastActive;
    @SerializedName("hw_version")
    @Expose
    public String hwVersion;
    @SerializedName("hw_version_2")
    @Expose
    public String hwVersion2;
    @SerializedName("last_start")
    @Expose
    public Object lastStart;
    @SerializedName("last_change_status")
    @Expose
    public Object lastChangeStatus;
    @SerializedName("fav_itv_on")
    @Expose
    public String favItvOn;
    @SerializedName("operator_id")
    @Expose
    public String operatorId;
    /**
     * Each array element keeps its own JSON-derived type (String, Double, Boolean, LinkedTreeMap
     * or ArrayList), so one list can mix kinds; an empty JSON array gives an empty list, not null.
     */
    @SerializedName("storages")
    @Expose
    public List<Object> storages = null;
    @SerializedName("verified")
    @Expose
    public String verified;
    @SerializedName("num_banks")
    @Expose
    public String numBanks;
    @SerializedName("reseller_id")
    @Expose
    public Object resellerId;
    @SerializedName("image_version")
    @Expose
    public String imageVersion;
    @SerializedName("units")
    @Expose
    public String units;
    @SerializedName("blocked")
    @Expose
    public String blocked;
    /**
     * Same Boolean rules as authAccess.
     */
    @SerializedName("is_moderator")
    @Expose
    public Boolean isModerator;
    @SerializedName("tester")
    @Expose
    public Boolean tester;
    @SerializedName("time_last_play_tv")
    @Expose
    public Object timeLastPlayTv;
    @SerializedName("time_last_play_video")
    @Expose
    public Object timeLastPlayVideo;
    @SerializedName("country")
    @Expose
    public Object country;
    @SerializedName("city_id")
    @Expose
    public String cityId;
    @SerializedName("openweathermap_city_id")
    @Expose
    public String openweathermapCityId;
    @SerializedName("hd")
    @Expose
    public String hd;
    @SerializedName("main_notify")
    @Expose
    public String mainNotify;
    @SerializedName("last_itv_id")
    @Expose
    public String lastItvId;
    @SerializedName("keep_alive")
    @Expose
    public Object keepAlive;
    @SerializedName("cas_params")
    @Expose
    public Object casParams;
    @SerializedName("cas_web_params")
    @Expose
    public Object casWebParams;
    @SerializedName("cas_ini_file")
    @Expose
    public String casIniFile;
    @SerializedName("cas_type")
    @Expose
    public Integer casType;
    @SerializedName("cas_hw_descrambling")
    @Expose
    public Integer casHwDescrambling;
    /**
     * Same mixed-element behaviour as storages.
     */
    @SerializedName("cas_additional_params")
    @Expose
    public List<Object> casAdditionalParams = null;
    @SerializedName("play_token")
    @Expose
    public String playToken;
    /**
     * Boxed Integer, so a missing key gives null, and values outside -2147483648 to 2147483647
     * throw during parsing.
     */
    @SerializedName("watchdog_timeout")
    @Expose
    public Integer watchdogTimeout;
    @SerializedName("check_ssl_certificate")
    @Expose
    public Integer checkSslCertificate;
    /**
     * Boolean, while the next field enable_buffering_indication is Integer, so the two need
     * different JSON forms: true here, a number there.
     */
    @SerializedName("enable_connection_problem_indication")
    @Expose
    public Boolean enableConnectionProblemIndication;
    @SerializedName("enable_buffering_indication")
    @Expose
    public Integer enableBufferingIndication;
    @SerializedName("show_after_loading")
    @Expose
    public String showAfterLoading;
    /**
     * Float keeps about seven significant digits, so a JSON value like 0.1 is stored as the
     * nearest float rather than exactly 0.1; numeric strings parse too.
     */
    @SerializedName("epg_update_time_range")
    @Expose
    public Float epgUpdateTimeRange;
    @SerializedName("force_ch_link_check")
    @Expose
    public String forceChLinkCheck;
    @SerializedName("display_menu_after_loading")
    @Expose
    public String displayMenuAfterLoading;
    @SerializedName("enable_arrow_keys_setpos")
    @Expose
    public String enableArrowKeysSetpos;
    /**
     * Same Boolean rules as authAccess.
     */
    @SerializedName("show_tv_channel_logo")
    @Expose
    public Boolean showTvChannelLogo;
    @SerializedName("hide_tv_genres_in_fullscreen")
    @Expose
    public Object hideTvGenresInFullscreen;
    @SerializedName("just_started")
    @Expose
    public String justStarted;
    @SerializedName("enable_tariff_plans")
    @Expose
    public String enableTariffPlans;
    @SerializedName("tariff_plan_id")
    @Expose
    public String tariffPlanId;
    @SerializedName("enable_service_button")
    @Expose
    public String enableServiceButton;
    @SerializedName("enable_setting_access_by_pass")
    @Expose
    public String enableSettingAccessByPass;
    @SerializedName("show_version_in_main_menu")
    @Expose
    public String showVersionInMainMenu;
    @SerializedName("enable_stream_error_logging")
    @Expose
    public String enableStreamErrorLogging;
    @SerializedName("enable_stream_losses_logging")
    @Expose
    public String enableStreamLossesLogging;
    /**
     * Same Boolean rules as authAccess.
     */
    @SerializedName("store_auth_data_on_stb")
    @Expose
    public Boolean storeAuthDataOnStb;
    @SerializedName("video_clock")
    @Expose
    public String videoClock;
    @SerializedName("logarithm_volume_control")
    @Expose
    public String logarithmVolumeControl;
    @SerializedName("show_tv_only_hd_filter_option")
    @Expose
    public String showTvOnlyHdFilterOption;
    @SerializedName("timeslot")
    @Expose
    public Integer timeslot;
    /**
     * Same Float handling as epgUpdateTimeRange.
     */
    @SerializedName("timeslot_ratio")
    @Expose
    public Float timeslotRatio;
    @SerializedName("disable_youtube_for_mag200")
    @Expose
    public String disableYoutubeForMag200;
    @SerializedName("deny_720p_gmode_on_mag200")
    @Expose
    public String deny720pGmodeOnMag200;
    @SerializedName("fading_tv_retry_timeout")
    @Expose
    public String fadingTvRetryTimeout;
    @SerializedName("show_purchased_filter")
    @Expose
    public String showPurchasedFilter;
    @SerializedName("strict_stb_type_check")
    @Expose
    public String strictStbTypeCheck;
    @SerializedName("additional_services_on")
    @Expose
    public String additionalServicesOn;
    @SerializedName("show_channel_logo_in_preview")
    @Expose
    public Boolean showChannelLogoInPreview;
    @SerializedName("epg_data_block_period_for_stb")
    @Expose
    public String epgDataBlockPeriodForStb;
    @SerializedName("hls_fast_start")
    @Expose
    public String hlsFastStart;
    @SerializedName("rtsp_flags")
    @Expose
    public String rtspFlags;
    @SerializedName("rtsp_type")
    @Expose
    public String rtspType;
    @SerializedName("play_in_preview_by_ok")
    @Expose
    public String playInPreviewByOk;
    @SerializedName("play_in_preview_only_by_ok")
    @Expose
    public String playInPreviewOnlyByOk;
    @SerializedName("invert_channel_switch_direction")
    @Expose
    public String invertChannelSwitchDirection;
    @SerializedName("theme")
    @Expose
    public String theme;
    @SerializedName("web_proxy_host")
    @Expose
    public String webProxyHost;
    @SerializedName("web_proxy_port")
    @Expose
    public String webProxyPort;
    @SerializedName("web_proxy_pass")
    @Expose
    public String webProxyPass;
    @SerializedName("web_proxy_user")
    @Expose
    public String webProxyUser;
    @SerializedName("web_proxy_exclude_list")
    @Expose
    public String webProxyExcludeList;
    @SerializedName("overwrite_stb_ntp_server")
    @Expose
    public String overwriteStbNtpServer;
    @SerializedName("record_max_length")
    @Expose
    public String recordMaxLength;
    @SerializedName("storage_name")
    @Expose
    public String storageName;
    @SerializedName("allow_subscription_from_stb")
    @Expose
    public String allowSubscriptionFromStb;
    @SerializedName("external_payment_page_url")
    @Expose
    public String externalPaymentPageUrl;
    @SerializedName("kinopoisk_rating")
    @Expose
    public String kinopoiskRating;
    @SerializedName("update_url")
    @Expose
    public String updateUrl;
    /**
     * Object, so it may hold a String, LinkedTreeMap or other JSON-derived type; see ls.
     */
    @SerializedName("lang")
    @Expose
    public Object lang;
    @SerializedName("demo_video_url")
    @Expose
    public String demoVideoUrl;
    @SerializedName("test_download_url")
    @Expose
    public String testDownloadUrl;
    @SerializedName("tariff_expired_date")
    @Expose
    public Object tariffExpiredDate;
    @SerializedName("tariff_id_instead_expired")
    @Expose
    public Object tariffIdInsteadExpired;
    @SerializedName("always_enabled_subtitles")
    @Expose
    public String alwaysEnabledSubtitles;
    @SerializedName("standby_on_hdmi_off")
    @Expose
    public String standbyOnHdmiOff;
    @SerializedName("activation_code_auto_issue")
    @Expose
    public String activationCodeAutoIssue;
    /**
     * Last mapped key; like the other Object fields it holds a LinkedTreeMap when the JSON sends
     * an object.
     */
    @SerializedName("advert")
    @Expose
    public Object advert;

}
