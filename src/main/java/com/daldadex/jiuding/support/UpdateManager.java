/*
 * Checks a server for a newer app version, asks the user, downloads the APK and hands it to the
 * system installer once its MD5 matches. checkUpdate posts signed parameters through the Volley
 * queue. UpdateResponseListener parses the reply with parseVersionJson and calls showUpdateDialog
 * when the server's version code exceeds the installed one. Later steps are driven by callback
 * objects built with this manager, and they read the parsed fields (file name, size, URL, expected
 * MD5) as shared state. startDownload and onDownloadFinished dismiss progressDialog, so
 * showProgress must have created it first.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用更新管理类
 */
public class UpdateManager {
    String logTag = "Config";
    Context context;
    String downloadUrl;
    int newVersionCode;
    private String fileName;
    private String newVersionName;
    /**
     * Size of the update in bytes, as sent by the server; it is shown in MB and used in KB as the
     * progress maximum.
     */
    int fileSize;
    private String description;
    private String requestUrl;
    /**
     * Both listeners are given this manager so the Volley callbacks can reach its state.
     */
    private com.android.volley.Response.Listener responseListener = new UpdateResponseListener(this);
    private com.android.volley.Response.ErrorListener errorListener = new VolleyErrorListener(this);
    private com.android.volley.RequestQueue requestQueue;
    private com.lidroid.xutils.HttpUtils downloader;
    com.lidroid.xutils.http.HttpHandler downloadTask;
    private File saveDir;
    private String expectedMd5;
    com.afollestad.materialdialogs.MaterialDialog progressDialog;
    private File apkFile;


    public UpdateManager(Context context, String url, File saveDir, com.android.volley.RequestQueue requestQueue) {
        this.context = context;
        this.requestUrl = url;
        this.saveDir = saveDir;
        this.requestQueue = requestQueue;
        downloader = new com.lidroid.xutils.HttpUtils();
    }

    /**
     * Rounds to two decimals: 1,000,000 bytes is 0.9537 MB, times 100 rounds to 95, shown as 0.95.
     */
    private float bytesToMb(int size) {
        return Math.round(((float)size) / (1024 * 1024) * 100) / 100f;
    }

    /**
     * size / 1024 is integer division, so partial kilobytes are dropped before rounding: 2047
     * bytes gives 1.
     */
    int bytesToKb(long size) {
        return Math.round(size / 1024);
    }

    /**
     * 管理器中的对话框接口提取
     *
     * @param title 对话框标题
     * @param message 对话框内容
     * @param pTitle 肯定按钮标题
     * @param nTitle 否定按钮标题
     * @param callback 回调接口
     */
    private void showDialog(String title, String message, String pTitle, String nTitle,
                            com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this.context)
                .title(title)
                .content(message)
                .positiveText(pTitle)
                .negativeText(nTitle)// 否定按钮
                .callback(callback).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .backgroundColorRes(R.color.white)
                .btnSelector(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE)
                .show();
    }


    /**
     * 解析版本配置Json
     *
     * @param json 版本配置Json字符串
     * @return boolean
     */
    boolean parseVersionJson(String json) {
        // Every field is read as a string; versionNo and size are then parsed to int.
        try {
            JSONObject versionJson = new JSONObject(json);
            this.newVersionCode = Integer.parseInt(versionJson.getString("versionNo"));
            this.newVersionName = versionJson.getString("versionName");
            this.fileName = versionJson.getString("fileName");
            this.fileSize = Integer.parseInt(versionJson.getString("size"));
            this.description = versionJson.getString("presentation");
            this.downloadUrl = versionJson.getString("url");
            Logger.debug(logTag, downloadUrl);
            this.expectedMd5 = versionJson.getString("md5");
            return true;
        } catch (JSONException e) {
            // A JSONException sets the version code to -1 and clears the name and file name;
            // fields read before the failing key keep their new values, and returning false tells
            // the caller not to proceed.
            this.newVersionCode =-1;
            this.newVersionName = "";
            this.fileName = "";
            Logger.info(logTag,e.getMessage());
            return false;
        }
    }

    /**
     * 弹出需要更新的对话框
     */
    final void showUpdateDialog() {
        String title = "软件更新";
        // The size is shown in MB via bytesToMb, e.g. 5,242,880 bytes appears as 5.0M.
        String message = "当前版本：" + AppInfo.getVersionName(context)
                + "\n发现新版本：" + newVersionName + "\n大小：" + bytesToMb(fileSize)
                + "M\n更新信息:\n" + description + "\n";
        String pTitle = "现在更新";
        String nTitle = "暂不更新";
        showDialog(title, message, pTitle, nTitle, new ConfirmDialogCallback(this));

    }

    /**
     * 开始下载APK
     *
     * @param url 更新文件下载地址
     */
    final void startDownload(String url) {
        String downloadPath;
        try {
            // The file is prepared before the download starts; if prepareDownloadFile throws, no
            // download begins and the progress dialog is closed.
            downloadPath = prepareDownloadFile();
            downloadTask = this.downloader.download(url, downloadPath, new UploadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * 获取下载文件路径并准备文件
     *
     * @return 下载APK的保持路径
     * @throws IOException
     */
    private String prepareDownloadFile() throws IOException {
        // With no saveDir, the canonical current directory is the base; a trailing separator is
        // added so that a sibling such as /data/apps2 does not pass the prefix test for
        // /data/apps.
        File base = (this.saveDir != null ? this.saveDir : new File("")).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File target = new File(this.saveDir, this.fileName).getCanonicalFile();
        // Rejects a server-supplied file name whose canonical path leaves the save directory, e.g.
        // "../x.apk".
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + this.fileName);
        }
        apkFile = new File(this.saveDir, this.fileName);
        // An existing file of that name is deleted so the download writes a fresh copy; otherwise
        // an empty file is created.
        if (apkFile.exists()) {
            apkFile.delete();
        } else {
            apkFile.createNewFile();
        }
        return apkFile.toString();
    }

    /**
     * 下载完成后打开对应文件
     */
    final void onDownloadFinished() {
        // A missing file is treated as a failed download and reported with a toast.
        if (apkFile != null && apkFile.exists()) {
            installApk();
            progressDialog.dismiss();
        } else {
            progressDialog.dismiss();
            CommonUtils.showToast(this.context, "网络问题，下次再试试...");
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        Logger.verbose("OpenType", "apk");
        // Installation is offered only when the MD5 matches; otherwise the file has already been
        // deleted and the user is asked whether to download again.
        boolean canInstall = verifyApkMd5();
        if (canInstall) {
            Intent intent = new Intent();
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        } else {
            String title = "重新下载";
            String message = "文件已损坏或者不完整，是否重新下载？";
            String pTitle = "是";
            String nTitle = "否";
            showDialog(title, message, pTitle, nTitle, new ConfirmFirstDialogCallback(this));
        }

    }

    /**
     * 显示下载对话框不进度条
     */
    final void showProgress() {
        // The dialog is built once and reused, so its maximum stays the KB size computed on the
        // first call; each call resets progress to 0.
        if (progressDialog == null) {
            progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this.context)
                    .progress(false, bytesToKb(fileSize), true)//显示多少 、 是否使用数字表示
                    .title("版本更新").titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                    .theme(com.afollestad.materialdialogs.Theme.LIGHT).build();
            // Touching outside does not close it; cancelling goes through CancelListener instead.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new CancelListener(this));
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * 检测文件是否完整，避免损坏的文件进行安装
     */
    private boolean verifyApkMd5() {
        String actualMd5 = "";
        try {
            // A missing or empty file is not hashed, and actualMd5 stays empty.
            if (apkFile != null && apkFile.exists() && apkFile.length() > 0) {
                actualMd5 = Md5Util.md5OfFile(apkFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Case is ignored so that an uppercase expected value also matches the lowercase output of
        // Md5Util.
        if (actualMd5.equalsIgnoreCase(expectedMd5)) {
            return true;
        } else if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }
        return false;
    }


    /**
     * 网络是否可用
     *
     * @return true：有网,  false:  无网
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * 检查版本，外部接口
     */
    public void checkUpdate() {
        // Without a network the check does nothing and no listener is called.
        if (this.isNetworkAvailable()) {
            Map<String, String> params = new HashMap();
            params.put("merchantName", AppConfig.signaturePrefix);
            params.put("sign", AppConfig.getRequestSignature());
            params.put("fileName", "androidClientVersion.apk");
            // partnerId is sent only when it is set.
            if (AppConfig.partnerId != null)
            {
                params.put("partnerId", AppConfig.partnerId);
            }
            MapRequest req = new MapRequest(
                    com.android.volley.Request.Method.POST, this.requestUrl, params, responseListener, errorListener);
            // The response arrives asynchronously on responseListener or errorListener.
            requestQueue.add(req);
        }
    }
}
