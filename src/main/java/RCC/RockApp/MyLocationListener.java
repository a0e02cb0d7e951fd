package RCC.RockApp;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the last location the location manager reported, for RockApp's polling.
 */
public class MyLocationListener implements LocationListener {

	Location m_Location = null;

	public void onLocationChanged(Location location)
	{
		m_Location = location;
	}

	/**
	 * Null until the first update arrives.
	 */
	public Location getLoc()
	{
		return m_Location;
	}
}
