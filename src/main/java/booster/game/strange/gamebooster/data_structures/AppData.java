/*
 * Holds one app's display and version details, sorts by app name and travels between components as
 * a Parcelable. The parcel carries the four scalar fields in a fixed order followed by the icon's
 * bitmap. The Parcel constructor reads them back in that same order and wraps the bitmap in a new
 * BitmapDrawable.
 */
package booster.game.strange.gamebooster.data_structures;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppData implements Comparable, Parcelable {

    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable icon;

    public AppData() {
    }

    /**
     * The read order must match writeToParcel exactly: three strings, then the int, then the
     * bitmap.
     */
    protected AppData(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        Parcelable p = in.readParcelable(getClass().getClassLoader());
        icon = new BitmapDrawable((Bitmap)p);
    }


    // implementato per l'ordinamento
    @Override
    public int compareTo(Object object) {
        // A null argument sorts this entry after it, and any argument that is not an AppData
        // throws ClassCastException at the cast.
        if (object == null)
            return 1;
        return appName.compareTo(((AppData) object).appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        // The icon must be a BitmapDrawable, or this cast throws ClassCastException.
        dest.writeParcelable(((BitmapDrawable)icon).getBitmap(), flags);
    }

    public static final Creator<AppData> CREATOR = new Creator<AppData>() {
        @Override
        public AppData createFromParcel(Parcel in) {
            return new AppData(in);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };
}
