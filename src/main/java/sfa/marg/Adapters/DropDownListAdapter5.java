/*
 * Backs a multi-select drop-down list in which each row shows a string and a checkbox, with ticks
 * stored in the shared flag array StockistDCRActivity.checkSelected. getView draws each row's
 * check state from that array and attaches a click listener that calls setText. setText flips the
 * flag, adjusts the static counter selectedCount5, rebuilds the static list selectedArrayList5 and
 * writes a summary to both the caller's TextView and the static selected5. The counter, list and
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
import sfa.marg.com.margnewsfa.StockistDCRActivity;

public class DropDownListAdapter5 extends BaseAdapter {

	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	private ViewHolder holder;
	/**
	 * Moved by one on each toggle rather than recounted from the array, so it is only right if it
	 * starts in step with checkSelected.
	 */
	public static int selectedCount5;
	public static ArrayList<String> selectedArrayList5 =new ArrayList<String>();
	public static  String firstSelected5 ="";

	public static String selected5 ="";

	public static String getSelected5() {
		return selected5;
	}

	/**
	 * An instance method that writes the static selected5, so a call on any instance changes what
	 * getSelected5 returns everywhere.
	 */
	public void setSelected(String selected5) {
		this.selected5 = selected5;
	}


	public DropDownListAdapter5(Context context, List<String> rowItems,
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
		if (StockistDCRActivity.checkSelected[position]) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}
		return convertView;
	}

	// Toggles the row's selection and refreshes the summary text.
	private void setText(int position) {

		if(!StockistDCRActivity.checkSelected[position]){
			StockistDCRActivity.checkSelected[position]= true;
			selectedCount5++;
		}
		else{
			StockistDCRActivity.checkSelected[position]= false;
			selectedCount5--;
		}

		// The list and selected5 are emptied here, but firstSelected5 is not reset and keeps its
		// last value.
		if(selectedCount5 ==0){
			mSelectedItems.setText(R.string.select_string);
			selectedArrayList5.clear();
			setSelected("");
		}
		else if(selectedCount5 ==1){
			selectedArrayList5.clear();
			// The loop breaks at the first set flag, which is the only one when the count is one.
			for(int i=0; i<StockistDCRActivity.checkSelected.length;i++){
				if(StockistDCRActivity.checkSelected[i]==true){
					firstSelected5 = mListItems.get(i);
					selectedArrayList5.add(mListItems.get(i));
					break;
				}
			}
			mSelectedItems.setText(firstSelected5);
			setSelected(firstSelected5);
		}
		else if(selectedCount5 >1 ){
			// The list is rebuilt from scratch, and firstSelected5 keeps the first checked item:
			// with A and C checked, the summary reads "A & 1 more".
			selectedArrayList5.clear();
			for(int i=0; i<StockistDCRActivity.checkSelected.length;i++){
				if(StockistDCRActivity.checkSelected[i]==true){
					if(selectedArrayList5.isEmpty()){
						firstSelected5 = mListItems.get(i);
					}
					selectedArrayList5.add(mListItems.get(i));
				}
			}
			// The more-count comes from selectedCount5: with three checked the summary reads
			// "first & 2 more".
			mSelectedItems.setText(firstSelected5+ " & "+(selectedCount5-1)+" more");
			setSelected(firstSelected5+ " & "+(selectedCount5-1)+" more");
		}
	}


	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}
}
