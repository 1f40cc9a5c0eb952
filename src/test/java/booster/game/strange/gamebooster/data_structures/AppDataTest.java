/*
 * Checks that an AppData survives a round trip through a Parcel: each text and number field is
 * compared, and the icon must come back as a BitmapDrawable with the same size and pixels.
 */
package booster.game.strange.gamebooster.data_structures;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    @Test
    public void parcelCarriesEveryFieldAndTheIcon() {
        AppData game = new AppData();
        game.appName = "Alpha Quest";
        game.packageName = "com.example.alpha";
        game.versionName = "2.1";
        game.versionCode = 21;
        // The bitmap is 4 by 3, so a copy with width and height swapped would fail the size
        // checks.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        game.icon = new BitmapDrawable(bitmap);

        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets CREATOR read
        // from the first field.
        parcel.setDataPosition(0);
        AppData copy = AppData.CREATOR.createFromParcel(parcel);

        assertEquals("Alpha Quest", copy.appName);
        assertEquals("com.example.alpha", copy.packageName);
        assertEquals("2.1", copy.versionName);
        assertEquals(21, copy.versionCode);
        Bitmap icon = ((BitmapDrawable) copy.icon).getBitmap();
        assertEquals(4, icon.getWidth());
        assertEquals(3, icon.getHeight());
        assertEquals(Color.RED, icon.getPixel(1, 1));
    }
}
