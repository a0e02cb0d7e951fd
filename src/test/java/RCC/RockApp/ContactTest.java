/*
 * Drives RockApp's Contact tab with no site reachable. Each test taps a row, then taps the details
 * text, and reads the call Intent that Robolectric records in place of starting it. openContacts
 * must run first, because dial reads the m_App field that it sets.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest
{
	static RockApp m_App;

	/**
	 * Tab 3 is Contact, the fourth of the five tabs. The idle lets the tab switch settle on the
	 * main looper before any views are looked up.
	 */
	static RockApp openContacts() throws Exception
	{
		m_App = launchPastSplash(NO_SITE);
		m_App.mTabHost.setCurrentTab(3);
		idle();
		return m_App;
	}

	/**
	 * Taps the name at nPosition (or none, for -1), then the details, and returns the number dialled.
	 */
	static String dial(int nPosition)
	{
		ListView list = (ListView) m_App.findViewById(R.id.contactselector);
		if (nPosition >= 0)
			shadowOf(list).performItemClick(nPosition);
		m_App.findViewById(R.id.contacttext).performClick();
		// Null when the click on the details started no activity; dial returns that null as
		// nothing dialled.
		Intent call = shadowOf((Activity) m_App).getNextStartedActivity();
		if (call == null)
			return null;
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	@Test
	public void aTappedNameShowsItsDetailsWhichDialItsExtension() throws Exception
	{
		openContacts();
		assertEquals("tel:5555550100,4101", dial(0));
		assertEquals("Ashford-Oakes, Nia\r\nExtension:4101\r\n\r\nLocation:BLLC\r\nAshford-OakesN@college.example",
				((TextView) m_App.findViewById(R.id.contacttext)).getText().toString());
		assertPainted((ListView) m_App.findViewById(R.id.contactselector), 0);
	}

	@Test
	public void aFullNumberIsDialledAsItStandsAShortExtensionDialsTheMainNumberAndNoNameDialsNothing() throws Exception
	{
		openContacts();
		// With -1 no row is tapped first, so the details have no number to dial.
		assertNull(dial(-1));
		assertEquals("tel:555-0141", dial(28));
		// Checks the data first, so that the fallback to the main number is tested on a row known
		// to have a short extension.
		assertEquals("Merrill, Heidi", Contacts.m_strContacts[98].substring(0, 14));
		assertEquals("tel:5555550100", dial(98));
	}
}
