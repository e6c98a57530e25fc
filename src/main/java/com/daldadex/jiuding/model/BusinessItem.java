/*
 * Read-only contact record filled from one JSON object, mapping server keys such as businessId and
 * realname onto fields exposed only through getters.
 */
package com.daldadex.jiuding.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A business contact (商务) shown with dial, WeChat and QQ actions.
 */
public class BusinessItem {
    private String id;
    private String name;
    private String job;
    private String qq;
    private String sex;
    private String weixin;
    private String tel;

    /**
     * getString throws JSONException when any of the seven keys is absent, so a caller never
     * receives a half-filled item and must handle the exception.
     */
    public BusinessItem(JSONObject json) throws JSONException {
        id = json.getString("businessId");
        name = json.getString("realname");
        job = json.getString("job");
        qq = json.getString("qq");
        sex = json.getString("sex");
        weixin = json.getString("weixin");
        tel = json.getString("tel");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getTel() {
        return tel;
    }
}
