/*
 * Declares the Retrofit endpoints for the ticket management service. Each is a form-encoded POST
 * whose field names match the keys ServiceRequests reads from its map, and each returns an RxJava
 * Observable of the parsed response.
 */
package sfa.marg.rxchanges.webservices;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import sfa.manager.activitymanager.com.manager.model.BaseResponse;
import sfa.manager.activitymanager.com.manager.model.MgrTmsListResponse;

public interface ServicesInterface {
    String BASE_URL = "https://services.sfa-backend.example/sfa.asmx/";
    String BASE_URL_MGR = "https://services.sfa-backend.example/sfamgr.asmx/";

    /**
     * Lists tickets for a user and company, filtered by Types, and parses the reply into
     * MgrTmsListResponse.
     */
    @FormUrlEncoded
    @POST("TicketManagementSystem")
    Observable<MgrTmsListResponse> getTickets(@Field("UserID") String UserID,
                                              @Field("CompanyID") String companyID,
                                              @Field("Types") String types);

    /**
     * Edits the ticket identified by ID. Unlike submit, it sends no CompanyID or UType.
     */
    @FormUrlEncoded
    @POST("EditTicketManagementSystem")
    Observable<BaseResponse> editTicket(@Field("ID") String Id,
                                         @Field("UserID") String UserID,
                                         @Field("ProblemType") String ProblemType,
                                         @Field("ProblemOn") String ProblemOn,
                                         @Field("ProblemDis") String ProblemDis,
                                         @Field("Image_Name") String Image_Name,
                                         @Field("Image_View") String Image_View);

    /**
     * Creates a ticket with its problem details and image fields, plus the company and user type.
     * The reply is parsed into BaseResponse, as for edit.
     */
    @FormUrlEncoded
    @POST("SubmitTicketManagementSystem")
    Observable<BaseResponse> submitTicket(@Field("UserID") String UserID,
                                         @Field("ProblemType") String ProblemType,
                                         @Field("ProblemOn") String ProblemOn,
                                         @Field("ProblemDis") String ProblemDis,
                                         @Field("Image_Name") String Image_Name,
                                         @Field("Image_View") String Image_View,
                                         @Field("CompanyID") String CompanyID,
                                         @Field("UType") String UType);
}
