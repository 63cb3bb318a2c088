/*
 * Plain mutable holder for one room: a numeric roomid and status, an owner string and four stream
 * URL strings, each behind its own getter and setter.
 */
package com.ixlefen.ixlefen.live.server.entity;

/**
 * The live room that the audience screen opens, filled from a LiveSingRoom answer.
 */
public class RoomInfoEntity {

    /**
     * roomid and status are primitive int, so an instance that was never set reads 0 for both
     * rather than null. A caller can't tell 0 apart from unset.
     */
    private int roomid;
    private int status;
    private String owner;
    /**
     * The String fields, owner included, stay null until they are set.
     */
    private String pushUrl;
    private String rtmpPullUrl;
    private String httpPullUrl;
    private String hlsPullUrl;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }
}
