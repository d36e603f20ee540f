/*
 * Shows a list of doctors, each row with the doctor's name and a checkbox. The adapter keeps no
 * selection state of its own. Tapping a checkbox hands that row's DoctorData to the caller's
 * DoctorInterface callback, and getView re-derives each row's tick from
 * TourProgramActivity.selected_dr whenever the row is drawn. Changes the callback makes to that
 * list therefore show up only when rows are redrawn.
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
import sfa.manager.activitymanager.com.manager.model.DoctorData;

public class DropDownListAdapterForDocTP extends BaseAdapter {

	private ArrayList<DoctorData> mListItems = new ArrayList<DoctorData>();
	private LayoutInflater mInflater;
	private ViewHolder holder;
	public static ArrayList<DoctorData> selectedArrayList6 = new ArrayList<DoctorData>();

	/**
	 * Set once in the constructor and never checked, so a null callback throws on the first tap.
	 */
	DoctorInterface doctorInterface;

	public DropDownListAdapterForDocTP(Context context, List<DoctorData> rowItems,DoctorInterface callback) {

		// The items are copied into the adapter's own list, so later changes to rowItems do not
		// reach the rows.
		mListItems.addAll(rowItems);
		mInflater = LayoutInflater.from(context);
		doctorInterface=callback;
	}

	public interface DoctorInterface {
		void senddoc_data(DoctorData doctor_data);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
			holder = new ViewHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.selectOption);
			holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkDrop);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows show only the doctor's name; the id is used only for matching against selected_dr.
		holder.tv.setText(mListItems.get(position).getDr_name());

		holder.chkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped row's doctor goes to the callback, and this adapter changes no
				// selection state itself.
				doctorInterface.senddoc_data(mListItems.get(position));	

			}
		});

		// A row is checked when a selected doctor has the same name and id.
		holder.chkbox.setChecked(false);
		// This is a linear scan per row, so drawing n rows against m selected doctors takes up to
		// n times m comparisons.
		for (int i = 0; i < TourProgramActivity.selected_dr.size(); i++) {
			// Both name and id must match, ignoring case, so two doctors with the same name but
			// different ids are told apart.
			if (mListItems.get(position).getDr_name().equalsIgnoreCase(TourProgramActivity.selected_dr.get(i).getDr_name()) && 
					mListItems.get(position).getDr_id().equalsIgnoreCase(TourProgramActivity.selected_dr.get(i).getDr_id())) {
				holder.chkbox.setChecked(true);
				break;

			} else {
				holder.chkbox.setChecked(false);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}

}
