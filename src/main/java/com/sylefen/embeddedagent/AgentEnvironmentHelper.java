/*
 * Static helpers that gather facts about the device and app for the agent: the app version name, a
 * device identifier, storage size, the last GPS fix, and a date string. The device identifier
 * depends on the stored config map, where key 4 chooses between the raw Android ID and a Base64
 * SHA-1 hash of it. Failures are turned into placeholder strings or null rather than thrown.
 */
package com.sylefen.embeddedagent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.sylefen.sdk.util.Base64Encoder;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

class AgentEnvironmentHelper {

   /**
    * Only storage mounted with read and write access counts; read-only or absent storage gives
    * false.
    */
   private static boolean externalMemoryAvailable() {
        String state = Environment.getExternalStorageState();
 
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
   }

   /**
    * Any lookup failure, including a null context, gives "version not found".
    */
   public static String getAppVersion(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         return "version not found";
      } catch (NullPointerException npe) {
      }
      return "version not found";
   }
   

   /**
    * Key 4 missing, or "no", "false" or "0" in any case, selects hashing; any other value sends
    * the Android ID as it is. The 20-byte SHA-1 digest becomes 28 Base64 characters, and if
    * hashing fails the raw ID is used.
    */
   public static String getDeviceID(Context baseContext, HashMap<Integer, String> agentConfig) {
      String base = Settings.Secure.getString(baseContext.getContentResolver(), Settings.Secure.ANDROID_ID);
      String hashIndicator = agentConfig.get(4);
      
      // the identifier is hashed unless sending the actual one is configured
      if ((hashIndicator == null) ||
                  (hashIndicator.toLowerCase().equals("no")) ||
                  (hashIndicator.toLowerCase().equals("false")) ||
                  (hashIndicator.toLowerCase().equals("0"))) {
         try {
            MessageDigest digest = java.security.MessageDigest.getInstance("SHA-1");
            byte[] myStringBytes = base.getBytes("UTF-8");
            byte[] resultBytes = digest.digest(myStringBytes);
            base = handleEncoding(resultBytes);
         } catch (Exception e){ 
            Log.w("EA","Normal behavior: Exception caught trying getDeviceID", e);
         }    
      }    
   
      // android.util.Base64 with DEFAULT ends its output with a newline, which is removed here so
      // the ID is one line; a null ID gives "No Device ID".
      if (base != null) {
         int indexOfReturn = base.length()-1;
         if (base.charAt(indexOfReturn) == '\n') {
            return base.substring(0,indexOfReturn);
         } else
            return base ;
      } else {
         return "No Device ID";
      }    
   }

   /**
    * Adds the total size (all blocks, not only free ones) of the data partition and, when mounted,
    * of external storage, then formats it; any failure returns null.
    */
   public static String getDeviceCapacity() {
      StatFs stat;
      long availableSize = 0;
      try {
         stat = new StatFs(Environment.getDataDirectory().getPath());
        
         long blockSize = stat.getBlockSize();
         long totalBlocks = stat.getBlockCount();
         availableSize = totalBlocks * blockSize;
        
         if (externalMemoryAvailable()) {
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableSize += totalBlocks * blockSize;
         }
         return formatSize(availableSize);
      } catch (Exception e) {
         return null;
      }    
   } 


   /**
    * Divides by 1024 at most twice, so MiB is the largest unit and values under 1024 get no
    * suffix. For 2,000,000,000 bytes: 1,953,125 KiB, then 1,907 MiB, and the comma step gives
    * "1,907MiB".
    */
   public static String formatSize(long size) {
      String suffix = null;
      if (size >= 1024) {
         suffix = "KiB";
         size /= 1024;
         if (size >= 1024) {
            suffix = "MiB";
            size /= 1024;
         }
      }    
      StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

      // Commas are inserted from the right in steps of three, so 1234567 becomes 1,234,567.
      int commaOffset = resultBuffer.length() - 3;
      while (commaOffset > 0) {
         resultBuffer.insert(commaOffset, ',');
         commaOffset -= 3;
      }
      if (suffix != null) resultBuffer.append(suffix);
      return resultBuffer.toString();
   }


    private static String handleEncoding(byte[] target) {
        // android.util.Base64 exists only from API level 8, so older systems use the bundled
        // encoder.
        if (android.os.Build.VERSION.SDK_INT < 8) {
            return (String.copyValueOf(Base64Encoder.encode(target)));
        } else {
            return android.util.Base64.encodeToString(target, android.util.Base64.DEFAULT);
        }    
    }

    /**
     * Returns the latitude and longitude of the last GPS fix without asking for a new one; no fix
     * or a missing location permission gives null.
     */
    public static double[] getGPS(Context baseContext) {
        LocationManager lm = (LocationManager) baseContext.getSystemService(
        Context.LOCATION_SERVICE);
        Location bestLocation = null;
        
        try {
            bestLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
        }
        
        if ( bestLocation != null ) { 
            return new double[] {bestLocation.getLatitude(), bestLocation.getLongitude() };
        } else {
            return null;
        }
    }

    /**
     * Formats a millisecond epoch time with the default time zone and locale, ending with the
     * zone's short name.
     */
    public static String longToDate(long longDate) {
        Date date = new Date(longDate);
        Calendar calendar = new GregorianCalendar();
        // "HH" is a 24-hour clock, the format EmbeddedAgent reads dates with. "SSSS" pads milliseconds to four digits.
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS z");
        dformat.setCalendar(calendar);
        calendar.setTime(date);
        return dformat.format(date);

    }
}
