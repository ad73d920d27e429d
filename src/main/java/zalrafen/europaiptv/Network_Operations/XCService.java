/*
 * Retrofit interface for the player_api.php endpoints. Every method except DownloadFile sends
 * username and password as query parameters, so they are part of each request URL. Some methods
 * fix the action in the path, the live-category and live-stream methods take it from the caller,
 * and login_xtreme_codes sends none. DownloadFile ignores the base path and fetches any URL as a
 * stream.
 */
package zalrafen.europaiptv.Network_Operations;

import zalrafen.europaiptv.Model.Epg_XC;
import zalrafen.europaiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.category;
import zalrafen.europaiptv.Model.channels;
import zalrafen.europaiptv.Model.series;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Interface for Remote Operations with Apis.
 */
public interface XCService {
    @GET("player_api.php?action=get_vod_streams")
    Call<ArrayList<Movie>> get_all_vod(@Query("username") String username,
                                       @Query("password") String password);

    /**
     * Same action as get_all_vod, narrowed to one category_id.
     */
    @GET("player_api.php?action=get_vod_streams")
    Call<ArrayList<Movie>> getVodByCategory(@Query("username") String username,
                                            @Query("password") String password,
                                            @Query("category_id") String category_id);

    /**
     * Returns a single Movie for one vod_id rather than a list.
     */
    @GET("player_api.php?action=get_vod_info")
    Call<Movie> getVodInfo(@Query("username") String username,
                                            @Query("password") String password,
                                            @Query("vod_id") int vod_id);

    @GET("player_api.php?action=get_series")
    Call<ArrayList<series>> getAllSeries(@Query("username") String username,
                                      @Query("password") String password);


    @GET("player_api.php?action=get_series")
    Call<ArrayList<series>> getSeriesByCategory(@Query("username") String username,
                                       @Query("password") String password,
                                                @Query("category_id") String category_id);

    /**
     * Typed as String, so the series info is left unparsed and the caller decodes it.
     */
    @GET("player_api.php?action=get_series_info")
    Call<String> getSeriesDetail(@Query("username") String username,
                                      @Query("password") String password,
                                      @Query("series_id") int series_id);
    @GET("player_api.php?action=get_series_categories")
    Call<ArrayList<category>> getSeriesCategories(@Query("username") String username,
                                                  @Query("password") String password);
    @GET("player_api.php?action=get_vod_categories")
    Call<ArrayList<category>> get_vod_categories(@Query("username") String username,
                                                 @Query("password") String password);



    /**
     * Sends no action parameter, and the body maps to LoginResponse.
     */
    @GET("player_api.php")
    Call<LoginResponse>login_xtreme_codes(@Query("username") String username,
                                          @Query("password") String password);

    /**
     * The action value is left to the caller, because the interface does not fix it.
     */
    @GET("player_api.php")
    Call<ArrayList<category>>get_live_Categories_xc(@Query("username") String username,
                                                    @Query("password") String password,
                                                    @Query("action") String action);

    /**
     * Needs the caller's action value as well as category_id to select the streams.
     */
    @GET("player_api.php")
    Call<ArrayList<channels>>get_live_streams_against_categories_xc(@Query("username") String username,
                                                                    @Query("password") String password,
                                                                    @Query("action") String action,
                                                                    @Query("category_id") String category_id);

    @GET("player_api.php")
    Call<ArrayList<channels>>get_all_live_streams_xc(@Query("username") String username,
                                                     @Query("password") String password,
                                                     @Query("action") String action);

    /**
     * Short EPG for one stream_id, with no limit parameter set here.
     */
    @GET("player_api.php?action=get_short_epg")
    Call<Epg_XC>getEpg(@Query("username") String username,
                       @Query("password") String password,
                       @Query("stream_id") int stream_id);

    /**
     * Same action as getEpg, with limit=1 fixed in the path.
     */
    @GET("player_api.php?action=get_short_epg&limit=1")
    Call<Epg_XC>getEpgForChannelsList(@Query("username") String username,
                                      @Query("password") String password,
                                      @Query("stream_id") int stream_id);


    @GET
    @Streaming
    Call<ResponseBody> DownloadFile(@Url String fileUrl);

}
