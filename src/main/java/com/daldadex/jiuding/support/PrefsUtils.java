/*
 * Wraps SharedPreferences for string values in a named private preferences file, opened again from
 * the given context on every call. Writes go through an Editor finished with apply(), which
 * updates memory at once and saves to disk in the background.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PrefsUtils {

  public static String getString(Context context, String prefsName, String key) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // Missing keys yield the literal "nodata" rather than null, so callers must compare against
    // that string.
    return sp.getString(key, "nodata");
  }

  public static void clear(Context context, String prefsName) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    // Removes every key in the named file, not just the ones this class wrote.
    editor.clear();
    editor.apply();
  }

  public static void putString(Context context, String prefsName, String key, String value) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static void putAll(Context context, String prefsName, Map map) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    Set entrySet = map.entrySet();
    // All entries are staged on one editor and applied together; a non-String key or value throws
    // ClassCastException before anything is applied.
    for (Object o : entrySet) {
      Map.Entry entry = (Map.Entry) o;
      String key = (String) entry.getKey();
      String value = (String) entry.getValue();
      editor.putString(key, value);
    }
    editor.apply();
  }
}
