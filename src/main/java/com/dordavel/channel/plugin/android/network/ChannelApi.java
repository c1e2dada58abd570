/*
 * Declares the plugin's REST calls as Retrofit service methods, and ServiceFactory.create builds
 * the working implementation. Each method returns an Observable that sends nothing until it is
 * subscribed, and Gson converts the response body into the declared type. Paths have no leading
 * slash, so they resolve beneath the base URL's path. Calls typed Observable<Void> discard any
 * body and report only success or failure.
 */
package com.dordavel.channel.plugin.android.network;

import com.dordavel.channel.plugin.android.model.repo.EmptyRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeRepo;
import com.dordavel.channel.plugin.android.model.repo.ManagersRepo;
import com.dordavel.channel.plugin.android.model.repo.MessageRepo;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.PackageRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.model.repo.TranslationRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.repo.UserRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Language;
import com.dordavel.okhttp3.RequestBody;
import com.dordavel.retrofit2.http.Body;
import com.dordavel.retrofit2.http.DELETE;
import com.dordavel.retrofit2.http.GET;
import com.dordavel.retrofit2.http.Header;
import com.dordavel.retrofit2.http.PATCH;
import com.dordavel.retrofit2.http.POST;
import com.dordavel.retrofit2.http.PUT;
import com.dordavel.retrofit2.http.Path;
import com.dordavel.retrofit2.http.Query;
import com.dordavel.rx.Observable;

import io.channel.plugin.android.model.response.ChannelOperationsResponse;
import io.channel.plugin.android.model.response.OperatorsResponse;

import java.util.List;

public interface ChannelApi {
  /**
   * Fetches the PackageRepo for one package name and version; BootManager.isValidVersion later
   * reads its minCompatibleVersion.
   */
  @GET("packages/{packageName}/versions/{version}")
  Observable<PackageRepo> getLastestPackage(@Path("packageName") String packageName, @Path("version") String version);

  /**
   * Called by BootManager.bootPlugin. The key is percent-encoded into the path, so a slash in it
   * does not add a segment.
   */
  @POST("plugins/{pluginKey}/boot")
  Observable<PluginRepo> boot(@Path("pluginKey") String pluginKey);

  /**
   * The jwt travels in the x-session header, which Retrofit leaves out when the value is null.
   */
  @PUT("user/push-tokens")
  Observable<EmptyRepo> sendToken(@Body RequestBody body, @Header("x-session") String jwt);

  /**
   * userId is a query parameter, and a null value drops it from the URL.
   */
  @DELETE("user/push-tokens/{key}")
  Observable<Void> deleteToken(@Path("key") String key, @Query("userId") String userId);

  @PATCH("user")
  Observable<UserRepo> updateUser(@Body RequestBody body);

  /**
   * Each tag becomes its own tags parameter, so the list [a, b] is sent as tags=a&tags=b.
   */
  @POST("user/tags")
  Observable<UserRepo> addTags(@Query("tags") List<String> tags);

  /**
   * Uses the same repeated tags encoding as addTags, sent on a DELETE with no body.
   */
  @DELETE("user/tags")
  Observable<UserRepo> removeTags(@Query("tags") List<String> tags);

  /**
   * Null arguments are left out of the URL, so getUserChats(null, null, null) requests user-chats
   * with no query at all.
   */
  @GET("user-chats")
  Observable<UserChatsRepo> getUserChats(@Query("sortOrder") String sortOrder, @Query("since") String since, @Query("limit") Integer limit);

  @GET("user-chats/unread")
  Observable<UserChatsRepo> getUnreadUserChats();

  @GET("user-chats/{userChatId}")
  Observable<UserChatRepo> getUserChat(@Path("userChatId") String userChatId);

  @GET("user-chats/{userChatId}/pop-up")
  Observable<UserChatRepo> getPopUpChat(@Path("userChatId") String userChatId);

  @DELETE("pop-up")
  Observable<Void> closePopUp();

  @PUT("user-chats/{userChatId}/leave")
  Observable<Void> leaveUserChat(@Path("userChatId") String userChatId);

  @PUT("user-chats/{userChatId}/handle")
  Observable<UserChatRepo> handleUserChat(@Path("userChatId") String userChatId, @Query("page") String page);

  @PUT("user-chats/{userChatId}/read")
  Observable<Void> read(@Path("userChatId") String userChatId);

  @PUT("user-chats/read-all")
  Observable<Void> readAll();

  @POST("user-chats/{userChatId}/messages")
  Observable<MessageRepo> sendMessage(@Path("userChatId") String userChatId, @Body RequestBody body);

  /**
   * ChatExample passes since null, limit 10 and sortOrder ASC for chat-1, which yields
   * user-chats/chat-1/messages?limit=10&sortOrder=ASC.
   */
  @GET("user-chats/{userChatId}/messages")
  Observable<MessagesRepo> getMessages(
    @Path("userChatId") String userChatId,
    @Query("since") String since,
    @Query("limit") Integer limit,
    @Query("sortOrder") String sortOrder
  );

  @DELETE("user-chats/{userChatId}/messages/{messageId}")
  Observable<MessageRepo> deleteMessage(@Path("userChatId") String userChatId, @Path("messageId") String messageId);

  @GET("user-chats/{userChatId}/messages/{messageId}/translate")
  Observable<TranslationRepo> getTranslatedMessage(
    @Path("userChatId") String userChatId,
    @Path("messageId") String messageId,
    @Query("language") String language
  );

  @POST("user-chats/{userChatId}/messages/{messageId}/form")
  Observable<MessageRepo> submitForm(@Path("userChatId") String userChatId, @Path("messageId") String messageId, @Body RequestBody body);

  /**
   * All three ids travel as query parameters on a POST with no body.
   */
  @POST("workflow-buttons")
  Observable<MessageRepo> submitWorkflowButton(
    @Query("userChatId") String userChatId,
    @Query("buttonId") String buttonId,
    @Query("requestId") String requestId
  );

  /**
   * The response is a bare JSON array, converted straight to a List rather than to a wrapper repo.
   */
  @GET("countries")
  Observable<List<Country>> getCountries();

  @GET("languages")
  Observable<List<Language>> getAvailableLanguages();

  @GET("app-messengers/{appMessengerName}/connect")
  Observable<AppMessengerUri> getMessengerConnect(@Path("appMessengerName") String appMessengerName);

  /**
   * Shares its shape with oneTimeMsgClick under a different path prefix. The url is sent as an
   * encoded query value, so its own ? and & do not split the query.
   */
  @POST("campaigns/{marketingId}/click")
  Observable<Void> campaignClick(
    @Path("marketingId") String marketingId,
    @Query("userId") String userId,
    @Query("chatId") String chatId,
    @Query("url") String url
  );

  @POST("campaigns/{marketingId}/view")
  Observable<Void> campaignView(@Path("marketingId") String marketingId, @Query("chatId") String chatId);

  @POST("one-time-msgs/{marketingId}/click")
  Observable<Void> oneTimeMsgClick(
    @Path("marketingId") String marketingId,
    @Query("userId") String userId,
    @Query("chatId") String chatId,
    @Query("url") String url
  );

  @POST("one-time-msgs/{marketingId}/view")
  Observable<Void> oneTimeMsgView(@Path("marketingId") String marketingId, @Query("chatId") String chatId);

  /**
   * Each id becomes its own ids parameter, so three ids give three repeated ids entries.
   */
  @GET("managers")
  Observable<ManagersRepo> getManagers(@Query("ids") List<String> managerIds);

  @GET("operators")
  Observable<OperatorsResponse> getOperators();

  @GET("channels/{channelId}/lounge")
  Observable<LoungeRepo> getLounge(@Path("channelId") String channelId, @Query("page") String page);

  /**
   * The types list is sent as repeated types parameters, one per element.
   */
  @GET("channels/{channelId}/lounge-media")
  Observable<LoungeMediaRepo> getLoungeMedia(@Path("channelId") String channelId, @Query("types") List<String> types);

  @GET("channels/{channelId}/operations")
  Observable<ChannelOperationsResponse> getChannelOperations(@Path("channelId") String channelId);
}
