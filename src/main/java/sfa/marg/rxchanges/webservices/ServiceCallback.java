/*
 * Callback that ServiceRequests uses to report each request's result.
 */
package sfa.marg.rxchanges.webservices;

public interface ServiceCallback {
    void onSuccess(Object response);
    void onFail(String response);
}
