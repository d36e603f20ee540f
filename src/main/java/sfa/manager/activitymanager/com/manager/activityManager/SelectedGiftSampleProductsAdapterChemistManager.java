/*
 * List adapter for the gift and sample products picked for a chemist visit, showing each product's
 * name and quantity with a delete icon. A delete clears that product's quantity in
 * ManagerChemistDCRActivity.GiftIssueArray, empties the static selected list and asks
 * ManagerChemistDCR_SelectedGiftSampleListActivity to reload it. The removal therefore works
 * through those shared static lists, not through this adapter's own listItems.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleSelectedModel;

public class SelectedGiftSampleProductsAdapterChemistManager extends ArrayAdapter<GiftSampleSelectedModel> {
	private Context context;
	private int layoutResourceId;
	private List<GiftSampleSelectedModel> listItems;
	private int[] colors = new int[]{0xffffffff, 0xF5F5F5F5};



	public SelectedGiftSampleProductsAdapterChemistManager(Context context, int layoutResourceId, List<GiftSampleSelectedModel> listItems) {
		super(context, layoutResourceId, listItems);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.listItems = listItems;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled, and the ViewHolder kept in the view's tag avoids repeated
		// findViewById calls.
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater lfInflater = ((Activity) context).getLayoutInflater();
			convertView = lfInflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.selectedProdName);
			holder.count = (TextView) convertView.findViewById(R.id.seletedProdCount);
			holder.delete_icon = (ImageView) convertView.findViewById(R.id.delete_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			holder.name.setText(listItems.get(position).getProductName().toString());
			// Appending "" turns the quantity into text whatever its type.
			holder.count.setText(listItems.get(position).getQty()+"");

		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.delete_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reads the product by position from the static arrayofGiftsamples, so that list
				// must be in the same order as listItems.
				String SelectedProd_ID=ManagerChemistDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.get(position).getProductID();

				// Reset the quantity of the removed product in the DCR gift list
				for(int i=0;i<ManagerChemistDCRActivity.GiftIssueArray.size();i++){

					if(ManagerChemistDCRActivity.GiftIssueArray.get(i).getProductID().equalsIgnoreCase(SelectedProd_ID)){
						// An empty quantity marks the product as no longer issued; every entry
						// whose id matches, ignoring case, is reset.
						ManagerChemistDCRActivity.GiftIssueArray.get(i).setQty("");
					}
				}
				ManagerChemistDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
				ManagerChemistDCR_SelectedGiftSampleListActivity.loadListofGiftSamplesAgainAfterDeleteClick();
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	public static class ViewHolder {
		TextView name,count;
		EditText etQty;
		ImageView delete_icon;

		
	}

 
}
