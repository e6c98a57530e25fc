/*
 * Feeds accelerometer events through Robolectric's sensor manager to IndexShakeActivity and checks
 * the vibration pattern, the shown result and whether the activity's listener is registered. The
 * sensor is added before either activity is built. Both runs share that manager: the first screen
 * is left after its result appears, the second while the result is still pending.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import com.daldadex.jiuding.ui.IndexShakeActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowLooper;

/** Shake lottery: a shake vibrates and shows a result; a screen that is left listens no more. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

  /** Two accelerometer samples 100 ms apart, far enough apart to count as a shake. */
  static void shake(ShadowSensorManager sensors, Sensor accelerometer) throws InterruptedException {
    // A zero sample then a 40 sample on every axis; each is followed by 100 ms on both the real
    // clock, via sleep, and the main looper's clock.
    for (float g : new float[] {0, 40}) {
      sensors.sendSensorEventToListeners(
          SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g}).build());
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
  }

  @Test
  public void shakeShowsResultAndLeavingStopsTheDetector() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    ShadowSensorManager sensors =
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    sensors.addSensor(accelerometer);

    // left after a result: the detector is unregistered
    ActivityController<IndexShakeActivity> first =
        Robolectric.buildActivity(IndexShakeActivity.class).setup();
    shake(sensors, accelerometer);
    assertArrayEquals(new long[] {500, 300, 500, 300},
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    // Right after the shake no listener is registered; two seconds later the result image is shown
    // and the activity listens again, until destroy removes it.
    assertEquals(0, sensors.getListeners().size());
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals(View.VISIBLE, first.get().findViewById(R.id.imgnoth).getVisibility());
    assertEquals(1, sensors.getListeners().size());
    first.pause().stop().destroy();
    assertEquals(0, sensors.getListeners().size());

    // left while the frames still turn: the result never registers it again
    ActivityController<IndexShakeActivity> second =
        Robolectric.buildActivity(IndexShakeActivity.class).setup();
    shake(sensors, accelerometer);
    second.pause().stop().destroy();
    // Idling past the delay after destroy shows the pending result step does not register a
    // listener for a destroyed screen.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals(0, sensors.getListeners().size());
  }
}
