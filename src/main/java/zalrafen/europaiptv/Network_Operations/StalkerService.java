/*
 * Retrofit interface for the portal.php endpoints. Each method returns an unexecuted Call for one
 * request that carries a fixed set-top-box User-Agent header and fixed type and action query
 * values. login is the only method without an Authorization header and the only POST. Every other
 * method needs both Cookie and Authorization, so the handshake comes first. A usual path is to
 * fetch categories or genres, page through an ordered list with p, and then pass an item's cmd to
 * a create_link method to get a playable link.
 */
package zalrafen.europaiptv.Network_Operations;

import zalrafen.europaiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.europaiptv.Model.StalkerPortal.channel.Channel;
import zalrafen.europaiptv.Model.StalkerPortal.epg.EpgTable;
import zalrafen.europaiptv.Model.StalkerPortal.epg.EpgWeekJs;
import zalrafen.europaiptv.Model.StalkerPortal.genres.Genres;
import zalrafen.europaiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.europaiptv.Model.StalkerPortal.profile.AccontProfile;
import zalrafen.europaiptv.Model.StalkerPortal.series.Series;
import zalrafen.europaiptv.Model.StalkerPortal.token.Token;
import zalrafen.europaiptv.Model.StalkerPortal.vod.Vod;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StalkerService {

    /**
     * Sends only the Cookie header. The body maps to Token, whose js.token holds the handshake
     * token.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @POST("portal.php?type=stb&action=handshake&JsHttpRequest=1-xml")
    Call<Token> login(@Header("Cookie") String cookie);

    /**
     * Typed as String, so the body arrives unparsed only if the Retrofit instance has a converter
     * that produces String.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=account_info&action=get_main_info&JsHttpRequest=1-xml")
    Call<String> getAccountInfo(@Header("Cookie") String cookie,
                                         @Header("Authorization") String Authorization);

    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=stb&action=get_profile&JsHttpRequest=1-xml")
    Call<AccontProfile> getProfile(@Header("Cookie") String cookie,
                                   @Header("Authorization") String Authorization);


    /**
     * Decodes into Genres, the same model used for live genres and series categories.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=vod&action=get_categories&JsHttpRequest=1-xml")
    Call<Genres> getVodCategories(@Header("Cookie") String cookie,
                                  @Header("Authorization") String Authorization);

    /**
     * p selects the page, and sorting by date added is fixed. The page's VodJs gives totalItems
     * and maxPageItems: for example, 95 items at 14 per page needs 7 pages, because 95 / 14
     * rounded up is 7.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=vod&action=get_ordered_list&sortby=added&JsHttpRequest=1-xml")
    Call<Vod> getOrderVodList(@Query("category") String categoryId,
                              @Query("p") int pageNumber,
                              @Header("Cookie") String cookie,
                              @Header("Authorization") String Authorization);

    /**
     * Sends series= empty. getLinkCreateSeries uses the same create_link action and supplies that
     * value.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=vod&action=create_link&series=&forced_storage=undefined&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Call<GetLink> getLinkCreateVod(@Query("cmd") String cmd_link,
                                   @Header("Cookie") String cookie,
                                   @Header("Authorization") String Authorization);

    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=itv&action=get_genres&JsHttpRequest=1-xml")
    Call<Genres> getGenres(@Header("Cookie") String cookie,
                           @Header("Authorization") String Authorization);

    /**
     * Same create_link parameters as the VOD variant, but with type=itv for live channels.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=itv&action=create_link&series=&forced_storage=undefined&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Call<GetLink> getLinkCreateChannel(@Query("cmd") String cmd_link,
                                       @Header("Cookie") String cookie,
                                       @Header("Authorization") String Authorization);

    /**
     * p=1 is fixed in the path, so only the first page is requested. To page through channels, use
     * getChannelsByGenres.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=itv&action=get_all_channels&force_ch_link_check=&fav=0&sortby=number&hd=0&p=1&JsHttpRequest=1-xml")
    Call<Channel> getAllChannels(@Header("Cookie") String cookie,
                                 @Header("Authorization") String Authorization);

    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=series&action=get_categories&JsHttpRequest=1-xml")
    Call<Genres> getSeriesCategories(@Header("Cookie") String cookie,
                                     @Header("Authorization") String Authorization);

    /**
     * movie_id, season_id and episode_id are fixed at 0, and pageNo chooses the page within the
     * category.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=series&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&fav=0&sortby=added&hd=0&not_ended=0&JsHttpRequest=1-xml")
    Call<Series> getOrderSeriesList(@Query("category") String categoryId,
                                    @Query("p") int pageNo,
                                    @Header("Cookie") String cookie,
                                    @Header("Authorization") String Authorization);

    /**
     * Same action as getOrderSeriesList, but it filters by movie_id and always asks for page 1.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=series&action=get_ordered_list&season_id=0&episode_id=0&fav=0&sortby=added&hd=0&not_ended=0&p=1&JsHttpRequest=1-xml")
    Call<Series> getSeriesDetail(@Query("movie_id") String serie_id,
                                 @Header("Cookie") String cookie,
                                 @Header("Authorization") String Authorization);

    /**
     * Uses type=vod like getLinkCreateVod, but fills the series query that the VOD variant leaves
     * empty.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=vod&action=create_link&forced_storage=undefined&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Call<GetLink> getLinkCreateSeries(@Query("cmd") String cmd_link,
                                      @Query("series") String seriesTmpNo,
                                      @Header("Cookie") String cookie,
                                      @Header("Authorization") String Authorization);

    /**
     * all=0 is fixed, and page chooses which page of radio channels is returned.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=radio&action=get_ordered_list&all=0&JsHttpRequest=1-xml")
    Call<Radio> getRadioChannels(@Query("p") int page,
                                 @Header("Cookie") String cookie,
                                 @Header("Authorization") String Authorization);

    /**
     * Requests the programme table for one channel and one date. p pages through the entries, and
     * the date string is passed through as given.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml")
    Call<EpgTable> getDateTable(@Query("ch_id") String ch_id,
                                @Query("date") String date,
                                @Query("p") int p,
                                @Header("Cookie") String cookie,
                                @Header("Authorization") String Authorization);

    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=epg&action=get_week&JsHttpRequest=1-xml")
    Call<EpgWeekJs> getWeek(@Header("Cookie") String cookie,
                                 @Header("Authorization") String Authorization);

    /**
     * Filters live channels by genre id. Unlike getAllChannels, it takes the page number from the
     * caller.
     */
    @Headers("User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C)")
    @GET("portal.php?type=itv&action=get_ordered_list&force_ch_link_check=&fav=0&sortby=number&hd=0&JsHttpRequest=1-xml")
    Call<Channel> getChannelsByGenres(@Query("genre") String id,
                                      @Query("p") int page,
                                      @Header("Cookie") String cookie,
                                      @Header("Authorization") String Authorization);
}
