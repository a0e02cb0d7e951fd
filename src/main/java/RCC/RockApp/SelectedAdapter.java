/*
 * Array adapter for a list of strings that draws each row as white text on black and marks one
 * chosen position in red. The owner sets that position with setSelectedPosition, which asks the
 * list to redraw, and getView compares each row's position with it.
 */
package RCC.RockApp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SelectedAdapter extends ArrayAdapter<String> {  
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPos = -1;
    int m_nTextHeight = 33;
    
    public SelectedAdapter(Context context, int textViewResourceId) 
    {  
        super(context, textViewResourceId);  
    }  
      
    public void setTextHeight(int nHeight)
    {
        m_nTextHeight = nHeight;
    }
    
    //here we are provided the position that has been selected  
    //store it and notify the view
    public void setSelectedPosition(int pos) {  
        selectedPos = pos;  
        //inform the view of this change  
        notifyDataSetChanged();  
    }  
      
    public int getSelectedPosition() {  
        return selectedPos;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; a new row is inflated only when none is handed in.
        View v = convertView;   
        if (v == null) {   
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row, null); 
            
            v.setBackgroundColor(Color.BLACK);
        }   
        
        TextView label = (TextView) v.findViewById(R.id.rowtext); 
        label.setTextColor(Color.WHITE);
        // The height is in pixels and the text size in scaled pixels; for the default 33, the
        // height is 33*7/4 = 57.
        label.setHeight(m_nTextHeight * 7 / 4);
        label.setTextSize(m_nTextHeight);

        // The background is reset on every call because a recycled row may still be red from an
        // earlier position.
        if (selectedPos == position) {
        	label.setBackgroundColor(Color.RED);
        } else {
        	label.setBackgroundColor(Color.BLACK);
        }  
        label.setText(getItem(position));   
        return v;   
    }   
}
