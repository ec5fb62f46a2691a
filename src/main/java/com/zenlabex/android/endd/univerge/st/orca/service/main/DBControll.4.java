package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DBControll extends SQLiteOpenHelper {
	static Context context;
	private SQLiteDatabase orcaDataBase;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	synchronized private void deleteDataBase(String name) {
		try {
			// The name resolves inside the app files directory. A missing file is ignored, and
			// delete failures are only logged.
			File f  = context.getFileStreamPath(name);
			if(f.exists()) {
				if(f.delete() == false) {
					logger.logError("db delete error [" + name + "]");
				}
			}
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error [" + name + "]", e);
		}
	}
	
	synchronized private boolean copyDataBasePrivate(String fromName, String toName) {
	
		FileInputStream istream = null;
		FileOutputStream ostream = null;
		try {
			istream = new FileInputStream(fromName);
			// MODE_PRIVATE truncates any existing target in the app files directory. fromName is
			// opened as a path as given.
			ostream = context.openFileOutput(toName, Context.MODE_PRIVATE);
			int size;
			byte[] buffer = new byte[1024];
			while((size = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, size);
			}
			ostream.flush();
				
			// Returns true only after the whole copy and a flush. Both streams are closed in every
			// case.
			return true;
		} catch(FileNotFoundException e) {
			logger.logErrorWithCause("FileNotFoundException error [" + toName + "]", e);
		} catch(IOException e) {
			logger.logErrorWithCause("IOException error [" + toName + "]", e);
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error [" + toName + "]", e);
		} finally {
			if(istream != null) {
				try {
					istream.close();
				} catch(Exception e) {
					logger.logErrorWithCause("input close error", e);
				}
			}
			if(ostream != null) {
				try {
					ostream.close();
				} catch(Exception e) {
					logger.logErrorWithCause("output close error", e);
				}
			}
		}
		return false;
	
	}
	
	private int createDefaultDataBase() throws DBDowngradeException {
		int dbcodeNeedUpdate = 0;
		
		int checkDbExist = checkDataBaseExists(0);
		// Each open check retries after a 100 ms pause. A result of 2 means open error. Two plain
		// retries are followed by a restore from backup and then a restore from the open backup.
		// If all of these fail, the method returns -1.
		if(checkDbExist == 2) {
			// OPEN ERROR
			logger.logError("open 1 error");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				logger.logError("sleep error");
			}
			
			checkDbExist = checkDataBaseExists(1);
			if(checkDbExist == 2) {
				// OPEN ERROR
				logger.logError("open 2 error");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.logError("sleep error");
				}
				
				checkDbExist = checkDataBaseExists(1);
				if(checkDbExist == 2) {
					// OPEN ERROR
					logger.logError("open 3 error");
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						logger.logError("sleep error");
					}
					
					if(backupRestoreDataBase() == false) {
						logger.logError("backup restore error");
					} else {
						dbcodeNeedUpdate = 1;
					}
					
					checkDbExist = checkDataBaseExists(2);
					if(checkDbExist == 2) {
						// OPEN ERROR
						logger.logError("open 4 error");
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							logger.logError("sleep error");
						}
						
						if(backupRestoreOpenDataBase() == false) {
							logger.logError("backup open restore error");
						} else {
							dbcodeNeedUpdate = 2;
						}
						
						checkDbExist = checkDataBaseExists(3);
						if(checkDbExist == 2) {
							// OPEN ERROR
							logger.logError("open 5 error");
							return -1;
						}
					}
				}
			}
		}
		
		// Any result other than 0 that gets here replaces the file with the asset copy. A copy
		// failure is rethrown as Error, not returned.
		if(checkDbExist != 0) {
			try {
				copyDataBaseFromAsset();
			} catch(Exception e) {
				logger.logErrorWithCause("copy error", e);
				throw new Error("Error copying database");
			}
		}
		
		openDataBase();
		backupOpenDataBase();
		
		int dbVersion = OrcaDBSelectVersion();
		int dbVersionCode = OrcaDBSelectVersionCode();
		// If the package info cannot be read, the code falls back to 1.
		int versionCode = 1;
		String versionName = "";
		
		PackageManager packageManager = context.getPackageManager();
		if(packageManager != null) {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName() , 128);
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
				logger.logTrace("package version info [" + versionCode + "][" + versionName + "]");
			} catch(Exception e) {
				logger.logErrorWithCause("getPackageInfo error", e);
			}
		} else {
			logger.logError("getPackageManager error");
		}
		
		// 33 is the latest database schema version
		if(dbVersionCode < versionCode && dbVersion <= 33) {
			if(OrcaDBUpgrade(dbVersion, 33, versionCode, versionName) == false) {
				throw new Error("update error [" + dbVersion + "][33][" + versionCode + "][" + versionName + "]");
			}
		}

		// These checks run after the upgrade but use the values read before it. A newer schema or
		// a newer stored version code aborts with DBDowngradeException.
		if(dbVersion > 33)
		{
			throw new DBDowngradeException("version error ["+dbVersion+"][33]");
		}

		if(dbVersionCode > versionCode)
		{
			throw new DBDowngradeException("versionCode error ["+dbVersionCode+"]["+versionCode+"]");
		}
		
		OrcaDBSalvageUpdateCallHistory();
		
		// A backup restore takes precedence over the existence result. Returns 3 for a backup
		// restore, 4 for an open-backup restore, 1 for an existing file and 2 for a fresh asset
		// copy.
		if(dbcodeNeedUpdate == 1) {
			return 3;
		} else if(dbcodeNeedUpdate == 2) {
			return 4;
		} else if(checkDbExist == 0) {
			return 1;
		} else {
			// Only a fresh asset copy gets the log path set.
			String path = Environment.getExternalStorageDirectory().getPath() + "/ST500/Logs";
			OrcaDBUpdateCommonItem(DBItemMap.ID._LogFilePath.intValue(), path);

			return 2;
		}
	}
	
	private SQLiteDatabase openDataBase() {
		String path = context.getFileStreamPath("OrcaDB").getAbsolutePath();
		try {
			orcaDataBase = SQLiteDatabase.openDatabase(path, null, 0);
		}catch(SQLiteException e) {
			logger.logErrorWithCause("db file open error", e);
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error", e);
		}

		// On failure the field keeps its earlier value, and that value is returned.
		return orcaDataBase;
	}
	
	private String getDateUtc() {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The trailing '' is a literal quote, so the output is yyyy/MM/dd/HH/mm/ss followed by '.
		DateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = now.getTime();
		return dateFormat.format(date);
	}
	
	private String getDateJst() {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		DateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The time is shifted 9 hours but formatted in UTC, so it shows UTC+9 wall time. For
		// example, 15:00 UTC prints as 00 hours of the next day.
		now.add(Calendar.HOUR_OF_DAY, 9);
		Date date = now.getTime();
		return dateFormat.format(date);
	}
	
	private int getAudioCodecId(String aSipAudioPrefVal) {
		try {
			// Null, non-numeric or unlisted values all give -1.
			int audioCodec = Integer.parseInt(aSipAudioPrefVal);
			switch(audioCodec) {
			case 0:
				return 0;
			case 8:
				return 8;
			case 9:
				return 9;
			case 18:
				return 18;
			case 118:
				return 118;
			case 125:
				return 125;
			default:
				break;
			}
		} catch(Exception e) {
			logger.logErrorWithCause("getAudioCodecId error. value:" + aSipAudioPrefVal, e);
		}
		
		return -1;
	}
	
	private String getAdditionalServiceName(int additionalServiceId) {
		String additionalServiceName = "";
		// Only ids 1 to 8 map to a name. Any other id gives an empty string.
		switch(additionalServiceId) {
		case 1:
			additionalServiceName = "CFAllSet";
			break;
		case 2:
			additionalServiceName = "CFAllReset";
			break;
		case 3:
			additionalServiceName = "CFNASetNumber";
			break;
		case 4:
			additionalServiceName = "CFNAReset";
			break;
		case 5:
			additionalServiceName = "CFBusySet";
			break;
		case 6:
			additionalServiceName = "CFBusyReset";
			break;
		case 7:
			additionalServiceName = "CFOutOfZoneSet";
			break;
		case 8:
			additionalServiceName = "CFOutOfZoneReset";
			break;
		default:
			logger.logError("Not Supported kind");
			break;
		}
		
		return additionalServiceName;
	}
	
	/**
	 * {1,2,3} gives "1,2,3". Null or empty input gives "".
	 */
	public static String getStringFromIntListComma(int[] container) {
		StringBuilder sb = new StringBuilder();
		if(container != null && container.length > 0) {
			for(int i = 0; i < container.length; i++) {
				if(i == 0) {
					sb = new StringBuilder(Integer.toString(container[i]));
				} else {
					sb.append(",");
					sb.append(Integer.toString(container[i]));
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Null or empty input gives null, and so does ",," because split drops trailing empty pieces.
	 * Empty middle pieces stay 0, so "1,,3" gives {1,0,3}.
	 */
	public static int[] getIntListFromStringComma(String line) {
		int[] ret = null;
		if(line != null && line.length() != 0) {
			try {
				String[] array = line.split(",");
				if(array.length > 0) {
					ret = new int[array.length];
					for(int i = 0; i < array.length; i++) {
						String tmp = array[i].replaceAll(",", "");
						if(tmp.length() > 0) {
							ret[i] = Integer.parseInt(tmp);
						}
					}
				}
			} catch(Exception e) {
				// a malformed entry leaves it and the following entries at 0
			}
		}
		
		return ret;
	}
}
