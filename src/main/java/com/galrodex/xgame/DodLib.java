/*
 * Bridges an Android activity to a native game engine and answers the engine's queries about the
 * device. Init stores the context and activity, loads the native libraries and reads manifest
 * metadata and the JSON config and version assets. It then decides whether the runtime is read
 * from the data directory or from the APK and calls native Setup, followed by the downloader, push
 * and crash-report setup. Most other methods read mContext or mActivity, so Init must run first.
 * Destroy removes the battery receiver registered in Init and fires any relaunch that RestartApp
 * prepared.
 */
package com.galrodex.xgame;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.galrodex.cdn.CdnDownMgr;
import com.galrodex.lbs.DodLbsMgr;
import com.galrodex.platform.PlatformConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public class DodLib {
	Context mContext;
	Activity mActivity;
	String mAppVer = "";
	String mChannel = "";
	String mAbTimestamp = "";
	String mDataDir = "";
	String mUserID = "";
	String mBuglyID = "";
	String mYunValID = "";
	/**
	 * Holds a percentage written by the battery receiver, or -1 when a broadcast lacks a usable
	 * level or scale; it reads 0 until the first broadcast arrives.
	 */
	int mBatteryLevel = 0;
	boolean mDisableBugly = false;
	boolean mBuglyDebug = true;
	/**
	 * Set by GetRootText and passed to Setup as 1 for true and 0 for false.
	 */
	boolean mReadMonoFromSdcard = false;
	
	Bundle mApplicationMetaData;
	BroadcastReceiver mBroadcastReceiver; 
	

	/**
	 * Built with the object, but its Init runs only after ReadBaseInfo succeeds; the download
	 * methods below only forward to it.
	 */
	DodDownloader m_downloader = new DodDownloader();
	
	//------------------------------------------------------------------

	public boolean Init( Activity activity, String dataDir, String appTitle ) {
		Log.v("Unity", "-------------------abdir:"+dataDir);
		mDataDir = dataDir;

		mContext = activity.getApplicationContext();
		mActivity = activity;

		CdnDownMgr.Instance().OnCreate( activity );
		// These libraries are loaded before the native Setup call further down, which needs them
		// to be present.
		System.loadLibrary("mono");
		System.loadLibrary("unity");
		System.loadLibrary("main");
		System.loadLibrary("xzlib");
		System.loadLibrary("galrodex");

		//---output return result to java----------------------------

		boolean success = false;

		// asset bundle directory passed to unity
		String abPath = dataDir + "/StreamingAssets/ab/";
		
		// PlatformConfig must be initialised before ReadBaseInfo, which picks its config file name
		// from GetPlatformName.
		PlatformConfig.Init(activity);

		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			//保存参数
			mApplicationMetaData = ai.metaData;
			
			// If the key is absent, getInt returns 0, so the ID becomes "0", which is non-empty
			// and makes HaveYunValSDK true. A null metaData throws here instead; that is caught,
			// leaving the ID as "" and mHaveLbs false.
			mYunValID = String.valueOf(mApplicationMetaData.getInt("YvImSdkAppId"));
			mHaveLbs = mApplicationMetaData.getBoolean("HaveLbs");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// The SDK is reached by reflection, and any failure, including a missing class, is
		// silently ignored.
		if( HaveYunValSDK() ){
			 
			try {
				Class
						.forName("com.yunva.im.sdk.lib.YvLoginInit")
						.getDeclaredMethod("initApplicationOnCreate", Context.class, String.class)
						.invoke(null,activity.getApplication(),
								mYunValID);
			} catch (Exception e) {
				
			}
			 
		}
		
		if( mHaveLbs ){
			
			DodLbsMgr.getInstance().init(activity);
		}

		// The receiver is registered whether or not base info reads, so Destroy always has it to
		// unregister after Init.
		InitBatteryLevelRecv();

		// Setup needs mAbTimestamp and mReadMonoFromSdcard, which only ReadBaseInfo fills in, so
		// every later step depends on this returning true.
		if (ReadBaseInfo(activity, dataDir)) {
			Log.e("Unity", "Setup is from sdcard "+ mReadMonoFromSdcard);
			// create mono running environment
			Setup(abPath, mAbTimestamp, mReadMonoFromSdcard?1:0);

			// start downloader
			m_downloader.Init(activity, appTitle);

			// init push
			if (!PushLib.getInstance().Init(activity, appTitle)) {
				Log.e("Unity", "PushLib init failed");
			}

			// Runs after ReadBaseInfo because the crash reporter is given the channel, version and
			// app ID read there.
			if (!mDisableBugly)
				InitBugly(activity, dataDir);
			
			Log.v("Unity", "init bugly"+dataDir);
			success = true;
		} else {
			Log.e("Unity", "ReadBaseInfo failed, dataDir: " + dataDir);
		}

		return success;
	}

	// 获取手机外部磁盘可用空间大小
	private long GetAvailSpaceSize(String sdPath) {
		// 创建一个磁盘状态对象
		StatFs stateFs = new StatFs(sdPath);
		// 获取分区大小, 大小为该值乘以blockCount的大小
		long blockSize = stateFs.getBlockSize();
		// 获取可用磁盘的分区数
		long availBlock = stateFs.getAvailableBlocks();
		// 返回当前sd卡可用空间
		return blockSize * availBlock;
	}

	/**
	 * Returns 0 when no data directory is known. Otherwise it returns the free bytes on that
	 * directory's filesystem, computed as block size times available blocks: 4096 × 250000 =
	 * 1,024,000,000. Both factors are longs, so the product cannot overflow int.
	 */
	public long GetStorageFreeSpaceSize() {
		long size = 0;

		if (mDataDir != null && mDataDir.length() > 0)
			size = GetAvailSpaceSize(mDataDir);
		else
			Log.e("Unity", "Java GetStorageFreeSpaceSize dataDir is null");

		return size;
	}

	/**
	 * Reads one byte at a time until end of stream, then closes the stream. Any exception returns
	 * a fixed failure text instead of throwing, and the stream is then left open.
	 */
	private String ReadText(InputStream inputStream) {
		String cantReadText = "读写失败";
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			while (true) {
				int data = inputStream.read();

				if (data == -1) {
					break;
				} else {
					outStream.write(data);
				}
			}
			inputStream.close();

			// Decodes the collected bytes with the platform default charset.
			return outStream.toString();
		} catch (Exception e) {
		}

		return cantReadText;
	}

	/**
	 * Reads the "ver" field from the root.bytes packed in the APK and from the copy in the data
	 * directory. It returns the data-directory version when that is present, otherwise the APK
	 * version, which is "" if both reads failed. As a side effect it stores dataDir and sets
	 * mReadMonoFromSdcard.
	 */
	protected String GetRootText(Context context, String dataDir) {
		mDataDir = dataDir;

		String progAssetVer = "";
		String sdcardAssetVer = "";

		try {
			InputStream in = context.getResources().getAssets()
					.open("ab/root.bytes");
			String text = ReadText(in);
			JSONObject json = new JSONObject(text);
			progAssetVer = json.getString("ver");
		} catch (Exception e) {
			Log.e("galrodex", "Read app inner root failed:" + e.toString());
		}

		try {
			// read root version from the data directory
			File dataFile = new File(dataDir
					+ "/StreamingAssets/ab/root.bytes");
			FileInputStream inputStream = new FileInputStream(dataFile);

			String text = ReadText(inputStream);
			JSONObject json = new JSONObject(text);
			sdcardAssetVer = json.getString("ver");

		} catch (Exception e) {
			Log.e("galrodex", "Read asset root failed:" + e.toString());
		}
		
		if (!sdcardAssetVer.isEmpty()) {
			Log.e("Unity", "CompareAbVersion " + progAssetVer + " sd " + sdcardAssetVer);
			// The runtime comes from the data directory when the comparison says the APK version
			// is not at least the data version. For example, APK "3.10" and data "3.12" compare
			// false, because 10 < 12, so the flag becomes true.
			mReadMonoFromSdcard = !CompareAbVersion(progAssetVer, sdcardAssetVer);
		} else {
			// With no readable copy in the data directory, the APK version is reported and the
			// runtime is always read from the APK.
			sdcardAssetVer = progAssetVer;

			mReadMonoFromSdcard = false;
		}
		return sdcardAssetVer;
	}
	
	
	/**
	 * Loads the JSON config asset and fills version, channel and crash-report settings. It returns
	 * false if the file or any required key is missing, or if the asset timestamp is empty.
	 */
	protected boolean ReadBaseInfo(Context context, String dataDir) {
		String text;
		try {
			String fileName;
			// With platform name "abc" the file opened is "Config_abc.bytes"; with an empty name
			// it is "Config.bytes".
			if (PlatformConfig.GetPlatformName().isEmpty())
				fileName = "Config.bytes";
			else
				fileName = String.format("Config_%s.bytes", PlatformConfig.GetPlatformName());

			InputStream in = context.getResources().getAssets().open(fileName);

			text = ReadText(in);
			JSONObject json = new JSONObject(text);
			String appVer = json.getString("version");
			String channel = json.getString("channel");
			String buglyAppId = json.getString("bugly_appid");
			int disableBugly = json.getInt("disable_bugly");
			int buglyDebug = json.getInt("bugly_debug");

			// read asset version from root.bytes
			String assetVer = GetRootText(context, dataDir);
			appVer = appVer + "." + assetVer;

			// The fields are assigned only after every key has been read, so a missing key leaves
			// them unchanged. GetRootText has still run, however, and has already updated mDataDir
			// and mReadMonoFromSdcard.
			mAppVer = appVer;
			mChannel = channel;
			mBuglyID = buglyAppId;
			mDisableBugly = disableBugly != 0;
			mBuglyDebug = buglyDebug != 0;

			// read assets time stamp
			ReadProgTimeStamp();

			Log.e("Unity", "read appver: " + mAppVer + ", channel: " + mChannel + ", timestamp: " + mAbTimestamp);

			// An empty timestamp makes the whole read fail, so Init skips Setup.
			if (mAbTimestamp == null
					|| mAbTimestamp.length() <= 0) {
				Log.e("Unity", "read assets/ab/asset_time.bytes failed");
				return false;
			}

			return true;

		} catch (Exception e) {
			Log.e("xzlib", "read asset failed: " + e.toString());
			Log.e("Unity", "read asset failed: " + e.toString());
		}

		return false;
	}
	
	// returns false when the right version is newer than the left one
	private  boolean CompareAbVersion(String leftVersion,String rightVersion) {
	    // Both strings must split into exactly two dot-separated parts, otherwise this returns
	    // false. With equal majors it compares minors, so "2.5" vs "2.3" gives true; with
	    // different majors only they count, so "3.0" vs "2.9" gives true.
	    boolean ret = false;
	    String [] leftSplits = leftVersion.split("\\."); 
	    if(leftSplits.length!=2) { return ret; }
	    String [] rightSplits = rightVersion.split("\\."); 
	    if(rightSplits.length!=2) { return ret; }
	    
	    try { 
	       if (Integer.parseInt(leftSplits[0]) == Integer.parseInt(rightSplits[0])) 
	      { 
	       return (Integer.parseInt(leftSplits[1]) >= Integer.parseInt(rightSplits[1])); 
	      } else { 
	       return (Integer.parseInt(leftSplits[0]) >= Integer.parseInt(rightSplits[0])); 
	      } 
	    } catch (Exception e) { 
	     // A part that is not an integer lands here, and the method then returns true, which keeps
	     // the runtime in the APK.
	     e.printStackTrace(); 
	    } 
	    
	    return true ;
	} 

	/**
	 * Uses mContext, so Init must have set it. The whole file content, including any trailing
	 * newline, becomes the timestamp, and it stays "" if the open fails.
	 */
	protected void ReadProgTimeStamp() {
		mAbTimestamp = "";
		try {
			InputStream in = mContext.getResources().getAssets()
					.open("ab/asset_time.bytes");

			mAbTimestamp = ReadText(in);
		} catch (Exception e) {
			Log.e("Unity", "read asset failed: " + e.toString());
		}

	}

	/**
	 * Passes mChannel and mAppVer to the crash reporter, so these must already have been filled by
	 * ReadBaseInfo.
	 */
	protected void InitBugly(Context context, String dataDir) {
		Log.e("Unity", "bugly debug mode: " + mBuglyDebug + ", bugly appid: "
				+ mBuglyID);

		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppChannel(mChannel);
		strategy.setAppVersion(mAppVer);
		CrashReport.initCrashReport(context, mBuglyID, mBuglyDebug, strategy);

		Log.i("Unity", "BuglyAppID: " + mBuglyID);
	}

	public String GetDataDir() {
		return mDataDir;
	}

	/**
	 * Implemented in the native libraries loaded by Init; the last argument carries
	 * mReadMonoFromSdcard as 1 or 0.
	 */
	public native int Setup(String abPath, String abTimestamp, int from_sdcard);

	// release resources when the game quits
	public void Destroy() {

		m_downloader.Destroy();

		if( mHaveLbs )
			DodLbsMgr.getInstance().onDestroy();

		// RestartApp only prepares this intent. Here an RTC alarm one second ahead launches it
		// again after the game exits.
		if (mRestartPending != null) {
			AlarmManager mgr = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
					mRestartPending);
			Log.e("Unity", "Game exist, restart after 1 sec.....");
		}
		// Removes the battery receiver registered in Init, using the same activity it was
		// registered on.
		mActivity.unregisterReceiver(mBroadcastReceiver);
	}

	public boolean ManualDownload(String url) {
		return m_downloader.ManualDownload(url);
	}

	public boolean StartDownloadProg(String url) {
		return m_downloader.StartDownload(url);
	}

	public String GetDownloadStateData(String url) {
		return m_downloader.GetDownloadStateData(url);
	}

	public boolean InstallApk(String url) {
		// The url argument is not passed on.
		return m_downloader.InstallApk();
	}

	 public void SetUserID(String userID) {
		 mUserID = userID;
		 // The user ID is always stored, but it is sent to the crash reporter only when crash
		 // reporting is enabled.
		 if( !mDisableBugly )
			 SetBuglyUserID(userID);
		 Log.e("Unity", "-------------------DodLib.SetUserID:" + userID);
	 }
	 
	 private void SetBuglyUserID(String userID) {
		 CrashReport.setUserId(userID);
	 }

	 public void SeBatteryLevel(int level){
	 		mBatteryLevel = level;
	 }

	 public int GetBatteryLevel(){
			return mBatteryLevel;
	 }

	public PushLib GetPushLib() {
		return PushLib.getInstance();
	}
	
	public void OnTDADTrackingRegister(String acountid ){
	}

	public void OnTDADTrackingLogin(String acountid ){
	}
	
	
	public void OnTDADTrackingCreateRole(String role){
	}
	
	public void OnTDADTrackingPay(String roleId,String order,String prod,String curry,int pavouch){
	}
	
	public String GetAid() {
		return "";
	}
	
	
	PendingIntent mRestartPending = null;
	/**
	 * Builds the launch intent for this package and keeps it as a pending intent; nothing is
	 * relaunched until Destroy schedules it. If the context or launch intent is missing, only an
	 * error is logged.
	 */
	public void RestartApp() {
		if (mContext == null) {
			Log.e("Unity", "Dodlib restart failed, mContext is null");
		} else {
			PackageManager packageManager = mContext.getPackageManager();
			String packageName = mContext.getPackageName();
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(packageName);

			if (launchIntent == null) {
				Log.e("Unity", "Dodlib restart failed, getLaunchIntentForPackage "
						+ packageName + " failed");
			} else {
				mRestartPending = PendingIntent.getActivity(
						mContext.getApplicationContext(), 0, launchIntent,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.e("Unity", "Restart app now....");
			}
		}
	}

	public boolean isSDKVersion(){

		if( mApplicationMetaData != null )
			return mApplicationMetaData.getBoolean("isSDKVersion");

		return false;
	}
	
	/**
	 * True for any non-empty ID, including "0" from a missing metadata key.
	 */
	public boolean HaveYunValSDK(){
		
		return !mYunValID.isEmpty();
	}
	
	public  String GetYunValID(){
		return mYunValID;
	}
	
	/**
	 * Returns the permission state as it is now. When the permission is missing, a request with
	 * code 0 is started, but its outcome arrives later, so this call still returns false.
	 */
	public boolean CheckMicroPhone(){
		boolean hasMicroPhone = (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
		if (!hasMicroPhone) {
		   String permiss = Manifest.permission.RECORD_AUDIO;
		   ActivityCompat.shouldShowRequestPermissionRationale (mActivity,permiss);
		   
		     ActivityCompat.requestPermissions(
		        mActivity,
		         new String[] {permiss} , 0);     
		}		
		
		return hasMicroPhone;
	}
	
	/**
	 * Returns null if the asset cannot be opened. If a read fails midway, the bytes read so far
	 * are returned.
	 */
	public byte[] LoadStreamAssetFile(String name){
		InputStream myInput = null;
		try {
			 myInput = mContext.getResources().getAssets().open(name);
		} catch ( IOException e) {
			Log.v("unity", e.getMessage());
			return null;
		}
		
		BufferedInputStream bufin = new BufferedInputStream(myInput);

		int size=0;
		byte [] temp = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		
		try {
			// Copies the stream in 1024-byte chunks, writing only the count actually read each
			// time.
			while((size = bufin.read(temp)) != -1){
				out.write(temp, 0, size);
			}
			bufin.close();
			myInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		return out.toByteArray();
	}
	
	//---------------map-------------------
	private boolean mHaveLbs = false;
	//---------------lbs------------------
	
	private void InitBatteryLevelRecv(){   
        // The battery change broadcast is sticky, so a value arrives soon after registering and
        // again on each change.
        mBroadcastReceiver = new BroadcastReceiver(){ 
            @Override
            public void onReceive(Context context, Intent intent) {
                int rawlevel = intent.getIntExtra("level", -1); 
                int scale = intent.getIntExtra("scale", -1); 
                int level = -1; 
              if (rawlevel >= 0 && scale > 0)
              { 
                 // Scales the level to a percentage: level 45 with scale 50 gives 90.
                 level = rawlevel * 100 / scale; 
              } 
                SeBatteryLevel(level); 
            } 
           }; 
          IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
          mActivity.registerReceiver(mBroadcastReceiver, batteryLevelFilter);
	}  
	
	//-----------device info   
    
	 private boolean checkPhoneState(){
        return checkPermission("android.permission.READ_PHONE_STATE");
    }

    private boolean checkPermission(String permission){
           
            try{
                PackageManager pm = mContext.getPackageManager();
                // Checks whether the permission is granted to this package, and returns false if
                // the check throws.
                int nret = pm.checkPermission(permission, mContext.getPackageName());
                return nret == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
    }
	
    /**
     * Without the phone-state permission this returns "unknown". With it, a null device ID falls
     * back to the secure Android ID, and a null or empty result becomes "unknown".
     */
    public String GetDeviceID(){
        String deviceId = EMPTY;
        if(checkPhoneState()){
             TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
             deviceId = tm.getDeviceId();
             if(deviceId == null){
                    // fall back to android_id when no device id is available
                    deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        if(deviceId == null || deviceId.isEmpty())
            deviceId = UNKNOWN;
        return deviceId;
    }

    public String GetOperatorName(){
        if (checkPermission("android.permission.READ_PHONE_STATE"))
        {
            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String operator =  tm.getSimOperatorName();
            if(operator != null)
            {
                // Both an empty and a null operator name are reported as "unknown".
                if(operator.equals(EMPTY)) 
                    operator = UNKNOWN;
            }
            else 
            {
                operator = UNKNOWN;
            }
            
            return operator;
        }
        return UNKNOWN;
    }
    
    public String GetPhoneResolution(){
        WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displaysMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displaysMetrics);

        // Gives width then height in pixels, for example "1080*1920".
        return Integer.toString(displaysMetrics.widthPixels) + "*" + Integer.toString(displaysMetrics.heightPixels);
    }
    
    public String GetDeviceType(){
        // Joins manufacturer, brand and model with "|".
        return Build.MANUFACTURER + "|" + Build.BRAND + "|" + android.os.Build.MODEL;
    }
    
    public String GetOS(){
        // Prefixes the release string with "Android ", or reports "unknown" when it is null.
        String os = Build.VERSION.RELEASE;
        if(os == null)
            os = UNKNOWN;
        else
            os = "Android " + android.os.Build.VERSION.RELEASE;
        return os;
    }
    
    public String GetImei(){
        return GetDeviceID();
    }
    
    public String GetMac(){
        WifiManager wifiMan = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null){
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            // Returns the Wi-Fi MAC when the system provides one; otherwise a fixed placeholder
            // text.
            if (wifiInf != null && wifiInf.getMacAddress() != null)
                return wifiInf.getMacAddress();
        }
        return "NO MAC ADDRESS";
    }
    
	private static final String EMPTY     = "";
    private static final String UNKNOWN   = "unknown";
    
    /**
     * Builds a JSON-like string by hand, containing only numeric fields. It returns "" when the
     * activity service is unavailable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public String GetMemoryInfo(){
		
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		
		if( activityManager == null )
			return "";

		int pid = android.os.Process.myPid();
		
		int[] myPids = new int[ 1 ];
		myPids[0] = pid;
		
		String out = "{";
		String prefix = "";
		
		Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo( myPids );
		// The pss entry is skipped when no info comes back for this process.
		if (memoryInfoArray != null && memoryInfoArray[ 0 ] != null) {
			Debug.MemoryInfo info = memoryInfoArray[ 0 ];
		
		
		{
			// Total PSS is reported in kilobytes, so multiplying by 1024 gives bytes.
			final long totalPss = info.getTotalPss()*1024;
			out += prefix;
			out += "\"pss\":";
			out += totalPss;
			prefix = ",";
		}

		}
		
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo( memInfo );
		
		// Total memory is read only on Jelly Bean and later. Below that, if pss was also skipped,
		// "free" is the first key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )//总内存
		{
			final long totalMem	= memInfo.totalMem;
			out += prefix;
			out += "\"total\":";
			out += totalMem;
			prefix = ",";
		}
		
		{
			final long availMem = memInfo.availMem;
			out += prefix;
			out += "\"free\":";
			out += availMem;
			prefix = ",";
		}
		
		{
			// Threshold is always written last; it uses the current prefix, so it gets a comma
			// only when an earlier key was written.
			out += prefix;
			out += "\"threshold\":";
			out += memInfo.threshold;
		}
		
		return out + "}";
	}
   
    
	public DodLbsMgr GetLbsLib(){
		
		// Returns null when the LBS metadata flag was false or unreadable, so callers must check
		// for null.
		return mHaveLbs ? DodLbsMgr.getInstance() : null;
	}
	
	/**
	 * 向系统多媒体添加一个图片或视频

	 * @param path 要添加的文件的路径

	 * @param mimeType 要添加多媒体文件的类型 "image/jpeg" 或 "video/mp4"
	 */
	public void addMedia(String path, String mimeType) {
		// Hands the path and MIME type to the scanner wrapper, which triggers the scan.
		MediaScannerWrapper scanner = new MediaScannerWrapper(mContext, path, mimeType);
		scanner.scan();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Results are forwarded only when the LBS manager was set up in Init.
		if(mHaveLbs )
			DodLbsMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public int GetPackageID(){
		// Returns 0 when there is no metadata or no PackageID key.
		if( mApplicationMetaData != null && mApplicationMetaData.containsKey("PackageID")){
			return mApplicationMetaData.getInt("PackageID");
		}

		return 0;
	}


	public String GetDefaultLanguage() {

		return Locale.getDefault().getLanguage();
	}

	/**
	 * The country code of the default locale, which can be empty when the locale names no region.
	 */
	public String GetDefaultRegion(){
		return Locale.getDefault().getCountry();
	}
}
