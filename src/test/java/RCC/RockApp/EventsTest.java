/*
 * Exercises the Events tab. touchDay launches RockApp against a site, switches to tab 1 and taps
 * the centre of the calendar cell for a day of this month; the tests then check the day's list,
 * the details text and which views are shown. CampusSite dates the site's events to the current
 * month, so date() builds the same M/D/YYYY heading from today's calendar. touchDay sets the
 * shared m_App, so text must be called after it.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest
{
	static RockApp m_App;

	static ListView touchDay(String strSite, int nDay) throws Exception
	{
		m_App = launchPastSplash(strSite);
		m_App.mTabHost.setCurrentTab(1);
		idle();
		CalendarView calendar = (CalendarView) m_App.findViewById(R.id.eventcalendar);
		// Only this month's cells are tapped, because day numbers repeat in the grey cells of the
		// months before and after. The tap runs through the root view, so CalendarView's
		// onTouchEvent gets an ACTION_UP as it would from a finger.
		for (Cell[] week : calendar.m_Cells)
			for (Cell cell : week)
				if (cell.m_bThisMonth && cell.getDayOfMonth() == nDay)
					tap(calendar, cell.m_Bound.centerX(), cell.m_Bound.centerY());
		return (ListView) m_App.findViewById(R.id.eventselector);
	}

	static String date(int nDay)
	{
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1: for day 10 in month index 2 this gives
		// "3/10/" followed by the year.
		return (c.get(Calendar.MONTH) + 1) + "/" + nDay + "/" + c.get(Calendar.YEAR);
	}

	static void assertListed(ListView list, String... strItems)
	{
		ListAdapter adapter = list.getAdapter();
		// The count is checked first, so a missing or extra row fails before any item order is
		// compared.
		assertEquals(strItems.length, adapter.getCount());
		for (int i = 0; i < strItems.length; i++)
			assertEquals(strItems[i], adapter.getItem(i));
	}

	static String text(int nId)
	{
		return ((TextView) m_App.findViewById(nId)).getText().toString();
	}

	@Test
	public void aDaysEventsListTheirTextAndShowTheirBuildingOnTheMap() throws Exception
	{
		ListView list = touchDay(testSite(), 10);
		assertEquals(View.INVISIBLE, m_App.findViewById(R.id.eventcalendar).getVisibility());
		for (int nId : new int[] {R.id.eventselector, R.id.ScrollView007, R.id.backtocalendar, R.id.viewlocation})
			assertEquals(View.VISIBLE, m_App.findViewById(nId).getVisibility());
		// Row 0 is the date heading and the events follow it, so clicking row 1 below selects Job
		// Fair.
		assertListed(list, date(10), "Job Fair", "Blood Drive");

		shadowOf(list).performItemClick(1);
		assertEquals("Employers are hiring.\r\n\r\nLocation:WSC Gym Lobby", text(R.id.eventtext));

		m_App.findViewById(R.id.viewlocation).performClick();
		idle();
		assertEquals(0, m_App.mTabHost.getCurrentTab());
		// The next line ties index 17 of the map's places to the WSC building named in the event's
		// location.
		assertEquals(17, m_App.imgvw.GetSelection());
		assertTrue(MyImageView.m_strBlgDesc[17].contains("(WSC)"));

		// the Map list keeps its own rows once events have been listed
		ListView places = (ListView) m_App.findViewById(R.id.mapselector);
		shadowOf(places).performItemClick(2);
		assertPainted(places, 2);

		m_App.mTabHost.setCurrentTab(1);
		m_App.findViewById(R.id.backtocalendar).performClick();
		idle();
		assertEquals(View.VISIBLE, m_App.findViewById(R.id.eventcalendar).getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	@Test
	public void aDayWithoutEventsSaysSo() throws Exception
	{
		ListView list = touchDay(testSite(), 5);
		// Even an empty day gets the heading row, so the placeholder sits at row 1.
		assertListed(list, date(5), "No Events Found");
		shadowOf(list).performItemClick(1);
		assertEquals("No events have been found for this selected day.", text(R.id.eventtext));
		shadowOf(list).performItemClick(0);
		// Row 0, the heading, carries no description, so clicking it clears the text.
		assertEquals("", text(R.id.eventtext));
	}

	@Test
	public void withoutTheSiteATouchOnADayChangesNothing() throws Exception
	{
		// No site answers, so no adapter is ever set and the calendar stays up.
		ListView list = touchDay(NO_SITE, 10);
		assertEquals(View.VISIBLE, m_App.findViewById(R.id.eventcalendar).getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertNull(list.getAdapter());
	}
}
