/*
 * Keeps device and app settings in static fields backed by the private preferences file
 * "configs_info", and builds the app's folders on external storage. Screen size, status-bar height
 * and device id are each looked up in the same order: the static field first, then the stored
 * preference, then the live system source, with a usable result written back. init(Activity)
 * should run early on a thread with a Looper: it stores the display size at once and measures the
 * status bar one second later. The instance methods at the end check text formats with regular
 * expressions and use no shared state.
 */
package com.alvevex.qs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alvevex.qs.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Configurators {
	/**
	 * -1 means the width is not known yet; every reader treats any value of 0 or less as missing.
	 */
	private static int sScreenWidth = -1;
	private static int sScreenHeight = -1;
	/**
	 * Starts at 0, and 0 is also what getStatusBarHeight returns when no height can be found.
	 */
	private static int sStatusBarHeight;
	/**
	 * Opened by the first call that passes a non-null Context; until then every reader falls back
	 * to its default.
	 */
	private static SharedPreferences sConfigPrefs = null;
	private static String sDeviceId;
	private static String sVersionName;

	private static final String PREF_CONFIGS = "configs_info";
	private static final String PREF_KEY_SCREEN_WIDTH = "screen_width";
	private static final String PREF_KEY_SCREEN_HEIGHT = "screen_height";
	private static final String PREF_KEY_STATUS_BAR_HEIGHT = "status_bar_height";
	private static final String PREF_KEY_APP_FIRST_LAUNCH = "app_first_launch";
	private static final String PREF_KEY_DEVICE_ID = "device_id";

	/**
	 * 输入流类型 assets
	 */
	public final static String CACHE_CONFIG_TYPE_ASSETS = "assets";
	/**
	 * 输入流类型 src
	 */
	public final static String CACHE_CONFIG_TYPE_SRC = "src";
	/**
	 * 设置InputStream类型
	 */
	private static String sCacheConfigType = CACHE_CONFIG_TYPE_SRC;

	/**
	 * A null context leaves the preferences unopened, so later reads return their defaults instead
	 * of failing.
	 */
	private static void initPrefsIfNecessary(Context context) {
		if (context != null && sConfigPrefs == null) {
			sConfigPrefs = context.getSharedPreferences(PREF_CONFIGS,
					Context.MODE_PRIVATE);
		}
	}

    /**
     * 初始化屏幕宽高, 注意调用时序问题!!!
     * 
     * @param activity
     */
    public static void init(final Activity activity)
    {
        // The size is read and saved right away; only the status bar needs the delayed measurement
        // below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Configurators.saveScreenDimensions(activity, dm.widthPixels, dm.heightPixels);

        (new Handler()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // By the time this runs, one second later, the activity may be finishing, so
                // nothing is measured then.
                if (activity != null && !activity.isFinishing())
                {
                    Rect frame = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The top of the visible frame is taken as the status-bar height;
                    // saveStatusBarHeight ignores a reading of 0.
                    int statusBarHeight = frame.top;
                    Configurators.saveStatusBarHeight(activity, statusBarHeight);
                }
            }
        }, 1000);
    }

    public static int getScreenWidth(Context context)
    {
        try {
            // Order of lookup: static field, then preferences, then the current DisplayMetrics,
            // which are also saved so the next call stops at the first step.
            if (sScreenWidth > 0) {
                return sScreenWidth;
            }

            int w = getSavedScreenWidth(context);
            if (w > 0) {
                sScreenWidth = w;
                return sScreenWidth;
            }

            // Reached only when nothing is stored; without a context there is no way to read the
            // display.
            if (context == null) {
                return -1;
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            saveScreenDimensions(context, dm.widthPixels, dm.heightPixels);
            return dm.widthPixels;
        }catch (Exception e)
        {
            // Any failure while reading preferences or resources reports -1, the same value as
            // "unknown".
            return -1;
        }
    }

	public static int getScreenHeight(Context context) {
        try {
            if (sScreenHeight > 0) {
                return sScreenHeight;
            }

            int h = getSavedScreenHeight(context);
            if (h > 0) {
                sScreenHeight = h;
                return sScreenHeight;
            }

            if (context == null) {
                return -1;
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            saveScreenDimensions(context, dm.widthPixels, dm.heightPixels);
            return dm.heightPixels;
        }catch (Exception e)
        {
            return -1;
        }
	}

	private static int getSavedScreenWidth(Context context) {
		initPrefsIfNecessary(context);

		int width = -1;
		// getInt falls back to -1 when the key was never written, so "never saved" and "no
		// preferences" look the same to callers.
		if (sConfigPrefs != null) {
			width = sConfigPrefs.getInt(PREF_KEY_SCREEN_WIDTH, -1);
		}
		return width;
	}

	private static int getSavedScreenHeight(Context context) {
		initPrefsIfNecessary(context);

		int height = -1;
		if (sConfigPrefs != null) {
			height = sConfigPrefs.getInt(PREF_KEY_SCREEN_HEIGHT, -1);
		}
		return height;
	}

	public static void saveScreenDimensions(Context context, int width, int height) {
		// Both sides must be positive, so a zero or failed measurement never replaces good cached
		// values.
		if (width > 0 && height > 0) {
			sScreenWidth = width;
			sScreenHeight = height;

			initPrefsIfNecessary(context);
			if (sConfigPrefs != null) {
				SharedPreferences.Editor editor = sConfigPrefs.edit();
				editor.putInt(PREF_KEY_SCREEN_WIDTH, width);
				editor.putInt(PREF_KEY_SCREEN_HEIGHT, height);
				// commit writes to disk synchronously, so the value is stored before this method
				// returns.
				editor.commit();
			}
		}
	}

	public static int getStatusBarHeight(Context context)
    {
        // A zero stored height counts as missing, so the lookup keeps going until a positive value
        // turns up.
        if (sStatusBarHeight > 0)
        {
            return sStatusBarHeight;
        }

        if (context == null)
        {
            return 0;
        }

        initPrefsIfNecessary(context);
        if (sConfigPrefs == null)
        {
            return 0;
        }

        int h = sConfigPrefs.getInt(PREF_KEY_STATUS_BAR_HEIGHT, 0);
        if (h > 0)
        {
            sStatusBarHeight = h;
            return sStatusBarHeight;
        }

        // Measuring only works on a live Activity; an application context skips straight to
        // returning 0.
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            if (statusBarHeight > 0)
            {
                sStatusBarHeight = statusBarHeight;
                saveStatusBarHeight(context, sStatusBarHeight);
                return sStatusBarHeight;
            }
        }

        // Nothing is cached here, so a later call with a laid-out Activity can still succeed.
        return 0;
    }

	public static void saveStatusBarHeight(Context context, int height) {
		if (height > 0) {
			initPrefsIfNecessary(context);
			if (sConfigPrefs != null) {
				SharedPreferences.Editor editor = sConfigPrefs.edit();
				editor.putInt(PREF_KEY_STATUS_BAR_HEIGHT, height);
				editor.commit();
			}
		}
	}

	public static boolean isAppFirstLaunch(Context context) {
		initPrefsIfNecessary(context);
		// Defaults to true, so an app whose preferences cannot be opened still reports a first
		// launch.
		boolean isFirstLaunched = true;
		if (sConfigPrefs != null) {
			isFirstLaunched = sConfigPrefs.getBoolean(PREF_KEY_APP_FIRST_LAUNCH, true);
		}
		return isFirstLaunched;
	}
	
	public static void saveAppLaunched(Context context) {
		initPrefsIfNecessary(context);
		if (sConfigPrefs != null) {
			SharedPreferences.Editor editor = sConfigPrefs.edit();
			editor.putBoolean(PREF_KEY_APP_FIRST_LAUNCH, false);
			editor.commit();
		}
	}
	
	public static boolean isFirstLaunch(Context context,String key) {
		initPrefsIfNecessary(context);
		// Unlike isAppFirstLaunch, this returns false when the preferences cannot be opened; a key
		// that was never saved still reads true.
		boolean isFirstLaunched = false;
		if (sConfigPrefs != null) {
			isFirstLaunched = sConfigPrefs.getBoolean(key, true);
		}
		return isFirstLaunched;
	}
	
	public static void saveLaunched(Context context,String key) {
		initPrefsIfNecessary(context);
		if (sConfigPrefs != null) {
			SharedPreferences.Editor editor = sConfigPrefs.edit();
			editor.putBoolean(key, false);
			editor.commit();
		}
	}

	private static final String DIR_DATA="data";
	private static final String DIR_MEDIA="media";
	private static final String DIR_IMAGE="image";
	private static final String DIR_TEMP="temp";
	private static final String DIR_CACHE="cache";

	public static String getDirectoryName()
	{
		// TextUtils.isEmpty treats null and "" alike, so either falls back to the default folder
		// name.
		return !TextUtils.isEmpty(BaseApplication.sDirectoryName) ? BaseApplication.sDirectoryName:BaseApplication.DEFAULT_DIRECTORY_NAME;
	}

	public static String getAppFilePathFromURL(String url) {
		return getAppDirectory()+ Utility.getFileNameFromUrl(url);
	}

	public static String getAppFilePath(String fileName) {
		return getAppDirectory()+fileName;
	}

	public static String getAppDirectory() {
		// Missing folders are created on each call; the trailing separator lets callers such as
		// getAppFilePath append a file name directly.
		String path=Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName());
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static String getAppDataDirectory() {
		String path=Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName()), DIR_DATA);
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static long getSDTotalSize(){
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Both factors are ints and are widened before multiplying, so cards larger than 2 GB
		// don't overflow; for example 4,000,000 blocks of 4096 bytes gives 16,384,000,000.
		long nSDTotalSize=(long) stat.getBlockCount()* (long)stat.getBlockSize();
		return nSDTotalSize;
	}

	public static long getSDAvailableSize(){
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long nSDAvailableSize= (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		return nSDAvailableSize;
	}

	/**
	 * Each unit is used from its own size up. So 1536 gives "1.50KB", 1048576 gives "1.00MB", and
	 * 500 gives "500B". Negative sizes fall through to bytes.
	 */
	public static String convertFileSize(long size) {
		String fileSize = "";
		// The long literal keeps each threshold and comparison in long arithmetic; for example
		// 3221225472 becomes 3.00 and is shown as "3.00G".
		if (size >= 1024l * 1024 * 1024) {
			float f = size / (1024f * 1024 * 1024);
			DecimalFormat df = new DecimalFormat("#.00");
			fileSize = df.format(f) + "G";
		} else if (size >= 1024l * 1024) {
			float f = size / (1024f * 1024);
			DecimalFormat df = new DecimalFormat("#.00");
			fileSize = df.format(f) + "MB";
		} else if (size >= 1024l) {
			float f = size / (1024f);
			DecimalFormat df = new DecimalFormat("#.00");
			fileSize = df.format(f) + "KB";
		} else
			fileSize = size + "B";
		return fileSize;
	}

	public static String getAppMediaDirectory() {
		String path=Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName()), DIR_MEDIA);
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static String getAppImageDirectory() {
		String path=Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName()), DIR_IMAGE);
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static String getAppTempDirectory() {
		String path=Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName()), DIR_TEMP);
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static String getAppCacheDirectory() {
		String path=Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName()), DIR_CACHE);
		File dir=new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path+File.separatorChar;
	}

	public static String createAppDirectory(String folder) {
		String path=Utility.joinFilePath(Utility.getSDCardPath(),getDirectoryName());
		String folderPath=Utility.joinFilePath(path, folder);
		File dir=new File(folderPath);
		if(!dir.exists()) dir.mkdirs();
		return folderPath+File.separatorChar;
	}

	/**
	 * Lookup order is the static field, then the stored "device_id", then the telephony service,
	 * with "DEFAULT_IMEI" when all are empty; a null context returns that text without caching it.
	 */
	public static String getDeviceId(Context context) {
		if (context == null) {
			return "DEFAULT_IMEI";
		}

		if (!TextUtils.isEmpty(sDeviceId)) {
			return sDeviceId;
		}

		String deviceid = "";
		initPrefsIfNecessary(context);
		if (sConfigPrefs != null) {
			deviceid = sConfigPrefs.getString(PREF_KEY_DEVICE_ID, "");
			if (!TextUtils.isEmpty(deviceid)) {
				sDeviceId = deviceid;
				return sDeviceId;
			}
		}

		// Only the static field is set here, so the stored preference is left unchanged.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		sDeviceId = tm.getDeviceId();
		if (TextUtils.isEmpty(sDeviceId)) {
			sDeviceId = "DEFAULT_IMEI";
		}

		return sDeviceId;
	}


    public static String getAppVersionName(Context context)
	{
		if (!TextUtils.isEmpty(sVersionName))
		{
			return sVersionName;
		}

		sVersionName = ResourceUtil.getAppVersionName(context);
		return sVersionName;
	}


	public static int getAppVersionCode(Context context) {
		return ResourceUtil.getAppVersionCode(context);
	}

	public static boolean isDebuggable()
	{
	    return BaseApplication.isDebug;
	}

	public static String getDeviceID(Context context) {
		// "35" is followed by 13 digits, each the length of one Build field mod 10, giving 15
		// characters; for example a BRAND of "google" adds the digit 6.
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
				(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
				(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
				(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
				(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
				(Build.USER.length() % 10);
		return m_szDevIDShort;
	}

	/**
	 * 获取IMEI
	 */
	public static String getIMEI(Context context)
	{
		TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		if ( null == TelephonyMgr)
		{
			return "";
		}
		else
		{
			String szImei = TelephonyMgr.getDeviceId();
			return TextUtils.isEmpty(szImei) ? "":szImei;
		}
	}

	public static String getAndroidID(Context context)
	{
		// Null from the settings provider is turned into "", so callers get a string either way.
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(android_id) ? "":android_id;
	}

	public static String getUUID()
	{
		UUID uuid=UUID.randomUUID();
		return uuid.toString();
	}


	public  boolean isPureNumber(String str)
	{
		// Matches whole positive integers with no leading zero: "120" passes, while "0", "012" and
		// "" fail.
		Pattern pattern = Pattern.compile("^[1-9]\\d*$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public  boolean isPureEnglish(String str)
	{
		// Needs at least one character, and only ASCII letters; accented letters and digits fail.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public  boolean isContainChinese(String str)
	{
		// find succeeds on the first character in the range U+4E00–U+9FA5 anywhere in the text, so
		// one such character is enough.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find())
		{
			return true;
		}
		return false;
	}

	public  boolean isPassword(String str)
	{
		// Accepts 8 to 20 ASCII letters or digits only; any symbol or space fails.
		Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{8,20}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public boolean checkPhoneNum(String PhoneNumber)
	{
		// Accepts 11 digits after trimming, with prefixes 13x, 15x, 17x, 180, 183 or 185–189;
		// "13812345678" passes and "18112345678" fails. A null argument throws when trim is
		// called.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[035-9])|(17[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(PhoneNumber.trim());
		return (!"".equals(PhoneNumber.trim())) && matcher.matches();
	}

	public boolean checkEmail(String Email)
	{
		Pattern pattern = Pattern
				.compile("^[0-9a-zA-Z]+@(([0-9a-zA-Z]+)[.])+[a-z]{2,4}$");
		Matcher matcher = pattern.matcher(Email.trim());
		return (!"".equals(Email.trim())) && matcher.matches();
	}
}
