/*
 * Gathers locale, device and identifier details through one shared lazily created instance. init
 * stores the Activity that the telephony lookup and the notch check read. SetOaid stores the id
 * that getInfo embeds. Both should run before the first getInfo call, because getInfo builds its
 * JSON once and then returns the cached string. Locale getters read the default locale on every
 * call and turn any exception into "". IMEI values come from TelephonyManager methods found by
 * reflection, and failures are logged rather than thrown.
 */
package com.fy.utils.system;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SystemInfo {

	private static SystemInfo ins = null;

	public static SystemInfo getInstance() {
		if (null == ins) {
			ins = new SystemInfo();
		}
		return ins;
	}

	private String deviceInfo = "";
	private String oaid = "";
	private boolean isEmulator = false;

	private SystemInfo() {

	}
	private Activity activity = null;
	/**
	 * Returns up to two ids in order, slot 0 then slot 1, adding each one only when it is
	 * non-null. If slot 0 yields null and slot 1 does not, index 0 holds slot 1's id. Any
	 * exception stops the lookup, and the list keeps whatever was already added.
	 */
	private List<String> getIMEIS() {
		List<String> lst = new ArrayList<>();
		try{
			TelephonyManager telephonyManager = (TelephonyManager)  activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Getters are looked up by reflection; the per-slot variants are preferred when present
			Method getImei = null, getImeiOfSlot = null, getDeviceId = null, getDeviceIdOfSlot = null;
			// Both overloads share one try, so a missing getImei() leaves both references null. A
			// missing getImei(int) leaves only the per-slot reference null.
			try {
				getImei = telephonyManager.getClass().getMethod("getImei");
				getImeiOfSlot = telephonyManager.getClass().getMethod("getImei", int.class);
			} catch (Exception e) {
	            Log.w("[XSDK]", "get imei failed:");
			}

			try {
				getDeviceId = telephonyManager.getClass().getMethod("getDeviceId");
				getDeviceIdOfSlot = telephonyManager.getClass().getMethod("getDeviceId", int.class);
			} catch (Exception e) {
	            Log.w("[XSDK]", "get device id failed:");
			}

			String imeiStr1 = null;
			String imeiStr2 = null;
			if (getImeiOfSlot != null) {
				imeiStr1 = (String) getImeiOfSlot.invoke(telephonyManager, 0);
			}else if(getImei != null){
				imeiStr1 = (String) getImei.invoke(telephonyManager);
			}else if(getDeviceIdOfSlot != null){
				imeiStr1 = (String) getDeviceIdOfSlot.invoke(telephonyManager, 0);
			}else if(getDeviceId != null){
				imeiStr1 = (String) getDeviceId.invoke(telephonyManager);
			}
			if(imeiStr1 != null){
				lst.add(imeiStr1);
			}

			// Slot 1 can only be read through a per-slot getter. Without one, imeiStr2 stays null.
			if (getImeiOfSlot != null) {
				imeiStr2 = (String) getImeiOfSlot.invoke(telephonyManager, 1);
			}else if(getDeviceIdOfSlot != null){
				imeiStr2 = (String) getDeviceIdOfSlot.invoke(telephonyManager, 1);
			}
			if(imeiStr2 != null){
				lst.add(imeiStr2);
			}
		} catch (Exception e) {
            Log.w("[XSDK]", "get imei failed:");
		}
		return lst;
	}

	public  String getCountry2() {
		return getCountry();
	}

	public  String getISOLang() {
		try {
			// ISO3 lookup throws when no three-letter code exists for the language; that case gives
			// "".
			return Locale.getDefault().getISO3Language();
		} catch (Exception e) {
			return "";
		}
	}

	public  String getRegion() {
		return getCountry();
	}

	public  String getLang2() {
		return getLang();
	}

	public  String getInfo() {
		// An empty string means the JSON has not been built yet. Once it holds the built JSON or
		// the fallback "{}", it is never rebuilt, so later SetOaid or init calls do not change the
		// result.
		if (deviceInfo.equals("")) {
			Locale.getDefault();
		  	JSONObject object = new JSONObject();
			try {
				object.put("board", "");
				object.put("bootloader", "");
				object.put("brand", "");
				object.put("cpu_abi", "");
				object.put("cpu_abi2", "");
				object.put("device", "");
				object.put("display", "");
				object.put("radioversion", "");
				object.put("fingerprint", "");
				object.put("hardware", "");
				object.put("host", "");
				object.put("id", "");
				object.put("manufacturer", "");
				object.put("model", "");
				object.put("serial", "");
				object.put("product", "");
				object.put("tags", "");
				object.put("time", "");
				object.put("type", "");
				object.put("user", "");
				object.put("mac", "");
				object.put("imei", "");
				object.put("imei2", "");
				object.put("oaid", oaid);
				// Only oaid, notchscreen, country and lang carry live values here. Every other key
				// is written as an empty string.
				object.put("notchscreen", ScreenAdapterUtil.hasNotchScreen(activity));
				object.put("country", getCountry());
				object.put("lang", getLang());

				deviceInfo = object.toString();
			} catch (Exception e) {
                Log.w("[XSDK]", "get system info exception:");
				e.printStackTrace();
				deviceInfo = "{}";
			}
		}

		return deviceInfo;
	}

	public  String getLang() {
		try {
			return Locale.getDefault().getLanguage();
		} catch (Exception e) {
			return "";
		}
	}

	public  String getCountry() {
		try {
			return Locale.getDefault().getCountry();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * No separator is added, so a release of "13" gives "Android13".
	 */
	public  String getAndroidVersion() {
		return "Android" + Build.VERSION.RELEASE;
	}

	public  String getDeviceModel() {
		return Build.MODEL;
	}

	public  String getMacAddress() {
		return "";
	}

	/**
	 * An index at or past the list size gives "". For example, sim 1 with only one id found
	 * returns "".
	 */
	private  String getPhoneIMEI(int sim)
	{
		List<String> lst = getIMEIS();
		if(sim < lst.size()){
			return lst.get(sim);
		}
		return "";
	}

	public  String getPhoneIMEI( )
	{
		return getPhoneIMEI(0);
	}

	public  void init(Activity act) {
		activity = act;
	}
	
	public void SetOaid(String id){
		oaid = id;
	}

	public void SetEmulator(boolean emu){
		isEmulator = emu;
	}

}
