/*
 * Shows the activity_no_ntp layout and, on creation, sets the shared SendValue.MyObject.a to 45
 * and the companion value SendValue.nane3 to 89.
 */
package sfa.manager.activitymanager.com.manager.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sfa.marg.com.margnewsfa.R

class NoNTp : AppCompatActivity() {
    companion object {
        const val name=5656
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_ntp)
        SendValue.MyObject.a=45
        MyValue()
        SendValue.nane3=89
    }
    fun MyValue():Int{
       return 23
    }
}
