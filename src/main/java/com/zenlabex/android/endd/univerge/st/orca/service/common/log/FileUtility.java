/*
 * Static file helpers for the log code that report outcomes as the int codes declared here (0 for
 * success, negative values for failures) instead of throwing, except where stream I/O in copy
 * raises IOException. Every public copy overload ends in copy(File, File, boolean), which calls
 * mkdir to create a missing destination parent; delete recurses through directories. copy, delete
 * and mkdir are all synchronized on the class, so calls to them from different threads run one at
 * a time.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileUtility {
	/**
	 * Codes are grouped by operation: -1xx from delete, -2xx from mkdir, -3xx from copy, with
	 * SUCCESS as 0.
	 */
	public final static int SUCCESS = 0;
	public final static int E_FILE_NOT_FOUND = -100; 
	public final static int E_FILE_DELETE = -101;
	public final static int E_MAKE_DIRECTORY = -200;
	public final static int E_DIRECTORY_EXSITS = -201;
	public final static int E_SECURITY_EXCEPTION_MKDIR = -202;
	public final static int E_SRC_NOT_FOUND = -300;
	public final static int E_DST_FILE_EXSITS = -301;
	public final static int E_COPY_FAILED = -302;
	
	/**
	 * ファイルをコピーします
	 * @param aSrcFile コピー元ファイル 
	 * @param aDst コピー先ファイル
	 * @param overwrite 　上書きのフラグ
	 * @return 成功：０ / 失敗：　ERROR CODE
	 * @throws IOException
	 */
	public synchronized static int copy(File aSrcFile, File aDst, boolean overwrite) throws IOException {
		int result = 0;
		if(!aSrcFile.exists()) return E_SRC_NOT_FOUND;
		File dst = aDst;
		// 書き込み先がディレクトリの場合ファイル名をソースファイルから設定
		if(aDst.isDirectory()) dst = new File(aDst, aSrcFile.getName());
		
		// 書き込み先の親ディレクトリが存在しない場合
		File parent = dst.getAbsoluteFile().getParentFile();
		// Only a SecurityException from mkdir aborts here; E_MAKE_DIRECTORY is passed over, and
		// the still-missing parent then makes the FileOutputStream below throw.
		if(parent != null && !parent.exists())
			if(mkdir(parent) == E_SECURITY_EXCEPTION_MKDIR) return E_SECURITY_EXCEPTION_MKDIR;
		
		// 存在チェック
		if(!overwrite && dst.exists()) return E_DST_FILE_EXSITS;

		FileInputStream fsvin = new FileInputStream(aSrcFile);
		FileOutputStream fsvout;
		// If the destination cannot be opened, the already-open source stream is closed before the
		// exception is rethrown.
		try {
			fsvout = new FileOutputStream(dst);
		} catch (IOException e) {
			fsvin.close();
			throw e;
		}
		java.nio.channels.FileChannel inChannel  = fsvin.getChannel();
		java.nio.channels.FileChannel outChannel = fsvout.getChannel();
		try {
            final long size = inChannel.size();
            long position = 0;
            while (position < size) {
                position += inChannel.transferTo(outChannel.size(), inChannel.size(), outChannel);
            }
        } finally {
        	// Runs whether or not the transfer throws, so both streams and both channels are
        	// closed on every path.
        	fsvin.close();
        	fsvout.close();
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }		
		return result;
	}
	
	/**
	 * These overloads only turn String paths into File objects; the ones without a flag pass
	 * overwrite as true, replacing an existing destination.
	 */
	public synchronized static int copy(File aSrcFile, String aDstFilePath, boolean overwrite) throws IOException {
		return copy(aSrcFile, new File(aDstFilePath), overwrite);
	}
	public synchronized static int copy(String aSrcFilePath, File aDstFile, boolean overwrite) throws IOException {
		return copy(new File(aSrcFilePath), aDstFile, overwrite);
	}
	
	public synchronized static int copy(String aSrcFilePath, String aDstFilePath, boolean overwrite) throws IOException {
		return copy(new File(aSrcFilePath), new File(aDstFilePath), overwrite);
	}
	
	public synchronized static int copy(File aSrcFile, File aDstFile) throws IOException{
		return copy(aSrcFile, aDstFile, true);
	}
	
	public synchronized static int copy(File aSrcFile, String aDstFilePath) throws IOException{
		return copy(aSrcFile, new File(aDstFilePath), true);
	}
	public synchronized static int copy(String aSrcFilePath, File aDstFile) throws IOException{
		return copy(new File(aSrcFilePath), aDstFile, true);
	}
	public synchronized static int copy(String aSrcFilePath, String aDstFilePath) throws IOException{
		return copy(new File(aSrcFilePath), new File(aDstFilePath), true);
	}
	
	/**
	 * ファイルまたはディレクトリを削除します
	 * @param aFile
	 */
	public synchronized static int delete(File aFile){
		if(aFile == null || !aFile.exists())return E_FILE_NOT_FOUND;
		
		if(aFile.isDirectory()){
			// A directory is emptied depth-first before it is deleted itself, because File.delete
			// fails on a non-empty directory; the first child that fails ends the walk with
			// E_FILE_DELETE and leaves the remaining entries in place.
			String [] containedFileList = aFile.list();
			boolean success = true;
			if(containedFileList != null){
				for(String containedFile : containedFileList){
					File delFile = new File(aFile, containedFile);
					success = (delete(delFile) == 0) ? true : false;
					if(!success) return E_FILE_DELETE;
				}
			}
		}
		return	aFile.delete() ? 0 : E_FILE_DELETE;
	}
	
	public synchronized static int delete(String aDeleteDirPath){
		return delete(new File(aDeleteDirPath));
		
	}
	
	public static FilenameFilter getFileNameExtensionFilter(final String aExtensionName){
		return new FilenameFilter() {
			@Override
			public boolean accept(File aFile, String aName) {
				// Plain case-sensitive suffix test on the name alone; the directory argument is
				// not used.
				return aName.endsWith(aExtensionName);
			}
		};
	}
	
	/**
	 * ディレクトリを作成します
	 * @param aTargetDir
	 */
	public synchronized static int mkdir(File aTargetDir){
		try{
			// Any existing path, directory or file, yields E_DIRECTORY_EXSITS rather than SUCCESS;
			// mkdirs also creates missing ancestors.
			if(!aTargetDir.exists()){
				if(aTargetDir.mkdirs()) return SUCCESS;
				else return E_MAKE_DIRECTORY;
			}else{
				return E_DIRECTORY_EXSITS;
			}
		}catch(SecurityException se){
			// A SecurityException from exists or mkdirs gets its own code, which is the one
			// failure copy checks for.
			return E_SECURITY_EXCEPTION_MKDIR;
		}
	}
	
	public synchronized static int mkdir(String aTaragetDir){
		return mkdir(new File(aTaragetDir));
	}
	
}
