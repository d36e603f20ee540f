/*
 * Shows the activity recorded for the one date passed in the "date" intent extra: doctor calls,
 * reminder doctors, chemist and stockist visits with order values, samples, gifts, doctor
 * expenses, extra activities, the divert reason and any leave whose range covers that date.
 * onCreate reads each section in turn through the shared database from MargApp, turns every row
 * into a ListModel and hands each list to an adapter whose setData fills one of the section
 * LinearLayouts. initializeAll has to bind the views after the first read and before the first
 * setData call, because every later step writes into those fields. Each section header then
 * toggles its block open or closed, swapping its arrow icon.
 */
package sfa.marg.com.margnewsfa;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

/**
 * All data work happens once, inside onCreate, so the screen reflects the database as it stood
 * when the activity was created; nothing in this class reloads the lists afterwards.
 */
public class DCRDateWiseDetails extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ImageView imgBack;
    LinearLayout lv_doctor_details;
    LinearLayout lv_expense_details;
    LinearLayout lv_extra_details;
    LinearLayout lv_reminder_details;
    LinearLayout lv_chemist_stockist_details;
    LinearLayout lv_sample_details;
    LinearLayout lv_gift_details;
    /**
     * listModels to listModels6 hold, in order, doctor calls with dcrStatus '0', reminder doctors
     * with dcrStatus '1', chemist and stockist visits, samples, gifts, doctor expenses and extra
     * activities; each list is filled before it is passed to its adapter.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();
    ArrayList<ListModel> listModels1 = new ArrayList<>();
    ArrayList<ListModel> listModels2 = new ArrayList<>();
    ArrayList<ListModel> listModels3 = new ArrayList<>();
    ArrayList<ListModel> listModels4 = new ArrayList<>();
    ArrayList<ListModel> listModels5 = new ArrayList<>();
    ArrayList<ListModel> listModels6 = new ArrayList<>();
    TextView tv_expense_details;
    TextView tv_extra_details;
    TextView tv_sample_details;
    TextView tv_gift_details;
    TextView tv_doctor_strip;
    TextView tv_chemist_stockist_strip;
    TextView tv_d_reason;
    TextView tv_leaveDetail;
    TextView tv_leaveDetail_h;
    TextView expense_total;
    TextView order_value_total;
    TextView add_reminder;
    TextView tv_divert_reason;
    /**
     * Date text taken from the "date" extra and bound into every WHERE clause through sqlLiteral;
     * it is also compared as text with leave days formatted as yyyy-MM-dd, so a leave only matches
     * when mDate uses that same form.
     */
    String mDate = "";
    /**
     * Running whole-unit sums for the date. The footer shows expenseSum and orderValueSum, which
     * keep the fractions. They start at zero for each new activity instance.
     */
    int mExpenseTotal = 0;
    int mOrderValueTotal = 0;
    /**
     * The doctor-call and reminder sections share one adapter class; the last constructor
     * argument, 0 or 1, selects which of the two layouts it renders.
     */
    DCRDoctorDetailsAdapter dcrDoctorDetailsAdapter;
    DCRDoctorDetailsAdapter dcrDoctorDetailsAdapter1;
    DCRChemistStockistDetailAdapter dcrChemistStockistDetailAdapter;
    ExpenseDetailsAdapter expenseDetailsAdapter;
    ExtraActivityDetailsAdapter extraActivityDetailsAdapter;
    /**
     * Gift and sample sections share one adapter class, told apart by the last constructor
     * argument: 1 for gifts, 0 for samples.
     */
    SampleGiftDetailsAdapter giftDetailsAdapter;
    SampleGiftDetailsAdapter sampleGiftDetailsAdapter;
    /**
     * Static, so the list is shared by every instance of this activity and outlives it; each
     * onCreate appends every day of every leave in tbl_Leave_Detail to it.
     */
    public static ArrayList<String> leave_dates = new java.util.ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrdoctor_details);

        // getStringExtra returns null when the extra is absent; sqlLiteral then turns that into
        // the quoted text 'null', so the queries simply find no rows instead of failing.
        mDate = getIntent().getStringExtra("date");
        try {
            // DOCTOR DETAILS
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT  doctorId,dName,areaName FROM tbl_Doctor_Detail" +
                    " WHERE date =" + sqlLiteral(mDate) + " AND dcrStatus='0'");
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        String doctor_id = c.getString(0);
                        listModel.setDoctor(c.getString(1));
                        listModel.setArea(c.getString(2));
                        String products = "";

                        try {
                            //PRODUCTS
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT product FROM " +
                                    "tbl_Product_Detail WHERE docId =" + sqlLiteral(doctor_id) + " AND date=" + sqlLiteral(mDate));
                            if (cursor1.moveToFirst()) {
                                do {
                                    products += cursor1.getString(0) + ",";
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                            // Every name was followed by a comma, so the last character is cut:
                            // products A and B arrive as "A,B," and are stored as "A,B"; with no
                            // rows the product is set to an empty string.
                            if (products.length() > 0) {
                                products = products.substring(0, products.length() - 1);
                                listModel.setProduct(products);
                            } else {
                                listModel.setProduct("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        //DOCTOR CALL TYPE AND CALL STATUS.
                        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT divertStatus,vstatus,bstatus,detail," +
                                "lastVisit FROM tbl_Doctor_Detail" +
                                " WHERE doctorId =" + sqlLiteral(c.getString(0)) + " AND date=" + sqlLiteral(mDate));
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
                        // The add sits inside this try, so if the status query throws, the doctor
                        // is left out of the list even though its name, area and products were
                        // already read.
                        listModels.add(listModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views are bound here, after the doctor read and before setData below, which needs
        // lv_doctor_details to exist.
        initializeAll();

        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        // Mode 0 renders the list as doctor calls; the same adapter class with mode 1 is used for
        // reminders further down.
        dcrDoctorDetailsAdapter = new DCRDoctorDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.dcr_doctor_details_item, listModels, 0);

        dcrDoctorDetailsAdapter.setData(lv_doctor_details);
        //DOCTOR REMINDER DETAILS
        try {
            // REMINDER DETAILS
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT  dName,areaName,divertStatus," +
                    "vstatus,bstatus FROM tbl_Doctor_Detail " +
                    "WHERE date =" + sqlLiteral(mDate) + " AND dcrStatus='1'");
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        listModel.setDoctor(c.getString(0));
                        listModel.setArea(c.getString(1));
                        listModel.setD_status(c.getString(2));
                        listModel.setV_status(c.getString(3));
                        listModel.setB_status(c.getString(4));
                        listModels1.add(listModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        dcrDoctorDetailsAdapter1 = new DCRDoctorDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.dcr_doctor_details_item, listModels1, 1);

        dcrDoctorDetailsAdapter1.setData(lv_reminder_details);

        //CHEMIST / STOCKIST DETAILS
        BigDecimal orderValueSum = BigDecimal.ZERO;
        try {
            // Reads every chemist and stockist row for the date; authId tells the two kinds apart
            // and decides the label suffix.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT chemistName,areaName," +
                    "authId,orderNo,orderValue,detail,vStatus " +
                    "FROM tbl_Chemist_Stockist_Detail WHERE date =" + sqlLiteral(mDate));
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        int status = c.getInt(2);

                        // authId 0 labels the name as a stockist and 1 as a chemist; any other
                        // value leaves name and area unset, yet the row is still added below with
                        // its order number, value, detail and status.
                        if (status == 0) {
                            listModel.setDoctor(c.getString(0)+"[Stockist]");
                            listModel.setArea(c.getString(1));
                        } else if (status == 1) {
                            listModel.setDoctor(c.getString(0)+"[Chemist]");
                            listModel.setArea(c.getString(1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listModel.setOrder_no(c.getString(3));
                    listModel.setOrder_value(c.getString(4));
                    // The total covers chemist and stockist rows alike. mOrderValueTotal is kept
                    // as an int; the shown total uses orderValueSum, which keeps the fractions.
                    mOrderValueTotal += c.getInt(4);
                    // BigDecimal.valueOf goes through the double's shortest decimal text, so
                    // orders of 12.5 and 7.5 add to exactly 20.0 without binary rounding noise.
                    orderValueSum = orderValueSum.add(BigDecimal.valueOf(c.getDouble(4)));


                    listModel.setDetail(c.getString(5));
                    listModel.setvStatus(c.getString(6));

                    listModels2.add(listModel);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        dcrChemistStockistDetailAdapter = new DCRChemistStockistDetailAdapter(DCRDateWiseDetails.this,
                R.layout.dcr_chemist_stockist_detail_item, listModels2);

        dcrChemistStockistDetailAdapter.setData(lv_chemist_stockist_details);

        //SAMPLE DETAILS
        try {
            // Reads every sample and gift row for the date; this pass keeps only rows whose
            // categoryId is 0 or 2, and the gift section below rereads the same rows and keeps 1
            // or 3.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT authId,categoryId,doctorId,productId," +
                    "debit FROM tbl_SampleGiftDetail WHERE date =" + sqlLiteral(mDate));
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        int aId = c.getInt(0);
                        int cId = c.getInt(1);
                        String dId = c.getString(2);
                        String pId = c.getString(3);


                        listModel.setQuantity(c.getString(4));

                        // Doctor Sample Details
                        if (aId == 0 && cId == 0) {
                            try {
                                // The name lookup is by doctorId alone, not limited to the date;
                                // the last matching row sets the name, and with no match the name
                                // stays unset while the row is still added with its quantity.
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName FROM tbl_Doctor_Detail where doctorId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0)+"[Doctor]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    // Product name comes from tbl_Product by product range id; if
                                    // several rows match, the last one wins, and a failed lookup
                                    // only leaves the product unset.
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                listModels3.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (aId == 1 && cId == 2) {
                            try {
                                // Chemist and stockist names share one table and are looked up by
                                // chemistId; only the suffix added to the name differs between the
                                // two branches.
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName FROM tbl_Chemist_Stockist_Detail where chemistId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0) + "[Chemist]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                listModels3.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (aId == 0 && cId == 2) {
                            try {
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName FROM tbl_Chemist_Stockist_Detail where chemistId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0) + "[Stockist]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                listModels3.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        sampleGiftDetailsAdapter = new SampleGiftDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.sample_gift_detail_item, listModels3, 0);

        sampleGiftDetailsAdapter.setData(lv_sample_details);

        //GIFT DETAILS
        try {
            // Second pass over the same sample and gift rows, this time collecting gifts into
            // listModels4 for the gift adapter.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT authId,categoryId," +
                    "doctorId,productId,debit FROM tbl_SampleGiftDetail WHERE date =" + sqlLiteral(mDate));
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        int aId = c.getInt(0);
                        int cId = c.getInt(1);
                        String dId = c.getString(2);
                        String pId = c.getString(3);

                        listModel.setQuantity(c.getString(4));
                        //Doctor Gift Details
                        if (aId == 0 && cId == 1) {
                            try {
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName FROM tbl_Doctor_Detail where doctorId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0)+"[Doctor]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                listModels4.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (aId == 1 && cId == 3) {
                            try {
                                // As in the sample pass, the chemist name is looked up by
                                // chemistId without a date filter, and the last matching row sets
                                // it.
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName FROM tbl_Chemist_Stockist_Detail where chemistId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0) + "[Chemist]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                listModels4.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (aId == 0 && cId == 3) {
                            try {
                                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT chemistName FROM tbl_Chemist_Stockist_Detail where chemistId='" + dId + "'");
                                if (cursor1.moveToFirst()) {
                                    do {
                                        listModel.setDoctor(cursor1.getString(0)+"[Stockist]");
                                    } while (cursor1.moveToNext());
                                }
                                cursor1.close();
                                try {
                                    Cursor cursor1P = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_Product WHERE Productrangeid ='" + pId + "'");
                                    if (cursor1P.moveToFirst()) {
                                        do {
                                            listModel.setProduct(cursor1P.getString(0));
                                        } while (cursor1P.moveToNext());
                                    }
                                    cursor1P.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                listModels4.add(listModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        giftDetailsAdapter = new SampleGiftDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.sample_gift_detail_item, listModels4, 1);

        giftDetailsAdapter.setData(lv_gift_details);


        //EXPENSE DETAILS
        BigDecimal expenseSum = BigDecimal.ZERO;
        try {
            // EXPENSE DETAILS
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT docId,amount,details " +
                    "FROM tbl_Expense_Detail WHERE date =" + sqlLiteral(mDate) + " AND docId !='0'");
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        String dId = c.getString(0);

                        String amount = c.getString(1);
                        // mExpenseTotal is summed as an int from the same column that is shown as
                        // text; the shown total uses expenseSum, which keeps the fractions.
                        mExpenseTotal += c.getInt(1);
                        expenseSum = expenseSum.add(BigDecimal.valueOf(c.getDouble(1)));

                        listModel.setDetail(c.getString(2));
                        listModel.setAmount(amount);

                        // DOCTOR DETAIL
                        try {
                            // The doctor's name is looked up by doctorId alone, not limited to the
                            // date; with no match the expense is still listed, without a doctor
                            // name.
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT dName FROM tbl_Doctor_Detail where doctorId='" + dId + "'");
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        expenseDetailsAdapter = new ExpenseDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.expense_detail_item, listModels5);

        expenseDetailsAdapter.setData(lv_expense_details);

        // EXTRA ACTIVITY DETAILS
        try {
            // Extra activities are copied field by field with no further lookups, one ListModel
            // per row for the date.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT activity,daCat,detailArea FROM " +
                    "tbl_Extra_Activity_Details WHERE date =" + sqlLiteral(mDate));
            if (c.moveToFirst()) {
                do {
                    ListModel listModel = null;
                    try {
                        listModel = new ListModel();
                        String activity = c.getString(0);
                        String da_cat = c.getString(1);

                        String detail_area = c.getString(2);

                        listModel.setActivity(activity);
                        listModel.setDa_cat(da_cat);
                        listModel.setDetail_area(detail_area);

                        listModels6.add(listModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        new MyLinearLayoutManager(DCRDateWiseDetails.this);
        extraActivityDetailsAdapter = new ExtraActivityDetailsAdapter(DCRDateWiseDetails.this,
                R.layout.extra_activity_detail_item, listModels6);

        extraActivityDetailsAdapter.setData(lv_extra_details);


        // Divert reason
        try {
            // Each row overwrites the text, so when several divert rows exist for the date only
            // the last one read is shown; with none, tv_d_reason keeps whatever text the layout
            // gives it.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT details FROM tbl_Divert_Details WHERE date =" + sqlLiteral(mDate));
            if (c.moveToFirst()) {
                do {
                    try {
                        tv_d_reason.setText(c.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leave reason
        String leave_reason = "";
        // fromDate and toDate pairs, joined by a newline, whose details have already been read; it
        // stops a second leave row with the same range from adding the same details twice.
        ArrayList<String> readRanges = new ArrayList<>();
        try {
            // Reads every leave without a date filter, because whether a leave covers mDate is
            // only known after its range is expanded day by day below.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail");
            if (c.moveToFirst()) {
                do {
                    String fdate = c.getString(0);
                    // Both dates are parsed with this pattern; text in another form throws
                    // ParseException, which reaches the outer catch and ends the loop, so later
                    // leaves are skipped while the reasons gathered so far are still shown.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(fdate);
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(date);

                    String tdate = c.getString(1);
                    Date date1 = sdf.parse(tdate);
                    Calendar c1t = Calendar.getInstance();
                    c1t.setTime(date1);

                    // Only this leave's own range decides whether its reason is shown
                    boolean coversDate = false;
                    // Iterate between the dates
                    while (c1.before(c1t) || c1.equals(c1t)) {
                        String date2 = sdf.format(c1.getTime());
                        // Every day of every leave is appended, whether or not it equals mDate,
                        // and duplicates are kept.
                        leave_dates.add(date2);
                        if (date2.equals(mDate)) {
                            coversDate = true;
                        }
                        c1.add(Calendar.DAY_OF_MONTH, 1);  // Increase day by 1
                    }

                    // The reason is looked up by the exact fromDate/toDate text of the matching
                    // leave. All rows with that same range are read once, each adding its details.
                    if (coversDate && !readRanges.contains(fdate + "\n" + tdate)) {
                        // Recorded before the query runs, so even if the lookup fails, this range
                        // is not queried again for a later row.
                        readRanges.add(fdate + "\n" + tdate);

                        try {
                            // Matches on the exact fromDate and toDate text, so every leave row
                            // sharing this range contributes its details in this single query.
                            Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT " +
                                    "details FROM tbl_Leave_Detail WHERE fromDate ='" + fdate + "'" +
                                    " AND toDate='" + tdate + "'");
                            if (c2.moveToFirst()) {
                                do {
                                    try {
                                        leave_reason += c2.getString(0) + "\n";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } while (c2.moveToNext());
                            }

                            c2.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty when no leave covers mDate, leaving the leave section blank.
        tv_leaveDetail.setText(leave_reason);

        // Both totals are formatted into the same string resource.
        expense_total.setText(getString(R.string.rs_placeholder,expenseSum.stripTrailingZeros().toPlainString()));
        order_value_total.setText(getString(R.string.rs_placeholder,orderValueSum.stripTrailingZeros().toPlainString()));
    }

    /**
     * Binds every view field used by onCreate, sets the header title and section labels, and then
     * attaches the toggle listeners; it must run before any adapter's setData or text update.
     */
    public void initializeAll() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // The shared header has a count view that this screen does not use, so it is hidden.
        View txtCount = findViewById(R.id.txtCount);
        txtCount.setVisibility(View.GONE);
        TextView headerName = (TextView) findViewById(R.id.headerName);
        headerName.setText(R.string.dcr_details);
        lv_doctor_details = (LinearLayout) findViewById(R.id.lv_doctor_details);
        lv_expense_details = (LinearLayout) findViewById(R.id.lv_expense_details);
        lv_extra_details = (LinearLayout) findViewById(R.id.lv_extra_details);
        lv_reminder_details = (LinearLayout) findViewById(R.id.lv_reminder_details);
        lv_chemist_stockist_details = (LinearLayout) findViewById(R.id.lv_chemist_stockist_details);
        lv_sample_details = (LinearLayout) findViewById(R.id.lv_sample_details);
        lv_gift_details = (LinearLayout) findViewById(R.id.lv_gift_details);
        tv_d_reason = (TextView) findViewById(R.id.tv_d_reason);
        tv_leaveDetail = (TextView) findViewById(R.id.tv_leaveDetail);
        tv_chemist_stockist_strip = (TextView) findViewById(R.id.tv_chemist_stockist_strip);
        tv_doctor_strip = (TextView) findViewById(R.id.tv_doctor_strip);
        tv_extra_details = (TextView) findViewById(R.id.tv_extra_details);
        tv_expense_details = (TextView) findViewById(R.id.tv_expense_details);
        tv_sample_details = (TextView) findViewById(R.id.tv_sample_details);
        tv_gift_details = (TextView) findViewById(R.id.tv_gift_details);
        add_reminder = (TextView) findViewById(R.id.add_reminder);
        tv_divert_reason = (TextView) findViewById(R.id.tv_divert_reason);
        tv_leaveDetail_h = (TextView) findViewById(R.id.tv_leaveDetail_h);
        // Section titles come from stored preferences; with the empty default the doctor strip
        // reads just " Details" and the chemist strip "/ Details" around whatever the conversion
        // returns.
        String no_of = MargApp.getInstance().getPreferences("Doctor", "") + " Details";
        tv_doctor_strip.setText(no_of);
        String s = Utils.convertCamelCase(MargApp.getInstance().getPreferences("Chemist", "")) + "/"
                + Utils.convertCamelCase(MargApp.getInstance().getPreferences("Stokist", ""))
                + " Details";
        tv_chemist_stockist_strip.setText(s);
        expense_total = (TextView) findViewById(R.id.expense_total);
        order_value_total = (TextView) findViewById(R.id.order_value_total);
        // Listeners go on last, because their lambdas read the section fields bound above.
        setClickListeners();
    }

    /**
     * Each header toggles its section between VISIBLE and GONE; a section in any state other than
     * VISIBLE, including INVISIBLE, becomes VISIBLE on the next click.
     */
    private void setClickListeners() {
        imgBack.setOnClickListener(v -> finish());
        tv_doctor_strip.setOnClickListener(v -> {
            // The icon is chosen from the state before the toggle: a visible section that is about
            // to close gets the down arrow, and a hidden one that is about to open gets the up
            // arrow.
            tv_doctor_strip.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_doctor_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_doctor_details.setVisibility(lv_doctor_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_chemist_stockist_strip.setOnClickListener(v -> {
            tv_chemist_stockist_strip.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_chemist_stockist_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_chemist_stockist_details.setVisibility(lv_chemist_stockist_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_expense_details.setOnClickListener(v -> {
            tv_expense_details.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_expense_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_expense_details.setVisibility(lv_expense_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_extra_details.setOnClickListener(v -> {
            tv_extra_details.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_extra_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_extra_details.setVisibility(lv_extra_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_gift_details.setOnClickListener(v -> {
            tv_gift_details.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_gift_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_gift_details.setVisibility(lv_gift_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_sample_details.setOnClickListener(v -> {
            tv_sample_details.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_sample_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_sample_details.setVisibility(lv_sample_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        add_reminder.setOnClickListener(v -> {
            add_reminder.setCompoundDrawablesWithIntrinsicBounds(0, 0, lv_reminder_details.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            lv_reminder_details.setVisibility(lv_reminder_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        // The divert and leave headers toggle single TextViews rather than layouts, using the same
        // arrow rule as the other sections.
        tv_divert_reason.setOnClickListener(v -> {
            tv_divert_reason.setCompoundDrawablesWithIntrinsicBounds(0, 0, tv_d_reason.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            tv_d_reason.setVisibility(tv_d_reason.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        tv_leaveDetail_h.setOnClickListener(v -> {
            tv_leaveDetail_h.setCompoundDrawablesWithIntrinsicBounds(0, 0, tv_leaveDetail.getVisibility() == View.VISIBLE ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow, 0);
            tv_leaveDetail.setVisibility(tv_leaveDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
     * it, so a value such as O'Neil becomes 'O''Neil'; String.valueOf turns null into the text
     * null first.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
