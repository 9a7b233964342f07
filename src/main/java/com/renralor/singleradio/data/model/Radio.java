package com.renralor.singleradio.data.model;

/**
 * One station, read by Gson from the API and from assets/radioList.json. url is the stream or
 * playlist location the player opens; logo is an image URL.
 */
public class Radio {
    private int id;
    private String name;
    private String url;
    private String logo;

    /**
     * Used by Gson, which then fills the fields from the JSON.
     */
    public Radio() {
    }

    public Radio(int id, String name, String url, String logo) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
