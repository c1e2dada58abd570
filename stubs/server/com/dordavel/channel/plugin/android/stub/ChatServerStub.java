/*
 * Stand-in for the chat API server, which can't be had here: a JDK HttpServer on 127.0.0.1 that
 * answers the services' paths from the request and what it keeps (chats' messages, the user,
 * settings), echoes other paths' ids and query, and prints each request.
 */
package com.dordavel.channel.plugin.android.stub;

import androidx.annotation.NonNull;

import com.dordavel.channel.plugin.android.network.ServiceFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.channel.com.google.gson.Gson;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Handles each request under the instance lock, so the shared chat, user and failure maps are
 * touched by one request at a time: handle splits method plus path on slashes, e.g. GET
 * /user-chats/abc/messages gives GET, user-chats, abc, messages, and answer matches their
 * space-joined form against patterns in order, first match winning, otherwise echoing the third
 * token as id and channelId with each query key's first value. A failNext count is lowered on
 * every request to that path, and the request gets status 500 with an empty JSON object while the
 * count has not gone below zero.
 */
public class ChatServerStub {
  // Settings: the oldest library version it boots, the channel of each plugin key it knows, its operators.
  public volatile String minCompatibleVersion = "1.0.0";
  public final Map<String, String> pluginChannels = new HashMap<>();
  public final List<Map<String, Object>> operators = new ArrayList<>();
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  private final Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>();
  private final Map<String, Object> user = new HashMap<>(Map.of("id", "user-1", "tags", new ArrayList<>()));
  private final Map<String, Integer> failures = new HashMap<>();
  private final Gson gson = new Gson();

  // Starts on a free port and points ServiceFactory's setting at it.
  @NonNull
  public static ChatServerStub start() throws IOException {
    ChatServerStub stub = new ChatServerStub();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", stub::handle);
    server.start();
    System.setProperty(ServiceFactory.ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    return stub;
  }

  // The next requests to the path fail with status 500.
  public synchronized void failNext(@NonNull final String path, final int times) {
    failures.put(path, times);
  }

  private synchronized void handle(@NonNull final HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String[] p = (exchange.getRequestMethod() + path).split("/");
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + (path.endsWith("files") ? "" : " " + body);
    System.out.println("chat server: " + line);
    requests.add(line.trim());
    Map<String, List<String>> query = new HashMap<>();
    for (String pair : exchange.getRequestURI().getRawQuery() == null ? new String[0] : exchange.getRequestURI().getRawQuery().split("&")) {
      String[] keyValue = pair.split("=");
      query.computeIfAbsent(keyValue[0], key -> new ArrayList<>()).add(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
    }
    boolean failing = failures.merge(path, -1, Integer::sum) >= 0;
    byte[] answer = (failing ? "{}" : gson.toJson(answer(String.join(" ", p), p, query, body, exchange))).getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(failing ? 500 : 200, answer.length);
    exchange.getResponseBody().write(answer);
    exchange.close();
  }

  private Object answer(
    final String request,
    final String[] p,
    final Map<String, List<String>> query,
    final String body,
    final HttpExchange exchange
  ) {
    Map<String, Object> echo = new HashMap<>(Map.of("id", p.length > 2 ? p[2] : "", "channelId", p.length > 2 ? p[2] : ""));
    query.forEach((key, values) -> echo.put(key, values.get(0)));
    List<String> tags = (List<String>) user.get("tags");
    if (request.matches("GET packages .*")) {
      return Map.of("minCompatibleVersion", minCompatibleVersion);
    } else if (request.matches("POST plugins .* boot")) {
      return pluginChannels.containsKey(p[2])
        ? Map.of("pluginKey", p[2], "channelId", pluginChannels.get(p[2])) : Map.of();
    } else if (request.matches("PATCH user|.* user tags|PUT channels .* touch")) {
      tags.removeAll(query.getOrDefault("tags", List.of()));
      if (request.startsWith("POST")) {
        tags.addAll(query.get("tags"));
      }
      user.putAll(request.startsWith("PATCH") ? gson.fromJson(body, Map.class) : Map.of());
      return user;
    } else if (request.matches("GET user-chats( unread)?")) {
      return Map.of("userChats", chats.keySet().stream().map(id -> Map.of("id", id)).collect(Collectors.toList()));
    } else if (request.matches("PUT user-chats .* leave")) {
      chats.remove(p[2]);
    } else if (request.matches("\\w+ user-chats .* messages|POST workflow-buttons")) {
      List<Map<String, Object>> messages = chats.computeIfAbsent((String) echo.getOrDefault("userChatId", echo.get("id")), id -> new ArrayList<>());
      if (request.startsWith("GET")) {
        List<Map<String, Object>> list = new ArrayList<>(messages);
        if ("DESC".equals(echo.get("sortOrder"))) {
          Collections.reverse(list);
        }
        return Map.of("messages", list.subList(0, Math.min(list.size(), Integer.parseInt(query.get("limit").get(0)))));
      }
      Map<String, Object> message = new HashMap<>(body.isEmpty() ? echo : gson.fromJson(body, Map.class));
      message.put("id", UUID.randomUUID().toString());
      messages.add(message);
      return message;
    } else if (request.matches("\\w+ user-chats .* messages .*")) {
      Map<String, Object> message = chats.get(p[2]).stream().filter(m -> m.get("id").equals(p[4])).findFirst().orElseThrow();
      if (request.startsWith("DELETE")) {
        chats.get(p[2]).remove(message);
      } else if (request.endsWith("translate")) {
        return Map.of("language", echo.get("language"), "text", message.get("plainText"));
      }
      return message;
    } else if (request.matches("POST channels .* files")) {
      return Map.of("name", echo.get("name"), "size", body.length(), "type", exchange.getRequestHeaders().getFirst("Content-Type"));
    } else if (request.matches("GET countries|GET languages")) {
      return Stream.of(p[1].equals("countries") ? Locale.getISOCountries() : Locale.getISOLanguages())
        .map(code -> Map.of("code", code, "name", p[1].equals("countries")
          ? new Locale("", code).getDisplayCountry(Locale.ENGLISH) : new Locale(code).getDisplayLanguage(Locale.ENGLISH)))
        .collect(Collectors.toList());
    } else if (request.matches("GET operators|GET managers")) {
      return Map.of("managers", p[1].equals("operators") ? operators
        : query.get("ids").stream().map(id -> Map.of("id", id)).collect(Collectors.toList()));
    } else if (request.matches("GET channels .* lounge-media")) {
      return Map.of("loungeMedia", query.get("types").stream().map(type -> Map.of("type", type)).collect(Collectors.toList()));
    } else if (request.matches("GET app-messengers .* connect")) {
      return Map.of("uri", "https://connect.invalid/" + p[2]);
    }
    return echo;
  }
}
