/*
 * Checks the Media tab against the test site. Tab 4 lists the site's videos; a tapped row swaps
 * the list and header for the video window and its play, pause, reset and stop buttons, and stop
 * or the end of playback swaps them back. ShadowVideoView records the URI and the last state
 * command instead of playing, and the tests read those. playFirstVideo sets the shared m_App that
 * assertShown reads.
 */
package RCC.RockApp;

import static RCC.RockApp.LaunchRockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	/**
	 * The views shown only while a video is up; assertShown expects all of them to have the same
	 * visibility.
	 */
	static final int[] VIDEO_VIEWS = {R.id.videowindow, R.id.play, R.id.pause, R.id.reset, R.id.stop};
	static RockApp m_App;

	static ShadowVideoView playFirstVideo() throws Exception
	{
		m_App = launchPastSplash(testSite());
		m_App.mTabHost.setCurrentTab(4);
		idle();
		shadowOf((ListView) m_App.findViewById(R.id.videoselector)).performItemClick(0);
		idle();
		return shadowOf((VideoView) m_App.findViewById(R.id.videowindow));
	}

	static void assertShown(int nListVisibility, int nVideoVisibility)
	{
		assertEquals(nListVisibility, m_App.findViewById(R.id.videoselector).getVisibility());
		assertEquals(nListVisibility, m_App.findViewById(R.id.mediaheader).getVisibility());
		for (int nId : VIDEO_VIEWS)
			assertEquals(nVideoVisibility, m_App.findViewById(nId).getVisibility());
	}

	@Test
	public void aTappedVideoPlaysFromTheSiteAndPlaysAgainAfterAPause() throws Exception
	{
		ShadowVideoView video = playFirstVideo();
		assertEquals("Tour", ((ListView) m_App.findViewById(R.id.videoselector)).getAdapter().getItem(0));
		assertShown(View.INVISIBLE, View.VISIBLE);
		// The address is the site root followed by the relative path videos/Tour.mp4 from the
		// list.
		assertEquals(testSite() + "/videos/Tour.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		m_App.findViewById(R.id.pause).performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		m_App.findViewById(R.id.play).performClick();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void aBlankLineOrOneWithoutTheSeparatorLeavesTheOtherVideosListedInPlace() throws Exception
	{
		// the site's list there: a blank line, Tour, a line without the separator, Walk
		m_App = launchPastSplash(testSite() + "/malformed");
		ListView list = (ListView) m_App.findViewById(R.id.videoselector);
		// Only two lines parse and they keep their order, so Walk is row 1, and its address is
		// built on the /malformed root.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Walk", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		assertEquals(testSite() + "/malformed/videos/Walk.mp4", shadowOf((VideoView) m_App.findViewById(R.id.videowindow)).getVideoURIString());
	}

	@Test
	public void stopAndTheVideosEndBringBackTheList() throws Exception
	{
		ShadowVideoView video = playFirstVideo();
		m_App.findViewById(R.id.stop).performClick();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertShown(View.VISIBLE, View.INVISIBLE);

		shadowOf((ListView) m_App.findViewById(R.id.videoselector)).performItemClick(0);
		assertShown(View.INVISIBLE, View.VISIBLE);
		// Completion is fired by hand through the listener the app registered, because the shadow
		// never plays to the end; null is passed as the player.
		video.getOnCompletionListener().onCompletion(null);
		assertShown(View.VISIBLE, View.INVISIBLE);
	}
}
