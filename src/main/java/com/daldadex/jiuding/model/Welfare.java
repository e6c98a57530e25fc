/*
 * Daily welfare task parsed from one JSON object; finished is the only field that can change after
 * construction.
 */
package com.daldadex.jiuding.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One daily welfare task of the welfare list.
 */
public class Welfare {
    private String name;
    private String description;
    private String iconPath;
    private String taskId;
    private boolean finished;
    private boolean disabled;

    /**
     * Any missing key makes the constructor throw JSONException, so a list built from these either
     * gets a complete task or none.
     */
    public Welfare(JSONObject json) throws JSONException {
        name = json.getString("welfareName");
        description = json.getString("description");
        iconPath = json.getString("welfarePic");
        taskId = json.getString("task");
        finished = json.getBoolean("finished");
        disabled = json.getBoolean("disabled");
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Lets the screen mark a task done locally without parsing the JSON again.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
