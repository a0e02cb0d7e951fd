/*
 * Tests Utils' static helpers directly: saving and reading the profile on the SD card, string
 * replace, pulling reports with their error paths, and the splash download. Utils keeps its
 * profile fields and its last pull error in static fields, so the tests set and reset those and
 * read results from them.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
	@Test
	public void theProfileIsWrittenAndReadBackAndWithoutItsFileNothingIsRead() throws Exception
	{
		// Deleted first so that a file left by an earlier run can't make the read succeed.
		new File("/sdcard/rockapp/profile.xml").delete();
		assertFalse(Utils.readProfileValuesFromSDCard());

		Utils.strZip = "27320";
		Utils.strCity = "Wentworth";
		Utils.m_nParty = 2;
		Utils.m_nSplashSeconds = 7;
		Utils.saveProfileValuesToSDCard();
		// Overwritten with other values, so the asserts below pass only if the read restores the
		// saved ones.
		Utils.strZip = "";
		Utils.strCity = "";
		Utils.m_nParty = -1;
		Utils.m_nSplashSeconds = 3;

		assertTrue(Utils.readProfileValuesFromSDCard());
		assertEquals("27320", Utils.strZip);
		assertEquals("Wentworth", Utils.strCity);
		assertEquals(2, Utils.m_nParty);
		assertEquals(7, Utils.m_nSplashSeconds);
		new File("/sdcard/rockapp/profile.xml").delete();
	}

	static String m_strReplaced;

	@Test
	public void aReplacementThatHoldsTheSearchedTextIsPutInOnce() throws Exception
	{
		// on a thread of its own, as a replace that never ends can't be stopped
		Thread thread = new Thread(() -> m_strReplaced = Utils.replace("a&b&c", "&", "&amp;"));
		thread.setDaemon(true);
		thread.start();
		// If the join times out, m_strReplaced keeps its earlier value and the assertion fails
		// instead of the test hanging.
		thread.join(5000);
		assertEquals("a&amp;b&amp;c", m_strReplaced);
	}

	@Test
	public void aReportsLinesArePulledFromBetweenItsMarkers() throws Exception
	{
		// The marker lines are dropped, and each line between them comes back as one title~path
		// element.
		assertArrayEquals(new String[] {"Title One~news/a.txt", "Title Two~news/b.txt"},
				Utils.PullAndSplit(testSite() + "/NewsList.aspx"));
	}

	@Test
	public void noAnswerNoMarkersAndAnErrorReportPullNothing() throws Exception
	{
		assertNull(Utils.PullAndSplit(NO_SITE + "/NewsList.aspx"));
		assertEquals("Communications error", Utils.m_strPullAndSplitErrorMessage);

		// A plain article has no markers, which gives a different error message from an
		// unreachable site.
		assertNull(Utils.PullAndSplit(testSite() + "/news/b.txt"));
		assertEquals("Incorrect format retrieved", Utils.m_strPullAndSplitErrorMessage);

		launchPastSplash(NO_SITE);
		// Run with an app launched, because an error report's text is shown in an alert dialog;
		// the message keeps the report's trailing newline.
		assertNull(Utils.PullAndSplit(testSite() + "/error.txt"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ERROR: no such report\n", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theSplashIsDownloadedAndAnUnreadableAddressDownloadsNothing() throws Exception
	{
		File splash = new File(Utils.m_strSDCardSplash);
		splash.getParentFile().mkdirs();
		splash.delete();
		assertTrue(Utils.downloadSplash(testSite() + "/splash.png"));
		assertArrayEquals(Files.readAllBytes(new File("src/test/resources/site/splash.png").toPath()), Files.readAllBytes(splash.toPath()));
		splash.delete();

		// Checked after the earlier copy was deleted, so a failed download must leave no file
		// behind.
		assertFalse(Utils.downloadSplash(NO_SITE + "/splash.png"));
		assertFalse(splash.exists());
	}
}
