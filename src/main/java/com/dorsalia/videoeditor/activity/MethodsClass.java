/*
 * Small helpers for reporting sizes and storage. They format a byte count with binary units, check
 * for more than 200 MB of free space, and show a blocking warning dialog.
 */
package com.dorsalia.videoeditor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.text.DecimalFormat;

public class MethodsClass {
	/**
	 * Uses 1024-based units with two decimals, for example 1536 gives "1.50 KB". An exact 1024,
	 * 1048576 or 1073741824 prints as "1 KB", "1 MB" or "1 GB" with no decimals.
	 */
	public String setBytes(long bytes) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (bytes < 1024) {
			return bytes + " Byte";
		} else if (bytes < 1024 * 1024) {
			if (bytes == 1024) {
				return "1 KB";
			} else {
				return df.format((float) ((double) bytes / 1024)) + " KB";
			}
		} else if (bytes < 1024 * 1024 * 1024) {
			if (bytes == 1024 * 1024) {
				return "1 MB";
			} else {
				return df.format((float) ((double) bytes / 1024 / 1024)) + " MB";
			}
		} else {
			if (bytes == 1024 * 1024 * 1024) {
				return "1 GB";
			} else {
				return df.format((float) ((double) bytes / 1024 / 1024 / 1024)) + " GB";
			}
		}
	}
	/**
	 * Free space is found as available blocks × block size, divided by 1048576 with integer
	 * division. So 200.9 MiB becomes 200 and fails, and at least 201 MiB is needed. Any exception
	 * counts as not enough space.
	 */
	public boolean checkMemory(Context c) {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
				if (((long) fs.getAvailableBlocks() * (long) fs.getBlockSize()) / (1024 * 1024) > 200)
					return true;
				else
					return false;
			} catch (Exception e) {
				return false;
			}

		} else {
			// Before API 19, secondary storage passes with more than 200,000,000 bytes (decimal)
			// free. Otherwise, or with no SECONDARY_STORAGE at all, primary storage is checked.
			if (System.getenv("SECONDARY_STORAGE") != null) {
				new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors");
				long free = new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace();
				if (free > 200000000L)
					return true;
				else {
					try {
						StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
						if (((long) fs.getAvailableBlocks() * (long) fs.getBlockSize()) / (1024 * 1024) > 200)
							return true;
						else
							return false;
					} catch (Exception e) {
						return false;
					}
				}
			} else {
				try {
					StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
					return ((long) fs.getAvailableBlocks() * (long) fs.getBlockSize()) / (1024 * 1024) > 200;
				} catch (Exception e) {
					return false;
				}
			}
		}
	}
	/**
	 * The dialog cannot be dismissed with back or an outside touch; only its Ok button closes it.
	 */
	public void memoryAlert(Context c){
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle("Warning");
		builder.setCancelable(false);
		builder.setMessage(c.getResources().getString(R.string.memory_alert));
		builder.setNegativeButton("Ok", new DismissClickListener());

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	class DismissClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

}
