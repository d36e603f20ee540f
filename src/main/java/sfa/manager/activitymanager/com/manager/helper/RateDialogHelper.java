/*
 * Shows a rate-us dialog whose controls change with the chosen star rating and posts the rating to
 * a web service in the background. A rating of 1 or 2 shows a call link, a remarks box and Submit
 * and Cancel buttons, and needs a remark before it sends. Any other rating sends straight away
 * with a fixed remark. SubmitRatingAsync passes the server result to onRatingSubmitted. That
 * method closes the dialog, and on success it shows a follow-up message for low ratings or opens
 * the store listing for the rest. The company id is resolved once in the constructor and sent with
 * each request.
 */
package sfa.manager.activitymanager.com.manager.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class RateDialogHelper {

	Activity ctx;
	AlertDialog dialog;
	/**
	 * The last rating as a whole number, cut down by the int cast (2.5 becomes 2). It is read both
	 * when sending and again in onRatingSubmitted.
	 */
	int ratingValue;
	String company_id;
	// the second argument is not used
	public RateDialogHelper(Activity ctx, String source) {
		this.ctx = ctx;
		if (ctx instanceof Manager_Menu) {
			company_id = ((Manager_Menu) ctx).global_companyId;
		} else
			company_id = MargApp.getInstance().getPreferences("CompanyID", "");
	}

	public void openDialogRateUs() {
		// Stops a second dialog from opening while one is already visible.
		if (dialog != null && dialog.isShowing())
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View view = View.inflate(ctx, R.layout.alert_dialog_rate_us, null);
		LinearLayout llCall = (LinearLayout) view.findViewById(R.id.layoutCall);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		final EditText editText = (EditText) view.findViewById(R.id.editTextRemarks);
		TextView playStore = (TextView) view.findViewById(R.id.textViewPlayStore);
		Button buttonSubmit = (Button) view.findViewById(R.id.buttonSubmit);
		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		TextView txtRateLater=(TextView)view.findViewById(R.id.txt_rate_later);
		// Runs on every rating change. Each change to 1 or 2 sets the click listeners again, and
		// each change to any other value, including 0, sends a rating request at once.
		ratingBar.setOnRatingBarChangeListener((ratingBar13, rating, fromUser) -> {
			ratingValue = (int) ratingBar13.getRating();
			if (ratingValue == 1 || ratingValue == 2) {
				txtRateLater.setVisibility(View.GONE);
				llCall.setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);
				playStore.setVisibility(View.VISIBLE);
				buttonSubmit.setVisibility(View.VISIBLE);
				buttonCancel.setVisibility(View.VISIBLE);
				llCall.setOnClickListener(v -> {
					Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01100000000"));
					ctx.startActivity(phoneIntent);
				});

				buttonSubmit.setOnClickListener(v -> {
					// Checks the trimmed length, so 24 visible characters padded with spaces are
					// rejected. The text that is sent is not trimmed.
					if (editText.getText().toString().trim().length() < 25) {
						Toast.makeText(ctx, "Remark must be at least 25 character long", Toast.LENGTH_SHORT).show();
						return;
					}
					String remarks = editText.getText().toString();
					try {
						submitRateUs(String.valueOf(ratingValue), remarks);
						// Offline, submitRateUs shows a toast and sends nothing, so the dialog
						// stays open for another try.
						if (Utils.haveInternet(MargApp.getInstance()))
							dialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				});

				buttonCancel.setOnClickListener(v -> dialog.dismiss());


			} else {
				txtRateLater.setVisibility(View.VISIBLE);
				llCall.setVisibility(View.GONE);
				playStore.setVisibility(View.GONE);
				editText.setVisibility(View.GONE);
				buttonSubmit.setVisibility(View.GONE);
				buttonCancel.setVisibility(View.GONE);
				submitRateUs(String.valueOf(ratingValue), "google comment");
			}
		});


		txtRateLater.setOnClickListener(v -> dialog.dismiss());

		builder.setView(view);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Checks the connection before starting the task. Running on THREAD_POOL_EXECUTOR keeps this
	 * request from waiting behind other AsyncTasks on the default serial executor.
	 */
	private void submitRateUs(String ratingValue, String remarks) {


		if (!Utils.haveInternet(MargApp.getInstance())) {
			Utils.showToast(ctx.getString(R.string.no_internet_connection));
			return;
		}


		new SubmitRatingAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ratingValue, remarks);


	}

	private void openMessageDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Rate Us Feedback");
		builder.setMessage("Your feedback has been successfully submitted. Our support team will contact you within 3 working days.");
		builder.setPositiveButton("OK", (dialog, which) -> {
		});
		builder.show();


	}

	/**
	 * Closes the dialog whatever the result. A null result or a status other than "Sucess" leads
	 * to nothing more.
	 */
	public void onRatingSubmitted(CombineDataSet result) {
		dialog.dismiss();
		if (result != null && result.getStatus().equalsIgnoreCase("Sucess")) {
			if (ratingValue == 1 || ratingValue == 2) {
				openMessageDialog();
			} else {
				final String appPackageName = "sfa.marg.com.margnewsfa"; // getPackageName() from Context or Activity object
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + appPackageName + "&hl=en"));

				// If no app can handle the market: link, the exception is swallowed and nothing
				// opens.
				try {
					ctx.startActivity(intent);
				} catch (ActivityNotFoundException anfe) {

				}
			}
		}


	}

	class SubmitRatingAsync extends AsyncTask<String, Void, CombineDataSet> {

		@Override
		protected CombineDataSet doInBackground(String... params) {
			// The rating sent is the one passed in params[0]. params[1] carries the remarks.
			return WebServices.userAppRating("SFA", Integer.parseInt(params[0]), params[1], MargApp.getInstance().getPreferences("UserID", ""), MargApp.getInstance().getPreferences("Mobile", ""), MargApp.getInstance().getPreferences("Email", ""), company_id);
		}

		@Override
		protected void onPostExecute(CombineDataSet value) {
			super.onPostExecute(value);
			// Runs on the main thread, so onRatingSubmitted can safely touch the dialog.
			onRatingSubmitted(value);
		}
	}
}
