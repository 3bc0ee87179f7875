/*
 * Provides two helpers: formatting a byte count as a readable size in 1024-based units, and
 * checking whether device storage has more than about 200 MB free.
 */
package com.dorsalia.videoeditor.gallery;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class Ig_MethodsClass 
{

	public Ig_MethodsClass() 
	{}

	public String setBytes(long bytes) 
	{
		long kilobyte = 1024;
		long megabyte = kilobyte * 1024;
		long gigabyte = megabyte * 1024;
 
		// Two fixed decimals, so 1536 bytes gives 1536 / 1024 = 1.5, printed as "1.50 KB".
		DecimalFormat myFormatter = new DecimalFormat("0.00");
		
		if (bytes < kilobyte) {return bytes + " Byte";} 
		else if (bytes >= kilobyte && bytes < megabyte) 
		{
			// Exact unit boundaries print as "1 KB", "1 MB" or "1 GB" rather than "1.00 ...".
			if(bytes==kilobyte){
				return "1 KB";
			}else{
				return myFormatter.format((float)((double)bytes / (double)1024)) + " KB";		
			}
		} 
		
		else if (bytes >= megabyte && bytes < gigabyte)
		{
			if(bytes==megabyte){
				return "1 MB";
			}else{			
				return myFormatter.format((float)((double) bytes / (double)1048576)) + " MB";
			}
		} 
		
		else
		{ 
			if(bytes==gigabyte){
				return "1 GB";
			}else{				
				// GB is the largest unit, so very large counts keep growing in GB; for example 5 *
				// 1073741824 bytes prints "5.00 GB".
				return myFormatter.format((float)((double) bytes / (double)1073741824)) + " GB";
			}
		}
	}

	public boolean checkMemory(Context activity)
	{
		boolean flag=false;
		// On API 19 and above only primary external storage is checked.
		if (Build.VERSION.SDK_INT >= 19) 
		 {
			 try
			 {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				// Each factor is cast to long before multiplying, so large volumes don't overflow
				// int arithmetic.
				long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
				long megAvailable = bytesAvailable / 1048576;	
				// Whole megabytes and a strict comparison: 200.9 MB free truncates to 200 and
				// fails the check.
				if(megAvailable>200)
				{
					flag=true;
				}else{
					flag=false;
				}		
			 }catch (Exception e) 
			 {
					// Any failure reading storage statistics is reported as not enough space.
					flag=false;
			 }
			 
		}else
		{
			String secondaryPath = System.getenv("SECONDARY_STORAGE");
			// When the variable is unset, primary storage is checked.
			if (secondaryPath == null) 
			{
				try
				{
					StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
					flag = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize()) / 1048576 > 200;
				}catch (Exception e) 
				{
					flag=false;
				}
			}
			else
			{
				File sdCard2 = new File(secondaryPath + "/VideoEditors");
				// Secondary storage uses a decimal threshold of 200,000,000 bytes, slightly below
				// the 209,715,200 bytes (200 MiB) used elsewhere; if it falls short, primary
				// storage is checked instead.
				if(new File(secondaryPath).getFreeSpace()>200000000)
				{
					flag=true;
				}
				else
				{
					try
					{
						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
						long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
						long megAvailable = bytesAvailable / 1048576;	
						if(megAvailable>200)
						{
							flag=true;
						}else{
							flag=false;
						}		
					}catch (Exception e) 
					{
						flag=false;
					}	
				}

			}
		}
		
		return flag;
	}
}
