/*
 * Builds a read-only report of one user's activity on one date from local database tables.
 * onCreate does all the work in one pass, section by section. For each section it queries the
 * tables for the date and the user, turns each row into a ListModel, and then gives that list to a
 * RecyclerView with its own layout manager, divider and adapter. Text views for the divert reason,
 * the leave details and the two money totals are filled last. Each query sits in its own try
 * block, so a failure logs a stack trace, leaves that section partly filled, and lets the later
 * sections still run.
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sfa.marg.Adapters.DCRChemistStockistDetailAdapter;
import sfa.marg.Adapters.DCRDoctorDetailsAdapter;
import sfa.marg.Adapters.ExpenseDetailsAdapter;
import sfa.marg.Adapters.ExtraActivityDetailsAdapter;
import sfa.marg.Adapters.SampleGiftDetailsAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

/**
 * Only the View.OnClickListener role does any work, and only for the back arrow. The
 * AdapterView.OnItemSelectedListener methods have empty bodies.
 */
public class DCRDateWiseDetails1 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so one list is shared by every instance of this activity and can be read from other
     * classes. onCreate appends each day of every leave range stored for the user.
     */
    public static ArrayList<String> leave_dates = new ArrayList<>();
    /**
     * Both fields hold the same adapter class. The first serves the dcrStatus '0' doctor list and
     * the second the dcrStatus '1' list, and they differ only in the last constructor argument (0
     * or 1).
     */
    DCRDoctorDetailsAdapter dcrDoctorDetailsAdapter, dcrDoctorDetailsAdapter1;
    DCRChemistStockistDetailAdapter dcrChemistStockistDetailAdapter;
    SampleGiftDetailsAdapter sampleGiftDetailsAdapter;
    ExpenseDetailsAdapter expenseDetailsAdapter;
    ExtraActivityDetailsAdapter extraActivityDetailsAdapter;
    ImageView iv_back;
    RecyclerView lv_doctor_details, lv_chemist_stockist_details;
    RecyclerView lv_sample_details, lv_gift_details;
    RecyclerView lv_expense_details, lv_extra_details;
    RecyclerView lv_reminder_details;
    /**
     * These lists feed the adapters in order: doctors with dcrStatus '0', doctors with dcrStatus
     * '1', chemists and stockists, samples, gifts, expenses and extra activities. Each list is
     * filled before it is passed to its adapter.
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
     * The count fields start at 1 because each one is written into the next row's serial number
     * and then incremented. A list of three rows therefore shows 1, 2 and 3, and its counter ends
     * at 4. The two total fields start at 0 and only accumulate.
     */
    int mCountDoctor = 1, mDoctorReminderCount = 1, mChemistStockistCount = 1, mSampleCount = 1,
            mGiftCount = 1, mExpenseCount = 1, mExtraActivityCount = 1, mExpenseTotal = 0,
            mOrderValueTotal = 0;
    TextView tv_d_reason, tv_leaveDetail, tv_doctor_strip, tv_chemist_stockist_strip;
    TextView expense_total, order_value_total;
    /**
     * Filled from a static field on another screen when onCreate starts. Every query below filters
     * on it through mrId.
     */
    String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id that initializeAll looks up, because the views it finds
        // are used without null checks.
        setContentView(R.layout.activity_dcrdoctor_details_old);

        // This reads the static value at creation time, so it must already be set before this
        // activity starts.
        mUserId = SelectedMRDCRDetails.mUserId;
        // Leave dates are matched against this value as text in yyyy-MM-dd form, so any other
        // format never matches a leave day. If the extra is missing the value is null, and
        // sqlLiteral turns it into the text literal 'null'.
        mDate = getIntent().getStringExtra("date");

        try {
            // The first doctor section takes only rows whose dcrStatus is '0'. Column 0 (doctorId)
            // is not displayed and is used only as the key for the two lookups inside the loop.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT  doctorId,dName,areaName " +
                    "FROM tbl_Doctor_Detail WHERE date =" + sqlLiteral(mDate) + " AND dcrStatus='0' AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        listModel.setSr_no(String.valueOf(mCountDoctor));
                        listModel.setDoctor(cursor.getString(1));
                        listModel.setArea(cursor.getString(2));
                        // Holds the distinct product names for this doctor on this date, joined
                        // with commas.
                        String mProducts = "";

                        // DISTINCT means a product recorded several times for the same doctor
                        // appears once in the list.
                        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT product FROM " +
                                "tbl_Product_Detail WHERE docId =" + sqlLiteral(cursor.getString(0)) + " AND date=" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
                        if (cursor1.moveToFirst()) {
                            do {
                                // String concatenation turns a null product into the text "null"
                                // here.
                                mProducts += cursor1.getString(0) + ",";
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        // This cuts the trailing comma. For example, products A and B build
                        // "A,B,", which becomes "A,B". When there are no products the value is an
                        // empty string rather than left unset.
                        if (mProducts.length() > 0) {
                            listModel.setProduct(mProducts.substring(0, mProducts.length() - 1));
                        } else {
                            listModel.setProduct("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // This re-reads the status columns for the same doctor, date and user. If
                        // several rows match, the loop overwrites the fields each time, so the
                        // last row's values are the ones kept.
                        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT divertStatus,vstatus,bstatus,detail,lastVisit FROM tbl_Doctor_Detail " +
                                "WHERE doctorId =" + sqlLiteral(cursor.getString(0)) + " AND mrId=" + sqlLiteral(mUserId) + " AND date=" + sqlLiteral(mDate));
                        if (cursor1.moveToFirst()) {
                            do {
                                listModel.setD_status(cursor1.getString(0));
                                listModel.setV_status(cursor1.getString(1));
                                listModel.setB_status(cursor1.getString(2));
                                listModel.setDetail(cursor1.getString(3));
                                listModel.setLast_visit(cursor1.getString(4));
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        // The row is added and the serial number advanced only here. If this block
                        // throws, the doctor is left out and the next doctor reuses the same
                        // number.
                        listModels.add(listModel);
                        mCountDoctor++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must run before any view field is touched. The doctor query above only fills a
        // list, which is why it can come first.
        initializeAll();

        // Each RecyclerView gets a new layout manager of its own, because RecyclerView rejects a
        // layout manager that is already attached to another RecyclerView.
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);

        lv_doctor_details.setLayoutManager(mLayoutManager);

        // The divider follows the layout manager's orientation, so it draws between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv_doctor_details.getContext(),
                mLayoutManager.getOrientation());
        lv_doctor_details.addItemDecoration(dividerItemDecoration);

        dcrDoctorDetailsAdapter = new DCRDoctorDetailsAdapter(this, R.layout.dcr_doctor_details_item, listModels, 0);
        lv_doctor_details.setAdapter(dcrDoctorDetailsAdapter);

        try {
            // The second doctor section reads rows with dcrStatus '1'. It needs no doctorId,
            // because no product or status lookup is made for these rows.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT  dName,areaName,divertStatus,vstatus " +
                    "FROM tbl_Doctor_Detail WHERE date =" + sqlLiteral(mDate) + " AND dcrStatus='1' AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        listModel.setSr_no(String.valueOf(mDoctorReminderCount));
                        listModel.setDoctor(cursor.getString(0));
                        listModel.setArea(cursor.getString(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These two status setters sit outside the inner try, so the outer catch
                    // handles any error they raise. That error ends the loop for all the remaining
                    // rows.
                    listModel.setD_status(cursor.getString(2));
                    listModel.setV_status(cursor.getString(3));

                    listModels1.add(listModel);
                    mDoctorReminderCount++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager1 = new MyLinearLayoutManager(this);

        lv_reminder_details.setLayoutManager(mLayoutManager1);

        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(lv_reminder_details.getContext(),
                mLayoutManager1.getOrientation());
        lv_reminder_details.addItemDecoration(dividerItemDecoration1);

        // This uses the same item layout as the first doctor list, with mode argument 1.
        dcrDoctorDetailsAdapter1 = new DCRDoctorDetailsAdapter(this, R.layout.dcr_doctor_details_item, listModels1, 1);
        lv_reminder_details.setAdapter(dcrDoctorDetailsAdapter1);

        // BigDecimal keeps the exact decimal digits of each order value while the values are added
        // up.
        BigDecimal orderValueSum = BigDecimal.ZERO;

        try {
            // authId in column 2 decides the label that is appended to the name in the next block.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT chemistName,areaName,authId," +
                    "orderNo,orderValue,detail,vStatus FROM tbl_Chemist_Stockist_Detail " +
                    "WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        listModel.setSr_no(String.valueOf(mChemistStockistCount));
                        // An authId of 0 is labelled "[Stockist]" and 1 is labelled "[Chemist]".
                        // For any other value, the name and area are left unset, but the row is
                        // still added below.
                        if (cursor.getInt(2) == 0) {
                            listModel.setDoctor(cursor.getString(0) + "[Stockist]");
                            listModel.setArea(cursor.getString(1));
                        } else if (cursor.getInt(2) == 1) {
                            listModel.setDoctor(cursor.getString(0) + "[Chemist]");
                            listModel.setArea(cursor.getString(1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listModel.setOrder_no(cursor.getString(3));
                    listModel.setOrder_value(cursor.getString(4));
                    // getInt drops any fractional part, so mOrderValueTotal is the sum of whole units.
                    // For example, order values 99.50 and 100.75 add 99 + 100 = 199 to it. The
                    // shown total uses orderValueSum, which keeps the fractions.
                    mOrderValueTotal += cursor.getInt(4);
                    // BigDecimal.valueOf(double) goes through Double.toString, so a stored 99.5
                    // adds exactly 99.5 rather than a long binary expansion.
                    orderValueSum = orderValueSum.add(BigDecimal.valueOf(cursor.getDouble(4)));
                    listModel.setDetail(cursor.getString(5));
                    listModel.setvStatus(cursor.getString(6));

                    listModels2.add(listModel);
                    mChemistStockistCount++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager2 = new MyLinearLayoutManager(this);

        lv_chemist_stockist_details.setLayoutManager(mLayoutManager2);

        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(lv_chemist_stockist_details.getContext(),
                mLayoutManager2.getOrientation());
        lv_chemist_stockist_details.addItemDecoration(dividerItemDecoration2);

        dcrChemistStockistDetailAdapter = new DCRChemistStockistDetailAdapter(this, R.layout.dcr_chemist_stockist_detail_item,
                listModels2);
        lv_chemist_stockist_details.setAdapter(dcrChemistStockistDetailAdapter);

        try {
            // The same rows are read again for the gift section below. Each pass keeps only the
            // authId and categoryId pairs its branches test for.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT authId,categoryId,doctorId," +
                    "productId,debit FROM tbl_SampleGiftDetail WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mSampleCount));
                        int authId = cursor.getInt(0);
                        int category = cursor.getInt(1);
                        String doctorId = cursor.getString(2);
                        String productId = cursor.getString(3);
                        listModel.setQuantity(cursor.getString(4));

                        // Three pairs are accepted in the sample pass: (0,0) takes the name from
                        // the doctor table, (1,2) takes it as a chemist, and (0,2) takes it as a
                        // stockist. A row with any other pair is skipped and does not use up a
                        // serial number.
                        if (authId == 0 && category == 0) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName " +
                                    "FROM tbl_Doctor_Detail where doctorId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    // If several doctor rows share this doctorId, as they can
                                    // across dates, the last one's name is kept.
                                    listModel.setDoctor(cursor1.getString(0) + "[Doctor]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                // The sample name comes from tbl_managerproduct, keyed by
                                // Productrangeid. If there is no match, the product stays unset.
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM " +
                                        "tbl_managerproduct WHERE Productrangeid =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels3.add(listModel);
                            mSampleCount++;
                        } else if (authId == 1 && category == 2) {
                            // For chemist and stockist rows, the doctorId column is looked up as a
                            // chemistId in the chemist/stockist table.
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName " +
                                    "FROM tbl_Chemist_Stockist_Detail where chemistId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0) + "[Chemist]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM " +
                                        "tbl_managerproduct WHERE Productrangeid =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels3.add(listModel);
                            mSampleCount++;
                        } else if (authId == 0 && category == 2) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName " +
                                    "FROM tbl_Chemist_Stockist_Detail where chemistId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0) + "[Stockist]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT SampleName FROM " +
                                        "tbl_managerproduct WHERE Productrangeid =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels3.add(listModel);
                            mSampleCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager3 = new MyLinearLayoutManager(this);

        lv_sample_details.setLayoutManager(mLayoutManager3);

        DividerItemDecoration dividerItemDecoration3 = new DividerItemDecoration(lv_sample_details.getContext(),
                mLayoutManager3.getOrientation());
        lv_sample_details.addItemDecoration(dividerItemDecoration3);

        // Mode 0 selects the sample form of the shared item layout. The field is reassigned for
        // the gift list, but this RecyclerView keeps its own adapter.
        sampleGiftDetailsAdapter = new SampleGiftDetailsAdapter(this, R.layout.sample_gift_detail_item, listModels3, 0);
        lv_sample_details.setAdapter(sampleGiftDetailsAdapter);


        try {
            // This is the same query as the sample pass. Here only categoryId 1 (for doctors) and
            // 3 (for chemists and stockists) are accepted.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT authId,categoryId,doctorId," +
                    "productId,debit FROM tbl_SampleGiftDetail WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mGiftCount));
                        int authId = cursor.getInt(0);
                        int category = cursor.getInt(1);
                        String doctorId = cursor.getString(2);
                        String productId = cursor.getString(3);
                        listModel.setQuantity(cursor.getString(4));

                        if (authId == 0 && category == 1) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName " +
                                    "FROM tbl_Doctor_Detail where doctorId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0) + "[Doctor]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                // Gift names come from tbl_managergiftissue, keyed by ProductID,
                                // and not from the sample product table.
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM " +
                                        "tbl_managergiftissue WHERE ProductID =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        } else if (authId == 1 && category == 3) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName " +
                                    "FROM tbl_Chemist_Stockist_Detail where chemistId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0) + "[Chemist]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM " +
                                        "tbl_managergiftissue WHERE ProductID =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        } else if (authId == 0 && category == 3) {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName " +
                                    "FROM tbl_Chemist_Stockist_Detail where chemistId=" + sqlLiteral(doctorId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0) + "[Stockist]");
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            try {
                                Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("SELECT ProductName FROM " +
                                        "tbl_managergiftissue WHERE ProductID =" + sqlLiteral(productId));
                                if (cursor2.moveToFirst()) {
                                    do {
                                        listModel.setProduct(cursor2.getString(0));
                                    } while (cursor2.moveToNext());
                                }
                                cursor2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listModels4.add(listModel);
                            mGiftCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager4 = new MyLinearLayoutManager(this);

        lv_gift_details.setLayoutManager(mLayoutManager4);

        DividerItemDecoration dividerItemDecoration4 = new DividerItemDecoration(lv_gift_details.getContext(),
                mLayoutManager4.getOrientation());
        lv_gift_details.addItemDecoration(dividerItemDecoration4);

        // From here on the field refers to the gift adapter, not the sample adapter.
        sampleGiftDetailsAdapter = new SampleGiftDetailsAdapter(this, R.layout.sample_gift_detail_item, listModels4, 1);
        lv_gift_details.setAdapter(sampleGiftDetailsAdapter);

        // Holds the exact expense total that is shown at the end of onCreate.
        BigDecimal expenseSum = BigDecimal.ZERO;

        try {
            // docId links each expense to a doctor name. The amount and details columns are shown
            // as stored.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT docId,amount," +
                    "details FROM tbl_Expense_Detail WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mExpenseCount));
                        String docId = cursor.getString(0);
                        // The amount is shown exactly as stored, but mExpenseTotal uses getInt. A
                        // stored 120.50 therefore adds only 120 to mExpenseTotal. The shown total
                        // uses expenseSum, which keeps the fractions.
                        String amount = cursor.getString(1);
                        mExpenseTotal += cursor.getInt(1);
                        expenseSum = expenseSum.add(BigDecimal.valueOf(cursor.getDouble(1)));
                        listModel.setDetail(cursor.getString(2));
                        listModel.setAmount(amount);
                        try {
                            // If no doctor matches docId, the expense row is still added, with its
                            // doctor left unset.
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName " +
                                    "FROM tbl_Doctor_Detail where doctorId=" + sqlLiteral(docId));
                            if (cursor1.moveToFirst()) {
                                do {
                                    listModel.setDoctor(cursor1.getString(0));
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listModels5.add(listModel);
                        mExpenseCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager5 = new MyLinearLayoutManager(this);

        lv_expense_details.setLayoutManager(mLayoutManager5);

        DividerItemDecoration dividerItemDecoration5 = new DividerItemDecoration(lv_expense_details.getContext(),
                mLayoutManager5.getOrientation());
        lv_expense_details.addItemDecoration(dividerItemDecoration5);

        expenseDetailsAdapter = new ExpenseDetailsAdapter(this, R.layout.expense_detail_item, listModels5);
        lv_expense_details.setAdapter(expenseDetailsAdapter);

        try {
            // Extra activities are copied straight into the model, with no lookups and no
            // filtering beyond date and user.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT activity,daCat," +
                    "detailArea FROM tbl_Extra_Activity_Details WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = new ListModel();
                    try {
                        listModel.setSr_no(String.valueOf(mExtraActivityCount));
                        String activity = cursor.getString(0);
                        String daCat = cursor.getString(1);
                        String detailArea = cursor.getString(2);

                        listModel.setActivity(activity);
                        listModel.setDa_cat(daCat);
                        listModel.setDetail_area(detailArea);

                        listModels6.add(listModel);
                        mExtraActivityCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager6 = new MyLinearLayoutManager(this);

        lv_extra_details.setLayoutManager(mLayoutManager6);

        DividerItemDecoration dividerItemDecoration6 = new DividerItemDecoration(lv_extra_details.getContext(),
                mLayoutManager6.getOrientation());
        lv_extra_details.addItemDecoration(dividerItemDecoration6);

        extraActivityDetailsAdapter = new ExtraActivityDetailsAdapter(this, R.layout.extra_activity_detail_item, listModels6);
        lv_extra_details.setAdapter(extraActivityDetailsAdapter);

        try {
            // Each row overwrites the text, so only the last row's details remain. With no rows,
            // the view keeps whatever text the layout gives it.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT details FROM tbl_Divert_Details WHERE date =" + sqlLiteral(mDate) + " AND mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    try {
                        tv_d_reason.setText(cursor.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Expand every leave range into its individual dates
        String mFromDate = "", mToDate = "", mLeaveFrom = "", mLeaveTo = "";
        // The leave query filters only on the user, not the date, so every range for that user is
        // expanded.
        try {
            Cursor cursor = null;
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail WHERE mrId=" + sqlLiteral(mUserId));
            if (cursor.moveToFirst()) {
                do {
                    mFromDate = cursor.getString(0);

                    // Both ends are parsed with this pattern. A value in another format throws
                    // ParseException, which ends the loop for all the remaining ranges.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date fromDate = dateFormat.parse(mFromDate);
                    Calendar fromC = Calendar.getInstance();
                    fromC.setTime(fromDate);

                    mToDate = cursor.getString(1);
                    Date toDate = dateFormat.parse(mToDate);
                    Calendar toC = Calendar.getInstance();
                    toC.setTime(toDate);
                    // The range is inclusive. A toDate two days after fromDate adds three dates. A
                    // toDate earlier than fromDate adds none.
                    while (fromC.before(toC) || fromC.equals(toC)) {
                        String date = dateFormat.format(fromC.getTime());
                        // This remembers which range covers the viewed date, so its details can be
                        // fetched below. A later range that also covers the date replaces it.
                        if (date.equals(mDate)) {
                            mLeaveFrom = mFromDate;
                            mLeaveTo = mToDate;
                        }
                        leave_dates.add(date);
                        fromC.add(Calendar.DATE, 1);  // number of days to add
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects the details of every leave row with exactly the found fromDate and toDate. Each
        // row is followed by a newline.
        String mLeaveDetail = "";
        // mLeaveFrom and mLeaveTo hold the range containing mDate found by the loop above (the
        // last such range if several contain it). When none was found, both are "" and the query
        // matches nothing.
        if (leave_dates.contains(mDate)) {
            // Because leave_dates is shared, it can hold this date from an earlier run while
            // mLeaveFrom and mLeaveTo are still "". In that case the query finds nothing and
            // mLeaveDetail stays empty.
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT details FROM tbl_Leave_Detail WHERE fromDate =" + sqlLiteral(mLeaveFrom) + " AND toDate=" + sqlLiteral(mLeaveTo) + " AND mrId=" + sqlLiteral(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            mLeaveDetail += cursor.getString(0) + "\n";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tv_leaveDetail.setText(mLeaveDetail);

        // stripTrailingZeros followed by toPlainString removes zeros left by adding. For example,
        // 120.5 plus 79.5 gives 200.0, which is shown as "200". With no rows the sum stays zero
        // and is shown as "0".
        expense_total.setText("Rs. " + expenseSum.stripTrailingZeros().toPlainString());
        order_value_total.setText("Rs " + orderValueSum.stripTrailingZeros().toPlainString());
    }


    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it. For
     * example, O'Brien becomes 'O''Brien'. String.valueOf turns null into the four-letter text
     * "null" first.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Binds every view field and sets the section titles. onCreate calls it once, before the first
     * RecyclerView is configured.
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
        tv_leaveDetail = (TextView) findViewById(R.id.tv_leaveDetail);

        tv_doctor_strip = (TextView) findViewById(R.id.tv_doctor_strip);
        tv_chemist_stockist_strip = (TextView) findViewById(R.id.tv_chemist_stockist_strip);
        // The titles are built from stored preferences with an empty default. If nothing is
        // stored, the doctor title is " Details" and the chemist/stockist title is "/ Details".
        tv_doctor_strip.setText(MargApp.getInstance().getPreferences("Doctor", "") + " Details");
        tv_chemist_stockist_strip.setText(MargApp.getInstance().getPreferences("Chemist", "") + "/" + MargApp.getInstance().getPreferences("Stokist", "") + " Details");

        order_value_total = (TextView) findViewById(R.id.order_value_total);
        expense_total = (TextView) findViewById(R.id.expense_total);
    }

    @Override
    public void onClick(View view) {
        // The views are compared by reference, so only the back arrow closes the screen.
        if (view == iv_back) {
            finish();
        }
    }

    /**
     * Required by the listener interface. Selection events have no effect on this screen.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
