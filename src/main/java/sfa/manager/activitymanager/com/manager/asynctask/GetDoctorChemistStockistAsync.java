package sfa.manager.activitymanager.com.manager.asynctask;

import android.database.Cursor;
import android.os.AsyncTask;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.webservice.WebServices;

/**
 * Fetches the doctors (type "1"), chemists ("2") or stockists ("3") of one area for the logged-in
 * manager and hands the reply, or null, to the listener on the main thread.
 */
public class GetDoctorChemistStockistAsync extends AsyncTask<String, String, CombineDataSet> {

    public interface ResponseListener {
        void onDocChemStockResponse(CombineDataSet combineDataSet);
    }

    String mAreaId;
    String mType;
    ResponseListener mListener;

    public GetDoctorChemistStockistAsync(String areaId, String type, ResponseListener listener) {
        mAreaId = areaId;
        mType = type;
        mListener = listener;
    }

    @Override
    protected CombineDataSet doInBackground(String... strings) {
        String userId = "", companyId = "";
        try {
            // When several rows exist, the last row's values win, as on the location screens.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
            if (cursor.moveToFirst()) {
                do {
                    userId = cursor.getString(0);
                    companyId = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WebServices.getDoctorChemistStockistBasedUserId(userId, mAreaId, companyId, mType);
    }

    @Override
    protected void onPostExecute(CombineDataSet combineDataSet) {
        mListener.onDocChemStockResponse(combineDataSet);
    }
}
