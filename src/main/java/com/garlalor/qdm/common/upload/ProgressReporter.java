/*
 * Converts a running byte count into a whole percentage of the task's content length and publishes
 * it.
 */
package com.garlalor.qdm.common.upload;

public class ProgressReporter {
	final UploadTask task;
	
	ProgressReporter(UploadTask task){
		this.task = task;
	}
	public void reportProgress(long size){
		this.task.updateProgress(new Integer[]{(int) ((float) size / this.task.contentLength * 100.0F)});
	}
}
