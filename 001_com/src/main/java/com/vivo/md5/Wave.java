/*
 * Builds a URL-encoded signature string from a list of values by joining them with colons, passing
 * the joined text to a native routine, and formatting the long it returns. encodeSortedList sorts
 * the list first and then hands it to encodeParams, which uses toStringArray to turn each element
 * into text. The static loaded flag is set once when the class initializes, and computeWaveSign
 * checks it to choose between the native call and -1. Any Exception during encoding yields an
 * empty string rather than propagating.
 */
package com.vivo.md5;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import com.vivo.Tips.utils.LogUtils2;

public abstract class Wave
{
  /**
   * Set only by the static initializer; when false, computeWaveSign skips the native method, which
   * would otherwise throw UnsatisfiedLinkError.
   */
  public static boolean loaded = false;

  static {
	  try {
		  System.loadLibrary("vivo_account_wave");
		  loaded = true;
		  LogUtils2.info("loadvivo_account_wave", "load success");
	  }
	  catch (Throwable tr) {
		  LogUtils2.error("loadvivo_account_wave", "", tr);
		  loaded = false;
	  }
  }

  public static String encodeParams(Context paramContext, Object[] arrayOfObject)
  {
    // A null array returns "" without signing, while an empty array still signs the empty string.
    if (arrayOfObject == null)
      return "";
    try {
      String[] arrayOfString = toStringArray(arrayOfObject);
      StringBuffer localStringBuffer = new StringBuffer();
      if (arrayOfString != null)
    	  for (String str : arrayOfString) {
    		  if (str == null) str = "";
    		  // Each element gets a leading colon, so ["a","b"] joins to ":a:b".
    		  localStringBuffer.append(":").append(str.toString());
    	  }
      Long localLong = Long.valueOf(computeWaveSign(paramContext, localStringBuffer.toString()));
      StringBuilder localStringBuilder = new StringBuilder();
      // A sign of 42 forms "2|42", which URL encoding turns into "2%7C42"; without the library
      // this becomes "2%7C-1".
      localStringBuilder.append("2").append("|").append(localLong);
      String s = URLEncoder.encode(localStringBuilder.toString(), "utf-8");
      return s;
    }catch (Exception localException) {
    	return "";
    }
  }

  /** Same as {@link #encodeSortedList(Context, ArrayList)}. */
  public static String a(Context paramContext, ArrayList<String> paramArrayList)
  {
    return encodeSortedList(paramContext, paramArrayList);
  }

  public static String encodeSortedList(Context paramContext, ArrayList<String> paramArrayList)
  {
    String str1 = "";

    // An empty list returns "" without signing; a null list throws NullPointerException here.
    if (paramArrayList.size() > 0) {
      // Sorts the caller's list in place by natural String order, so the result does not depend on
      // insertion order and the caller sees the list reordered.
      Collections.sort(paramArrayList);
      String[] arrayOfString = new String[paramArrayList.size()];
      for (int i = 0; i < paramArrayList.size(); i++)
        arrayOfString[i] = paramArrayList.get(i);
      str1 = encodeParams(paramContext, arrayOfString);
    }
    return str1;
  }

  // Returns -1 when the native library could not be loaded.
  public static long computeWaveSign(Context paramContext, String paramString) {
	  if (!loaded)
		  return -1L;
	  return waveStringNet(paramContext, paramString);
  }

  public static native long waveStringNet(Context paramContext, String paramString);

  public static String[] toStringArray(Object[] arrayOfObject)
  {
	  String[] arrayOfString = new String[arrayOfObject.length];

	  for (int i = 0; i < arrayOfObject.length; i++) {
		  Object localObject = arrayOfObject[i];
		  // Null elements become "" so they still take a colon-separated slot; a null array throws
		  // here, which is why encodeParams checks for it first.
		  if (localObject == null) localObject = "";
		  arrayOfString[i] = localObject.toString();

	  }
	  return arrayOfString;
  }
}
