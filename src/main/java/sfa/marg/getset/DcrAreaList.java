/*
 * Wraps a single JSONObject reference, which is null until setJsonObject is called.
 */
package sfa.marg.getset;

import org.json.JSONObject;

public class DcrAreaList {

    JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
