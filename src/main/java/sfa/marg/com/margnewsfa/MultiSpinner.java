/*
 * Spinner that opens a checkbox dialog instead of a dropdown and shows the checked items as one
 * comma-separated label. setItems must be called first: it stores the items, the listener and a
 * selection array of the same size. performClick builds the dialog over that array, onClick
 * records each toggle, and when the dialog is cancelled (the OK button also cancels) onCancel
 * rebuilds the label and reports the array to the listener.
 */
package sfa.marg.com.margnewsfa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class MultiSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

	private List<String> items;
	/**
	 * Parallel to items; index i is true when items.get(i) is checked.
	 */
	private boolean[] selected;
	private String defaultText;
	private MultiSpinnerListener listener;

	public MultiSpinner(Context context) {
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The dialog writes each toggle straight into the array that the listener later receives.
		if (isChecked)
			selected[which] = true;
		else
			selected[which] = false;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// refresh text on spinner
		StringBuffer spinnerBuffer = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				spinnerBuffer.append(items.get(i));
				spinnerBuffer.append(", ");
			}
		}
		String spinnerText = spinnerBuffer.toString();
		// Strips the trailing ", ", so "A, B, " becomes "A, B"; when nothing is checked the buffer
		// is empty and the default text is shown.
		if (spinnerText.length() > 2){

			spinnerText = spinnerText
					.substring(0, spinnerText.length() - 2);

		}
		 else {
			spinnerText = defaultText;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.textview_for_spinner, new String[] { spinnerText });
		setAdapter(adapter);
		// The listener gets the live array itself, and is skipped when there are no items.
		if (selected.length>0)
		listener.onItemsSelected(selected);
	}

	@Override
	public boolean performClick() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(defaultText);
			builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]),
					selected, this);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling rather than dismissing routes the OK button through
							// onCancel.
							dialog.cancel();
						}
					});
			builder.setOnCancelListener(this);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always reports the click as handled, so the normal dropdown never opens.
		return true;
	}

	@SuppressWarnings("deprecation")
	public void setItems(List<String> items2, String defaultText,
			int defaultSelection, MultiSpinnerListener listener) {
		this.items = items2;
		this.defaultText = defaultText;
		this.listener = listener;
		// nothing selected by default
		selected = new boolean[items.size()];
		for (int i = 0; i < selected.length; i++)
			selected[i] = false;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.textview_for_spinner, new String[] { defaultText });
		setAdapter(adapter);
		 // Any defaultSelection other than -1 must be a valid index; the listener is then notified
		 // twice, once here and once from onCancel.
		 if (defaultSelection != -1) {
			 selected[defaultSelection] = true;
				 listener.onItemsSelected(selected);
			 onCancel(null);
		 }
	}

	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}
}
