/*
 * Shows, read-only, what was recorded for one user on one date. The user id comes from the static
 * SelectedOthersDCRDetails.mUserId and the date from the "date" intent extra. All work happens in
 * onCreate, in a fixed order. For each section it queries one local table filtered by date and
 * user, builds a ListModel per row, and then attaches an adapter to that section's RecyclerView.
 * The sections are doctors, chemists/stockists, samples, gifts, expenses and extra activities,
 * followed by a single reason text. initializeAll must run before any RecyclerView is wired,
 * because it is what finds the views. The back arrow finishes the activity.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.ManagerDCRDoctorDetailsAdapter;
import sfa.marg.Adapters.DCRDoctorDetailsAdapter;
import sfa.marg.Adapters.ExpenseDetailsAdapter;
import sfa.marg.Adapters.ExtraActivityDetailsAdapter;
import sfa.marg.Adapters.SampleGiftDetailsAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

/**
 * Only onClick does anything. The spinner-selection callbacks required by OnItemSelectedListener
 * have empty bodies, and nothing in this class registers the activity as a selection listener.
 */
public class DCRDateWiseDetails2 extends AppCompatActivity implements View.OnClickListener ,AdapterView.OnItemSelectedListener {

    ImageView iv_back;
    /**
     * These views are assigned in initializeAll, so they stay null until it runs. The doctor query
     * in onCreate is the only step that may come before it.
     */
    RecyclerView lv_doctor_details,lv_expense_details,lv_extra_details, lv_reminder_details,lv_chemist_stockist_details,lv_sample_details,lv_gift_details;
    TextView tv_d_reason,add_chemist_stockist_strip,add_doctor_strip;
    DCRDoctorDetailsAdapter dcrDoctorDetailsAdapter;
    ManagerDCRDoctorDetailsAdapter dcrDoctorDetailsAdapter1;
    ExpenseDetailsAdapter expenseDetailsAdapter;
    ExtraActivityDetailsAdapter extraActivityDetailsAdapter;
    ManagerDCRChemistStockistDetailAdapter dcrChemistStockistDetailAdapter;
    SampleGiftDetailsAdapter sampleGiftDetailsAdapter;

    /**
     * Row data for each section: listModels holds doctors, listModels2 chemists/stockists,
     * listModels3 samples, listModels4 gifts, listModels5 expenses and listModels6 extra
     * activities. Each list is filled completely before it is handed to its adapter, and it is not
     * changed afterwards.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();
    ArrayList<ListModel> listModels1 = new ArrayList<>();
    ArrayList<ListModel> listModels2 = new ArrayList<>();
    ArrayList<ListModel> listModels3 = new ArrayList<>();
    ArrayList<ListModel> listModels4 = new ArrayList<>();
    ArrayList<ListModel> listModels5 = new ArrayList<>();
    ArrayList<ListModel> listModels6 = new ArrayList<>();

    String mDate = "";
    /**
     * Each counter starts at 1 and supplies a row's serial number. The value is read before the
     * increment, so a section with three rows shows 1, 2 and 3.
     */
    int mCountDoctor = 1,mDoctorReminderCount = 1,mChemistStockistCount = 1,mSampleCount = 1,mGiftCount = 1,mExpenseCount = 1,mExtraActivityCount = 1;


    String mUserId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrdoctor_details1);

        // This static value must be set before the activity starts. If it is null, sqlString turns
        // it into the quoted text 'null', so the queries match no real user and every list stays
        // empty.
        mUserId = SelectedOthersDCRDetails.mUserId;
        // A missing extra also yields null here, which becomes the literal 'null' in every date
        // filter.
        mDate = getIntent().getStringExtra("date");


        try {
            Cursor cursor;
            ListModel listModel;
            // Reads the remark, name and area of each doctor visit recorded for this date and
            // user. The doctorId column is read below but is not stored in the model.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT  doctorId,remark,dName,areaName FROM tbl_Doctor_Detail_Others WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId));
            if (cursor.moveToFirst()){
                do {
                    listModel = new ListModel();
                    try {
                        // The serial number is taken from the counter before the field reads, so
                        // even a row whose later reads fail still carries a number.
                        listModel.setSr_no(String.valueOf(mCountDoctor));
                        String doctorId = cursor.getString(0);
                        String mRemark = cursor.getString(1);
                        listModel.setRemark(mRemark);
                        listModel.setDoctor(cursor.getString(2));
                        listModel.setArea(cursor.getString(3));

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // The add sits outside the inner try. A row whose column reads throw is still
                    // listed, with only the fields set before the failure, and the counter still
                    // advances.
                    listModels.add(listModel);
                    mCountDoctor++;
                }while (cursor.moveToNext());
            }
            cursor.close();

        }catch (Exception ex){
            ex.printStackTrace();
        }
        // This must come before the setLayoutManager calls below, because those calls dereference
        // views that initializeAll looks up.
        initializeAll();


        // Every section gets its own layout manager instance, since a RecyclerView cannot share
        // one. The cast on the next line only works because MyLinearLayoutManager is used as a
        // LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(this);
        lv_doctor_details.setLayoutManager(layoutManager);
        // The divider takes the layout manager's orientation, so the separators line up with the
        // direction the list scrolls.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(lv_doctor_details.getContext(), ((LinearLayoutManager) layoutManager).getOrientation());
        lv_doctor_details.addItemDecoration(itemDecoration);
        dcrDoctorDetailsAdapter1 = new ManagerDCRDoctorDetailsAdapter(this, R.layout.manager_dcr_doctor_details_item, listModels);
        lv_doctor_details.setAdapter(dcrDoctorDetailsAdapter1);

        try {
            Cursor cursor;
            ListModel listModel;
            // Column order matters: index 0 is vId, 1 is vStatus, 2 is the order number, 3 the
            // order value, 4 the remark, 5 the name, 6 the area and 7 v_Status. The getString and
            // getInt calls below depend on these positions.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT vId,vStatus,oNo,oValue,remark,chemistName,areaName,v_Status FROM tbl_Chemist_Stockist_Detail_Others WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId));
            if (cursor.moveToFirst()){
                do {

                    listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mChemistStockistCount));
                        String vId = cursor.getString(0);
                        // vStatus at index 1 is read as an int and drives the branching. v_Status
                        // at index 7 is only copied into the model as a string.
                        int vStatus = cursor.getInt(1);
                        listModel.setDoctor(cursor.getString(5));
                        listModel.setArea(cursor.getString(6));
                        listModel.setvStatus(cursor.getString(7));


                        // vStatus 0 is labelled Stockist and 1 Chemist. Any other value leaves the
                        // category unset and skips the allotted-person lookup further down.
                        if (vStatus == 0){
                            listModel.setCategory("Stockist");
                        }else if (vStatus == 1){
                            listModel.setCategory("Chemist");
                        }

                        if (vStatus == 0){
                            try {
                                // Finds the stockist in the manager's stockist list by its id. The
                                // MRID at index 2 is then used to look up the person in the
                                // hierarchy table.
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT StockistName,AreaID,MRID FROM tbl_MgrStockList where stockistID='"+vId+"'");
                                if (cursor1.moveToFirst()){
                                    do {
                                        // Each matching hierarchy name is cut to its first two
                                        // space-separated words, and the last row wins; for
                                        // example "A B C" becomes "A B". A one-word name makes
                                        // split[1] throw. That exception is caught here, so the
                                        // allotted value is left as it was.
                                        try (Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE UserID ='"+cursor1.getString(2)+"' ")) {
                                            if (cursor2.moveToFirst()){
                                                do {
                                                    String name = cursor2.getString(0);
                                                    String[] split = name.split(" ");
                                                    listModel.setAlloted(split[0]+" "+split[1]);
                                                }while (cursor2.moveToNext());
                                            }
                                            cursor2.close();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }while (cursor1.moveToNext());
                                }
                                cursor1.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                        }else if (vStatus == 1){
                            try {
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT ChemistName,AreaID,MRID FROM tbl_MgrChemistList where chemistID ='"+vId+"'");
                                if (cursor1.moveToFirst()){
                                    do {
                                        // For chemists the raw MRID is stored first. If the
                                        // hierarchy lookup finds no name, or fails, the row still
                                        // shows that id as the allotted value.
                                        listModel.setAlloted(cursor1.getString(2));

                                        try (Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE UserID ='"+cursor1.getString(2)+"' ")) {
                                            if (cursor2.moveToFirst()){
                                                do {
                                                    String name = cursor2.getString(0);
                                                    String[] split = name.split(" ");
                                                    listModel.setAlloted(split[0]+" "+split[1]);
                                                }while (cursor2.moveToNext());
                                            }
                                            cursor2.close();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }while (cursor1.moveToNext());
                                }
                                cursor1.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // The order fields and remark are set after the inner try. That way they are
                    // filled even when the category or allotted lookups throw.
                    listModel.setOrder_no(cursor.getString(2));
                    listModel.setOrder_value(cursor.getString(3));

                    listModel.setRemark(cursor.getString(4));
                    listModels2.add(listModel);
                    mChemistStockistCount++;
                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        RecyclerView.LayoutManager layoutManager3 = new MyLinearLayoutManager(this);
        lv_chemist_stockist_details.setLayoutManager(layoutManager3);
        RecyclerView.ItemDecoration itemDecoration3 = new DividerItemDecoration(lv_chemist_stockist_details.getContext(), ((LinearLayoutManager) layoutManager3).getOrientation());
        lv_chemist_stockist_details.addItemDecoration(itemDecoration3);
        dcrChemistStockistDetailAdapter = new ManagerDCRChemistStockistDetailAdapter(this, R.layout.manager_dcr_chemist_stockist_detail_item, listModels2);
        lv_chemist_stockist_details.setAdapter(dcrChemistStockistDetailAdapter);




        try {
            Cursor cursor;
            ListModel listModel;
            // Totals debit per combination of party type, category, party id and product. For
            // example, two rows for the same doctor and product with debits 3 and 2 collapse into
            // one row with a quantity of 5.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT vStatus,categoryId,doctorId,productId,SUM(debit) AS total FROM tbl_SampleGiftDetail_Others  WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId)+" GROUP BY vStatus,categoryId,doctorId,productId");
            if (cursor.moveToFirst()){
                do {
                    listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mSampleCount));
                        int vStatus = cursor.getInt(0);//0 - doctor/stockist, 1 - chemist
                        int categoryId = cursor.getInt(1);
                        String doctorId = cursor.getString(2);

                        String productId = cursor.getString(3);
                        listModel.setQuantity(cursor.getString(4));

                        // Only three combinations are kept as samples: category 4 with vStatus 0
                        // is a doctor, category 6 with vStatus 1 is a chemist, and category 6 with
                        // vStatus 0 is a stockist. Every other grouped row is dropped.
                        if (vStatus == 0 && categoryId == 4) {
                            // If several distinct names match, the last one wins. The "[Doctor]"
                            // suffix marks the party type in the shared name field.
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT DName FROM tbl_Doctor_Detail_Others where doctorId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Doctor]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();

                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM tbl_managerproduct WHERE Productrangeid ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            // The counter advances only when a row is kept, so numbering has no
                            // gaps. For example, grouped rows in categories 4, 5 and 6 give the
                            // samples serial numbers 1 and 2.
                            listModels3.add(listModel);
                            mSampleCount++;
                        } else  if (vStatus == 1 && categoryId == 6) {
                            // For chemists and stockists the doctorId column holds the visit's
                            // vId, so the name is looked up in the chemist/stockist table instead
                            // of the doctor table.
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT chemistName FROM tbl_Chemist_Stockist_Detail_Others where vId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Chemist]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM tbl_managerproduct WHERE Productrangeid ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            listModels3.add(listModel);
                            mSampleCount++;
                        }else  if (vStatus == 0 && categoryId == 6) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT chemistName FROM tbl_Chemist_Stockist_Detail_Others where vId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Stockist]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();

                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM tbl_managerproduct WHERE Productrangeid ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            listModels3.add(listModel);
                            mSampleCount++;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        RecyclerView.LayoutManager layoutManager4 = new MyLinearLayoutManager(this);
        lv_sample_details.setLayoutManager(layoutManager4);
        RecyclerView.ItemDecoration itemDecoration4 = new DividerItemDecoration(lv_sample_details.getContext(), ((LinearLayoutManager) layoutManager4).getOrientation());
        lv_sample_details.addItemDecoration(itemDecoration4);
        // The last argument is 0 for this sample list and 1 for the gift list below. Otherwise
        // both lists use the same adapter class and item layout.
        sampleGiftDetailsAdapter = new SampleGiftDetailsAdapter(this, R.layout.sample_gift_detail_item, listModels3,0);
        lv_sample_details.setAdapter(sampleGiftDetailsAdapter);


        try {
            Cursor cursor;
            ListModel listModel;
            // This is the same grouped query as the sample section. Here the rows are filtered to
            // categories 5 and 7, so gifts and samples are split from one table by category alone.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT vStatus,categoryId,doctorId,productId,SUM(debit) AS total FROM tbl_SampleGiftDetail_Others WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId)+" GROUP BY vStatus,categoryId,doctorId,productId");
            if (cursor.moveToFirst()){
                do {
                    listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mGiftCount));
                        int vStatus = cursor.getInt(0);
                        int categoryId = cursor.getInt(1);
                        String doctorId = cursor.getString(2);
                        String productId = cursor.getString(3);
                        listModel.setQuantity(cursor.getString(4));

                        // Category 5 with vStatus 0 is a doctor, category 7 with vStatus 1 is a
                        // chemist, and category 7 with vStatus 0 is a stockist. Any other row is
                        // skipped and not numbered.
                        if (vStatus == 0 && categoryId == 5) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT DName FROM tbl_Doctor_Detail_Others where doctorId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Doctor]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();

                            try {
                                // Gift names come from the gift issue table, looked up by
                                // ProductID. Sample names come from the product table, looked up
                                // by Productrangeid.
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM tbl_managergiftissue WHERE ProductID ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        } else  if (vStatus == 1 && categoryId == 7) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT chemistName FROM tbl_Chemist_Stockist_Detail_Others where vId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Chemist]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM tbl_managergiftissue WHERE ProductID ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        }else  if (vStatus == 0 && categoryId == 7) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT chemistName FROM tbl_Chemist_Stockist_Detail_Others where vId='"+doctorId+"'");
                            if (cursor1.moveToFirst()){
                                do {
                                    listModel.setDoctor(cursor1.getString(0)+"[Stockist]");
                                }while (cursor1.moveToNext());
                            }
                            cursor1.close();

                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM tbl_managergiftissue WHERE ProductID ='"+productId+"'");
                                if (cursor2.moveToFirst()){
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    }while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }


        RecyclerView.LayoutManager layoutManager5 = new MyLinearLayoutManager(this);
        lv_gift_details.setLayoutManager(layoutManager5);
        RecyclerView.ItemDecoration itemDecoration5 = new DividerItemDecoration(lv_gift_details.getContext(), ((LinearLayoutManager) layoutManager5).getOrientation());
        lv_gift_details.addItemDecoration(itemDecoration5);
        // Reassigning this field drops its reference to the sample adapter. The sample
        // RecyclerView keeps that adapter anyway, because setAdapter was already called with it.
        sampleGiftDetailsAdapter = new SampleGiftDetailsAdapter(this, R.layout.sample_gift_detail_item, listModels4,1);
        lv_gift_details.setAdapter(sampleGiftDetailsAdapter);


        try {
            Cursor cursor;
            ListModel listModel;
            // Reads each expense's amount and details for the date and user. Both are kept as
            // strings, exactly as stored.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT amount,details FROM tbl_Expense_Detail_Others WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId));
            if (cursor.moveToFirst()){
                do {
                    listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mExpenseCount));
                        String amount = cursor.getString(0);
                        String detail = cursor.getString(1);
                        listModel.setDetail(detail);
                        listModel.setAmount(amount);

                        // Here the add and the increment are inside the try. A row whose reads
                        // throw is left out and does not use up a serial number, unlike in the
                        // doctor section.
                        listModels5.add(listModel);
                        mExpenseCount++;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        RecyclerView.LayoutManager layoutManager6 = new MyLinearLayoutManager(this);
        lv_expense_details.setLayoutManager(layoutManager6);
        RecyclerView.ItemDecoration itemDecoration6 = new DividerItemDecoration(lv_expense_details.getContext(), ((LinearLayoutManager) layoutManager6).getOrientation());
        lv_expense_details.addItemDecoration(itemDecoration6);
        expenseDetailsAdapter = new ExpenseDetailsAdapter(this, R.layout.expense_detail_item1, listModels5);
        lv_expense_details.setAdapter(expenseDetailsAdapter);

        try {
            Cursor cursor;
            ListModel listModel;
            // Copies each extra activity's activity, daCat and detailArea columns into the model
            // as strings.
            cursor =  MargApp.getInstance().getDataBase().getAll("SELECT activity,daCat,detailArea FROM tbl_Extra_Activity_Details_Others WHERE date ="+sqlString(mDate)+" AND asmId="+sqlString(mUserId));
            if (cursor.moveToFirst()){
                do {
                    listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mExtraActivityCount));

                        String activity = cursor.getString(0);
                        String da_cat = cursor.getString(1);
                        String detail_area = cursor.getString(2);
                        listModel.setActivity(activity);
                        listModel.setDa_cat(da_cat);
                        listModel.setDetail_area(detail_area);

                        listModels6.add(listModel);
                        mExtraActivityCount++;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        RecyclerView.LayoutManager layoutManager7 = new MyLinearLayoutManager(this);
        lv_extra_details.setLayoutManager(layoutManager7);
        RecyclerView.ItemDecoration itemDecoration7 = new DividerItemDecoration(lv_extra_details.getContext(), ((LinearLayoutManager) layoutManager7).getOrientation());
        lv_extra_details.addItemDecoration(itemDecoration7);
        extraActivityDetailsAdapter = new ExtraActivityDetailsAdapter(this, R.layout.extra_activity_detail_item, listModels6);
        lv_extra_details.setAdapter(extraActivityDetailsAdapter);

        try {
            // This table filters on mr_id rather than asmId. When several rows match, each setText
            // overwrites the last, so the final row's details are shown. With no rows, the text
            // view keeps its layout default.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT details FROM tbl_Divert_Details_Others WHERE date ="+sqlString(mDate)+" AND mr_id="+sqlString(mUserId));
            if (cursor.moveToFirst()){
                do {
                    try {
                        String mReason = cursor.getString(0);
                        tv_d_reason.setText(mReason);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * String.valueOf turns null into "null". sqlEscapeString then wraps the value in single quotes
     * and doubles any embedded quote, so O'Neil becomes 'O''Neil'. This helper is applied to the
     * date and user filters only.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Looks up every view this screen uses and sets the section header texts. onCreate needs this
     * to have run before it touches any RecyclerView.
     */
    public void initializeAll() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        lv_doctor_details = (RecyclerView) findViewById(R.id.lv_doctor_details);
        lv_expense_details = (RecyclerView) findViewById(R.id.lv_expense_details);
        lv_extra_details = (RecyclerView) findViewById(R.id.lv_extra_details);
        lv_reminder_details = (RecyclerView) findViewById(R.id.lv_reminder_details);
        lv_chemist_stockist_details = (RecyclerView) findViewById(R.id.lv_chemist_stockist_details);
        lv_sample_details = (RecyclerView) findViewById(R.id.lv_sample_details);
        lv_gift_details = (RecyclerView) findViewById(R.id.lv_gift_details);
        tv_d_reason = (TextView) findViewById(R.id.tv_d_reason);
        add_chemist_stockist_strip = (TextView) findViewById(R.id.add_chemist_stockist_strip);
        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);

        // Header labels come from stored preferences, with an empty default. A missing "Doctor"
        // value therefore yields " Details", and missing chemist and stockist values yield "/
        // Details".
        add_doctor_strip.setText(MargApp.getInstance().getPreferences("Doctor","")+" Details");
        add_chemist_stockist_strip.setText(MargApp.getInstance().getPreferences("Chemist","")+"/"+ MargApp.getInstance().getPreferences("Stokist","") +" Details");
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference. Only the back arrow is registered with this listener,
        // and tapping it closes the screen.
        if(view==iv_back){
            finish();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
