/*
 * Backs a multi-select drop-down list in which each row shows a string and a checkbox, with ticks
 * stored in the shared flag array DoctorDCRActivity.checkSelected3. getView draws each row's check
 * state from that array and attaches a click listener that calls setText. setText flips the flag,
 * adjusts the static counter selectedCount3, rebuilds the static list selectedArrayList3 and
 * writes a summary to both the caller's TextView and the static selected3. The counter, list and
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

import sfa.marg.com.margnewsfa.DoctorDCRActivity;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapter3 extends BaseAdapter {

	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	private ViewHolder holder;
	/**
	 * Moved by one on each toggle rather than recounted from the array, so it is only right if it
	 * starts in step with checkSelected3.
	 */
	public static int selectedCount3;
	public static ArrayList<String> selectedArrayList3 =new ArrayList<String>();
	public static  String firstSelected3 ="";
	
	public static String selected3 ="";
	
	public static String getSelected3() {
		return selected3;
	}

	/**
	 * An instance method that writes the static selected3, so a call on any instance changes what
	 * getSelected3 returns everywhere.
	 */
	public void setSelected(String selected3) {
		this.selected3 = selected3;
	}


	public DropDownListAdapter3(Context context, List<String> rowItems,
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
		
		// A new listener is set on every call, so a recycled row toggles the position it now
		// shows.
		holder.chkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				setText(position);
			}
		});
		// The flag array is indexed by row position, so it needs at least getCount() entries.
		if (DoctorDCRActivity.checkSelected3[position]) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}
		return convertView;
	}

	// Toggles the row's selection and refreshes the summary text.
	private void setText(int position) {

		if(!DoctorDCRActivity.checkSelected3[position]){
			DoctorDCRActivity.checkSelected3[position]= true;
			selectedCount3++;
		}
		else{
			DoctorDCRActivity.checkSelected3[position]= false;
			selectedCount3--;
		}

		// With nothing checked, all the shared state is reset: the summary text, the list,
		// firstSelected3 and selected3.
		if(selectedCount3 ==0){
			mSelectedItems.setText(R.string.select_string);
			selectedArrayList3.clear();
			firstSelected3 = "";
			setSelected("");
		}
		else if(selectedCount3 ==1){
			selectedArrayList3.clear();
			// The loop breaks at the first set flag, which is the only one when the count is one.
			for(int i=0; i<DoctorDCRActivity.checkSelected3.length;i++){
				if(DoctorDCRActivity.checkSelected3[i]==true){
					firstSelected3 = mListItems.get(i);
					selectedArrayList3.add(mListItems.get(i));
					break;
				}
			}
			mSelectedItems.setText(firstSelected3);
			setSelected(firstSelected3);
		}
		else if(selectedCount3 >1 ){
			// The list is rebuilt from scratch, and firstSelected3 keeps the first checked item:
			// with A and C checked, the summary reads "A & 1 more".
			selectedArrayList3.clear();
			for(int i=0; i<DoctorDCRActivity.checkSelected3.length;i++){
				if(DoctorDCRActivity.checkSelected3[i]==true){
					if(selectedArrayList3.isEmpty()){
						firstSelected3 = mListItems.get(i);
					}
					selectedArrayList3.add(mListItems.get(i));
				}
			}
			// The more-count comes from selectedCount3: with three checked the summary reads
			// "first & 2 more".
			mSelectedItems.setText(firstSelected3+ " & "+(selectedCount3-1)+" more");
			setSelected(firstSelected3+ " & "+(selectedCount3-1)+" more");
		}
	}


	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}
}
