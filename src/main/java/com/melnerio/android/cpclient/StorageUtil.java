/*
 * Static helpers that delete the files in an app data subdirectory and remove one key from the
 * shared preferences file named by a resource.
 */
package com.melnerio.android.cpclient;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

class StorageUtil {
    static final String TAG = "g";
    
    static void clearDataDirectory(Context context)
    {
        // A null context is a no-op.
        if (context == null)
            return;
        
        String path = context.getApplicationInfo().dataDir + StringTable.decodeStringUpperE();
        File dataDir = new File(path);
        if (dataDir.isDirectory()) {
            // Only direct children are deleted. A non-empty subdirectory is not removed, since the
            // result of delete is ignored.
            for (File f : dataDir.listFiles()) {
               f.delete();
            }
        }

    }

    static void removeSharedPreference(Context context, String key)
    {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.shared_preference_file), Context.MODE_PRIVATE);
        // Writes only when the key exists, and commit writes synchronously.
        if(pref.contains(key)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.commit();
        }
    }
}
