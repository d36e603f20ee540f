/*
 * Holds one nullable JSON object in a mutable property, initially null.
 */
package sfa.marg.model

import org.json.JSONObject

class MrTPArray {
    var jsonobject: JSONObject? = null
}
