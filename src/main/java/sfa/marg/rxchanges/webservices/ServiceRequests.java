/*
 * Runs one named ticket web call through Retrofit and RxJava and reports the result to a
 * ServiceCallback. The caller builds it with a model that must also implement ServiceCallback,
 * then calls execute. execute creates the API interface, and doRequest picks the endpoint by
 * serviceName, reading the form fields from the map. The call runs on the io scheduler, and its
 * result or error is delivered on the Android main thread.
 */
package sfa.marg.rxchanges.webservices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Observable;

import retrofit2.Retrofit;

public class ServiceRequests {

    public static String marg_key = "YOUR_MARG_KEY";
    private ServiceCallback serviceResponseInterface = null;
    private HashMap<String, String> stringHashMap = null;
    private String serviceName = "";
    private ServicesInterface serviceInterface;
    private String header = null;

    /**
     * The cast throws ClassCastException if the given Observable does not implement
     * ServiceCallback.
     */
    public ServiceRequests(Observable context, String serviceName) {
        this.serviceResponseInterface = (ServiceCallback) context;
        this.serviceName = serviceName;
    }

    public ServiceRequests(Observable context, HashMap<String, String> stringHashMap, String serviceName) {
        this.serviceResponseInterface = (ServiceCallback) context;
        this.serviceName = serviceName;
        this.stringHashMap = stringHashMap;
    }

    /**
     * A new Retrofit service proxy is created on every execute, so one instance can be executed
     * again without sharing state with earlier calls.
     */
    public void execute() {
        Retrofit retrofit = ApiClient.getClient();
        serviceInterface = retrofit.create(ServicesInterface.class);
        doRequest();
    }

    /**
     * Do request using retrofit with rxjava2
     */
    private void doRequest() {

        io.reactivex.Observable<?> observable = null;
        // serviceName must match one of these branches. Otherwise observable stays null and the
        // subscribe call below throws a NullPointerException. Only the edit name is matched
        // case-insensitively. Missing map keys are sent as null fields.
        if (serviceName.equals("getTickets")) {
            observable = serviceInterface.getTickets(stringHashMap.get("UserID"), stringHashMap.get("CompanyID"), stringHashMap.get("Types"));
        } else if (serviceName.equals("SubmitTicketManagementSystem")) {
            observable = serviceInterface.submitTicket(stringHashMap.get("UserID"), stringHashMap.get("ProblemType"), stringHashMap.get("ProblemOn"), stringHashMap.get("ProblemDis"), stringHashMap.get("Image_Name"), stringHashMap.get("Image_View"), stringHashMap.get("CompanyID"), stringHashMap.get("UType"));
        } else if (serviceName.equalsIgnoreCase("EditTicketManagementSystem")) {
            observable = serviceInterface.editTicket(stringHashMap.get("ID"), stringHashMap.get("UserID"), stringHashMap.get("ProblemType"), stringHashMap.get("ProblemOn"), stringHashMap.get("ProblemDis"), stringHashMap.get("Image_Name"), stringHashMap.get("Image_View"));
        }

        // subscribeOn moves the network call to the io scheduler, and observeOn delivers the
        // callbacks on the main thread, so callers may update the UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleResults(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Handling the response from webservice inside this method
     */
    private void handleResults(Object o) {
        if (serviceName.equalsIgnoreCase("getTickets")) {
            this.serviceResponseInterface.onSuccess(o);
        } else if (serviceName.equals("SubmitTicketManagementSystem")) {
            this.serviceResponseInterface.onSuccess(o);
        } else if (serviceName.equals("EditTicketManagementSystem")) {
            this.serviceResponseInterface.onSuccess(o);
        }
    }

    // Handling the error here
    private void handleError(Throwable e) {
        // Every failure, whether network or parsing, reaches the callback only as the throwable's
        // message, which may be null.
        this.serviceResponseInterface.onFail(e.getMessage());
    }
}
