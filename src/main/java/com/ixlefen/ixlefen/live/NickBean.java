/*
 * Plain data holder for two nickname strings, liveNick and audienceNick, with getters, setters and
 * a toString that prints both.
 */
package com.ixlefen.ixlefen.live;

public class NickBean {

    private String liveNick;
    private String audienceNick;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, e.g. liveNick='null'.
        return "NickBean{" +
                "liveNick='" + liveNick + '\'' +
                ", audienceNick='" + audienceNick + '\'' +
                '}';
    }

    public String getLiveNick() {
        return liveNick;
    }

    public void setLiveNick(String liveNick) {
        this.liveNick = liveNick;
    }

    public String getAudienceNick() {
        return audienceNick;
    }

    public void setAudienceNick(String audienceNick) {
        this.audienceNick = audienceNick;
    }
}
