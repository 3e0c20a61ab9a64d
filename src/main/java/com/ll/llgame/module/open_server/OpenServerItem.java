/*
 * Carries one opening row's content text, open time in milliseconds, server id and full server
 * record. The constructor is private, so instances come only from the nested builder, and the
 * overridden base methods return fixed values.
 */
package com.ll.llgame.module.open_server;

import com.chad.library.a.a.c.c_2;
import com.proto.model.OpenServerProto;

public class OpenServerItem extends c_2 {

  private String content;
  private OpenServerProto.OpenServerInfo serverInfo;
  private long openTime;
  private long serverId;

  public String getContent() {
    return content;
  }

  public long getOpenTime() {
    return openTime;
  }

  public long getServerId() {
    return serverId;
  }

  public OpenServerProto.OpenServerInfo getServerInfo() {
    return serverInfo;
  }

  public void setServerInfo(OpenServerProto.OpenServerInfo serverInfo) {
    this.serverInfo = serverInfo;
  }

  private OpenServerItem() {

  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }

  @Override
  public int g() {
    return 11;
  }

  /**
   * The builder fills one instance created in its constructor, and build returns that same
   * instance. Setters called after build therefore still change the returned item.
   */
  public static class OpenServerItemBuilder {

    private OpenServerItem item;

    public OpenServerItemBuilder() {
      item = new OpenServerItem();
    }

    public OpenServerItemBuilder setContent(String content) {
      item.content = content;
      return this;
    }

    /**
     * The presenter passes milliseconds here, and the holders compare and format the value as
     * such.
     */
    public OpenServerItemBuilder setOpenTime(long openTime) {
      item.openTime = openTime;
      return this;
    }

    public OpenServerItemBuilder setServerId(long serverId) {
      item.serverId = serverId;
      return this;
    }

    public OpenServerItemBuilder setServerInfo(OpenServerProto.OpenServerInfo serverInfo) {
      item.setServerInfo(serverInfo);
      return this;
    }

    public OpenServerItem build() {
      return item;
    }
  }
}
