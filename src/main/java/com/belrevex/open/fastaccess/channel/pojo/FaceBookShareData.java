package com.belrevex.open.fastaccess.channel.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game shares to Facebook; FastSdk.facebookShare turns it into the core's ShareParams.
 */
public class FaceBookShareData {
    private String hashTag;
    private String quote;
    private String url;
    /**
     * Never null and starts empty. FastSdk.facebookShare uses only the first path.
     */
    private List<String> bitMaps = new ArrayList<>();

    public String getHashTag() {
        return hashTag;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param path the picture's file path or content uri
     */
    public void addBitMap(String path) {
        bitMaps.add(path);
    }

    /**
     * Returns the live list, so changes made through it change this data.
     */
    public List<String> getBitMaps() {
        return bitMaps;
    }
}
