/*
 * Holds one nullable JSONObject, and the explicit getter and setter only read and store the
 * backing field.
 */
package sfa.manager.activitymanager.com.manager.model.manager_mr_tp

import org.json.JSONObject

class Manager_Mr_Tp {

    var jsonObject : JSONObject? =null

        get() {
          return field
        }
        set(jsonObject) {

            field = jsonObject
        }


}
