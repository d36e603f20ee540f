/*
 * Backs a multi-select drop-down list in which each row shows a string and a checkbox, with ticks
 * stored in the shared flag array DoctorDCRActivity.checkSelected2. getView draws each row's check
 * state from that array and attaches a click listener that calls setText. setText flips the flag,
 * adjusts the static counter selectedCount2, rebuilds the static list selectedArrayList2 and
 * writes a summary to both the caller's TextView and the static selected2. The counter, list and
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

public class DropDownListAdapter2 extends BaseAdapter {

	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	private ViewHolder holder;
	/**
	 * Moved by one on each toggle rather than recounted from the array, so it is only right if it
	 * starts in step with checkSelected2.
	 */
	public static int selectedCount2;
	public static ArrayList<String> selectedArrayList2 =new ArrayList<String>();
	public static  String firstSelected2 ="";
	
	public static String selected2 ="";
	
	public static String getSelected2() {
		return selected2;
	}

	/**
	 * An instance method that writes the static selected2, so a call on any instance changes what
	 * getSelected2 returns everywhere.
	 */
	public void setSelected(String selected2) {
		this.selected2 = selected2;
	}


	public DropDownListAdapter2(Context context, List<String> rowItems,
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
		if (DoctorDCRActivity.checkSelected2[position]) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}
		return convertView;
	}

	// Toggles the row's selection and refreshes the summary text.
	private void setText(int position) {

		if(!DoctorDCRActivity.checkSelected2[position]){
			DoctorDCRActivity.checkSelected2[position]= true;
			selectedCount2++;
		}
		else{
			DoctorDCRActivity.checkSelected2[position]= false;
			selectedCount2--;
		}

		selectedArrayList2.clear();
		// Unlike selected2, firstSelected2 is not reset here and keeps its last value.
		if(selectedCount2 ==0){
			// selected2 is cleared here.
			mSelectedItems.setText(R.string.select_string);
			setSelected("");
		}
		else if(selectedCount2 ==1){
			// The loop breaks at the first set flag, which is the only one when the count is one.
			for(int i=0; i<DoctorDCRActivity.checkSelected2.length;i++){
				if(DoctorDCRActivity.checkSelected2[i]==true){
					firstSelected2 = mListItems.get(i);
					selectedArrayList2.add(mListItems.get(i));
					break;
				}
			}
			mSelectedItems.setText(firstSelected2);
			setSelected(firstSelected2);
		}
		else if(selectedCount2 >1 ){
			selectedArrayList2.clear();
			// The scan runs to the end to collect every checked item, and firstSelected2 keeps the
			// first one. With A, B and C listed and A and C checked, the summary reads "A & 1 more".
			for(int i=0; i<DoctorDCRActivity.checkSelected2.length;i++){
				if(DoctorDCRActivity.checkSelected2[i]==true){
					if(selectedArrayList2.isEmpty()){
						firstSelected2 = mListItems.get(i);
					}
					selectedArrayList2.add(mListItems.get(i));
				}
			}
			// The more-count comes from selectedCount2, not from the list size: with three checked
			// the summary reads "first & 2 more".
			mSelectedItems.setText(firstSelected2+ " & "+(selectedCount2-1)+" more");
			setSelected(firstSelected2+ " & "+(selectedCount2-1)+" more");
		}
	}


	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}
}
