/*
 * Checks startup and teardown with no site. These tests use launch rather than launchPastSplash,
 * so the Welcome splash is still up. The controller that launch keeps is then used to destroy the
 * activity, showing that the position-polling thread ends and the single location listener is
 * removed.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startsWithFiveTabsUnderAWelcomeSplashThatATouchCloses() throws Exception
	{
		RockApp app = launch(NO_SITE);

		TabWidget tabs = app.getTabHost().getTabWidget();
		String[] strLabels = {"Map", "Events", "News", "Contact", "Media"};
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++)
			assertEquals(strLabels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());

		// The splash must be the latest dialog, so no other dialog opened over it at startup.
		assertSame(app.m_Splash, ShadowDialog.getLatestDialog());
		assertTrue(app.m_Splash.isShowing());
		assertEquals("Welcome", ((TextView) app.m_Splash.findViewById(android.R.id.title)).getText().toString());

		long nNow = SystemClock.uptimeMillis();
		// The touch goes to the dialog itself at 20, 20 of its window, showing that any touch on
		// it closes it.
		app.m_Splash.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, 20, 20, 0));
		idle();
		assertFalse(app.m_Splash.isShowing());
		// its countdown ends too, five seconds after the start
		app.m_Splash.th.join(6000);
		assertFalse(app.m_Splash.th.isAlive());
	}

	@Test
	public void onceDestroyedItsThreadEndsAndItAsksForNoMorePositions() throws Exception
	{
		RockApp app = launch(NO_SITE);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

		// m_Controller holds the controller from the launch above, because launch stores it in a
		// static field.
		m_Controller.destroy();
		app.th.join(2000);
		assertFalse(app.th.isAlive());
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}
}
