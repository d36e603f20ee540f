/*
 * Backs a multi-select drop-down list in which each row shows a string and a checkbox, with ticks
 * stored in the shared flag array TourProgramActivity.checkSelected6. getView draws each row's
 * check state from that array and attaches a click listener that calls setText. setText flips the
 * flag, adjusts the static counter selectedCount6, rebuilds the static list selectedArrayList6 and
 * writes a summary to both the caller's TextView and the static selected6. The counter, list and
 * summary are static, so every instance shares them and they outlive any one adapter. The counter
 * must stay equal to the number of set flags, because it alone picks the summary branch and the
 * more-count.
 */
package sfa.marg.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.TourProgramActivity;

public class DropDownListAdapterForAddTP extends BaseAdapter {

	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	private ViewHolder holder;
	/**
	 * Moved by one on each toggle rather than recounted from the array, so it is only right if it
	 * starts in step with checkSelected6.
	 */
	public static int selectedCount6;
	public static ArrayList<String> selectedArrayList6 =new ArrayList<String>();
	public static  String firstSelected6 ="";
	
	public static String selected6 ="";
	
	public static String getSelected6() {
		return selected6;
	}

	/**
	 * An instance method that writes the static selected6, so a call on any instance changes what
	 * getSelected6 returns everywhere.
	 */
	public void setSelected(String selected6) {
		this.selected6 = selected6;
	}


	public DropDownListAdapterForAddTP(Context context, List<String> rowItems,
			TextView selectedItems) {

		// The items are copied into the adapter's own list, so later changes to rowItems do not
		// reach the rows.
		mListItems.addAll(rowItems);
		mInflater = LayoutInflater.from(context);
		mSelectedItems = selectedItems;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView ==null){

			convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
			holder = new ViewHolder();


			holder.tv = (TextView) convertView.findViewById(R.id.selectOption);
			holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkDrop);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(mListItems.get(position));
		
		// A new listener is set on every call, so a recycled row toggles the position it now shows
		// and not the one it was first built for.
		holder.chkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				setText(position);
			}
		});
		// The flag array is indexed by row position, so it needs at least getCount() entries.
		if (TourProgramActivity.checkSelected6[position]) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}
		return convertView;
	}

	// Toggles the row's selection and refreshes the summary text.
	@SuppressLint("DefaultLocale")
	private void setText(int position) {

		if(!TourProgramActivity.checkSelected6[position]){
			TourProgramActivity.checkSelected6[position]= true;
			selectedCount6++;
		}
		else{
			TourProgramActivity.checkSelected6[position]= false;
			selectedCount6--;
		}

		// Emptied on every toggle. When the count falls to zero the list stays empty and selected6
		// is cleared.
		selectedArrayList6.clear();
		// Unlike selected6, firstSelected6 is not reset here and keeps its last value.
		if(selectedCount6 ==0){
			mSelectedItems.setText(R.string.select_string);
			setSelected("");
		}
		else if(selectedCount6 ==1){
			// The loop breaks at the first set flag, which is the only one when the count is one.
			for(int i=0; i<TourProgramActivity.checkSelected6.length;i++){
				if(TourProgramActivity.checkSelected6[i]==true){
					firstSelected6 = mListItems.get(i);
					selectedArrayList6.add(mListItems.get(i));
					break;
				}
			}
			mSelectedItems.setText(firstSelected6);
			setSelected(firstSelected6);
		}
		else if(selectedCount6 >1 ){
			selectedArrayList6.clear();
			// The scan runs to the end to collect every checked item, and firstSelected6 keeps the
			// first one. With A and C checked, the summary reads "A & 1 more".
			for(int i=0; i<TourProgramActivity.checkSelected6.length;i++){
				if(TourProgramActivity.checkSelected6[i]==true){
					if(selectedArrayList6.isEmpty()){
						firstSelected6 = mListItems.get(i);
					}
					selectedArrayList6.add(mListItems.get(i));
				}
			}
			// The more-count comes from selectedCount6, not from the list size: with three checked
			// the summary reads "first & 2 more".
			mSelectedItems.setText(firstSelected6 +" & "+(selectedCount6-1)+" more");
			
			setSelected(firstSelected6+ " & "+(selectedCount6-1)+" more");
		}
	}


	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}
}
