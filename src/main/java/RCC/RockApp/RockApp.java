/*
 * Drives a five-tab campus guide: a map with a location list and a GPS marker, an event calendar,
 * news, staff contacts and streamed videos. onCreate builds the tabs and the in-code location and
 * contact lists, registers for GPS updates, then starts a worker thread running run(). That thread
 * downloads the news, video and event lists from the admin server and then polls the location
 * every five seconds. Downloaded results reach the list views through runOnUiThread, and position
 * updates reach the map through a Handler message. The Events tab switches between the calendar
 * and one day's event list via BackToCalendar, which only acts once the event download has filled
 * m_EventList.
 */
package RCC.RockApp;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Hosts all tabs and is also the Runnable executed by the worker thread th; many fields below are
 * written on that thread and read on the UI thread.
 */
public class RockApp extends TabActivity implements Runnable
{
	/**
	 * Video view plus the four transport buttons of the Media tab; hideVideoControls shows or
	 * hides all five together.
	 */
	private VideoView mVideoView;
	private ImageButton mPlay;
	private ImageButton mPause;
	private ImageButton mReset;
	private ImageButton mStop;
	
	/**
	 * Dialog shown at the end of onCreate, after the worker thread has already started
	 * downloading.
	 */
	SplashScreen m_Splash;
	
	/**
	 * Adapter of the map location list; its selected position is updated on each tap.
	 */
	SelectedAdapter selectedAdapter;
	/**
	 * Adapter of the contact list, filled by populateContactList.
	 */
	SelectedAdapter selectedAdapter2;
	/**
	 * Adapter of the video list, assigned by populateVideoList on the UI thread; the video click
	 * handler in onCreate reads it, and the list has no rows to click before that assignment.
	 */
	SelectedAdapter selectedAdapter3;

	/**
	 * Screen size in pixels, stored statically in onCreate from the default display.
	 */
	public static int m_nScreenWidth;
	public static int m_nScreenHeight;
	
	/**
	 * Last position read from the listener by HandleGPS; null until the listener reports one.
	 */
	Location  myLocation;
	
	/**
	 * Offset between an event-list row and its index in m_SelectedEvents: 1 when row 0 is the date
	 * header above real events, 0 when the list holds only the date and the no-events message.
	 */
	int m_nExtra = 0;
	/**
	 * Building of the event last tapped; handed to the map view by the View Location button, empty
	 * when none is chosen.
	 */
	String m_strBuilding = "";
	
  /**
   * Base address for every download and for the streamed video paths.
   */
  String m_strAdminDomain = "http://campus-admin.example";

	TabHost mTabHost;
	/**
	 * Raw event text between the server markers, or empty after an error or a missing marker.
	 */
	String m_strEventList = "";
	String m_strDate;
	/**
	 * Event lines split from m_strEventList; stays null until a download succeeds, and
	 * BackToCalendar does nothing while it is null.
	 */
	String[] m_EventList;
	
	/**
	 * Extension of the selected contact; decides how the dial string is formed.
	 */
	String m_strExtension;
	/**
	 * Text height handed to every SelectedAdapter.
	 */
	int m_nTextRes = 30;
	RockApp m_Self;
	/**
	 * Set only when the first GPS registration in onCreate completes without throwing; HandleGPS
	 * re-registers only when this is set and no listener exists.
	 */
	boolean m_bTriedToInitGPS = false;
	
	/**
	 * Map list rows; a tapped row's position is passed to the map view's selectItem, so the order
	 * of this array decides which index each row sends.
	 */
	static String[] m_strLocationText = {
			"Administration (ADM)",
			"Advanced Technology Building (ADT)",
			"Apple Amphitheater",
			"Parking Lot Near Industrial",
			"Parking Lot Near Science",
			"Gerald B. James Library",
			"Parking Lot Near Whitcomb",
			"Robert C. Keys Gymnasium (GYM)",
			"Parking Lot Near ADT",
			"Humanities (HUM)",
			"Industrial Annex (INX)",
			"Industrial Tech. 1 (IT1)",
			"Industrial Tech. 2 (IT2)",
			"Owens Human Services Building (OHS)",
			"Maintenance Building (MNT)",
			"Bishopric Lifelong Learning Center (BLLC)",
			"Science (SCI)",
			"Whitcomb Student Center (WSC)",
			"Soccer Field",
			"Tennis Courts"
	};

	// Default news shown until the server list has been loaded
	String[] m_strNewsTitles = {
			"Brenner Selected For Leadership Program",
			"Teachers Tapped for Excellence",
			"Baseball Field Named"
	};
	
	/**
	 * Bodies parallel to m_strNewsTitles: index i holds the article for title i, and both arrays
	 * are replaced together when the server list loads.
	 */
	static String[] m_strNewsBodies = {
			"Tom Brenner, dean of the industrial technologies " +
			"division at Maple Ridge Technical College, was one of " +
			"33 community college employees statewide to be selected to " +
			"attend the North Carolina Community College Leadership Program." +
			"\r\n\r\n" +
			"\'I found it to be an excellent, introspective, challenging and " +
			"rewarding program,\' said Brenner.\r\n\r\n" +
			
			"Most of those who attend are in leadership or aspire to be in leadership " +
			"roles. For seven months, members meet monthly in locations across the state. " +
			"During these one- or two-day workshops, guest speakers are called in, members " +
			"are given problems to solve, personality types are explored, group dynamics are " +
			"dissected, and members take an in-depth examination of their own strengths and " +
			"weaknesses as leaders.\r\n\r\n" +
			
			"\'One of the most helpful items for me,\' said Brenner, " +
			"\'was learning about the different personality types and how you can use their " +
			"various strengths and assets to form a cohesive team.\'\r\n\r\n" +
			
			"Held annually, the goal to build internal leaders began in 1989 when the North " +
			"Carolina Community College System recognized that its future depended on the quality " +
			"and diversity of its future leaders. In today's climate of change, that belief remains " +
			"as leaders respond to new issues such as re-engineering, budget control, and " +
			"collaborative approaches to problem solving.\r\n\r\n",
			
			"Excellence in teaching is an award that emotionally pulls at the recipient. At " +
			"Maple Ridge Technical College, it is an award given annually to one full-time " +
			"and one part-time instructor. It is entirely based on student nominations and " +
			"that fact is the heart of the emotional tug. This year, the award was given to " +
			"full-time physical education instructor, Carla Whitman of Summerfield, and " +
			"part-time electronics instructor, Paul Decker of Madison.\r\n\r\n" +
			
			"\'This is an honor,\' said Whitman. \'To be recognized by the students is special.\'\r\n\r\n"+
			
			"Whitman also feels the award gives credibility to and validates " +
			"the work she and her colleagues put into their discipline.\r\n\r\n" +
			
			"\'It shows that students are recognizing the value of health and " +
			"physical education.\'\r\n\r\n" +
			
			"She credits her own teachers for instilling the idea to \'set the bar " +
			"high.\' Classes where her intellect was challenged were the ones she " +
			"enjoyed the most, she says.\r\n\r\n" +
			
			"But it was her father, who organized and coached " +
			"youth sports programs, who instilled certain " +
			"values and helped her understand the importance " +
			"of fitness as a lifelong goal.\r\n\r\n" +
			
			"\'He taught me to treat everybody the same regardless of name, " +
			"community standing or past mistakes. And like him, I will help " +
			"anyone as long as they attempt to do their part. As a teacher, " +
			"I feel I\'ve come full circle with what he taught. And I love " +
			"teaching as much today as the day I first started,\' she said. " +
			"\'How many can say that about their jobs and careers?\'\r\n\r\n" +
			
			"As a full-time instructor, Whitman will have the opportunity " +
			"to attend the National Institute for Staff and Organizational " +
			"Development International Conference on Teaching Excellence " +
			"held each spring in Austin, Texas. There she will be awarded " +
			"the NISOD Excellence Award in Teaching.\r\n\r\n" +
			
			"Decker began officially teaching at MRTC in 1998. Unofficially, " +
			"he began as a student by helping fellow students who were struggling " +
			"to understand electrical and electronic concepts. After " +
			"graduation, Decker\' was approached about teaching part-time. " +
			"Although employed full-time elsewhere, he agreed. On May " +
			"31, 2011, he began teaching at MRTC as the full-time " +
			"electronics engineering technology lead instructor.\r\n\r\n" +
			
			"About winning the award, Decker said, \'This is the one that " +
			"hits close to home. It\'s the one I am most humbled by. " +
			"To know that students actually took the time to nominate " +
			"me and write something about me, that\'s special.\'\r\n\r\n" +
			
			"Decker never considered a teaching career. Once it started, " +
			"though, he was hooked.\r\n\r\n" +
			
			"\'I love it when the light goes on and I know that a student " +
			"understands a concept,\' he said. \'And whenever students need " +
			"help, I like to be there for them. It\'s nice to have the " +
			"reassurance from this award that I am doing the right " +
			"things and that what I am doing means something to the " +
			"students.\'",
			
			"Ron Albright expressed his feelings about the baseball " +
			"field at Maple Ridge Technical College that now carries " +
			"his name.\r\n\r\n" +
			
			"\'Dr. (Walter) Brandt (recently retired MRTC president) had to talk me into " +
			"putting my name on the field,\' said Albright speaking to " +
			"the crowd gathered April 30 for the naming ceremony of " +
			"the field and the game that followed. His reluctance stems from the " +
			"conviction that he contributed money, time and knowledge " +
			"to creating a good baseball field so the college could be " +
			"competitive in baseball and the community would have a " +
			"good facility at which to enjoy games. \'It is a community " +
			"field, not an individual\'s field,\' he said.\r\n\r\n" +
			
			"A Greensboro resident, Albright became impressed with " +
			"MRTC while his son, Jason, was a student.\r\n\r\n" +
			
			"\'I admire Dr. Brandt and Dr. (Ed) Sorensen (vice president " + 
              "of student development) and am grateful that this college gave my son an " +
              "opportunity to get his life back on track.\'\r\n\r\n" +
			
			"During the 2005 and 2006 seasons while he attended MRTC, Jason Albright " +
			"pitched for the team under coach Greg Mills.\r\n\r\n" +
			
			"\'When I came here as a student in 2005,\' he told the crowd, \'playing baseball " +
			"was all I wanted to do. MRTC gave me and continues to give " +
			"people like me an opportunity to play sports, to work hard " +
			"and to better themselves. My two years at MRTC\u2026I cherish " +
			"those probably more every day.\'\r\n\r\n" +
			
			"As a player, Jason Albright said the team had to practice on an " +
			"elementary school field and play games at Rockingham County " +
			"High School.\r\n\r\n" +
			
			"\'It's very expensive to maintain a baseball field and I am glad I was " +
			"able to contribute,\' said Ron Albright. Noting that industries " + 
			"typically give funds for this type of project, he said economically struggling " + 
			"communities may not have that option and his heart goes out " + 
			"to them. \'Many of the industries that sustained this county " + 
			"have left so individuals need to become donors. I urge the " +
			"community members to pledge $100 each year, for five " + 
			"years to support this program.\'\r\n\r\n" +
			
			"In thanking Albright, MRTC President, Dr. Alan Prescott, " +
			"mirrored his sentiments. \'For our students, athletics is a good way not only to " +
			"enhance their college experience, but to keep them focused. We " + 
			"are dependent upon donors to help us build and maintain the " +
			"facilities for these programs.\'\r\n\r\n" +
			
			"MRTC ended its regular season on May 1 with five additional " + 
			"wins over last year's season. For the upcoming 2012 season, " + 
			"head coach Mark Ellis says he is excited with the letters " +
			"of intent he has received from six local Rockingham County " +
			"high school players. From the time he came in August " +
			"2011, Ellis said he has been impressed with the local " +
			"talent.\r\n"
    };

	/**
	 * Builds the UI on the main thread, then starts the worker thread; the splash dialog is shown
	 * last, so downloads are already running while it is visible.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Display display = getWindowManager().getDefaultDisplay(); 
        m_nScreenWidth = display.getWidth();
        m_nScreenHeight = display.getHeight();
		
		// Lets the calendar view adjust itself to the screen before its touch listener is attached
		// further down.
		CalendarView cv2 = (CalendarView) findViewById(R.id.eventcalendar); 
		cv2.AdjustForScreenResolution();
		
        // Keeps references to this activity: m_Self for the splash dialog and the static
        // Utils.m_Myself for Utils.
        m_Self = this;
        Utils.m_Myself = this;
        // Tab indices follow the order added: 0 Map, 1 Events, 2 News, 3 Contact, 4 Media; the
        // View Location button relies on index 0 being the map.
        mTabHost = getTabHost();
        mTabHost.addTab(mTabHost.newTabSpec("tab_test1")
                .setIndicator("Map",getResources().getDrawable(R.drawable.globey))
                .setContent(R.id.tabview1));
        mTabHost.addTab(mTabHost.newTabSpec("tab_test2")
                .setIndicator("Events",getResources().getDrawable(R.drawable.calendar))
                .setContent(R.id.tabview2));
        mTabHost.addTab(mTabHost.newTabSpec("tab_test3")
                .setIndicator("News",getResources().getDrawable(R.drawable.newspaper))
                .setContent(R.id.tabview3));
        mTabHost.addTab(mTabHost.newTabSpec("tab_test4")
                .setIndicator("Contact",getResources().getDrawable(R.drawable.smartphone))
                .setContent(R.id.tabview4));
        mTabHost.addTab(mTabHost.newTabSpec("tab_test5")
                .setIndicator("Media",getResources().getDrawable(R.drawable.media))
                .setContent(R.id.tabview5));
		
        // The map view gets the two balloon images, the two map text views and a reference back to
        // this activity.
        imgvw = (MyImageView) findViewById(R.id.campmap); 
        imgvw.setMapTextView((ImageView) findViewById(R.id.wordbubble),
        					 (ImageView) findViewById(R.id.wordbubble2),
        					 (TextView) findViewById(R.id.maptext),
        					 (TextView) findViewById(R.id.maptext2));
        imgvw.setApp(this);
        
        mTabHost.setCurrentTab(0);

        mVideoView = (VideoView) findViewById(R.id.videowindow);
        
        mPlay = (ImageButton) findViewById(R.id.play);
        mPause = (ImageButton) findViewById(R.id.pause);
        mReset = (ImageButton) findViewById(R.id.reset);
        mStop = (ImageButton) findViewById(R.id.stop);

        // Each transport button acts only when the video view exists; Stop additionally returns
        // the Media tab to its selection screen.
        mPlay.setOnClickListener(new OnClickListener() 
        {
           public void onClick(View v)
           {
        	   if (mVideoView != null)
        		   mVideoView.start();
           }
        });
        
        mPause.setOnClickListener(new OnClickListener() 
        {
           public void onClick(View v)
           {
        	   if (mVideoView != null)
        		   mVideoView.pause();
           }
        });

        mReset.setOnClickListener(new OnClickListener() 
        {
           public void onClick(View v)
           {
        	   if (mVideoView != null)
        		   mVideoView.seekTo(0);
           }
        });

        mStop.setOnClickListener(new OnClickListener() 
        {
           public void onClick(View v)
           {
        	   if (mVideoView != null)
        	   {
        		   mVideoView.stopPlayback();
        		   
	            	// After stopping, the same screen swap as on completion is made: list and
	            	// header come back, and the video window and controls are hidden.
	            	ListView listView = (ListView) findViewById(R.id.videoselector);
	            	listView.setVisibility(View.VISIBLE);
	            	
	            	ImageView imgView = (ImageView) findViewById(R.id.mediaheader);
	            	imgView.setVisibility(View.VISIBLE);

	            	VideoView vwView = (VideoView) findViewById(R.id.videowindow);
	        		vwView.setVisibility(View.INVISIBLE);
	        		
	        		hideVideoControls(View.INVISIBLE);
        	   }
        	   
           }
        });
        
        // The location and contact lists come from arrays in code, so they are filled here on the
        // main thread; server lists are left to the worker thread.
        populateMapLocationList();
        populateContactList();
        
        // GPS updates are requested every 1000 ms or 1 m of movement; any exception leaves
        // m_bTriedToInitGPS false, so HandleGPS never registers again.
        try
        {
        	manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        	listener = new MyLocationListener(); 
        	
        	if (manager != null && listener != null)
        		manager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000, 1, listener);

        	m_bTriedToInitGPS = true;
        }
        catch(Exception e){}

    	VideoView vwView = (VideoView) findViewById(R.id.videowindow);
        // When a video ends, the Media tab goes back to the selection list, the same as after
        // Stop.
        vwView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{
	        	ListView listView = (ListView) findViewById(R.id.videoselector);
	        	listView.setVisibility(View.VISIBLE);
	        	
	        	ImageView imgView = (ImageView) findViewById(R.id.mediaheader);
	        	imgView.setVisibility(View.VISIBLE);
	        	
				VideoView vwView = (VideoView) findViewById(R.id.videowindow);
				vwView.setVisibility(View.INVISIBLE);
				
	    		hideVideoControls(View.INVISIBLE);
			}
        	
        });
        
    	ListView listView = (ListView) findViewById(R.id.videoselector);
    	// Tapping a video hides the list and header, shows the player and controls, and streams
    	// the admin address joined with that row's stored path; rows match m_strVideoBodies
    	// indices because both come from the same loop.
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	{
    		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
    		{
    			selectedAdapter3.setSelectedPosition(position);
    				
            	ListView listView = (ListView) findViewById(R.id.videoselector);
            	listView.setVisibility(View.INVISIBLE);
            	
            	ImageView imgView = (ImageView) findViewById(R.id.mediaheader);
            	imgView.setVisibility(View.INVISIBLE);
            	
            	VideoView videoView = (VideoView)findViewById(R.id.videowindow);
        		videoView.setVisibility(View.VISIBLE);    	
        		
        		m_strVideoFile = m_strAdminDomain + "/" + m_strVideoBodies[position];
	       		hideVideoControls(View.VISIBLE);
				Uri video = Uri.parse(m_strVideoFile);
				videoView.setVideoURI(video);
				videoView.start();
				
    		}
    	});

    	CalendarView cv = (CalendarView) findViewById(R.id.eventcalendar); 
    	// A day tap records only the day of month, builds the date string and switches to that
    	// day's event list via BackToCalendar(false).
    	cv.setOnCellTouchListener(new CalendarView.OnCellTouchListener()
    	{
        	public void onTouch(Cell cell) 
        	{
        		m_nSelectedDay = cell.getDayOfMonth();
        		CreateDateString();
        		BackToCalendar(false);
        	}
    	});

    	Button bt = (Button) findViewById(R.id.backtocalendar);
    	// Returns from the day list to the calendar.
    	bt.setOnClickListener(new OnClickListener()
    	{
		    public void onClick(View v)
		    {
		        BackToCalendar(true);
		    } 
    	});
    	
    	Button bt2 = (Button) findViewById(R.id.viewlocation);
    	// Jumps to the map tab and passes the last tapped event's building to the map view, or an
    	// empty string if none was tapped.
    	bt2.setOnClickListener(new OnClickListener()
    	{
		    public void onClick(View v)
		    {
		        mTabHost.setCurrentTab(0);
		        imgvw.KillOverlays(m_strBuilding);
		    } 
    	});
    	
		// The worker runs run(): downloads first, then the GPS loop; onDestroy interrupts it.
		th = new Thread(this);
		th.start();

		m_Splash = new SplashScreen(m_Self);
	  	m_Splash.setContentView(R.layout.splash);
	  	m_Splash.setTitle("Welcome");
	  	m_Splash.show();
  	
    }
	
	/**
	 * Applies one visibility value, View.VISIBLE or View.INVISIBLE, to the four buttons and to the
	 * video view itself.
	 */
	private void hideVideoControls(int nValue)
	{
        mPlay.setVisibility(nValue);
		mPause.setVisibility(nValue);
		mReset.setVisibility(nValue);
		mStop.setVisibility(nValue);

		mVideoView.setVisibility(nValue);
	}
	
	/**
	 * Day of month last tapped on the calendar; matched against field 5 of each event line.
	 */
	int m_nSelectedDay;
	/**
	 * Detail texts and buildings for the selected day, index-aligned with each other and offset
	 * from list rows by m_nExtra.
	 */
	String[] m_SelectedEvents;
	String[] m_SelectedBuildings;
	
	/**
	 * Combines the current month and year from the device clock with the tapped day in
	 * month/day/year order; with Calendar.MONTH 2 and day 7 the string begins 3/7/.
	 */
	void CreateDateString()
	{
       	Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int mMonth = c.get(Calendar.MONTH) + 1;
		m_strDate = mMonth + "/" + m_nSelectedDay + "/" + mYear;
	}
	
	MyImageView imgvw;
    MyLocationListener listener;
    LocationManager manager;
    
    /**
     * Called every five seconds from the worker thread. Without a listener it may re-register;
     * with one it copies the latest position into m_dLong and m_dLat and posts a message, so the
     * map is redrawn on the main thread.
     */
    void HandleGPS()
    {
    	if (listener == null)
    	{
    		if (m_bTriedToInitGPS)
    		{
            	manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            	listener = new MyLocationListener(); 
            	
            	if (manager != null && listener != null)
            		manager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000, 1, listener);
    		}
    	}
    	else
    	{
    		myLocation = listener.getLoc();
    		
    		if (myLocation != null)
    		{
    			// Longitude is negated so western values become positive and compare directly with
    			// the positive bounds in the handler.
    			m_dLong = -myLocation.getLongitude();
    			m_dLat = myLocation.getLatitude();
    			
				Message msg = new Message(); 
				msg.arg1 = 1; 
				
				handler.sendMessage(msg);
    		}
    	}
    }

    // Converts the current position into pixel coordinates on the campus map;
    // positions outside the map area place the marker off-screen.
    private Handler handler = new Handler() 
    { 
        @Override 
        public void handleMessage(Message msg)
        { 
			// Runs on the main thread, because the Handler is created during activity construction
			// there, so the map view can be changed directly.
			MyImageView imgvw = (MyImageView) findViewById(R.id.campmap); 
			int x = -100;
			int y = -100;
			
			double dLongEnd = 79.7609;
			double dLongStart = 79.7538;
			double dLatEnd = 36.3898;
			double dLatStart = 36.3842;

			// Each axis is mapped on its own; a coordinate outside its window keeps the -100
			// default for that axis only.
			if (m_dLong >= dLongStart && m_dLong <= dLongEnd)
			{
				double dWidth = dLongEnd - dLongStart;
				double dPartial = (m_dLong - dLongStart)/dWidth;
			
				// A larger longitude moves left: with the initial 79.756, dPartial = 0.0022/0.0071
				// ≈ 0.310, so x = 480 - 148 = 332.
				x = 480 - (int) (480.0*dPartial);
			}
			
			if (m_dLat >= dLatStart && m_dLat <= dLatEnd)
			{
				double dHeight = dLatEnd - dLatStart;
				double dPartial = (m_dLat - dLatStart)/dHeight;
			
				// A larger latitude moves up: with the initial 36.385, dPartial = 0.0008/0.0056 ≈
				// 0.143, so y = 495 - 70 = 425.
				y = 495 - (int) (495.0*dPartial);
			}
			
			imgvw.setStarCoords(x, y);
			
	}};

    /**
     * Defaults lie inside both map windows; HandleGPS overwrites both, with the longitude already
     * negated.
     */
    double m_dLong = 79.756;
    double m_dLat = 36.385;
    
	/**
	 * Runs on the worker thread: downloads an index of title~path lines, strips the %%START%% and
	 * %%END%% markers, fetches each body by its path, then fills the News tab on the UI thread.
	 */
	void populateNewsList() 
	{
		try
		{
			String strNewsList = Utils.downloadHTMLFile(m_strAdminDomain + "/NewsList.aspx");
		
			if (strNewsList.length() != 0)
			{
				String[] SplitMe = strNewsList.replace("%%START%%", "").replace("%%END%%", "").split("\n");
					
				// Arrays are sized for every line and shrunk with Arrays.copyOf afterwards; five
				// lines of which three hold a ~ give arrays of length 3.
				m_strNewsTitles = new String[SplitMe.length];
				m_strNewsBodies = new String[SplitMe.length];
				int nCount = 0;
				
				for (int i = 0; i < SplitMe.length; i++)
				{
					// blank lines and lines without the separator are skipped
					if (SplitMe[i].indexOf("~") >= 0)
					{
						String[] MoreSplits = SplitMe[i].split("~");
					
						m_strNewsTitles[nCount] = MoreSplits[0];
						// Each body is a separate download, so this step takes longer the more
						// articles the index lists.
						m_strNewsBodies[nCount++] = Utils.downloadHTMLFile(m_strAdminDomain + "/" + MoreSplits[1]);
					}
				}
				m_strNewsTitles = Arrays.copyOf(m_strNewsTitles, nCount);
				m_strNewsBodies = Arrays.copyOf(m_strNewsBodies, nCount);
			}
			// views are changed on the main thread only
			runOnUiThread(new Runnable()
			{
			public void run()
			{
			try
			{
				// Shows the first article by default and lists all titles; a tapped title scrolls
				// the text back to the top and shows its body.
				TextView tx2 = (TextView) findViewById(R.id.newstext);
				tx2.setText(m_strNewsBodies[0]);

				// This adapter is a local that shadows the video adapter field, so the news list
				// keeps its own selection.
				SelectedAdapter selectedAdapter3 = new SelectedAdapter(getBaseContext(), android.R.layout.simple_list_item_1);
				selectedAdapter3.setNotifyOnChange(true);
				selectedAdapter3.setTextHeight(m_nTextRes);
		
				for (int i = 0; i < m_strNewsTitles.length; i++)
					selectedAdapter3.add(m_strNewsTitles[i]);

				ListView listView = (ListView) findViewById(R.id.newsselector);
				listView.setAdapter(selectedAdapter3);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					public void onItemClick(AdapterView<?> parent, View view, int position,long id)
					{
						ScrollView sv = (ScrollView) findViewById(R.id.ScrollView01);
						sv.scrollTo(sv.getScrollX(), 0);
						
						selectedAdapter3.setSelectedPosition(position);
				
						TextView tx = (TextView) findViewById(R.id.newstext);
						tx.setText(m_strNewsBodies[position]);
					}
				});
			}
			catch(Exception ee){}
			}
			});
		}
		catch(Exception ee){}
	}
	
	String m_strVideoFile;
	String[] m_strVideoTitles;
	String[] m_strVideoBodies;
	
	/**
	 * Worker-thread download of title~path lines; paths are stored unchanged and joined to the
	 * admin address only when a row is tapped.
	 */
	void populateVideoList() 
	{
		try
		{
			String strVideoList = Utils.downloadHTMLFile(m_strAdminDomain + "/VideoList.aspx");
		
			if (strVideoList.length() != 0)
			{
				String[] SplitMe = strVideoList.replace("%%START%%", "").replace("%%END%%", "").split("\n");
					
				m_strVideoTitles = new String[SplitMe.length];
				m_strVideoBodies = new String[SplitMe.length];
				int nCount = 0;
				
				for (int i = 0; i < SplitMe.length; i++)
				{
					String[] MoreSplits = SplitMe[i].split("~");
					
					// blank lines and lines without the separator are skipped
					if (MoreSplits.length < 2)
						continue;
					m_strVideoTitles[nCount] = MoreSplits[0];
					m_strVideoBodies[nCount++] = MoreSplits[1];
				}
				// Trimmed to nCount: a line A~a, a blank line and a line B~b give two entries,
				// rows 0 and 1.
				m_strVideoTitles = Arrays.copyOf(m_strVideoTitles, nCount);
				m_strVideoBodies = Arrays.copyOf(m_strVideoBodies, nCount);
				
				// views are changed on the main thread only
				runOnUiThread(new Runnable()
				{
				public void run()
				{
				// Assigns the field, not a local, because the video click handler in onCreate
				// reads this adapter.
				selectedAdapter3 = new SelectedAdapter(getBaseContext(), android.R.layout.simple_list_item_1);
				selectedAdapter3.setNotifyOnChange(true);
				selectedAdapter3.setTextHeight(m_nTextRes);
		
				for (int i = 0; i < m_strVideoTitles.length; i++)
					selectedAdapter3.add(m_strVideoTitles[i]);

				ListView listView = (ListView) findViewById(R.id.videoselector);
				listView.setAdapter(selectedAdapter3);
				}
				});
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Makes the first balloon image visible before the map view is told which location to select.
	 */
	public void showWordBalloon()
	{
		ImageView img = (ImageView) findViewById(R.id.wordbubble);
		img.setVisibility(View.VISIBLE);
	}
	
	void populateMapLocationList() 
	{
		selectedAdapter = new SelectedAdapter(getBaseContext(), android.R.layout.simple_list_item_1);
		selectedAdapter.setNotifyOnChange(true);
		selectedAdapter.setTextHeight(m_nTextRes);
		
		for (int i = 0; i < m_strLocationText.length; i++)
			selectedAdapter.add(m_strLocationText[i]);

		ListView listView = (ListView) findViewById(R.id.mapselector);
		listView.setAdapter(selectedAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// Tapping the row the map already has selected clears the overlays; any other row
				// shows the balloon and selects that index on the map view.
				selectedAdapter.setSelectedPosition(position);
				
				if (position == imgvw.GetSelection())
					imgvw.KillOverlays();
				else
				{
					showWordBalloon();
					
					MyImageView imgvw = (MyImageView) findViewById(R.id.campmap);
					imgvw.selectItem(position);
				}
			}
		});
	}
	
	/**
	 * Rows show each contact entry's text up to its first tab; entries are tab-separated name,
	 * extension and location.
	 */
	public void populateContactList()
	{
		selectedAdapter2 = new SelectedAdapter(getBaseContext(), android.R.layout.simple_list_item_1);
		selectedAdapter2.setNotifyOnChange(true);
		selectedAdapter2.setTextHeight(m_nTextRes);
		
		for (int i = 0; i < Contacts.m_strContacts.length; i++)
		{
			int nIndex = Contacts.m_strContacts[i].indexOf("\t");
			
			String strTemp = Contacts.m_strContacts[i].substring(0, nIndex); 
					
			selectedAdapter2.add(strTemp);
		}

		ListView listView = (ListView) findViewById(R.id.contactselector);
		listView.setAdapter(selectedAdapter2);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				selectedAdapter2.setSelectedPosition(position);				
				
				// Three passes collapse runs of tabs: each replaceAll halves a run, so eight tabs
				// become four, two, then one, leaving name, extension and location at tokens 0, 1
				// and 2.
				String strTemp = Contacts.m_strContacts[position].replaceAll("\t\t","\t");
				strTemp = strTemp.replaceAll("\t\t","\t");
				strTemp = strTemp.replaceAll("\t\t","\t");

				String[] strTokens = strTemp.split("\t"); 
				m_strName = strTokens[0];
				
				// Address is built from the last name and the first initial ("Last, First")
				String strEmail = m_strName;
				// For Last, First the comma is at 4, giving Last, and charAt(6), two past the
				// comma to skip the space, adds F.
				int nIndex = strEmail.indexOf(',');
				strEmail = strEmail.substring(0, nIndex);
				strEmail += Character.toString(m_strName.charAt(nIndex + 2));
				strEmail += "@college.example";
			
				TextView tx = (TextView) findViewById(R.id.contacttext);
				m_strExtension = strTokens[1];
				tx.setText(strTokens[0] + "\r\nExtension:" + strTokens[1] + "\r\n\r\nLocation:" + strTokens[2] + "\r\n" + strEmail);
			}
		});
		// Main number dialed when a contact has no usable extension; otherwise the extension is
		// appended to it after a comma.
		final String strPhoneNumber = "5555550100"; 
		
		TextView tx2 = (TextView) findViewById(R.id.contacttext);
		tx2.setOnClickListener(new OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	String strDial;
		    	
		    	// Nothing happens until a contact has been tapped, since m_strName starts empty.
		    	if (m_strName.length() > 0)
		    	{
			    	// An extension containing Unknown, or of three characters or fewer, dials the
			    	// main number; one containing a dash is treated as a full number and dialed as
			    	// is; any other is appended after a comma.
			    	if (m_strExtension.indexOf("Unknown") < 0 && m_strExtension.length() > 3)
			    	{
			    		if (m_strExtension.indexOf("-") >= 0)
			    			strDial = m_strExtension;
			    		else
			    			strDial = strPhoneNumber + "," + m_strExtension;
			    	}
			    	else
		    			strDial = strPhoneNumber;
				
			    	// ACTION_CALL places the call directly instead of opening the dialer, which
			    	// Android allows only with the CALL_PHONE permission.
			    	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strDial)));
		    	}
		    } 
		});
	}
	
	String m_strName = "";	

	/**
	 * Worker-thread download of the event feed. %%ERROR%% anywhere, or a missing %%START%% or
	 * %%END%%, leaves m_strEventList empty and m_EventList unchanged; otherwise the text between
	 * the markers is split into lines.
	 */
	void populateEventList() 
	{
		try
		{
			m_strEventList = Utils.downloadHTMLFile(m_strAdminDomain + "/PullEventData.aspx");
		
			if (m_strEventList.length() != 0)
			{
				int nIndex = m_strEventList.indexOf("%%ERROR%%");
				
				if (nIndex >= 0)
					m_strEventList = "";
				else
				{
					int nIndex1 = m_strEventList.indexOf("%%START%%");
					if (nIndex1 < 0)
						m_strEventList = "";
					else
					{
						// Adding 9, the length of %%START%%, skips past the marker.
						m_strEventList = m_strEventList.substring(nIndex1 + 9);
						nIndex1 = m_strEventList.indexOf("%%END%%");
						
						if (nIndex1 < 0)
							m_strEventList = "";
						else
						{
							m_strEventList = m_strEventList.substring(0, nIndex1);
							
							m_EventList = m_strEventList.split("\n");
						}
					}
				}
			}
		}
		catch(Exception ee){}
	}
	
	/**
	 * bBack false swaps the calendar for the selected day's event list, detail text and buttons;
	 * true swaps back. Both do nothing until the event feed has loaded.
	 */
	void BackToCalendar(boolean bBack)
	{
		if (m_EventList != null)
		{
	    	ListView lv = (ListView) findViewById(R.id.eventselector);
	    	ScrollView sv = (ScrollView) findViewById(R.id.ScrollView007);
	    	Button bt = (Button) findViewById(R.id.backtocalendar);
	    	CalendarView cv = (CalendarView) findViewById(R.id.eventcalendar);
	    	Button bt2 = (Button) findViewById(R.id.viewlocation);
	    	
		    if (!bBack)
		    {
		    	lv.setVisibility(View.VISIBLE);
		    	sv.setVisibility(View.VISIBLE);
		    	bt.setVisibility(View.VISIBLE);
		    	bt2.setVisibility(View.VISIBLE);
		    	cv.setVisibility(View.INVISIBLE);
		    	
		    	TextView tv = (TextView) findViewById(R.id.eventtext);
		    	tv.setText("");

				// Row 0 is always the date header; matching event names follow in feed order.
				SelectedAdapter selectedAdapter = new SelectedAdapter(getBaseContext(), android.R.layout.simple_list_item_1);
				selectedAdapter.setNotifyOnChange(true);
				selectedAdapter.setTextHeight(m_nTextRes);
		    	
				CreateDateString();
				selectedAdapter.add(m_strDate);
				
				int nCount = 0;
				
				// This first pass only counts matching lines so the detail arrays can be sized
				// exactly; the second pass below fills them using the same test.
				for (int i = 0; i < m_EventList.length; i++)
				{
					String strTestMe = m_EventList[i].trim();
					
					if (strTestMe.length() != 0)
					{
						String[] Line = m_EventList[i].split("~");

						int nDay = 0;

						try
						{
							// Field 5 holds the day of month; a missing or non-numeric field
							// leaves nDay at 0.
							nDay = Integer.parseInt(Line[5]);
						}
						catch(Exception ee){}
						
						if (nDay == m_nSelectedDay)
						{
							selectedAdapter.add(Line[0]);
							nCount++;
						}
					}
				}
				
				m_nExtra = 1;
				
				// With no events the list is date and No Events Found with m_nExtra 0, so tapping
				// row 1 reads index 1 of the two-entry array, the no-events message.
				if (nCount == 0)
				{
					m_nExtra = 0;
					selectedAdapter.add("No Events Found");
					m_SelectedEvents = new String[2];
					m_SelectedBuildings = new String[] {"", ""};
					CreateDateString();
					m_SelectedEvents[0] = m_strDate;
					m_SelectedEvents[1] = "No events have been found for this selected day.";
					m_strBuilding = "";
				}
				else
				{
					m_SelectedEvents = new String[nCount];
					m_SelectedBuildings = new String[nCount];
					
					int nIndex = 0;
					
					for (int i = 0; i < m_EventList.length; i++)
					{
						String strTestMe = m_EventList[i].trim();
						
						if (strTestMe.length() != 0)
						{
							String[] Line = m_EventList[i].split("~");
	
							int nDay = 0;
							
							try
							{
								nDay = Integer.parseInt(Line[5]);
							}
							catch(Exception ee){}
							
							if (nDay == m_nSelectedDay)
							{
								// Detail text is field 2, then fields 1 and 3 after Location:;
								// field 1 alone is kept as the building for the map.
								m_SelectedEvents[nIndex] = Line[2] + "\r\n" + "\r\n" + "Location:" + Line[1] + " " + Line[3];
								m_SelectedBuildings[nIndex] = Line[1];
								nIndex += 1;
							}
						}
					}
				}
				
				lv.setAdapter(selectedAdapter);
	
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						TextView tv = (TextView) findViewById(R.id.eventtext);
						
						// Row 0, the date, clears the text and the building; any other row maps to
						// index position - m_nExtra, so row 2 with m_nExtra 1 reads index 1.
						if (position == 0)
						{
							tv.setText("");
							m_strBuilding = "";
						}
						else
						{
							tv.setText(m_SelectedEvents[position - m_nExtra]);
							m_strBuilding = m_SelectedBuildings[position - m_nExtra]; 
						}
					} 
				});
		    }
		    else
		    {
		    	lv.setVisibility(View.INVISIBLE);
		    	sv.setVisibility(View.INVISIBLE);
		    	bt.setVisibility(View.INVISIBLE);
		    	bt2.setVisibility(View.INVISIBLE);
		    	cv.setVisibility(View.VISIBLE);
		    }
		}
	}

	/**
	 * Worker thread started in onCreate and interrupted in onDestroy.
	 */
	Thread th = null;
	/**
	 * Downloads run once in sequence, news, then videos, then events, so the calendar's day list
	 * stays inert until all three have finished.
	 */
	public void run() 
	{
        populateNewsList();
        populateVideoList();
		populateEventList();  

		while (true)
		{
			// Polls the location every 5000 ms; the interrupt from onDestroy ends the loop through
			// the sleep's InterruptedException.
			HandleGPS();

    		try 
    		{
				Thread.sleep(5000);
			} 
    		catch (InterruptedException ex)
    		{
    			// the app is being destroyed
    			return;
    		}
    	} 
	}

	/**
	 * Stops the worker loop and unregisters the GPS listener, so no more location callbacks or map
	 * updates follow.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		th.interrupt();
		if (manager != null && listener != null)
			manager.removeUpdates(listener);
	}

}
