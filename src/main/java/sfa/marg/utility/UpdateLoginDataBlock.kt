package sfa.marg.utility

import sfa.marg.com.margnewsfa.LoginActivity
import sfa.marg.com.margnewsfa.MargApp
import sfa.marg.webservice.WebServices

/**
 * Fetches the login reply again and saves it into the tables the way LoginActivity does for a
 * manager. A null user name or password is taken from tbl_userdetails, where the login stored
 * them. With checkDeviceId the reply's MobileTrackID must be empty, "0" or this device's, as at
 * login; otherwise nothing is saved.
 */
fun fetchLoginDataAndSaveBlock(userName: String?, pass: String?, checkDeviceId: Boolean, updateLoginData: UpdateLoginData) {
    var user = userName ?: ""
    var password = pass ?: ""
    if (userName == null || pass == null) {
        val cursor = MargApp.getInstance().dataBase.getAll("SELECT username, password FROM tbl_userdetails")
        if (cursor.moveToFirst()) {
            user = userName ?: cursor.getString(0)
            password = pass ?: cursor.getString(1)
        }
        cursor.close()
    }

    val response = WebServices.uploadData(user, password, "", null) ?: return
    if (!response.status.equals("Sucess", true)) return

    if (checkDeviceId) {
        val userDtl = response.josnObj.getJSONArray("UserDtl").getJSONObject(0)
        val trackId = userDtl.getString("MobileTrackID").trim()
        val deviceTrackId = Utils.getDeviceId(MargApp.getInstance()) + userDtl.getString("UserID")
        if (trackId != "0" && trackId != "" && trackId != deviceTrackId) return
    }

    object : LoginActivity.ManagerLoginSaver() {
        override fun publishProgress(`val`: Int) {
            updateLoginData.publishProgress(`val`)
        }
    }.save(response, user, password)
}
