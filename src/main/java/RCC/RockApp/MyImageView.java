/*
 * Draws a campus-map overlay on an ImageView: a star marker at given coordinates, a highlighted
 * patch for the selected building and a scaled picture of that building. Touches are tested
 * against a table of rectangles. The index of the rectangle that was hit selects the matching
 * entries in the parallel description, picture-resource and picture-number tables. The selection,
 * the decoded picture and the overlay views handed in by the owner are shared by the touch,
 * selection and drawing paths. setMapImageView and setApp must run before any touch or selection,
 * because those paths use the stored views and app directly. Each state change ends in invalidate
 * so that onDraw repaints.
 */
package RCC.RockApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImageView extends ImageView {
  
    public MyImageView(Context context) 
    {
		super(context);
	    // The color value has no alpha byte, so this background is fully transparent.
	    setBackgroundColor(0xffffff);
		Init();
    }
    
    public MyImageView(Context context, AttributeSet attrs) 
    {
    	super(context, attrs);
    	Init();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		Init();
    }
    
    /**
     * The star position starts at (-100, -100), left of and above the view's origin, until
     * setStarCoords moves it.
     */
    int m_nStarX = -100;
    int m_nStarY = -100;
    
    /**
     * Counts calls to setStarCoords; the first five calls repaint even when the position is
     * unchanged.
     */
    int m_nRedrawTimes = 0;
    
    Bitmap m_objStar = null;
    
    void LoadStar()
    {
    	if(m_objStar == null)
    		m_objStar = BitmapFactory.decodeResource(getResources(), R.drawable.star);
    }
    
    public void setStarCoords(int x, int y)
    {
    	boolean bChanged = false;
    	if(x != m_nStarX)
    		bChanged = true;
    	if(y != m_nStarY)
    		bChanged = true;
    	
    	m_nStarX = x;
    	m_nStarY = y;
    	
    	// For example, a sixth call with the same x and y as before skips invalidate, but a call
    	// with a new x repaints whatever the count.
    	if(bChanged || m_nRedrawTimes < 5)
    		invalidate();
    	
    	m_nRedrawTimes++;
    }
    
    ImageView m_objMapImage;
    ImageView m_objMapImage2;
    TextView m_objMapText;
    TextView m_objMapText2;
    
    /**
     * The decoded picture of the selected building, or null when no picture is shown; onDraw
     * paints it only while a building is selected.
     */
    Bitmap m_objBldView = null;
    int m_nViewX;
    /**
     * Top-left corner of the building picture; its right edge is fixed at 479 and its height at
     * 250, so the default places it from y=250 to y=500.
     */
    int m_nViewY = 250;
    
    /**
     * Stores the overlay views; tapping the first image or the first text clears the selection and
     * the picture.
     */
    public void setMapImageView(ImageView imageView, ImageView imageView2, 
    							TextView textView, TextView textView2)
    {
    	m_objMapImage = imageView;
    	m_objMapImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		m_nSelectedMapObject = -1;
        		m_objBldView = null;
                invalidate();
            }
        });
    	
    	m_objMapImage2 = imageView2;
    	m_objMapText = textView;
    	m_objMapText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	m_nSelectedMapObject = -1;
        		m_objBldView = null;
                invalidate();
            }
        });
    	m_objMapText2 = textView2;
    }
    
    RockApp m_App;
    
    public void setApp(RockApp myApp)
    {
    	m_App = myApp;
    }
    
    /**
     * Selects a building by table index, as a map touch would. The index must be a valid row of
     * m_strBlgDesc, because it is used before any check.
     */
    public void selectItem(int nSelection)
    {
        int nOldSelection = m_nSelectedMapObject;
    	m_nSelectedMapObject = nSelection;
		// The description text is set even when the selection does not change; the block below
		// runs only on a real change.
		m_objMapText.setText(m_strBlgDesc[m_nSelectedMapObject]);

		if(nOldSelection != m_nSelectedMapObject)
		{
    		m_nViewX = 0;
    	    m_objMapImage.setVisibility(VISIBLE);
    	    m_objMapText.setVisibility(VISIBLE);
    	    m_objMapText.setText(m_strBlgDesc[m_nSelectedMapObject]);
    	    
    	    if(m_nSelectedMapObject == -1)
    	    	m_objBldView = null;
    	    else
    	    {
    	    	int nIndex = m_nPictureNumber[m_nSelectedMapObject];
    	    	// An entry of -1 in m_nPictureNumber means the building has no picture, so only
    	    	// the highlight is drawn.
    	    	if(nIndex == -1)
    	    		m_objBldView = null;
    	    	else
    	    		m_objBldView = BitmapFactory.decodeResource(getResources(), m_nPictureResource[m_nSelectedMapObject]);
    	    }
			
		    LoadStar();
		    LoadCircleMap();
		    invalidate();
		}
    }
    
    public void setMapTextView(TextView tx)
    {
    	m_objMapText = tx;
    }
    
    public void setMapTextView(ImageView imageView, ImageView imageView2, 
								TextView textView, TextView textView2)
    {
    	m_objMapImage = imageView;
    	m_objMapImage2 = imageView2;
    	m_objMapText = textView;
    	m_objMapText2 = textView2;
    }
    
    /**
     * m_strBlgDesc, m_nPictureResource, m_nPictureNumber and m_nMapRegions (in steps of four) are
     * indexed by the same selection number.
     */
    static String[] m_strBlgDesc = 	{	"Administration (ADM)",
    									"Advanced Technology Building (ADT) - Classes taught here include ACC, ART, BUS, CIS, CJC, COM, CTS, DBA, ECO, ENG, HEA, INT, MED, MKT, NOS, NUR, OST, SEC, and WEB.",
    									"Apple Amphitheater",
    									"Parking Lot Near The Industrial Buildings",
    									"Parking Lot Near The Science Building and Gerald B. James Library",
    									"Gerald B. James Library - Classes taught here include ART.",
    									"Parking Lot Near The Whitcomb Student Center",
    									"Robert C. Keys Gymnasium (GYM) - Classes taught here include HEA and PED.",
    									"Parking Lot Near The ADT, OHS, and BLLC Buildings",
    									"Humanities (HUM) - Classes taught here include ACA, ANT, ART, COM, EDU, ENG, HIS, HUM, MUS, PHI, POL, PSY, RED, REL, SOC, and SPA.",
    									"Industrial Annex (INX) - Classes taught here include HOR.",
    									"Industrial Tech. 1 (IT1) - Classes taught here include ART, ELC, HYD, ISC, MAC, MNT, and WLD.",
    									"Industrial Tech. 2 (IT2) - Classes taught here include AHR, BPR, CET, ELC, ELN, and HOR.",
    									"Owens Human Services Building (OHS) - Classes taught here include EDU, PBT, PED, RCP, and SUR.",
    									"Maintenance Building (MNT)",
    									"Bishopric Lifelong Learning Center (BLLC) - Classes taught here include CJC.",
    									"Science (SCI) - Classes taught here include AHR, BIO, CHM, COS, ENG, ISC, MAT, and PHY.",
    									"Whitcomb Student Center (WSC)",
    									"Soccer Field",
    									"Tennis Courts",
    									"Greenhouse",
    									"Track"
    								};
    
    static int[] m_nPictureResource = {	R.drawable.thumb2, R.drawable.thumb5, R.drawable.thumb8, R.drawable.thumb21, R.drawable.thumb33, R.drawable.thumb15, R.drawable.thumb38, R.drawable.thumb13, R.drawable.thumb3, R.drawable.thumb16, R.drawable.thumb17, R.drawable.thumb18, R.drawable.thumb19, R.drawable.thumb29, R.drawable.thumb39, R.drawable.thumb9, R.drawable.thumb14, R.drawable.thumb37, R.drawable.thumb34, R.drawable.thumb35, R.drawable.thumb40, R.drawable.thumb41, R.drawable.thumb2, R.drawable.thumb2
    								};
    
    /**
     * Only the test against -1 reads these values; -1 marks "no picture".
     */
    static int[] m_nPictureNumber =	{	2, 5, 8, 21, 33, 15, 38, 13, 3, 16, 17, 18, 19, 29, 39, 9, 14, 37, 34, 35, 40, 41, -1, -1, -1
    								};
    
    Bitmap m_objCircleMap = null;
    Bitmap m_objMap = null;
    
	/**
	 * -1 means no building is selected; otherwise this is an index into the parallel tables.
	 */
	int m_nSelectedMapObject = -1;
    
	// x, y, width and height of each touchable map region
	static int[] m_nMapRegions =	{	349, 153, 60, 61,
										156, 252, 94, 59,
										294, 216, 33, 28,
										81, 35, 72, 45,
										318, 44, 66, 49,
										255, 149, 61, 51,
										348, 277, 60, 53,
										214, 333, 73, 62,
										78, 299, 86, 58,
										200, 38, 62, 42,
										54, 102, 60, 49,
										159, 81, 59, 48, 
										127, 120, 40, 37,
										18, 242, 81, 63, 
										252, 430, 75, 58,
										104, 375, 52, 49,
										259, 74, 54, 56,
										312, 243, 45, 40,
										340, 384, 56, 63,
										150, 414, 48, 70,
										0, 39, 22, 41,
										22, 350, 47, 80
									};
	
	public void KillOverlays()
	{
	    m_objMapImage.setVisibility(INVISIBLE);
	    m_objMapText.setVisibility(INVISIBLE);
		m_objBldView = null;
        invalidate();
	}
	
	/**
	 * Hides the overlays, then selects the first building whose description contains strLocation,
	 * ignoring case. For example, "gym" matches index 7, "Robert C. Keys Gymnasium (GYM)". If
	 * nothing matches, the previous selection stays. No picture is loaded, so only the highlight
	 * is drawn.
	 */
	public void KillOverlays(String strLocation)
	{
	    m_objMapImage.setVisibility(INVISIBLE);
	    m_objMapText.setVisibility(INVISIBLE);
		m_objBldView = null;

		strLocation = strLocation.toUpperCase();
		
		for(int i = 0; i < m_strBlgDesc.length; i++)
		{
			String strThis = m_strBlgDesc[i].toUpperCase();
			
			if(strThis.indexOf(strLocation) >= 0)
			{
				m_nSelectedMapObject = i;
				break;
			}
		}
		 
		LoadCircleMap();
        invalidate();
	}
	
	public int GetSelection()
	{
		return m_nSelectedMapObject;
	}
	
	/**
	 * Decodes the circled map once and keeps it for all later highlights.
	 */
	void LoadCircleMap()
	{
		if(m_objCircleMap == null)
			m_objCircleMap = BitmapFactory.decodeResource(getResources(), R.drawable.circlemap);
	}
	
	void Init()
	{
		for(int i = 0; i < m_nMapRegions.length; i = i+2)
		{
		}
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawMapScreen(canvas);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int nAction = event.getAction();
		
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// While a picture is shown, a press only closes it and does not start a new hit test.
		if(m_objBldView != null && nAction == MotionEvent.ACTION_DOWN)
		{
			m_objMapImage.setVisibility(INVISIBLE);
			m_objMapText.setVisibility(INVISIBLE);
			m_objBldView = null;
	        invalidate();
		}
		else
			RespondToMapTouch(nAction, x, y);
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Hit-tests a press against the map rectangles, updates the selection and overlays, and
	 * reloads the picture only when the selection changes.
	 */
	void RespondToMapTouch(int nAction, int x, int y)
	{
        int nOldSelection = m_nSelectedMapObject;
		
		if(nAction == MotionEvent.ACTION_DOWN)
		{
			boolean bFound = false;
			// Each region takes four entries, and the first matching rectangle wins where regions
			// overlap.
			for(int i = 0; i < m_nMapRegions.length; i = i+4)
			{
				if(			x >= m_nMapRegions[i] 
				       && 	y >= m_nMapRegions[i+1] 
				       && 	x <= m_nMapRegions[i] + m_nMapRegions[i+2] 
				       && 	y <= m_nMapRegions[i+1] + m_nMapRegions[i+3])
				{
					m_App.showWordBalloon();
					// For example, a press at (360,170) falls in the first rectangle (349..409,
					// 153..214), so i is 0 and the selection is 0, "Administration (ADM)".
					m_nSelectedMapObject = i / 4;
					bFound = true;
					
					m_objMapImage.setVisibility(VISIBLE);
					m_objMapText.setVisibility(VISIBLE);
					m_objMapText.setText(m_strBlgDesc[m_nSelectedMapObject]);
					
					m_nViewX = 0;
					
					break;
				}
			}
			
			if(!bFound)
			{
				m_nSelectedMapObject = -1;
        	    m_objMapImage.setVisibility(INVISIBLE);
        	    m_objMapText.setVisibility(INVISIBLE);
				
			}
		}
		else if(nAction == MotionEvent.ACTION_UP)
		{
			// A release always clears the selection, and the change check below then drops the
			// picture.
			m_nSelectedMapObject = -1;
		}
		
		if(nOldSelection != m_nSelectedMapObject)
		{
		    if(m_nSelectedMapObject == -1)
		    	m_objBldView = null;
		    else
		    {
		    	int nIndex = m_nPictureNumber[m_nSelectedMapObject];
		    	if(nIndex == -1)
		    		m_objBldView = null;
		    	else
		    		m_objBldView = BitmapFactory.decodeResource(getResources(), m_nPictureResource[m_nSelectedMapObject]);
		    }
			
	        LoadCircleMap();
	        invalidate();
		}
	}
     
	/**
	 * Paints in a fixed order: star, then the highlighted patch, then the building picture, so the
	 * picture covers both.
	 */
	void DrawMapScreen(Canvas canvas)
	{
	    LoadStar();
	    
	    if(m_objStar != null)
		{
			int w = m_objStar.getWidth();
			int h = m_objStar.getHeight();
		    // The offsets of half the bitmap size center the star on its coordinates.
		    canvas.drawBitmap(m_objStar, m_nStarX - w/2, m_nStarY - h/2, null);
		}
	    
	    if(m_nSelectedMapObject != -1)
		{
	        if(m_objCircleMap != null)
	        {
	        	int nIndex = m_nSelectedMapObject * 4;
	        	
	        	int x1 = m_nMapRegions[nIndex++];
	        	int y1 = m_nMapRegions[nIndex++];
	        	int x2 = x1 + m_nMapRegions[nIndex++];
	        	int y2 = y1 + m_nMapRegions[nIndex++];
	        	
	        	// The source and destination rectangles are the same, so only the selected
	        	// building's rectangle of the circled map is copied, unscaled, at the same spot.
	        	canvas.drawBitmap(m_objCircleMap, 
	        					  new Rect(x1, y1, x2, y2),  
								  new Rect(x1, y1, x2, y2),  
	        					  null);
	        	
	        	if(m_objBldView != null)
	        	{
	        		// The whole picture, minus its last row and column, is scaled into the fixed
	        		// box at m_nViewX, m_nViewY.
	        		canvas.drawBitmap(m_objBldView, 
								  new Rect(0, 0, m_objBldView.getWidth() - 1, m_objBldView.getHeight() - 1),  
        					  	  new Rect(m_nViewX, m_nViewY, 479, m_nViewY + 250), 
        					  	  null);
	        	}
	        }
		}
	}
}
