/*
 * Dialog that closes itself after about five seconds or on the first touch; a thread started in
 * the constructor counts the delay.
 */
package RCC.RockApp;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

public class SplashScreen extends Dialog implements Runnable {
	
	Thread th = null;

    public SplashScreen(Context context) {
        super(context);
        th = new Thread(this);
        th.start();
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return false;
    }
    
    public void show(RockApp myApp)
    {
    	super.show();
    }

	public void run() {
		// 100 sleeps of 50 ms give 5000 ms; an interrupted sleep skips the count increment and so
		// only lengthens the wait.
		int nCount = 0;

		// dismiss the splash after about 5 seconds
		while(nCount < 100)
		{
			try
			{
				Thread.sleep(50);
				
				nCount++;
				
				if(nCount >= 100)
					dismiss();
			}
			catch (InterruptedException e)
			{
			}
		}
	}
    
}
