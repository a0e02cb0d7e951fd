package RCC.RockApp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * The current month as a grid of day cells under a weekday header; a touch on a day of this
 * month is handed to the OnCellTouchListener.
 */
public class CalendarView extends View {

	public interface OnCellTouchListener
	{
		void onTouch(Cell cell);
	}

	MonthDisplayHelper m_Helper;
	Cell[][] m_Cells = new Cell[6][7];
	OnCellTouchListener m_Listener = null;
	Drawable m_WeekTitle;
	Drawable m_Today;
	Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int m_nToday;

	int m_nWeekTop;
	int m_nWeekLeft;
	int m_nCellWidth;
	int m_nCellHeight;
	int m_nCellTop;
	int m_nCellLeft;

	public CalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Resources res = getResources();
		m_nWeekTop = res.getDimensionPixelSize(R.dimen.week_top_margin);
		m_nWeekLeft = res.getDimensionPixelSize(R.dimen.week_left_margin);
		m_nCellWidth = res.getDimensionPixelSize(R.dimen.cell_width);
		m_nCellHeight = res.getDimensionPixelSize(R.dimen.cell_heigh);
		m_nCellTop = res.getDimensionPixelSize(R.dimen.cell_margin_top);
		m_nCellLeft = res.getDimensionPixelSize(R.dimen.cell_margin_left);
		m_Paint.setTextSize(res.getDimension(R.dimen.cell_text_size));
		m_Paint.setTextAlign(Paint.Align.CENTER);
		m_WeekTitle = res.getDrawable(R.drawable.calendar_week);
		m_Today = res.getDrawable(R.drawable.typeb_calendar_today);

		Calendar c = Calendar.getInstance();
		m_nToday = c.get(Calendar.DAY_OF_MONTH);
		m_Helper = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
		initCells();
	}

	/**
	 * The dimens are laid out for a 480x800 screen: the cells take the screen's width and
	 * their height grows or shrinks with the screen's height.
	 */
	public void AdjustForScreenResolution()
	{
		m_nCellWidth = (RockApp.m_nScreenWidth - 2 * m_nCellLeft) / 7;
		m_nCellHeight = getResources().getDimensionPixelSize(R.dimen.cell_heigh) * RockApp.m_nScreenHeight / 800;
		initCells();
		invalidate();
	}

	void initCells()
	{
		for (int row = 0; row < 6; row++)
		{
			for (int col = 0; col < 7; col++)
			{
				int x = m_nCellLeft + col * m_nCellWidth;
				int y = m_nCellTop + row * m_nCellHeight;
				m_Cells[row][col] = new Cell(m_Helper.getDayAt(row, col),
						new Rect(x, y, x + m_nCellWidth, y + m_nCellHeight),
						m_Helper.isWithinCurrentMonth(row, col));
			}
		}
		m_WeekTitle.setBounds(m_nWeekLeft, m_nWeekTop, m_nWeekLeft + 7 * m_nCellWidth,
				m_nWeekTop + m_WeekTitle.getIntrinsicHeight());
		m_Today.setBounds(m_Cells[m_Helper.getRowOf(m_nToday)][m_Helper.getColumnOf(m_nToday)].m_Bound);
	}

	public void setOnCellTouchListener(OnCellTouchListener listener)
	{
		m_Listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		m_WeekTitle.draw(canvas);
		m_Today.draw(canvas);
		for (Cell[] week : m_Cells)
			for (Cell cell : week)
				cell.draw(canvas, m_Paint);
	}

	/**
	 * A touch counts where the finger lifts; days of the months before and after are passed over.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && m_Listener != null)
		{
			for (Cell[] week : m_Cells)
				for (Cell cell : week)
					if (cell.m_bThisMonth && cell.hitTest((int) event.getX(), (int) event.getY()))
						m_Listener.onTouch(cell);
		}
		return true;
	}
}
