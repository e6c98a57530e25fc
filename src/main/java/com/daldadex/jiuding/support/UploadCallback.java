package com.daldadex.jiuding.support;

class UploadCallback extends com.b.a.c.a.d {
	final UpdateManager owner;
	
	UploadCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void a() {
		owner.showProgress();
		super.a();
	}
	

	@Override
	public void a(long bytesWritten, long totalSize, boolean isUploading) {
		owner.progressDialog.setProgressNumberFormat("");
		owner.progressDialog.setMaxProgress(owner.bytesToKb(bytesWritten));
		owner.progressDialog.setProgress(owner.bytesToKb(totalSize));
	}

	@Override
	public void a(com.b.a.b.b_2 e, String strMsg) {
		owner.progressDialog.dismiss();
		CommonUtils.showToast(owner.context, "");
	}

	@Override
	public void a(com.b.a.c.i responseInfo) {
		owner.progressDialog.setContent((CharSequence) "");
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
