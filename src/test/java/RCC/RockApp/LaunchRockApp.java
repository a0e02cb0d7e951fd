package RCC.RockApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.CampusSite;

/**
 * Starts RockApp under Robolectric against the college site that -Drockapp.site names (by
 * default the stand-in from stubs/ on http://localhost:8080) and saves a picture of each tab
 * under target/. Run: mvn -q test -Dtest=LaunchRockApp
 * The tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRockApp
{
	// nothing listens there
	static final String NO_SITE = "http://localhost:1";
	static String m_strTestSite = null;
	static ActivityController<RockApp> m_Controller;

	/**
	 * The stand-in from stubs/, on a free port, serving the tests' own data.
	 */
	static String testSite() throws IOException
	{
		if (m_strTestSite == null)
			m_strTestSite = "http://localhost:" + CampusSite.start(0, new File("src/test/resources/site")).getAddress().getPort();
		return m_strTestSite;
	}

	static RockApp launch(String strSite) throws InterruptedException
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		m_Controller = Robolectric.buildActivity(RockApp.class);
		m_Controller.get().m_strAdminDomain = strSite;
		RockApp app = m_Controller.setup().get();
		// The app loads the site's lists on its own thread, which then sleeps between position polls.
		long nEnd = System.currentTimeMillis() + 20000;
		while (app.th.getState() != Thread.State.TIMED_WAITING && System.currentTimeMillis() < nEnd)
			Thread.sleep(20);
		idle();
		return app;
	}

	/**
	 * Started, with the splash touched away, as a user finds it.
	 */
	static RockApp launchPastSplash(String strSite) throws InterruptedException
	{
		RockApp app = launch(strSite);
		app.m_Splash.dismiss();
		idle();
		return app;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger pressed and lifted at x, y of the view, dispatched through the window.
	 */
	static void tap(View view, int x, int y)
	{
		int[] nAt = new int[2];
		view.getLocationInWindow(nAt);
		View screen = view.getRootView();
		long nNow = SystemClock.uptimeMillis();
		for (int nAction : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			screen.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, nAction, nAt[0] + x, nAt[1] + y, 0));
		idle();
	}

	/**
	 * The row at nPosition of the list is painted red, as a chosen row is.
	 */
	static void assertPainted(ListView list, int nPosition)
	{
		idle();
		TextView row = (TextView) list.getChildAt(nPosition - list.getFirstVisiblePosition()).findViewById(R.id.rowtext);
		assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
	}

	static Bitmap draw(View view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void start() throws Exception
	{
		RockApp app = launch(System.getProperty("rockapp.site", "http://localhost:8080"));
		View screen = app.getWindow().getDecorView();
		for (int i = 0; i < 5; i++)
		{
			app.mTabHost.setCurrentTab(i);
			idle();
			Bitmap bitmap = draw(screen);
			if (i == 0)
			{
				View splash = app.m_Splash.getWindow().getDecorView();
				Canvas canvas = new Canvas(bitmap);
				canvas.translate((screen.getWidth() - splash.getWidth()) / 2, (screen.getHeight() - splash.getHeight()) / 2);
				splash.draw(canvas);
				app.m_Splash.dismiss();
			}
			File file = new File("target/tab" + (i + 1) + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println(app.mTabHost.getCurrentTabTag() + ": " + file.getAbsolutePath());
		}
	}
}
