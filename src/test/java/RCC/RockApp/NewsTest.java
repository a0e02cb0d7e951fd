/*
 * Tests the News tab, tab 2, twice. Against the test site its two articles are listed; with no
 * site, RockApp's built-in list of three titles and m_strNewsBodies shows instead. The first
 * article's text is shown without any tap.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest
{
	static RockApp openNews(String strSite) throws Exception
	{
		RockApp app = launchPastSplash(strSite);
		app.mTabHost.setCurrentTab(2);
		idle();
		return app;
	}

	static String newsText(RockApp app)
	{
		return ((TextView) app.findViewById(R.id.newstext)).getText().toString();
	}

	@Test
	public void theSitesTitlesAreListedAndATappedTitleShowsItsArticleFromTheTop() throws Exception
	{
		RockApp app = openNews(testSite());
		ListView list = (ListView) app.findViewById(R.id.newsselector);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Title One", list.getAdapter().getItem(0));
		// Each article begins with its title line, as CampusSite takes each title from the first
		// line of its file.
		assertTrue(newsText(app).startsWith("Title One\nFirst article.\n"));

		ScrollView scroll = (ScrollView) app.findViewById(R.id.ScrollView01);
		// Scrolling down first means the scroll position of 0 after the tap shows that the app
		// reset the scroll, not that the view never moved.
		scroll.scrollTo(0, 40);
		assertEquals(40, scroll.getScrollY());
		shadowOf(list).performItemClick(1);
		idle();
		assertTrue(newsText(app).startsWith("Title Two\nSecond article.\n"));
		assertEquals(0, scroll.getScrollY());
		assertPainted(list, 1);
	}

	@Test
	public void withoutTheSiteTheDefaultNewsShow() throws Exception
	{
		RockApp app = openNews(NO_SITE);
		ListView list = (ListView) app.findViewById(R.id.newsselector);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Brenner Selected For Leadership Program", list.getAdapter().getItem(0));
		assertEquals("Baseball Field Named", list.getAdapter().getItem(2));
		assertEquals(RockApp.m_strNewsBodies[0], newsText(app));
	}
}
