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
		owner.progressDialog.a("");
		owner.progressDialog.b(owner.formatSpace(bytesWritten));
		owner.progressDialog.a(owner.formatSpace(totalSize));
	}

	@Override
	public void a(com.b.a.b.b_2 e, String strMsg) {
		owner.progressDialog.dismiss();
		CommonUtils.showToast(owner.context, "");
	}

	@Override
	public void a(com.b.a.c.i responseInfo) {
		owner.progressDialog.a((CharSequence) "");
		owner.progressDialog.a("");
		owner.progressDialog.b(owner.formatSpace(owner.fileSize));
		owner.progressDialog.a(owner.formatSpace(owner.fileSize));

		try {
			Thread.sleep(2000);

			owner.onDownloadFinished();

		} catch (InterruptedException e) {
			owner.progressDialog.dismiss();
			e.printStackTrace();
		}
	}

}
