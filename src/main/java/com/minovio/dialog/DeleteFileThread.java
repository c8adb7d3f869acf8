/*
 * Deletes one given file on a separate thread once started; the boolean returned by File.delete is
 * discarded, so failure is silent.
 */
package com.minovio.dialog;

import java.io.File;

class DeleteFileThread extends Thread {
	final SetUserImgActivity activity;
	private final File file;

	DeleteFileThread(SetUserImgActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		file.delete();

	}

}
