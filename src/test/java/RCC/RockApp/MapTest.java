/*
 * Tests RockApp's Map tab with no site reachable. It judges what is shown by sampling pixels of
 * the drawn map and comparing them with the first pixel of the drawable expected at that point. A
 * place is selected in three ways: a list row, a tap on the map view, and a simulated GPS fix that
 * moves the star marker. The NATIVE graphics mode is what lets draw() produce real pixels for
 * these comparisons.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest
{
	// place 0, administration: region x 349..409, y 153..214, above the photo's band; its photo is thumb2
	static final int ADM = 0;

	/**
	 * Takes pixel (0, 0) as the drawable's colour, so a comparison holds only where the drawn
	 * image shows that same colour at the sampled point.
	 */
	static int colour(RockApp app, int nDrawable)
	{
		return BitmapFactory.decodeResource(app.getResources(), nDrawable).getPixel(0, 0);
	}

	/**
	 * The administration building's region shows the circled map, and the band below shows its photo.
	 */
	static void assertAdmShown(RockApp app)
	{
		assertEquals(View.VISIBLE, app.findViewById(R.id.wordbubble).getVisibility());
		TextView text = (TextView) app.findViewById(R.id.maptext);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(MyImageView.m_strBlgDesc[ADM], text.getText().toString());
		Bitmap map = draw(app.findViewById(R.id.campmap));
		// (380, 180) lies inside the region x 349..409, y 153..214, and (20, 260) lies in the
		// photo band below it.
		assertEquals(colour(app, R.drawable.circlemap), map.getPixel(380, 180));
		assertEquals(colour(app, R.drawable.thumb2), map.getPixel(20, 260));
	}

	@Test
	public void tappingAPlaceInTheListShowsItAndTappingItAgainHidesIt() throws Exception
	{
		RockApp app = launchPastSplash(NO_SITE);
		ListView list = (ListView) app.findViewById(R.id.mapselector);

		shadowOf(list).performItemClick(ADM);
		assertPainted(list, ADM);
		assertAdmShown(app);

		// A second click on the selected row toggles it off.
		shadowOf(list).performItemClick(ADM);
		idle();
		assertEquals(View.INVISIBLE, app.findViewById(R.id.wordbubble).getVisibility());
		assertEquals(View.INVISIBLE, app.findViewById(R.id.maptext).getVisibility());
	}

	@Test
	public void pressingTheMapSelectsAPlaceAndOutsideEveryPlaceClearsIt() throws Exception
	{
		RockApp app = launchPastSplash(NO_SITE);
		View map = app.findViewById(R.id.campmap);
		// The plain map's colour, which the photo band and the region show again once the photo or
		// the selection is dismissed.
		int nGreen = colour(app, R.drawable.campmap);

		// a corner of the region: edges count
		tap(map, 349, 153);
		assertAdmShown(app);

		// with the photo showing, a press on another place only dismisses the photo
		tap(map, 250, 360);
		assertEquals(View.INVISIBLE, app.findViewById(R.id.maptext).getVisibility());
		assertEquals(ADM, app.imgvw.GetSelection());
		assertEquals(nGreen, draw(map).getPixel(20, 260));

		// (470, 10) falls outside every place, so the selection becomes -1 and the circled map
		// gives way to the plain one.
		tap(map, 470, 10);
		assertEquals(-1, app.imgvw.GetSelection());
		assertEquals(View.INVISIBLE, app.findViewById(R.id.wordbubble).getVisibility());
		assertEquals(nGreen, draw(map).getPixel(380, 180));
	}

	static void moveTo(RockApp app, double dLatitude, double dLongitude, int x, int y) throws Exception
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(dLatitude);
		location.setLongitude(dLongitude);
		// the app asks for updates at most once a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Stamped after the two-second idle, so the fix carries the clock time at which it is
		// delivered rather than a time two seconds old.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// the app polls its listener every five seconds
		long nEnd = System.currentTimeMillis() + 8000;
		// Polls from the test thread, idling the main looper each time, until the star reaches x
		// or eight seconds pass; the asserts then report the last position seen.
		while (app.imgvw.m_nStarX != x && System.currentTimeMillis() < nEnd)
		{
			Thread.sleep(50);
			idle();
		}
		assertEquals(x, app.imgvw.m_nStarX);
		assertEquals(y, app.imgvw.m_nStarY);
	}

	@Test
	public void theStarFollowsThePositionOnCampusAndLeavesTheMapOffIt() throws Exception
	{
		RockApp app = launchPastSplash(NO_SITE);
		// x = 480 - 480 * (79.7556 - 79.7538) / 0.0071, y = 495 - 495 * (36.3872 - 36.3842) / 0.0056
		moveTo(app, 36.3872, -79.7556, 359, 230);
		// A point off campus puts the star at -100, -100, off the visible map.
		moveTo(app, 36.2, -79.9, -100, -100);
	}
}
