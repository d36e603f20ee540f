package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.webservice.WebServices;

public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    ArrayList<String> alreadySubmittedArray = new ArrayList<>();
    String strCalDate="",toAreaId="";
    String managerID="";
    public static boolean[] checkSelected2;
    List<String> sls = new ArrayList<String>();
    ArrayList<DoctorField> doctorArray=new ArrayList<DoctorField>();
    ArrayList<String> selectedAreaDoctorIdArray=new ArrayList<String>();
    ArrayList<String> label_ids = new ArrayList<String>();
    private PopupWindow pw;
    private boolean expanded;
    RadioButton rbdiv, rgadditional;
    Spinner sp_mr, sp_selecttype;
    ArrayList<Data> dataArrayList=new ArrayList<ManagerDoctorDCRActivity.Data>();
    /**
     * Pairs an area name with its id so that both move together while sorting.
     */
    private class Data{
        private String lebel;
        private String lebel_id;

        public Data(String lebel, String lebel_id) {
            this.lebel = lebel;
            this.lebel_id = lebel_id;
        }
        public String getLebel() {
            return lebel;
        }
        public void setLebel(String lebel) {
            this.lebel = lebel;
        }
        public String getLebel_id() {
            return lebel_id;
        }
        public void setLebel_id(String lebel_id) {
            this.lebel_id = lebel_id;
        }
    }
    boolean mEditSelected;
    String mrID, companyId;

    /**
     * Starts as "1" and is overwritten by getPlanned_UnPlannedDoc from the selected visit type.
     */
    String dcrtype = "1";
    private void calltoLoadValuesInSpinnerOfVisitWith(final List<String> psValue,
                                                      final TextView tv, final RelativeLayout layout) {

        // A new array is made for each call, so earlier selections are dropped. It holds one flag
        // per entry of psValue, all starting false.
        checkSelected2 = new boolean[psValue.size()];
        for (int j = 0; j < checkSelected2.length; j++) {
            checkSelected2[j] = false;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spValue = "";
                boolean check = false;
                if (!expanded) {

                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected2[i] == true) {
                            spValue = spValue + psValue.get(i);
                            spValue = spValue + ", ";
                            check = true;
                        }

                    }

                    if (check == true) {
                        tv.setText(spValue);
                    }
                    expanded = true;
                } else {
                    tv.setText(DropDownListAdapterForManager2.getselected2());
                    expanded = false;
                }
            }
        });

        // Tapping either the layout or the text opens a new popup anchored below the layout.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopUp2(psValue, tv, layout);
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopUp2(psValue, tv, layout);
            }
        });
    }

    private void initiatePopUp2(List<String> psValue, final TextView tv,
                                final RelativeLayout layout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout layout1 = (LinearLayout) inflater.inflate(
                R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the outside-touch setting takes effect and touches
        // outside the popup reach the interceptor.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and is consumed; every other event passes
                // through to the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }

                return false;
            }
        });
        pw.setContentView(layout1);
        pw.showAsDropDown(layout);
        final ListView lv = (ListView) layout1.findViewById(R.id.dropDownList);

        lv.setAdapter(new DropDownListAdapterForManager2(this,
                psValue, tv));

        DropDownListAdapterForManager2.getselected2();

    }


    /**
     * Loads the doctors of the given area and returns their names, headed by "Select".
     *
     * @param areaId area to load the doctors for
     */
    private List<String> getDoctorsInTheArea(String areaId) {
        // All three lists are cleared first so that repeated calls for another area or date do not
        // accumulate entries.
        List<String> list = new ArrayList<String>();
        doctorArray.clear();
        alreadySubmittedArray.clear();
        selectedAreaDoctorIdArray.clear();

        // Format "A" builds the list from local tables. Any exception there is swallowed, and
        // already-submitted doctors are not filtered out on this path.
        if (MargApp.getInstance().getPreferences(Constants.Formate, "").equalsIgnoreCase("A")) {
            try {
                getPlanned_UnPlannedDoc();
            } catch (Exception e) {
            }
        } else {
            // Doctors already submitted for this date, taken from local db
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select _doctorID from tbl_MgrDoctorDCRSubmit WHERE _date=" + sqlText(strCalDate));

                if (cursor.moveToFirst()) {
                    do {
                        alreadySubmittedArray.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
        /*Get AreaBased Doctor List*/
                String query = null;
                // With an MR chosen, the hierarchy row is found by exact name. Otherwise any row
                // whose AreaId text contains areaId is returned.
                if (sp_mr.getSelectedItemPosition() > 0) {
                    query = "Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE '" + String.valueOf(sp_mr.getSelectedItem()).replace("'", "''") + "'";
                } else {
                    query = "Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE '%" + String.valueOf(areaId).replace("'", "''") + "%'";
                }
                Cursor cr = MargApp.getInstance().getDataBase().getAll(query);


                // This defaults to the manager. Only when an MR is chosen does it take the first
                // hierarchy row whose comma-separated AreaId list holds areaId as a whole item.
                // For example, "12,34" matches "34" but not "3".
                String id = this.managerID;
                if (cr.moveToFirst() && sp_mr.getSelectedItemPosition() > 0) {
                    do {
                        String item = cr.getString(1);
                        String[] data = item.split(",");
                        if (Arrays.asList(data).contains(areaId)) {
                            id = cr.getString(0);
                            break;
                        }
                    } while (cr.moveToNext());
                }
                cr.close();


                // companyId is looked up once and then reused. It stays null if
                // tbl_userdetail_manager has no rows.
                if (companyId == null) {
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
                    if (cursor1.moveToFirst()) {
                        companyId = cursor1.getString(0);
                    }
                    cursor1.close();
                }

                CombineDataSet combineDataSet = WebServices.getDoctorChemistStockistBasedUserId(id, areaId, companyId, "1");

                // Only a "Success" status adds doctors. Any other reply leaves just the "Select"
                // entry.
                if (combineDataSet != null && combineDataSet.getStatus() != null && combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                        JSONObject jsonObject = combineDataSet.getJsonArray().getJSONObject(i);
                        // Outside edit mode, doctors already submitted for strCalDate are skipped.
                        // Edit mode keeps every doctor and does not set MrId.
                        if (!mEditSelected) {
                            String did = jsonObject.optString("DoctorID");
                            if (!alreadySubmittedArray.contains(did)) {
                                DoctorField df = new DoctorField();
                                df.setMrId(jsonObject.optString("MRID"));
                                df.setStateID(jsonObject.optString("StateID"));
                                df.setHeadQuaterID(jsonObject.optString("HeadQuaterID"));
                                df.setCityID(jsonObject.optString("CityID"));
                                df.setAreaID(jsonObject.optString("AreaID"));
                                df.setDoctorID(jsonObject.optString("DoctorID"));
                                df.setDName(jsonObject.optString("DName"));
                                df.setDEmail(jsonObject.optString("DEmail"));
                                df.setDAddress(jsonObject.optString("DAddress"));
                                df.setDDOB(jsonObject.optString("DDOB"));
                                df.setDMarital(jsonObject.optString("DMarital"));
                                df.setDSex(jsonObject.optString("DSex"));
                                df.setDMob(jsonObject.optString("DMob"));
                                df.setDContact(jsonObject.optString("DContact"));
                                df.setAreaName(jsonObject.optString("AreaName"));
                                df.setDDOA(jsonObject.optString("DDOA"));
                                df.setLatitude(jsonObject.optString("Lat"));
                                df.setLongitude(jsonObject.optString("Lng"));
                                doctorArray.add(df);
                            }
                        }else {
                            DoctorField df = new DoctorField();
                            df.setStateID(jsonObject.optString("StateID"));
                            df.setHeadQuaterID(jsonObject.optString("HeadQuaterID"));
                            df.setCityID(jsonObject.optString("CityID"));
                            df.setAreaID(jsonObject.optString("AreaID"));
                            df.setDoctorID(jsonObject.optString("DoctorID"));
                            df.setDName(jsonObject.optString("DName"));
                            df.setDEmail(jsonObject.optString("DEmail"));
                            df.setDAddress(jsonObject.optString("DAddress"));
                            df.setDDOB(jsonObject.optString("DDOB"));
                            df.setDMarital(jsonObject.optString("DMarital"));
                            df.setDSex(jsonObject.optString("DSex"));
                            df.setDMob(jsonObject.optString("DMob"));
                            df.setDContact(jsonObject.optString("DContact"));
                            df.setAreaName(jsonObject.optString("AreaName"));
                            df.setDDOA(jsonObject.optString("DDOA"));
                            df.setLatitude(jsonObject.optString("Lat"));
                            df.setLongitude(jsonObject.optString("Lng"));
                            doctorArray.add(df);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each doctor's name and id go in at the same index, so after the placeholder is added,
        // spinner position i maps to selectedAreaDoctorIdArray.get(i).
        for (int i = 0; i < doctorArray.size(); i++) {
            list.add(doctorArray.get(i).getDName());
            selectedAreaDoctorIdArray.add(doctorArray.get(i).getDoctorID());
        }
        // The "Select" placeholder pairs with id "0", which keeps list and
        // selectedAreaDoctorIdArray index-aligned.
        list.add(0, "Select");
        selectedAreaDoctorIdArray.add(0, "0");
        return list;
    }
    /**
     * Fills doctorArray from the local tour plan for strCalDate and sets dcrtype to "1" for
     * Planned or "2" for anything else. It filters on toAreaId, not on the areaId passed to
     * getDoctorsInTheArea.
     */
    private void getPlanned_UnPlannedDoc() {
        if (sp_selecttype.getSelectedItem().equals("Planned")) {
            dcrtype = "1";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select DoctorArray from tbl_managertpsubmit where TPDate = " + sqlText(strCalDate));
            String data = "";
            if (cursor.moveToFirst()) {
                do {
                    // Each row is appended after a comma, and the substring below drops the
                    // leading one. For example, rows "[5,7]" and "[9]" build ",[5,7],[9]", which
                    // becomes "5,7,9" once the brackets go.
                    data = data + "," + cursor.getString(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // This needs at least one plan row. With none, data is empty and substring(1, 0)
            // throws; getDoctorsInTheArea swallows it, so the list holds only "Select".
            String docs = data.substring(1, data.length());
            docs = docs.replace("[", "");
            System.out.println(docs);
            docs = docs.replace("]", "");
            // Every id is quoted on its own for the IN list, so "5,7,9" becomes "'5', '7', '9'".
            List<String> item = new ArrayList<String>(Arrays.asList(docs.split(",")));
            String doc = "";
            for (int i = 0; i < item.size(); i++) {
                if (i == 0) {
                    doc = sqlText(item.get(i));
                } else {
                    doc = doc + ", " + sqlText(item.get(i));
                }
            }

            // With an MR chosen, only tbl_DoctorList is searched. Otherwise tbl_MgrDoctorList is
            // merged in, and UNION drops only rows that match in every selected column.
            if (sp_mr.getSelectedItemPosition() != 0 && sp_mr.getSelectedItem() != null) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID in(" + doc + ") ORDER BY DName COLLATE NOCASE ASC ");
            } else {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_MgrDoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID in(" + doc + ")" + "UNION " +
                        "SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND " +
                        "DoctorID in(" + doc + ") " +
                        "ORDER BY DName COLLATE NOCASE ASC ");
            }
            if (cursor.moveToFirst()) {
                do {
                    DoctorField df = new DoctorField();
                    df.setDoctorID(cursor.getString(0));
                    df.setHeadQuaterID(cursor.getString(1));
                    df.setCityID(cursor.getString(2));
                    df.setAreaID(cursor.getString(3));
                    df.setStateID(cursor.getString(4));
                    df.setDName(cursor.getString(5));
                    df.setDEmail(cursor.getString(6));
                    df.setDAddress(cursor.getString(7));
                    df.setDDOB(cursor.getString(8));
                    df.setDMarital(cursor.getString(9));
                    df.setDSex(cursor.getString(10));
                    df.setDMob(cursor.getString(11));
                    df.setDContact(cursor.getString(12));
                    df.setAreaName(cursor.getString(13));
                    df.setDDOA(cursor.getString(14));
                    df.setLatitude(cursor.getString(15));
                    df.setLongitude(cursor.getString(16));
                    doctorArray.add(df);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            dcrtype = "2";
            // Unplanned mode reads only the first plan row for the date, while Planned mode merges
            // all rows.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorArray FROM tbl_managertpsubmit where TPDate =" + sqlText(strCalDate));
            String data = "";
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }

            cursor.close();

            String docs = data.replace("[", "");
            System.out.println(docs);
            docs = docs.replace("]", "");
            List<String> item = new ArrayList<String>(Arrays.asList(docs.split(",")));
            String doc = "";
            for (int i = 0; i < item.size(); i++) {
                if (i == 0) {
                    doc = sqlText(item.get(i));
                } else {
                    doc = doc + "," + sqlText(item.get(i));
                }
            }
            // A position of -1 (nothing selected) is handled the same as position 0, "Select".
            if (sp_mr.getSelectedItemPosition() != 0 && sp_mr.getSelectedItemPosition() != -1) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID NOT IN( " + doc + ")");
            } else {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_MgrDoctorList where AreaID =" + sqlText(toAreaId) + " AND " +
                        "DoctorID NOT IN( " + doc + ") " +"UNION "+
                        "SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " " +
                        "AND DoctorID NOT IN( " + doc + ")");

            }
            if (cursor.moveToFirst()) {
                do {
                    DoctorField df = new DoctorField();
                    df.setDoctorID(cursor.getString(0));
                    df.setHeadQuaterID(cursor.getString(1));
                    df.setCityID(cursor.getString(2));
                    df.setAreaID(cursor.getString(3));
                    df.setStateID(cursor.getString(4));
                    df.setDName(cursor.getString(5));
                    df.setDEmail(cursor.getString(6));
                    df.setDAddress(cursor.getString(7));
                    df.setDDOB(cursor.getString(8));
                    df.setDMarital(cursor.getString(9));
                    df.setDSex(cursor.getString(10));
                    df.setDMob(cursor.getString(11));
                    df.setDContact(cursor.getString(12));
                    df.setAreaName(cursor.getString(13));
                    df.setDDOA(cursor.getString(14));
                    df.setLatitude(cursor.getString(15));
                    df.setLongitude(cursor.getString(16));
                    doctorArray.add(df);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

    }


    /**
     * Wraps the value in single quotes and doubles any quote inside, so O'Brien becomes
     * 'O''Brien'. String.valueOf turns null into the text null.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns area names headed by "Select" and refills label_ids with the matching ids in the
     * same order.
     */
    private List<String> getTPArea() {
        List<String> arealist = new ArrayList<String>();
        label_ids.clear();
        // With either radio button checked, the areas come from the hierarchy row for the selected
        // MR name, and mrID is set to that row's UserID, or "" if there is none.
        if (rbdiv.isChecked() || rgadditional.isChecked()) {
            arealist.clear();

            String id = "";
            String sql = "SELECT UserID,AreaId FROM tbl_hirarchy where Name ='" + sp_mr.getSelectedItem().toString().replace("'", "''") + "'";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(sql);

            String AreaId = "";
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
                AreaId = cursor.getString(1);
            }
            cursor.close();
            mrID = id;
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName,AreaID FROM tbl_areaalist");

            if (cursor.moveToFirst()) {
                do {
                    if (AreaId.isEmpty() || AreaId.contains(cursor.getString(1))) {
                        arealist.add(cursor.getString(0));
                        label_ids.add(cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } else {
            arealist.clear();
            // Otherwise one query is run per area id in sls, and ids with no row are skipped.
            for (int i = 0; i < sls.size(); i++) {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + sqlText(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ");
                if (cursor.moveToFirst()) {
                    do {
                        arealist.add(cursor.getString(1));
                        label_ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // Sort the areas by name, keeping each id with its name
        dataArrayList.clear();
        for (int i = 0; i < arealist.size(); i++) {
            Data data=new Data(arealist.get(i), label_ids.get(i));
            dataArrayList.add(data);
        }

        // compareTo is case-sensitive, so "Zone" sorts before "area", unlike the NOCASE ordering
        // in the queries. The sort is stable, so equal names keep their order.
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data lhs, Data rhs) {
                return lhs.getLebel().compareTo(rhs.getLebel());
            }
        });
        arealist.clear();
        label_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            arealist.add(dataArrayList.get(i).getLebel());
            label_ids.add(dataArrayList.get(i).getLebel_id());
        }
        // Index 0 is the "Select" placeholder with an empty id, so spinner position i maps to
        // label_ids.get(i).
        arealist.add(0, "Select");
        label_ids.add(0, "");
        return arealist;
    }
}
