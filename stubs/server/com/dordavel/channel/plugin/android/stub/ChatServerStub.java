/*
 * Stand-in for the chat API server, which can't be had here: a JDK HttpServer on 127.0.0.1 that
 * answers every path of ChannelApi, SimpleChannelApi and MediaChannelApi from the request and from
 * what it keeps (the chats' messages, the user and its tags, its settings), and prints each request.
 */
package com.dordavel.channel.plugin.android.stub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.network.ServiceFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.channel.com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ChatServerStub {
  /**
   * Settings: the oldest library version it boots, the channel of each plugin key it knows, and
   * its operators.
   */
  public volatile String minCompatibleVersion = "1.0.0";
  public final Map<String, String> pluginChannels = new ConcurrentHashMap<>();
  public final List<Map<String, Object>> operators = new ArrayList<>();
  /**
   * Each request received, as printed.
   */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  private final Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>();
  private final List<String> readChatIds = new ArrayList<>();
  private final Map<String, Object> user = new LinkedHashMap<>(Map.of("id", "user-1", "tags", new ArrayList<>()));
  private final Map<String, Integer> failures = new ConcurrentHashMap<>();
  private final Gson gson = new Gson();
  private int lastId;

  /**
   * Starts on a free port and points ServiceFactory's setting at it.
   */
  @NonNull
  public static ChatServerStub start() throws IOException {
    ChatServerStub stub = new ChatServerStub();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", stub::handle);
    server.start();
    System.setProperty(ServiceFactory.ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    return stub;
  }

  /**
   * The next requests to the path fail with status 500.
   */
  public void failNext(@NonNull final String path, final int times) {
    failures.put(path, times);
  }

  private void handle(@NonNull final HttpExchange exchange) throws IOException {
    String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    String line = exchange.getRequestMethod() + " " + exchange.getRequestURI()
      + (body.length > 0 && !request.endsWith("/files") ? " " + new String(body, StandardCharsets.UTF_8) : "");
    System.out.println("chat server: " + line);
    requests.add(line);
    Map<String, List<String>> query = new LinkedHashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] keyValue = pair.split("=", 2);
      query.computeIfAbsent(keyValue[0], key -> new ArrayList<>())
        .add(URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
    }
    int status = 200;
    String json;
    synchronized (this) {
      if (failures.merge(exchange.getRequestURI().getPath(), -1, Integer::sum) >= 0) {
        status = 500;
        json = "{}";
      } else {
        json = gson.toJson(answer(request, query, body, exchange.getRequestHeaders().getFirst("Content-Type")));
      }
    }
    byte[] answer = json.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, answer.length);
    try (OutputStream output = exchange.getResponseBody()) {
      output.write(answer);
    }
  }

  @Nullable
  private Object answer(
    @NonNull final String request,
    @NonNull final Map<String, List<String>> query,
    @NonNull final byte[] body,
    @Nullable final String contentType
  ) {
    String[] p;
    if ((p = match(request, "GET /packages/*/versions/*")) != null) {
      return Map.of("minCompatibleVersion", minCompatibleVersion);
    } else if ((p = match(request, "POST /plugins/*/boot")) != null) {
      String channelId = pluginChannels.get(p[0]);
      return channelId == null ? Map.of()
        : Map.of("pluginKey", p[0], "channelId", channelId, "sessionJWT", UUID.randomUUID().toString());
    } else if (match(request, "PATCH /user") != null) {
      user.putAll(gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
      return user;
    } else if (match(request, "POST /user/tags") != null || match(request, "DELETE /user/tags") != null) {
      List<Object> tags = (List<Object>) user.get("tags");
      tags.removeAll(query.getOrDefault("tags", List.of()));
      if (request.startsWith("POST")) {
        tags.addAll(query.getOrDefault("tags", List.of()));
      }
      return user;
    } else if (match(request, "GET /user-chats") != null || match(request, "GET /user-chats/unread") != null) {
      return Map.of("userChats", chats.keySet().stream()
        .filter(id -> !request.endsWith("unread") || !readChatIds.contains(id))
        .limit(query.containsKey("limit") ? Long.parseLong(query.get("limit").get(0)) : Long.MAX_VALUE)
        .map(id -> Map.of("id", id)).collect(Collectors.toList()));
    } else if ((p = match(request, "PUT /user-chats/*/read")) != null) {
      readChatIds.add(p[0]);
      return null;
    } else if (match(request, "PUT /user-chats/read-all") != null) {
      readChatIds.addAll(chats.keySet());
      return null;
    } else if ((p = match(request, "PUT /user-chats/*/leave")) != null) {
      chats.remove(p[0]);
      return null;
    } else if ((p = match(request, "* /user-chats/*/messages")) != null || (p = match(request, "POST /workflow-buttons")) != null) {
      String chatId = p.length > 1 ? p[1] : query.getOrDefault("userChatId", List.of("chat-" + (lastId + 1))).get(0);
      List<Map<String, Object>> messages = chats.computeIfAbsent(chatId, id -> new ArrayList<>());
      if (request.startsWith("GET")) {
        List<Map<String, Object>> list = new ArrayList<>(messages);
        if (query.get("sortOrder").contains("DESC")) {
          Collections.reverse(list);
        }
        return Map.of("messages", list.stream().limit(Long.parseLong(query.get("limit").get(0))).collect(Collectors.toList()));
      }
      Map<String, Object> message = new LinkedHashMap<>(p.length > 1
        ? gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class)
        : Map.of("buttonId", query.get("buttonId").get(0), "requestId", query.get("requestId").get(0)));
      message.put("id", "message-" + ++lastId);
      message.put("chatId", chatId);
      messages.add(message);
      return message;
    } else if ((p = match(request, "* /user-chats/*/messages/*")) != null
      || (p = match(request, "* /user-chats/*/messages/*/*")) != null) {
      String messageId = p[2];
      Map<String, Object> message = chats.getOrDefault(p[1], List.of()).stream()
        .filter(m -> m.get("id").equals(messageId)).findFirst().orElseThrow();
      if (request.startsWith("DELETE")) {
        chats.get(p[1]).remove(message);
      } else if (request.endsWith("/translate")) {
        return Map.of("language", query.get("language").get(0), "text", message.get("plainText"));
      } else {
        message.put("form", gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
      }
      return message;
    } else if ((p = match(request, "* /user-chats/*")) != null || (p = match(request, "* /user-chats/*/*")) != null) {
      return Map.of("id", p[1]);
    } else if ((p = match(request, "* /channels/*/touch")) != null) {
      return user;
    } else if ((p = match(request, "GET /channels/*/lounge")) != null) {
      return query.containsKey("page") ? Map.of("channelId", p[0], "page", query.get("page").get(0)) : Map.of("channelId", p[0]);
    } else if ((p = match(request, "GET /channels/*/lounge-media")) != null) {
      return Map.of("loungeMedia", query.get("types").stream().map(type -> Map.of("type", type)).collect(Collectors.toList()));
    } else if ((p = match(request, "GET /channels/*/operations")) != null) {
      return Map.of("channelId", p[0]);
    } else if (match(request, "GET /operators") != null) {
      return Map.of("managers", operators);
    } else if (match(request, "GET /managers") != null) {
      return Map.of("managers", query.get("ids").stream().map(id -> Map.of("id", id)).collect(Collectors.toList()));
    } else if ((p = match(request, "POST /channels/*/user-chats/*/files")) != null) {
      return Map.of("name", query.get("name").get(0), "size", body.length, "type", String.valueOf(contentType));
    } else if ((p = match(request, "GET /app-messengers/*/connect")) != null) {
      return Map.of("uri", "https://connect.invalid/" + p[0]);
    } else if (match(request, "GET /countries") != null || match(request, "GET /languages") != null) {
      return Stream.of(request.endsWith("countries") ? Locale.getISOCountries() : Locale.getISOLanguages())
        .map(code -> Map.of("code", code, "name", request.endsWith("countries")
          ? new Locale("", code).getDisplayCountry(Locale.ENGLISH)
          : new Locale(code).getDisplayLanguage(Locale.ENGLISH)))
        .collect(Collectors.toList());
    }
    // Tokens, pop-ups, events and marketing: what was sent is printed above.
    return request.startsWith("PUT /user/push-tokens") ? Map.of() : null;
  }

  /**
   * The segments that the pattern's stars stand for, or null when the request doesn't match.
   */
  @Nullable
  private static String[] match(@NonNull final String request, @NonNull final String pattern) {
    String[] parts = request.split("[ /]+");
    String[] patternParts = pattern.split("[ /]+");
    if (parts.length != patternParts.length) {
      return null;
    }
    List<String> stars = new ArrayList<>();
    for (int i = 0; i < parts.length; i++) {
      if (patternParts[i].equals("*")) {
        stars.add(parts[i]);
      } else if (!patternParts[i].equals(parts[i])) {
        return null;
      }
    }
    return stars.toArray(new String[0]);
  }
}
