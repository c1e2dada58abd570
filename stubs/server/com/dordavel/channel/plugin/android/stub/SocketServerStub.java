/*
 * Stand-in for the live socket server, which can't be had here: a netty-socketio server on
 * 127.0.0.1 that checks the authentication fields, answers a join with the joined chat, and counts
 * heartbeats.
 */
package com.dordavel.channel.plugin.android.stub;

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
  public final SocketIOServer server;

  /**
   * Starts on a free port and points SocketManager's setting at it.
   */
  public SocketServerStub() throws IOException {
    Configuration configuration = new Configuration();
    configuration.setHostname("127.0.0.1");
    try (ServerSocket socket = new ServerSocket(0)) {
      configuration.setPort(socket.getLocalPort());
    }
    server = new SocketIOServer(configuration);
    server.addEventListener("authentication", String.class, (client, data, ack) -> {
      Map<?, ?> fields = new Gson().fromJson(data, Map.class);
      if (fields.get("jwt") instanceof String && fields.get("channelId") instanceof String) {
        client.sendEvent("authenticated");
      } else {
        client.disconnect();
      }
    });
    server.addEventListener("join", String.class, (client, chatId, ack) -> client.sendEvent("joined", chatId));
    server.addEventListener("heartbeat", String.class, (client, data, ack) -> heartbeats.incrementAndGet());
    server.start();
    System.setProperty(SocketManager.ENDPOINT_PROPERTY, "http://127.0.0.1:" + configuration.getPort());
  }

  public void dropConnections() {
    server.getAllClients().forEach(SocketIOClient::disconnect);
  }
}
