/*
 * Bridges web-service callbacks to observers. It starts requests through ServiceRequests with
 * itself as the callback, then forwards every success or failure to all registered observers.
 */
package sfa.marg.rxchanges.models;

import java.util.HashMap;

import sfa.marg.rxchanges.webservices.ServiceCallback;
import sfa.marg.rxchanges.webservices.ServiceRequests;

public class ServiceModel extends BaseModel implements ServiceCallback {

    /**
     * Success and failure both arrive through notifyObservers, so an observer must tell them apart
     * by the argument alone. A failure always passes the error message String.
     */
    @Override
    public void onSuccess(Object response) {
        notifyObservers(response);
    }

    @Override
    public void onFail(String response) {
        notifyObservers(response);
    }

    // For Post Requests
    public void doPostRequest(HashMap<String, String> map, String serviceName) {
        new ServiceRequests(this, map, serviceName).execute();
    }

    // For Get Requests
    public void doGetRequest(String serviceName) {
        new ServiceRequests(this, serviceName).execute();
    }
}
