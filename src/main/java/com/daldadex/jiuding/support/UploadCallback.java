/*
 * Drives the UpdateManager progress dialog from an xUtils request. onStart shows the dialog, and
 * onLoading sets max and current via bytesToKb. onSuccess fills the bar to fileSize, waits 2000 ms
 * on the calling thread, then calls onDownloadFinished. A failure, or an interrupted wait,
 * dismisses the dialog.
 */
package com.daldadex.jiuding.support;

class UploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final UpdateManager owner;
	
	UploadCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		owner.showProgress();
		super.onStart();
	}
	

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		owner.progressDialog.setProgressNumberFormat("");
		owner.progressDialog.setMaxProgress(owner.bytesToKb(total));
		owner.progressDialog.setProgress(owner.bytesToKb(current));
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException e, String strMsg) {
		owner.progressDialog.dismiss();
		CommonUtils.showToast(owner.context, "");
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		owner.progressDialog.setContent("");
		owner.progressDialog.setProgressNumberFormat("");
		owner.progressDialog.setMaxProgress(owner.bytesToKb(owner.fileSize));
		owner.progressDialog.setProgress(owner.bytesToKb(owner.fileSize));

		try {
			Thread.sleep(2000);

			owner.onDownloadFinished();

		} catch (InterruptedException e) {
			owner.progressDialog.dismiss();
			e.printStackTrace();
		}
	}

}
