/*
 * Pairs a display label and an integer platform code with a ShareSelectListener. share passes the
 * given content and this option's code to that listener.
 */
package com.daldadex.jiuding.model;

import com.daldadex.jiuding.share.ShareContent;
import com.daldadex.jiuding.widgets.ShareSelectListener;

public class ShareOption {
    private String label;
    private int platform;
    private ShareSelectListener handler;

    public ShareOption(String label, int platform, ShareSelectListener handler) {
        setPlatform(platform);
        setLabel(label);
        // handler has no setter, so the listener is fixed at construction. A null handler makes
        // share throw NullPointerException.
        this.handler = handler;
    }

    public int getPlatform() { return this.platform; }

    public void setPlatform(int platform) { this.platform = platform; }

    public void share(ShareContent content) {
        handler.onShareSelected(content, getPlatform());
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
