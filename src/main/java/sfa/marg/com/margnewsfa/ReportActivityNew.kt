/*
 * Shows a reports menu: a list whose first entries carry row counts read from the local database,
 * along with user details and the time of the last sync, and each tapped entry opens its own
 * report screen. onCreate builds the adapter, counts rows on the main thread and loads user
 * details in a background coroutine. That coroutine then attaches the adapter and starts a sync
 * when the stored sync time is missing or more than five hours old. syncData calls the DCR sync
 * web service off the main thread and rewrites the DCR, TP and target tables, then on the main
 * thread closes the progress dialog, stores the new sync time and refreshes the list. The userId
 * and saveFailed fields are shared between these coroutines.
 */
package sfa.marg.com.margnewsfa

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sfa.manager.activitymanager.com.manager.activity.WebViewActivity
import sfa.marg.Adapters.ReportsAdapter
import sfa.marg.getset.CombineDataSet
import sfa.marg.layoutmanager.MyLinearLayoutManager
import sfa.marg.utility.UtilClassForValidations
import sfa.marg.webservice.WebServices

class ReportActivityNew : Activity() {

    var adapter: ReportsAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Written by the background coroutines of callToLoadUserDetail and syncData and read by
     * syncData, hence volatile; it stays empty until a tbl_UserDtl row has been read.
     */
    @Volatile
    var userId: String = ""
    var mSweetAlertDialog: SweetAlertDialog? = null
    /**
     * Cleared and then set by saveSyncDataInDatabase on the background thread; when it is true
     * after saving, syncData reports the sync as failed even though the server answered with
     * success.
     */
    private var saveFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_new)
        initViews()

        // Labels for the list entries; callToLoadStats later writes row counts into the adapter's
        // counting list at indices 0 to 4.
        val countings = arrayListOf(
            "Doctor,Chemist",
            "Stockist,Area",
            "City,Web links",
            "Product Scheme, Miss\nCall Report",
            "Target &\nAchievement"
        )

        adapter = ReportsAdapter(this, countings, itemClick)
        // The background load attaches the adapter through withContext(Dispatchers.Main), which
        // cannot run until onCreate returns, so the counts from callToLoadStats are already set
        // when the list first appears.
        callToLoadUserDetail(adapter!!)
        callToLoadStats()
    }

    private fun initViews() {
        recyclerView = findViewById<RecyclerView>(R.id.recycleView)
        (findViewById<View>(R.id.headerName) as TextView).text = getString(R.string.reports)
        findViewById<View>(R.id.txtCount).visibility = View.GONE
        findViewById<View>(R.id.imgBack).setOnClickListener { onBackPressed() }
        (findViewById<View>(R.id.txtSync) as TextView).apply {
            visibility = View.VISIBLE
            setOnClickListener { syncData() }
        }
    }

    private fun callToLoadUserDetail(adapter: ReportsAdapter) {
        //set user details
        GlobalScope.launch(Dispatchers.Default) {
            var userName = ""
            var compName = ""
            var hqName = ""
            val cursor = MargApp.getInstance().getDataBase()
                .getAll("select UserID, UserFullName,CompanyName,HeadQuaterName from tbl_UserDtl")
            // When several user rows exist, the loop keeps the values of the last one, the same
            // row loadUserId reads.
            if (cursor.moveToFirst()) {
                do {
                    userId = cursor.getString(0)
                    userName = cursor.getString(1)
                    compName = cursor.getString(2)
                    hqName = cursor.getString(3)
                } while (cursor.moveToNext())
            }

            cursor.close()

            //sync data check
            val lastSyncReport =
                MargApp.getInstance().getPreferences("LastSyncOfReport", "noValue")
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            var needToSync = false
            // A missing ("noValue") or empty preference forces a sync; otherwise the stored text
            // is parsed with the yyyy-MM-dd HH:mm:ss pattern.
            if (lastSyncReport != "noValue" && lastSyncReport != "") {
                val oldDate = df.parse(lastSyncReport)!!
                // 5 * 1000 * 60 * 60 is 18,000,000 ms, five hours: a sync stored at 10:00 and
                // checked at 15:30 is older than the 10:30 cutoff, so needToSync is true.
                needToSync = oldDate.time < (Date().time - 5 * 1000 * 60 * 60)
            } else
                needToSync = true


            // Adapter fields and the RecyclerView are touched only on the main thread, and
            // syncData is started here because it shows a dialog.
            withContext(Dispatchers.Main) {
                adapter.userName = userName
                adapter.compName = compName
                adapter.hqName = hqName
                adapter.syncDateTime = lastSyncReport
                recyclerView?.setLayoutManager(MyLinearLayoutManager(this@ReportActivityNew))
                recyclerView?.setAdapter(adapter)
                if (needToSync) {
                    syncData()
                }
            }
        }
    }

    /**
     * Runs on the main thread; each query only counts rows, and a single-digit count is
     * left-padded, so 7 becomes "07" and 0 becomes "00" while 12 stays "12".
     */
    private fun callToLoadStats() {
        var cursor = MargApp.getInstance().getDataBase()
            .getAll("select DoctorID from tbl_DoctorList")
        var cnt = cursor.count.toString()
        if (cnt.length <= 1)
            cnt = "0$cnt"

        // Indices are doctors 0, chemists 1, stockists 2, areas 3, cities 4, which is not the
        // order in which the queries run.
        adapter?.counting?.set(0, cnt)
        cursor.close()

        cursor = MargApp.getInstance().getDataBase()
            .getAll("select AreaID from tbl_Arealist")

        cnt = cursor.count.toString()
        if (cnt.length <= 1)
            cnt = "0$cnt"
        adapter?.counting?.set(3, cnt)
        cursor.close()

        cursor = MargApp.getInstance().getDataBase()
            .getAll("select StockistID from tbl_StockistList")

        cnt = cursor.count.toString()
        if (cnt.length <= 1)
            cnt = "0$cnt"
        adapter?.counting?.set(2, cnt)
        cursor.close()

        cursor = MargApp.getInstance().getDataBase()
            .getAll("select CityID from tbl_CityList")
        cnt = cursor.count.toString()
        if (cnt.length <= 1)
            cnt = "0$cnt"

        adapter?.counting?.set(4, cnt)
        cursor.close()

        cursor = MargApp.getInstance().getDataBase()
            .getAll("select CityID from tbl_ChemistList")

        cnt = cursor.count.toString()
        if (cnt.length <= 1)
            cnt = "0$cnt"
        adapter?.counting?.set(1, cnt)
        cursor.close()
    }

    /**
     * Positions 0 to 4 share one detail screen and get the tapped count; the preference key is the
     * report name with "tock" replaced by "tok", so "Stockist" reads the key "Stokist", and an "s"
     * is appended to the value found.
     */
    private val itemClick: (Int, String, String) -> Unit =
        { position, reportName, count ->
            val intent: Intent
            when (position) {
                0, 1, 2, 3, 4 -> {
                    intent = Intent(this@ReportActivityNew, ReportDetailActivityNew::class.java)
                    intent.putExtra("count", count)
                    val fwdValue =
                        MargApp.getInstance().getPreferences(reportName.replace("tock", "tok"), "")
                    intent.putExtra("fwdValue", "${fwdValue}s")
                }
                5 -> {
                    intent = Intent(this@ReportActivityNew, WebViewActivity::class.java)
                }
                6 -> {
                    intent = Intent(this@ReportActivityNew, ProductSchemeDetails::class.java)
                    intent.putExtra("type", "mr")
                }
                7 -> {
                    intent = Intent(this@ReportActivityNew, MissCallReportActivity::class.java)
                }
                8 -> {
                    intent = Intent(this@ReportActivityNew, TargetVsAchievement::class.java)
                }

                else -> {
                    // Any position not listed above falls back to the same target screen as
                    // position 8.
                    intent = Intent(this@ReportActivityNew, TargetVsAchievement::class.java)
                }
            }

            startActivity(intent)

        }

    /**
     * Returns the UserID of the last tbl_UserDtl row, or an empty string when the table has no
     * rows; syncData uses it when callToLoadUserDetail has not set userId yet.
     */
    private fun loadUserId(): String {
        var id = ""
        val cursor = MargApp.getInstance().getDataBase().getAll("select UserID from tbl_UserDtl")
        if (cursor.moveToLast()) id = cursor.getString(0)
        cursor.close()
        return id
    }

    /**
     * The dialog is built and shown before the coroutine starts, so callers must be on the main
     * thread, as both callers here are.
     */
    fun syncData() {
        mSweetAlertDialog = SweetAlertDialog(this@ReportActivityNew, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog?.getProgressHelper()?.setBarColor(Color.parseColor("#A5DC86"));
        mSweetAlertDialog?.setTitleText("Syncing...");
        mSweetAlertDialog!!.setCancelable(true);
        mSweetAlertDialog!!.show();
        GlobalScope.launch(Dispatchers.Default) {
            if (userId.isEmpty()) userId = loadUserId()
            val result: CombineDataSet? = WebServices.DCRDataSync(userId, "")
            var mServerResponse = "No"
            val status = result?.getJosnObj()?.getString("Status")
            // The match ignores case; a null result gives a null status, which does not match, so
            // mServerResponse stays "No".
            if (status.equals("Sucess", true)) {
                mServerResponse = "Yes"
                // Cleared first so that a failure flag from an earlier sync does not carry over.
                saveFailed = false
                saveSyncDataInDatabase(result)
                // A success status from the server still counts as a failure if any of the three
                // table writes threw.
                if (saveFailed) mServerResponse = "No"
            }

            withContext(Dispatchers.Main) {
                // The coroutine is not tied to the activity's lifecycle, so results that arrive
                // after the activity closes are dropped instead of touching its views.
                if (!isFinishing && !isDestroyed)
                    dismissProgressAndUpdateAdapter(result, mServerResponse)
            }
        }
    }

    /**
     * The three sections are saved independently, each in its own try block, so a malformed DCR
     * list still lets TP and target data be written; any exception only sets saveFailed.
     */
    private fun saveSyncDataInDatabase(result: CombineDataSet?) {
        if (result != null && result.getJosnObj().getString("Status")
                .equals("Sucess", true)
        ) {
            try {
                val dcrList = result.getJosnObj().getJSONArray("DCRList")
                // The table is cleared only when the server sends at least one DCR row, so an
                // empty list keeps the old rows.
                if (dcrList.length() > 0) {
                    MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList")
                    for (i in 0 until dcrList.length()) {
                        val dcrData = dcrList.getJSONObject(i)

                        val month = UtilClassForValidations.convertToDate(dcrData.getString("Month"))
                        val monthStr = if (month < 10) "0$month" else month.toString()
                        val date = dcrData.getString("Date").toInt()
                        val dateStr = if (date < 10) "0$date" else date.toString()
                        // DCR dates are stored day first: date 7 and month 3 give "07-03-"
                        // followed by the Year text.
                        val modifiedDate = dateStr + "-" + monthStr + "-" + dcrData.getString("Year")

                        val values = ContentValues()
                        values.put("RowID", dcrData.getString("RowID").trim())
                        values.put("ID", dcrData.getString("ID").trim())
                        values.put("AreaID", dcrData.getString("AreaID").trim())
                        values.put("Date", modifiedDate)
                        values.put("Status", dcrData.getString("Status").trim())
                        values.put("Type", dcrData.getString("Type").trim())
                        values.put("MonthCount", month)
                        MargApp.getInstance().getDataBase().insert("tbl_DCRList", values)
                    }

                }
            } catch (ex: Exception) {
                saveFailed = true
            }

            try {
                val tpData = result.getJosnObj().getJSONArray("TP")
                // Unlike the DCR and target sections, the TP table is cleared even when the array
                // is empty, so an empty TP list empties it.
                MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails")
                for (i in 0 until tpData.length()) {
                    val objData = tpData.getJSONObject(i)
                    val values = ContentValues()
                    val month = UtilClassForValidations.convertToDate(objData.getString("Month"))
                    val monthStr = if (month < 10) "0$month" else month.toString()
                    val date = (objData.getString("Date").toInt())
                    val dateStr = if (date < 10) "0$date" else date.toString()
                    // TP dates are stored year first, so month 3 and date 7 give the Year text
                    // followed by "-03-07".
                    val modifiedDate = objData.getString("Year") + "-" + monthStr + "-" + dateStr

                    values.put(
                        "MRDoctorVisitFeadingChartID",
                        objData.getString("MRDoctorVisitFeadingChartID")
                    )
                    values.put("DoctorID", objData.getString("DoctorID").trim())
                    values.put("Status", objData.getString("Status").trim())
                    values.put("AreaID", objData.getString("AreaID").trim())
                    values.put("AuthID", objData.getString("AuthID").trim())
                    values.put("Date", modifiedDate)
                    MargApp.getInstance().getDataBase().insert("tbl_TPDetails", values)
                }
            } catch (e: Exception) {
                saveFailed = true
            }

            //Target data sync
            try {
                val tpData = result.getJosnObj().getJSONArray("Target")
                // Target rows replace the table only when the array is non-empty, and every field
                // is stored as trimmed text.
                if (tpData.length() > 0) {
                    MargApp.getInstance().getDataBase().deleteAll("tbl_Target")
                    for (i in 0 until tpData.length()) {
                        val objData = tpData.getJSONObject(i)
                        val values = ContentValues()
                        values.put("TargetID", objData.getString("TargetID").trim())
                        values.put("ProductID", objData.getString("ProductID").trim())
                        values.put("Qty", objData.getString("Qty").trim())
                        values.put("Amount", objData.getString("Amount").trim())
                        values.put("TargetType", objData.getString("TargetType").trim())
                        values.put("Month", objData.getString("Month").trim())
                        values.put("Year", objData.getString("Year").trim())
                        values.put("ToMonth", objData.getString("ToMonth").trim())
                        values.put("Collection", objData.getString("Collection").trim())
                        values.put("StateID", objData.getString("StateID").trim())
                        MargApp.getInstance().getDataBase().insert("tbl_Target", values)
                    }
                }
            } catch (e: Exception) {
                saveFailed = true
                e.printStackTrace()
            }
        }

    }

    fun dismissProgressAndUpdateAdapter(result: CombineDataSet?, mServerResponse: String?) {
        mSweetAlertDialog?.let {
            if (mSweetAlertDialog != null && mSweetAlertDialog!!.isShowing) {
                mSweetAlertDialog!!.dismiss()
            }
        }

        // On failure the preference is left unchanged, so the next visit still finds the old time
        // and the five-hour check can start another sync.
        if (mServerResponse.equals("No", true)) {
            SweetAlertDialog(
                this@ReportActivityNew,
                SweetAlertDialog.ERROR_TYPE
            )
                .setTitleText("Failed")
                .setContentText(getString(R.string.server_not_responding))
                .show()

            return
        }
        Toast.makeText(this@ReportActivityNew, "Sync Successful", Toast.LENGTH_LONG).show()
        // The saved value is what callToLoadUserDetail parses with the yyyy-MM-dd HH:mm:ss pattern
        // the next time the screen opens.
        MargApp.getInstance().savePreferences("LastSyncOfReport", result?.getDatatime())
        adapter?.syncDateTime = result?.getDatatime().toString()
        adapter?.notifyDataSetChanged()
    }
}
