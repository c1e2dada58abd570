/*
 * Builds the plugin's REST requests as RxJava observables and hands them to callers in one of two
 * wrappers. The three service interfaces are created through ServiceFactory on first use and kept
 * in static fields that every factory method here shares. An Api instance buffers backpressure,
 * subscribes on the io scheduler and delivers on the main thread. It is then tagged with runBy and
 * cancelBy, and run passes everything to Action.apiSubscribe. Some factories return an ApiCaller
 * instead, and several chain or zip requests and push response data into model state as it
 * arrives.
 */
package com.dordavel.channel.plugin.android.global;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.model.bundle.HomeBundle;
import com.dordavel.channel.plugin.android.model.repo.EmptyRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeChatsRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeRepo;
import com.dordavel.channel.plugin.android.model.repo.ManagersRepo;
import com.dordavel.channel.plugin.android.model.repo.MessageRepo;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.model.repo.TranslationRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.repo.UserRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Language;
import com.dordavel.channel.plugin.android.network.ApiCaller;
import com.dordavel.channel.plugin.android.network.ChannelApi;
import com.dordavel.channel.plugin.android.network.ProgressRequestBody;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.ServiceFactory;
import com.dordavel.channel.plugin.android.network.SimpleChannelApi;
import com.dordavel.channel.plugin.android.open.callback.BootCallback;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.util.BootManager;
import com.dordavel.channel.plugin.android.util.CompareUtils;
import com.dordavel.channel.plugin.android.util.RequestUtils;
import com.dordavel.okhttp3.RequestBody;
import com.dordavel.retrofit2.http.Body;
import com.dordavel.retrofit2.http.Header;
import com.dordavel.rx.Observable;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.android.schedulers.AndroidSchedulers;
import com.dordavel.rx.schedulers.Schedulers;

import io.channel.plugin.android.model.response.ChannelOperationsResponse;
import io.channel.plugin.android.model.response.OperatorsResponse;
import io.channel.plugin.android.network.MediaChannelApi;

import java.util.Collections;
import java.util.List;

import static com.dordavel.channel.plugin.android.BuildConfig.BUILD_TYPE;
import static com.dordavel.channel.plugin.android.BuildConfig.CHANNEL_IO_VERSION;
import static com.dordavel.channel.plugin.android.BuildConfig.FLAVOR;
import static com.dordavel.channel.plugin.android.BuildConfig.LIBRARY_PACKAGE_NAME;

/**
 * Api request helper.
 * Wraps an observable so that it subscribes on the io scheduler and is observed on the main thread.
 *
 * @param <E> api return value
 * @see com.dordavel.channel.plugin.android.network.RestSubscriber
 */
public class Api<E> {
  /**
   * Stays null until getApi is first called, then holds that instance for every later call.
   */
  @Nullable
  private static ChannelApi channelApi;
  @Nullable
  private static SimpleChannelApi simpleChannelApi;
  @Nullable
  private static MediaChannelApi mediaChannelApi;

  /**
   * Creates the main service interface on first use and returns the same instance on every later
   * call; getSimpleApi and getMediaApi follow the same pattern for their own services.
   */
  @NonNull
  public static ChannelApi getApi() {
    if (channelApi == null) {
      channelApi = ServiceFactory.create();
    }
    return channelApi;
  }

  @NonNull
  public static SimpleChannelApi getSimpleApi() {
    if (simpleChannelApi == null) {
      simpleChannelApi = ServiceFactory.simpleCreate();
    }
    return simpleChannelApi;
  }

  @NonNull
  public static MediaChannelApi getMediaApi() {
    if (mediaChannelApi == null) {
      mediaChannelApi = ServiceFactory.mediaCreate();
    }
    return mediaChannelApi;
  }

  /**
   * Delegates to Action with the same kind of ActionType that runBy attaches to a request.
   */
  public static boolean isRunning(@NonNull final ActionType actionType) {
    return Action.isRunning(actionType);
  }

  /**
   * Already has buffering and both schedulers applied by the constructor, so run only has to
   * subscribe.
   */
  @NonNull
  private Observable<E> observable;
  /**
   * Remains null unless runBy is called, and is passed to Action.apiSubscribe unchanged.
   */
  @Nullable
  private ActionType actionType;
  /**
   * Remains null unless cancelBy is called; the varargs array is stored as given.
   */
  @Nullable
  private ActionType[] cancelTypes;

  /**
   * Buffering is applied before the scheduler hops, so items the main-thread subscriber cannot
   * take yet are queued instead of raising a backpressure error. Network work then runs on the io
   * scheduler and callbacks arrive on the main thread.
   */
  public Api(@NonNull final Observable<E> observable) {
    this.observable = observable
      .onBackpressureBuffer()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Returns this so the call can be chained. It must come before run, because run reads actionType
   * at subscription time.
   */
  public Api<E> runBy(@NonNull final ActionType actionType) {
    this.actionType = actionType;
    return this;
  }

  /**
   * Later calls replace the earlier set of types rather than adding to it.
   */
  public Api<E> cancelBy(@NonNull final ActionType... actionTypes) {
    this.cancelTypes = actionTypes;
    return this;
  }

  public Subscription run(@NonNull final RestSubscriber<E> subscriber) {
    return Action.apiSubscribe(observable, subscriber, actionType, cancelTypes);
  }

  /**
   * Subscribes with a new default RestSubscriber for callers that do not need the result.
   */
  public Subscription run() {
    return Action.apiSubscribe(observable, new RestSubscriber<>(), actionType, cancelTypes);
  }

  /**
   * Chooses between two boot paths using the BuildConfig constants. With FLAVOR "production" and
   * BUILD_TYPE "release", as they are set now, the latest package is fetched first.
   * BootManager.isValidVersion then gates it, and only a package that passes reaches bootPlugin.
   * Any other flavor or build type boots directly. Both paths end with isValidPlugin.
   */
  public static Api<PluginRepo> boot(
    @Nullable final BootConfig bootConfig,
    @Nullable final BootCallback bootCallback
  ) {
    // When a filter rejects its item, the stream completes without emitting, so the subscriber
    // never receives a PluginRepo. In the release path, a rejected version also means no boot
    // request is made.
    return CompareUtils.isSame(FLAVOR, "production") && CompareUtils.isSame(BUILD_TYPE, "release")
      ? new Api<>(
        getApi()
          .getLastestPackage(LIBRARY_PACKAGE_NAME, CHANNEL_IO_VERSION)
          .filter(pkg -> BootManager.isValidVersion(pkg, bootCallback))
          .flatMap(pkg -> BootManager.bootPlugin(bootConfig))
          .filter(pluginRepo -> BootManager.isValidPlugin(pluginRepo, bootCallback))
      )
      : new Api<>(
        BootManager.bootPlugin(bootConfig)
          .filter(pluginRepo -> BootManager.isValidPlugin(pluginRepo, bootCallback))
      );
  }

  /**
   * The Body and Header annotations here only mark the parameters; the values go to the service
   * method as they are.
   */
  public static Api<EmptyRepo> sendToken(
    @Body final RequestBody body,
    @Header("x-session") final String jwt
  ) {
    return new Api<>(getApi().sendToken(body, jwt));
  }

  /**
   * Goes through the simple service, as touch does, and passes the session JWT explicitly.
   */
  public static Api<Void> trackEvent(
    final String channelId,
    final String name,
    final String property,
    final String sessionJWT
  ) {
    return new Api<>(getSimpleApi().trackEvent(channelId, name, property, sessionJWT));
  }

  /**
   * Returns an ApiCaller with the raw service observable, so none of the scheduling that the Api
   * constructor adds is applied here.
   */
  public static ApiCaller<UserChatsRepo> getUserChats(
    final String sortOrder,
    final String since,
    final Integer limit
  ) {
    return new ApiCaller<>(getApi().getUserChats(sortOrder, since, limit));
  }

  public static Api<UserRepo> touch(
    final String channelId,
    final String jwt
  ) {
    return new Api<>(getSimpleApi().touch(channelId, jwt));
  }

  public static Api<UserChatRepo> getPopUpChat(
    final String userChatId
  ) {
    return new Api<>(getApi().getPopUpChat(userChatId));
  }

  public static Api<MessageRepo> sendMessage(
    final String userChatId,
    final RequestBody body
  ) {
    return new Api<>(getApi().sendMessage(userChatId, body));
  }

  /**
   * Works in two sequential requests. The file is uploaded through the media service under
   * requestBody.getName(). The returned file object is then sent as a message with a form holding
   * page, requestId and a one-element files list. If the upload fails, flatMap never runs and no
   * message is sent.
   */
  public static Api<MessageRepo> uploadFile(
    final String channelId,
    final String chatId,
    @Nullable final String page,
    final String requestId,
    final ProgressRequestBody requestBody
  ) {
    return new Api<>(
      getMediaApi()
        .uploadFile(channelId, chatId, requestBody.getName(), requestBody)
        .flatMap(fileObject -> getApi().sendMessage(chatId,
          RequestUtils.form()
            .set("page", page)
            .set("requestId", requestId)
            .set("files", Collections.singletonList(fileObject))
            .create()
        ))
    );
  }

  /**
   * Same endpoint as read2; only the wrapper returned differs.
   */
  public static Api<Void> read(
    final String chatId
  ) {
    return new Api<>(getApi().read(chatId));
  }

  public static Api<TranslationRepo> getTranslatedMessage(
    final String userChatId,
    final String messageId,
    final String language
  ) {
    return new Api<>(getApi().getTranslatedMessage(userChatId, messageId, language));
  }

  public static Api<List<Country>> getCountries() {
    return new Api<>(getApi().getCountries());
  }

  public static Api<UserRepo> updateUser(final RequestBody body) {
    return new Api<>(getApi().updateUser(body));
  }

  /**
   * Same request as updateUser, but wrapped in an ApiCaller instead of an Api.
   */
  public static ApiCaller<UserRepo> updateUser2(final RequestBody body) {
    return new ApiCaller<>(getApi().updateUser(body));
  }

  /**
   * Takes no parameters, so the request carries no identifier from this layer.
   */
  public static Api<Void> closePopUp() {
    return new Api<>(getApi().closePopUp());
  }

  public static ApiCaller<AppMessengerUri> getMessengerConnect(final String appMessengerName) {
    return new ApiCaller<>(getApi().getMessengerConnect(appMessengerName));
  }

  public static Api<Void> sendCampaignClickEvent(
    final String marketingId,
    final String userId,
    final String chatId,
    @Nullable final String url
  ) {
    return new Api<>(getApi().campaignClick(marketingId, userId, chatId, url));
  }

  public static Api<Void> sendCampaignViewEvent(
    final String marketingId,
    final String chatId
  ) {
    return new Api<>(getApi().campaignView(marketingId, chatId));
  }

  public static Api<Void> oneTimeMsgClick(
    final String marketingId,
    final String userId,
    final String chatId,
    @Nullable final String url
  ) {
    return new Api<>(getApi().oneTimeMsgClick(marketingId, userId, chatId, url));
  }

  public static Api<Void> oneTimeMsgView(
    final String marketingId,
    final String chatId
  ) {
    return new Api<>(getApi().oneTimeMsgView(marketingId, chatId));
  }

  public static Api<UserRepo> addTags(
    @Nullable final List<String> tags
  ) {
    return new Api<>(getApi().addTags(tags));
  }

  public static Api<UserRepo> removeTags(
    @Nullable final List<String> tags
  ) {
    return new Api<>(getApi().removeTags(tags));
  }

  /**
   * userId may be null and is forwarded as it is.
   */
  public static Api<Void> deleteToken(
    final String key,
    @Nullable final String userId
  ) {
    return new Api<>(getApi().deleteToken(key, userId));
  }

  /**
   * Fetches all requested managers in one call by passing the whole id list.
   */
  public static Api<ManagersRepo> getManagers(
    final List<String> managerIds
  ) {
    return new Api<>(getApi().getManagers(managerIds));
  }

  public static ApiCaller<LoungeMediaRepo> getLoungeMedia(
    final String channelId,
    final List<String> types
  ) {
    return new ApiCaller<>(getApi().getLoungeMedia(channelId, types));
  }

  public static ApiCaller<MessagesRepo> getMessages(
    final String userChatId,
    @Nullable final String since,
    final Integer limit,
    final String sortOrder
  ) {
    return new ApiCaller<>(getApi().getMessages(userChatId, since, limit, sortOrder));
  }

  public static ApiCaller<MessageRepo> deleteMessage(
    final String userChatId,
    final String messageId
  ) {
    return new ApiCaller<>(getApi().deleteMessage(userChatId, messageId));
  }

  /**
   * userChatId may be null and is forwarded unchanged to the service.
   */
  public static ApiCaller<MessageRepo> submitWorkflowButton(
    @Nullable final String userChatId,
    final String buttonId,
    final String requestId
  ) {
    return new ApiCaller<>(getApi().submitWorkflowButton(userChatId, buttonId, requestId));
  }

  public static ApiCaller<MessageRepo> submitForm(
    final String userChatId,
    final String messageId,
    final RequestBody body
  ) {
    return new ApiCaller<>(getApi().submitForm(userChatId, messageId, body));
  }

  public static ApiCaller<Void> read2(
    final String chatId
  ) {
    return new ApiCaller<>(getApi().read(chatId));
  }

  public static ApiCaller<Void> readAll() {
    return new ApiCaller<>(getApi().readAll());
  }

  /**
   * Requests the lounge and the newest chats together: sort "DESC", no since cursor and a limit of
   * 50. zip waits for both first responses and builds a LoungeChatsRepo from the pair. An error
   * from either request fails the whole result.
   */
  public static ApiCaller<LoungeChatsRepo> getLoungeData(
    final String channelId,
    @Nullable final String page
  ) {
    return new ApiCaller<>(Observable
      .zip(
        getApi().getLounge(channelId, page),
        getApi().getUserChats("DESC", null, 50),
        LoungeChatsRepo::new
      )
    );
  }

  /**
   * Each request resubscribes up to three times after an error, so it can make up to four
   * attempts. Once both succeed, the zip function calls update on each response and emits null,
   * which is why the type is Void.
   */
  public static ApiCaller<Void> getOperationsAndOperators(
    final String channelId
  ) {
    return new ApiCaller<>(Observable
      .zip(
        getApi().getChannelOperations(channelId).retry(3),
        getApi().getOperators().retry(3),
        (ChannelOperationsResponse operations, OperatorsResponse operators) -> {
          operations.update();
          operators.update();
          return null;
        }
      )
    );
  }

  /**
   * Zips three requests when mainChatId is given and two when it is null; in the second case the
   * bundle gets a null main chat. The set and update calls inside map run as soon as each response
   * arrives, before zip combines them. One response can therefore already be stored even if
   * another request then fails.
   */
  public static ApiCaller<HomeBundle> getHome(
    final String channelId,
    @Nullable final String page,
    @Nullable final String mainChatId
  ) {
    return mainChatId != null
      ? new ApiCaller<>(Observable
      .zip(
        getApi().getLounge(channelId, page).map(lounge -> {
          // Runs as a side effect for each emitted lounge and passes the same object on to zip.
          lounge.set();
          return lounge;
        }),
        getApi().getUnreadUserChats().map(unreadUserChats -> {
          unreadUserChats.set();
          return unreadUserChats;
        }),
        getApi().getUserChat(mainChatId).map(mainChat -> {
          // Uses update rather than the set that the other two responses use.
          mainChat.update();
          return mainChat;
        }),
        (LoungeRepo lounge, UserChatsRepo unreadUserChats, UserChatRepo mainChat) ->
          HomeBundle.newInstance(lounge, unreadUserChats, mainChat)
      )
    )
      : new ApiCaller<>(Observable
      .zip(
        getApi().getLounge(channelId, page).map(lounge -> {
          lounge.set();
          return lounge;
        }),
        getApi().getUnreadUserChats().map(unreadUserChats -> {
          unreadUserChats.set();
          return unreadUserChats;
        }),
        (LoungeRepo lounge, UserChatsRepo unreadUserChats) -> HomeBundle.newInstance(lounge, unreadUserChats, null)
      )
    );
  }

  /**
   * Wrapped in an ApiCaller directly, like the other list lookups that return ApiCaller.
   */
  @NonNull
  public static ApiCaller<List<Language>> getAvailableLanguages() {
    return new ApiCaller<>(getApi().getAvailableLanguages());
  }

  public static ApiCaller<Void> leaveUserChat(
    final String userChatId
  ) {
    return new ApiCaller<>(getApi().leaveUserChat(userChatId));
  }

  /**
   * page may be null and is forwarded to the service unchanged.
   */
  public static ApiCaller<UserChatRepo> handleUserChat(
    final String userChatId,
    @Nullable final String page
  ) {
    return new ApiCaller<>(getApi().handleUserChat(userChatId, page));
  }
}
