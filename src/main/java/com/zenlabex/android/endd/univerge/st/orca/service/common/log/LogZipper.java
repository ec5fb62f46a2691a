/*
 * Archives the current log and database files into a timestamped zip, keeps the archive folder
 * under a size cap, and then deletes the originals. logZip drives the sequence: trimZippedLogs
 * drops the oldest archives, matching files in LogUtil.WRITE_LOG_PATH are zipped, and
 * clearWriteLogs removes them. The alert flag picks the folder for both trimming and writing, so
 * alert and normal archives are capped separately. All three methods are synchronized on the
 * instance, so calls through one LogZipper never interleave.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import android.annotation.SuppressLint;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogZipper {

    public static final String password1 = "PASSWORD1_PLACEHOLDER";    
    public static final String password2 = "PASSWORD2_PLACEHOLDER";    
    public static final String password3 = "PASSWORD3_PLACEHOLDER";    
	public LogZipper() {}
    

	protected synchronized void clearWriteLogs()
    {
    	// 最後にログをクリア
    	File file = new File(LogUtil.WRITE_LOG_PATH);
    	File[] logFiles = file.listFiles();
    	if (logFiles != null) {
    		for (int i = 0; i < logFiles.length; i++) {
    			// These four name suffixes must match the ones logZip archives; otherwise files
    			// would be deleted without ever being zipped, or zipped and left behind.
    			if ( logFiles[i].getName().endsWith(".log") 
    					|| logFiles[i].getName().endsWith("OrcaDB")
    					|| logFiles[i].getName().endsWith("OrcaDB_Backup")
    					|| logFiles[i].getName().endsWith("OrcaDB_Open_Backup")
    			   ) {
    				logFiles[i].delete();
    			}
    		}
    	}
    }

    
	@SuppressLint("UseValueOf")
	protected synchronized void trimZippedLogs(boolean alert)
    {
		File file;
		if(alert) {
			 file = new File(LogUtil.DEF_ZIPPED_LOG_PATH);
		}else{
			file = new File(LogUtil.ZIPPED_LOG_PATH);
		}
    	File[] logFiles = file.listFiles(FileUtility.getFileNameExtensionFilter(".zip"));
    	long logSize = 0;
    	
    	// 最終更新日時順にソート
    	if (logFiles != null) {
    	// Oldest first by last-modified time, so the trim loop below deletes the oldest archives
    	// before newer ones.
    	Arrays.sort(logFiles, new Comparator<File>() {
			@Override
			public int compare(File aOne, File aTwo) {
				Long oneLong = new Long(aOne.lastModified());
				Long twoLong = new Long(aTwo.lastModified());
				return oneLong.compareTo(twoLong);
			}});
    	}
    	
    	// LinkedHashMap keeps that oldest-first order during iteration.
    	LinkedHashMap<String,Long> fileLengthMap = new LinkedHashMap<String,Long>();
		// 圧縮ファイルの合計サイズと最終更新日時リストを作成
		if (logFiles != null) {
    		for (int i = 0; i < logFiles.length; i++) {
    			fileLengthMap.put(logFiles[i].getPath(), logFiles[i].length());
    			logSize += logFiles[i].length();
    		}
    	}
    	
		// Example: with a cap of 100 and archives of 40, 30 and 50 bytes oldest first, the total
		// of 120 triggers trimming; deleting the 40 leaves 80 and the loop stops. The new archive
		// is written after this check, so the folder can exceed the cap until the next call.
		if(LogUtil.ZIP_MAX_SIZE<=logSize){
			for(Map.Entry<String,Long> entry : fileLengthMap.entrySet()){
				File removedFile = new File(entry.getKey());
				removedFile.delete();
				logSize -= entry.getValue();
				if(logSize <= LogUtil.ZIP_MAX_SIZE){
					break;
				}
			}
		}
    }
	
	/**
	 * Order matters: trim old archives, zip the current logs, then clear them. Clearing is skipped
	 * when zipping throws, so the current logs are kept.
	 */
	public synchronized void logZip(boolean alert){
		OutputStream os = null;
		InputStream is = null;
		trimZippedLogs(alert);
		try
        {
            ArrayList<File> fileList = new ArrayList<File>();

            File file = new File(LogUtil.WRITE_LOG_PATH);
        	File[] logFiles = file.listFiles();
        	if (logFiles != null) {
    			for (int i = 0; i < logFiles.length; i++) {
        			if( logFiles[i].getName().endsWith(".log")
        					|| logFiles[i].getName().endsWith("OrcaDB") 
        					|| logFiles[i].getName().endsWith("OrcaDB_Backup")
        					|| logFiles[i].getName().endsWith("OrcaDB_Open_Backup")
						) {
        				fileList.add(logFiles[i]);
        			}
            	}
        	}

            //圧縮ファイル
        	long cDate = System.currentTimeMillis();
        	Date date = new Date(cDate);
        	// Names have one-second resolution, so two calls in the same second for the same
        	// folder give one name and the later zip overwrites the earlier.
        	SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd_HHmmss", MainControllerInfo.DATE_FORMAT_LOCALE);
        	if(alert){
        		os = new ZipOutputStream(new FileOutputStream(new File(LogUtil.DEF_ZIPPED_LOG_PATH + "/" + "NLogs_Alert_" + sdformat.format(date) + ".zip")));
        	}else {
        		os = new ZipOutputStream(new FileOutputStream(new File(LogUtil.ZIPPED_LOG_PATH + "/" + "NLogs_" + sdformat.format(date) + ".zip")));
        	}

            for (int i = 0; i < fileList.size(); i++) {
                File logFile = fileList.get(i);
                byte[] buf = new byte[4096];

                ((ZipOutputStream)os).putNextEntry(new ZipEntry(logFile.getName()));
                // A directory gets an empty entry; its contents are not added.
                if(logFile.isDirectory()){
                	((ZipOutputStream)os).closeEntry();
                    continue;
                } 			
    			is = new FileInputStream(logFile);
                while (true) {
                    int sizeRead = is.read(buf);
                    if (sizeRead == -1) break;
                    ((ZipOutputStream)os).write(buf, 0, sizeRead);
                }
    			((ZipOutputStream)os).closeEntry();
    			// The finally block closes is again, which covers a stream left open when a read
    			// or write throws.
    			is.close();
            }
            ((ZipOutputStream)os).finish();
        } catch (Exception e) {
            // Returning here also leaves the partly written zip file on disk.
            e.printStackTrace();
            return;
        } finally {
        	if(os!=null){
            	try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				} 
        	}
        	
        	if(is!=null){
        		try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
		clearWriteLogs();
	}
}
