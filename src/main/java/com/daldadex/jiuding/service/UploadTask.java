/*
 * Repeating poll step posted on the service's handler; each run triggers another startup-log
 * upload.
 */
package com.daldadex.jiuding.service;

class UploadTask implements Runnable{
	final VolleyService service;
	
	UploadTask(VolleyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.uploadStartupLog();
	}
}
