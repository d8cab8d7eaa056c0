/*
 * Holds AdData, the record for one promoted app: name, package, icon URL and description, with
 * getters and setters. Its public static lists act as a process-wide slot. The setters store the
 * reference they are given, so MainPage's fetches replace arrAdData with their own list instance,
 * and later additions to that list show through the getter.
 */
package ard.one.uk.zip.lock;

import java.util.ArrayList;

public class TapToStartActivity
{
	public static class AdData
	{
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

	    public  static ArrayList<AdData> getArrAdData() {
	        return arrAdData;
	    }
	    public static void setArrAdData(ArrayList<AdData> arrAdData) {
	        AdData.arrAdData = arrAdData;
	    }
	   
	    public  static ArrayList<AdData> getArrAdDataExit() {
	        return arrAdDataExit;
	    }
	    public static void setArrAdDataExit(ArrayList<AdData> arrAdData) {
	    	AdData.arrAdDataExit = arrAdData;
	    }
	   

		/**
		 * Every field starts as an empty string, so an unset field reads as empty rather than
		 * null.
		 */
		String app_desc = "";
		String app_icon = "";
		String app_name = "";
		String package_name = "";

		public String getApp_desc()
		{
			return app_desc;
		}

		public String getApp_icon()
		{
			return app_icon;
		}

		public String getApp_name()
		{
			return app_name;
		}

		public String getPackage_name()
		{
			return package_name;
		}

		public void setApp_desc(String app_desc)
		{
			this.app_desc = app_desc;
		}

		public void setApp_icon(String app_icon)
		{
			this.app_icon = app_icon;
		}

		public void setApp_name(String app_name)
		{
			this.app_name = app_name;
		}

		public void setPackage_name(String package_name)
		{
			this.package_name = package_name;
		}
	}
}
