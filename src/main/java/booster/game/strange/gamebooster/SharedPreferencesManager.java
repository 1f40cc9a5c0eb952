/*
 * Stores the user's chosen games and a premium flag in two private SharedPreferences files. The
 * game list is kept as package names under consecutive string keys "0", "1", and so on.
 * putGamesAppDatas writes those keys, and getGamesAppDatas walks them from "0" until one is
 * missing, rebuilding each entry from the installed package's info. The premium flag lives in a
 * separate file and reads as false until it is written.
 */
package booster.game.strange.gamebooster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import booster.game.strange.gamebooster.data_structures.AppData;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager {
    /**
     * Name of the preferences file that holds only the indexed game list; the premium flag uses a
     * different file.
     */
    private static final String SP_NAME = "SP";

    public static List<AppData> getGamesAppDatas(Context context) {
        List<AppData> appDataList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        String s;
        int actualIndex = 0;
        // The loop stops at the first index with no stored string, so the keys must run without
        // gaps from "0". putGamesAppDatas clears the file before writing, which keeps them that
        // way.
        do {
            s = sharedPreferences.getString(Integer.toString(actualIndex), "");
            if (!s.equals("")) {
                try {
                    PackageInfo pi = pm.getPackageInfo(s, 0);
                    AppData appData = new AppData();
                    appData.appName = pi.applicationInfo.loadLabel(pm).toString();
                    appData.packageName = pi.packageName;
                    appData.versionName = pi.versionName;
                    appData.versionCode = pi.versionCode;
                    appData.icon = pi.applicationInfo.loadIcon(pm);
                    appDataList.add(appData);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
            actualIndex++;
        } while (!s.equals(""));

        return appDataList;
    }

    public static boolean isPremium(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.user.data", Context.MODE_PRIVATE);
        // Returns false when the flag has never been written.
        return sharedPreferences.getBoolean("isPremium", false);
    }

    /**
     * Entry i of data is stored under the key "i", so it is read back in the same order. The games
     * saved before are dropped first.
     */
    public static void putGamesAppDatas(Context context, List<AppData> data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear();
        int index = 0;
        for (AppData appData : data) {
            editor.putString(Integer.toString(index), appData.packageName);
            index++;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static void setPremium(Context context, boolean value) {
        context.getSharedPreferences("com.user.data", Context.MODE_PRIVATE).edit().putBoolean("isPremium", value).apply();
    }
}
