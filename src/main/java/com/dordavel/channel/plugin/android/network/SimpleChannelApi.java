/*
 * Declares two channel calls that each send a session token explicitly in the x-session header;
 * ServiceFactory.simpleCreate builds the implementation.
 */
package com.dordavel.channel.plugin.android.network;

import com.dordavel.channel.plugin.android.model.repo.UserRepo;
import com.dordavel.retrofit2.http.Header;
import com.dordavel.retrofit2.http.POST;
import com.dordavel.retrofit2.http.PUT;
import com.dordavel.retrofit2.http.Path;
import com.dordavel.retrofit2.http.Query;
import com.dordavel.rx.Observable;

public interface SimpleChannelApi {
  /**
   * name and property are query parameters, and a null property is left out of the URL.
   */
  @POST("channels/{channelId}/events")
  Observable<Void> trackEvent(
    @Path("channelId") String channelId,
    @Query("name") String name,
    @Query("property") String property,
    @Header("x-session") String sessionJWT
  );

  @PUT("channels/{channelId}/touch")
  Observable<UserRepo> touch(@Path("channelId") String channelId, @Header("x-session") String jwt);
}
