package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;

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

		assertSame(app.m_Splash, ShadowDialog.getLatestDialog());
		assertTrue(app.m_Splash.isShowing());
		assertEquals("Welcome", ((TextView) app.m_Splash.findViewById(android.R.id.title)).getText().toString());

		long nNow = SystemClock.uptimeMillis();
		app.m_Splash.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, 20, 20, 0));
		idle();
		assertFalse(app.m_Splash.isShowing());
	}
}
