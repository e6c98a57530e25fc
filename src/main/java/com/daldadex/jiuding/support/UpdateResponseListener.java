/*
 * Receives the version-check reply for an UpdateManager, logs it, parses it into the manager's
 * fields and shows the update dialog only when parsing succeeds and the server's version code is
 * greater than the installed one.
 */
package com.daldadex.jiuding.support;

class UpdateResponseListener implements com.android.volley.Response.Listener {

    final UpdateManager updater;

    UpdateResponseListener(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object object) {
        // Volley delivers the body as Object; it is cast to String, so any other type throws
        // ClassCastException.
        this.handleResponse((String)object);
    }

    public void handleResponse(String json) {
        Logger.info(this.updater.logTag, json);
        boolean parsed = this.updater.parseVersionJson(json);
        if (parsed && this.updater.newVersionCode > AppInfo.getVersionCode(this.updater.context)) {
            // An exception from building the dialog is printed and swallowed, so the check ends
            // quietly.
            try {
                this.updater.showUpdateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
