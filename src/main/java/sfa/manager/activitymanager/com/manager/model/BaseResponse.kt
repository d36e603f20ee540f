/*
 * Gson model for a response whose Details object carries Status and Message strings, which stay
 * null when absent.
 */
package sfa.manager.activitymanager.com.manager.model

import com.google.gson.annotations.SerializedName

class BaseResponse
{

    @SerializedName("Details")
    var details: Details? = null

    class Details {

        @SerializedName("Status")
        var status: String? = null

        @SerializedName("Message")
        var Message: String? = null

    }
}
