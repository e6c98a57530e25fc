/*
 * Holds one advertisement entry. The JSON constructor reads adId, picture, task and type, then
 * delegates to the value constructor, whose setters store each value exactly as given.
 */
package com.daldadex.jiuding.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

public class AdItem {
    private Long adId;
    private String picture;
    private String task;
    private Integer type;

    public AdItem(Long adId, String picture, String task, Integer type) {
        setPicture(picture);
        setTask(task);
        setType(type);
        setAdId(adId);
    }

    public AdItem(JSONObject json) throws JSONException {
        // The picture loses its first character before it is passed to ErrorMessages.buildJdUrl.
        // An empty picture makes substring(1) throw StringIndexOutOfBoundsException, and a missing
        // key throws JSONException.
        this(json.getLong("adId"),
             ErrorMessages.buildJdUrl(json.getString("picture").substring(1)),
             json.getString("task"),
             json.getInt("type"));
    }

    public String getPicture() {
        return picture;
    }
    public void setTask(String task) { this.task = task; }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTask() {
        return task;
    }
}
