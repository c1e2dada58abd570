/*
 * Stand-in for the live socket server, which can't be had here: a netty-socketio server on
 * 127.0.0.1 that checks the authentication fields, answers a join with the joined chat, and counts
 * heartbeats.
 */
package com.dordavel.channel.plugin.android.stub;

import androidx.annotation.NonNull;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import io.channel.com.google.gson.Gson;
import io.channel.plugin.android.socket.SocketManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketServerStub {
  public final AtomicInteger heartbeats = new AtomicInteger();
  public final AtomicInteger authentications = new AtomicInteger();
  @NonNull
  private final SocketIOServer server;

  private SocketServerStub(final int port) {
    Configuration configuration = new Configuration();
    configuration.setHostname("127.0.0.1");
    configuration.setPort(port);
    server = new SocketIOServer(configuration);
    server.addEventListener("authentication", String.class, (client, data, ack) -> {
      Map<?, ?> fields = new Gson().fromJson(data, Map.class);
      System.out.println("socket server: authentication " + data);
      if (fields.get("jwt") instanceof String && fields.get("channelId") instanceof String) {
        authentications.incrementAndGet();
        client.sendEvent("authenticated");
      } else {
        client.disconnect();
      }
    });
    server.addEventListener("join", String.class, (client, chatId, ack) -> {
      client.joinRoom(chatId);
      client.sendEvent("joined", chatId);
    });
    server.addEventListener("heartbeat", String.class, (client, data, ack) -> heartbeats.incrementAndGet());
  }

  /**
   * Starts on a free port and points SocketManager's setting at it.
   */
  @NonNull
  public static SocketServerStub start() throws IOException {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    SocketServerStub stub = new SocketServerStub(port);
    stub.server.start();
    System.setProperty(SocketManager.ENDPOINT_PROPERTY, "http://127.0.0.1:" + port);
    return stub;
  }

  /**
   * Drops every connection, as a server that goes away does.
   */
  public void dropConnections() {
    server.getAllClients().forEach(SocketIOClient::disconnect);
  }

  public void stop() {
    server.stop();
  }
}
