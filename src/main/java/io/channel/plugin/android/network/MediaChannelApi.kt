/*
 * Retrofit endpoint for uploading a file into a user chat: both ids fill the path, name is sent as
 * a query parameter, the request body is the file content as given, and the observable emits the
 * File the server returns.
 */
package io.channel.plugin.android.network

import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.okhttp3.RequestBody
import com.dordavel.retrofit2.http.Body
import com.dordavel.retrofit2.http.POST
import com.dordavel.retrofit2.http.Path
import com.dordavel.retrofit2.http.Query
import com.dordavel.rx.Observable

interface MediaChannelApi {
    @POST("channels/{channelId}/user-chats/{chatId}/files")
    fun uploadFile(
        @Path("channelId") channelId: String,
        @Path("chatId") chatId: String,
        @Query("name") name: String,
        @Body body: RequestBody
    ): Observable<File>
}
