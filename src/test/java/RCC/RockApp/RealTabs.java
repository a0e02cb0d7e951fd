package RCC.RockApp;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, TabHost and TabSpec hand out a detached TabHost that shows no
 * tabs; these replace them (robolectric.properties) so that the framework's real tabs run.
 */
public class RealTabs
{
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup
	{
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup
	{
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec
	{
	}
}
