/*
 * Runs a login-data fetch and save in a background coroutine, passing this instance along, and
 * logs any exception instead of rethrowing it.
 */
package sfa.marg.utility

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateLoginData {

    fun fetchLoginDataAndSave(userName: String?, pass: String?, checkDeviceId: Boolean = false) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                fetchLoginDataAndSaveBlock(userName, pass, checkDeviceId, this@UpdateLoginData)

            } catch (e: Exception) {
                // Logs the localized message, or toString() when that message is null.
                Log.e("url error", e.localizedMessage ?: e.toString())
            }

        }


    }

     fun publishProgress(progress: Int) {

     }
}
