package RCC.RockApp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One day cell of CalendarView's month grid.
 */
public class Cell {
	Rect m_Bound;
	int m_nDayOfMonth;
	boolean m_bThisMonth;

	public Cell(int nDayOfMonth, Rect bound, boolean bThisMonth)
	{
		m_nDayOfMonth = nDayOfMonth;
		m_Bound = bound;
		m_bThisMonth = bThisMonth;
	}

	public int getDayOfMonth()
	{
		return m_nDayOfMonth;
	}

	boolean hitTest(int x, int y)
	{
		return m_Bound.contains(x, y);
	}

	/**
	 * Days of the months before and after are drawn grey.
	 */
	void draw(Canvas canvas, Paint paint)
	{
		paint.setColor(m_bThisMonth ? 0xffffffff : 0xff808080);
		canvas.drawText(String.valueOf(m_nDayOfMonth), m_Bound.centerX(),
				m_Bound.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
