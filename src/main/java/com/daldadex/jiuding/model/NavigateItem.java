/*
 * Parses one navigation entry from a JSON object into id, name, picture path, description, task,
 * type, position and status. Every value is read with a strict getter, so a missing or
 * unconvertible key throws JSONException out of the constructor. The fields are set in a fixed
 * order, and the object keeps no state beyond them.
 */
package com.daldadex.jiuding.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

public class NavigateItem {
    private Long id;
    private String name;
    private String picPath;
    private String description;
    private String task;
    private String type;
    private Long position;
    private Long status;

    public NavigateItem(JSONObject json) throws JSONException {
        // The JSON keys differ from the field names; for example, navigateId fills id and
        // navigateName fills name.
        setId(json.getLong("navigateId"));
        setName(json.getString("navigateName"));
        // The picture path loses its first character before it goes to ErrorMessages.buildJdUrl.
        // For an empty navigatePic, substring(1) throws StringIndexOutOfBoundsException, which is
        // not a JSONException.
        setPicPath(ErrorMessages.buildJdUrl(json.getString("navigatePic").substring(1)));
        setDescription(json.getString("description"));
        setTask(json.getString("task"));
        setType(json.getString("type"));
        setPosition(json.getLong("position"));
        setStatus(json.getLong("status"));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
