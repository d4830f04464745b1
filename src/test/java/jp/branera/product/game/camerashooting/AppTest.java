/*
 * Robolectric tests that check the built app's generated R class, layouts, attributes, manifest
 * meta-data and launcher activity against the resources the app actually loads. Each test works
 * from the shared application context, and the resource tests walk R's nested classes by
 * reflection rather than naming each entry.
 */
package jp.branera.product.game.camerashooting;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rAndPackageHoldTheSameResources() throws Exception {
        Resources res = context.getResources();
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute indexes rather than resource ids, so
            // getResourceName cannot check it.
            if (type == R.styleable.class) continue;
            Field[] fields = type.getFields();
            for (Field f : fields) {
                // getResourceName gives "package:type/name", so splitting on ':' leaves
                // "type/name", e.g. "string/app_name".
                assertEquals(type.getSimpleName() + "/" + f.getName(), res.getResourceName(f.getInt(null)).split(":")[1]);
            }
            // Masking keeps the package and type bytes of the id, and adding the field count
            // points one entry past the last, e.g. 0x7f0b0000 with 3 fields gives 0x7f0b0003; it
            // needs at least one field per type.
            int next = (fields[0].getInt(null) & 0xffff0000) + fields.length;
            assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(next));
        }
    }

    @Test
    public void adVideoLayoutsInflateWithTheirViews() throws Exception {
        FrameLayout all = new FrameLayout(context);
        // Putting every inflated layout under one FrameLayout lets a single findViewById search
        // them all.
        for (Field f : R.layout.class.getFields()) all.addView(LayoutInflater.from(context).inflate(f.getInt(null), null));
        StringBuilder views = new StringBuilder();
        for (Field f : R.id.class.getFields()) {
            // An id missing from every layout makes findViewById return null and fails here; the
            // expected string follows the order getFields returns.
            if (f.getName().startsWith("unityAds")) views.append(all.findViewById(f.getInt(null)).getClass().getSimpleName()).append(' ');
        }
        // The trailing space comes from the append after each name.
        assertEquals("ImageView TextView ImageButton VideoView TextView TextView LinearLayout TextView TextView TextView RelativeLayout ", views.toString());
    }

    @Test
    public void playServicesAttributesAndVersionRead() throws Exception {
        TypedArray a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true").build(), R.styleable.LoadingImageView);
        assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        // A delta of 0 asks for exact equality, which 1.5 can meet as a float.
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        // metaData is null when the manifest has no meta-data, and getInt gives 0 for a missing
        // key.
        int version = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getInt("com.google.android.gms.version");
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), version);
    }

    @Test
    public void launcherActivityStartsWithNameIconAndTheme() throws Exception {
        // This is null when no activity is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Window window = activity.getWindow();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals(R.drawable.app_icon, activity.getApplicationInfo().icon);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // A nonzero masked value means the fullscreen flag is set.
        assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
