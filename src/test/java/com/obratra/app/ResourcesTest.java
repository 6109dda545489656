/*
 * Checks, under Robolectric's simulated Android runtime, that the app's compiled manifest and
 * resources match what the code expects. Each test reads values through the shared Resources
 * instance and compares them with R constants, literals or theme attributes. Reflection over the
 * generated R classes walks every declared image and id, so new entries are covered without
 * editing the tests.
 */
package com.obratra.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void manifestGivesLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void themesApplyTheColours() {
    assertEquals(res.getColor(R.color.colorPrimary, null), themeColor(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(res.getColor(R.color.colorPrimaryDark, null), themeColor(R.style.AppTheme, android.R.attr.colorPrimaryDark));
    assertEquals(res.getColor(R.color.splashscreen_background, null), themeColor(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  @Test
  public void everyImageLoads() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // The field name is the failure message, so a failing image is named in the report;
        // getInt(null) reads the static id.
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void rawKeepFileReads() throws Exception {
    assertTrue(new String(res.openRawResource(R.raw.keep).readAllBytes()).contains("tools:keep"));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Expected names take the package:type/entry form, e.g. com.obratra.app:string/app_name
        // for R.string.app_name.
        assertEquals("com.obratra.app:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
      }
    }
  }

  /**
   * Builds a fresh theme from one style; resolveAttribute with true follows references to the
   * final value, and the assert fails the test if nothing resolves. The returned data is the
   * colour as a packed int.
   */
  private int themeColor(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value.data;
  }
}
