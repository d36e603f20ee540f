/*
 * Form screen that files a new problem ticket or edits an existing one, depending on whether the
 * "id" extra is empty. onCreate binds the views, reads the extras and fills both spinners; when
 * editing, it also preselects the spinners from the passed codes, and the spinner listeners then
 * keep problem_type and problem_on in step with the visible choice. Submit validates the form and
 * posts through serviceModel to SubmitTicketManagementSystem or EditTicketManagementSystem while a
 * progress bar shows. update() then reports the BaseResponse outcome and hides the bar. The back
 * row and the back key both reopen HomeActivity or Manager_Menu, chosen by user_type.
 */
package sfa.manager.activitymanager.com.manager.token;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.model.BaseResponse;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.rxchanges.models.ServiceModel;
import sfa.marg.rxchanges.views.BaseActivityRX;
import sfa.marg.utility.Utils;

public class TokenSubmitActivity extends BaseActivityRX {

    TextView cmpName, userFullName;
    LinearLayout ll_back;
    Spinner sp_SelectProblemType;
    Spinner sp_SelectProblemName;
    Button btn_submit;
    /**
     * Posts both kinds of request, and is also what getModel returns as this screen's Observable.
     */
    public ServiceModel serviceModel = new ServiceModel();
    EditText etDescription;
    private ProgressBar pb_tms_submit;
    /**
     * The server codes start from the intent extras and are overwritten by the spinner listeners
     * whenever a listed label is selected.
     */
    String problem_type = "";
    String problem_on = "";
    String user_type = "";
    String comp_id = "";
    String user_id = "";
    /**
     * Ticket ID from the intent: an empty value means a new ticket, and any other value means an
     * edit of that ticket.
     */
    String id = "";
    /**
     * The image extras are sent only by updateTmsData; postData always sends empty image fields.
     */
    String problem_desc,image_name="",image_view="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_submit);
        // initView must run first because every later step in onCreate touches these view fields,
        // which are null until bound.
        initView();
        intentData();
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));

        if (id.equalsIgnoreCase("")) {
            setSpinnerData();
        } else {
            // The adapters are installed before any setSelection call, since the preselection
            // indexes into the lists built by setSpinnerData.
            setSpinnerData();

            // Spinner position is the code plus one because index 0 holds "Select". For example,
            // problem_type "2" selects index 3, "Bugs", and the listener then maps that label back
            // to "2". A code outside 0 to 3 leaves the spinner on "Select".
            if (problem_type != null && problem_type.length() > 0) {
                switch (problem_type) {
                    case "0":
                        sp_SelectProblemType.setSelection(1);
                        break;

                    case "1":
                        sp_SelectProblemType.setSelection(2);
                        break;

                    case "2":
                        sp_SelectProblemType.setSelection(3);
                        break;

                    case "3":
                        sp_SelectProblemType.setSelection(4);
                        break;
                }
            }

            // The second spinner uses the same offset: "0" selects "Web" at index 1, and "1"
            // selects "App" at index 2.
            if (problem_on != null && problem_on.length() > 0) {
                switch (problem_on) {
                    case "0":
                        sp_SelectProblemName.setSelection(1);
                        break;

                    case "1":
                        sp_SelectProblemName.setSelection(2);
                        break;

                }
            }

            // Prefills the earlier description trimmed of surrounding whitespace; a null or empty
            // extra leaves the field blank.
            if (problem_desc != null && problem_desc.length() > 0) {
                etDescription.setText(problem_desc.trim());
            }
        }

        // Finishes and opens HomeActivity when user_type is "1", otherwise Manager_Menu. The
        // NEW_TASK and CLEAR_TASK flags discard the existing task, so the opened screen becomes
        // the only one in it. Unlike onBackPressed, this path asks for no confirmation.
        ll_back.setOnClickListener(v -> {
            if (user_type.equalsIgnoreCase("1")) {
                finish();
                Intent intent = new Intent(TokenSubmitActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(TokenSubmitActivity.this, Manager_Menu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        sp_SelectProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected label to its server code. "Select" has no case, so choosing it
                // leaves the previous code in problem_type; submit rejects "Select" before any
                // request is built.
                String problem_type_text = sp_SelectProblemType.getSelectedItem().toString();
                switch (problem_type_text) {
                    case "Improvement":
                        problem_type = "0";
                        break;

                    case "Development":
                        problem_type = "1";
                        break;
                    case "Bugs":
                        problem_type = "2";
                        break;
                    case "Other":
                        problem_type = "3";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_SelectProblemName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps "Web" to "0" and "App" to "1"; as with the type spinner, "Select" leaves
                // problem_on unchanged.
                String problem_name_text = sp_SelectProblemName.getSelectedItem().toString();
                switch (problem_name_text) {
                    case "Web":
                        problem_on = "0";
                        break;

                    case "App":
                        problem_on = "1";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first failure: problem type, problem on,
                // empty description, then length under 40. A 39-character description gets the
                // toast and 40 characters pass; the length counts spaces and is taken untrimmed.
                if (sp_SelectProblemType.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    Toast.makeText(TokenSubmitActivity.this, "Please select problem type", Toast.LENGTH_SHORT).show();
                } else if (sp_SelectProblemName.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    Toast.makeText(TokenSubmitActivity.this, "Please select problem on", Toast.LENGTH_SHORT).show();
                } else if (etDescription.getText().toString().length() == 0) {
                    etDescription.setError("Required feild");
                } else if (etDescription.getText().toString().length() < 40) {
                    Toast.makeText(TokenSubmitActivity.this, "min 40 characters required", Toast.LENGTH_SHORT).show();
                } else {
                    // The same id test as in onCreate picks between creating and editing.
                    if (id.equalsIgnoreCase("")) {
                        postData();
                    } else {
                        updateTmsData();
                    }
                }
            }
        });
    }

    /**
     * getStringExtra returns null for any key the caller did not supply, which replaces the
     * empty-string defaults set in the field declarations.
     */
    private void intentData() {
        user_type = getIntent().getStringExtra("user_type");
        comp_id = getIntent().getStringExtra("comp_id");
        user_id = getIntent().getStringExtra("user_id");
        id = getIntent().getStringExtra("id");
        problem_type = getIntent().getStringExtra("problem_type");//0=Improvement,1=Development,2=Bugs,3=Other respectively
        problem_on = getIntent().getStringExtra("problem_on"); //0=web,1=App
        problem_desc = getIntent().getStringExtra("prob_desc");
        image_name= getIntent().getStringExtra("image_name");
        image_view= getIntent().getStringExtra("image_view");
    }

    /**
     * Returns the serviceModel that postData and updateTmsData post through, as this screen's
     * Observable.
     */
    @Override
    public Observable getModel() {
        return serviceModel;
    }

    private void initView() {
        cmpName = findViewById(R.id.cmpName);
        userFullName = findViewById(R.id.userFullName);
        ll_back = findViewById(R.id.ll_back);
        sp_SelectProblemType = findViewById(R.id.sp_SelectProblemType);
        sp_SelectProblemName = findViewById(R.id.sp_SelectProblemName);
        btn_submit = findViewById(R.id.btn_submit);
        etDescription = findViewById(R.id.etDescription);
        pb_tms_submit = findViewById(R.id.pb_tms_submit);
    }

    /**
     * Builds fresh adapters on each call. Position 0 of both lists is the "Select" placeholder,
     * which submit validation rejects and the preselection offset in onCreate skips.
     */
    private void setSpinnerData() {
        // problem-type
        ArrayList<String> problem_list2 = new ArrayList<>();
        problem_list2.clear();
        problem_list2.add("Select");
        problem_list2.add("Improvement");
        problem_list2.add("Development");
        problem_list2.add("Bugs");
        problem_list2.add("Other");
        ArrayAdapter<String> problem_adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, problem_list2);
        sp_SelectProblemType.setAdapter(problem_adapter1);

        // problem-on
        ArrayList<String> problem_list3 = new ArrayList<>();
        problem_list3.clear();
        problem_list3.add("Select");
        problem_list3.add("Web");
        problem_list3.add("App");
        ArrayAdapter<String> problem_adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, problem_list3);
        sp_SelectProblemName.setAdapter(problem_adapter3);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this screen ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(sDialog -> {
                    sDialog.dismiss();
                })
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    if (user_type.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(TokenSubmitActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(TokenSubmitActivity.this, Manager_Menu.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg != null) {
            if (arg != null) {
                if (arg.getClass() == BaseResponse.class) {
                    BaseResponse response = (BaseResponse) arg;
                    if (response.getDetails().getStatus().equalsIgnoreCase("Success")) {
                        new SweetAlertDialog(TokenSubmitActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(response.getDetails().getStatus())
                                .setContentText(response.getDetails().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        Toast.makeText(this, response.getDetails().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Hides the progress bar on every call, whatever the argument, even null or a
        // non-BaseResponse object.
        if (pb_tms_submit != null) {
            if (pb_tms_submit.getVisibility() == View.VISIBLE) {
                pb_tms_submit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a new ticket only when Utils.haveInternet passes; otherwise it shows a toast, sends
     * nothing and leaves the progress bar hidden.
     */
    private void postData() {
        if (Utils.haveInternet(TokenSubmitActivity.this)) {
            pb_tms_submit.setVisibility(View.VISIBLE);
            HashMap<String, String> data = new HashMap<>();
            data.put("UserID", user_id);
            data.put("UType", user_type);
            data.put("CompanyID", comp_id);
            data.put("ProblemType", problem_type);
            data.put("ProblemOn", problem_on);
            data.put("ProblemDis", etDescription.getText().toString());
            // New tickets carry no image, so both image fields go out empty.
            data.put("Image_Name", "");
            data.put("Image_View", "");
            serviceModel.doPostRequest(data, "SubmitTicketManagementSystem");
        } else {
            Toast.makeText(TokenSubmitActivity.this, "Please check your internet conncetion", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Edit request: it adds the ticket ID and resends the image values received in the intent, but
     * unlike postData it leaves out UType and CompanyID.
     */
    private void updateTmsData() {
        if (Utils.haveInternet(TokenSubmitActivity.this)) {
            pb_tms_submit.setVisibility(View.VISIBLE);
            HashMap<String, String> data = new HashMap<>();
            data.put("ID", id);
            data.put("UserID", user_id);
            data.put("ProblemType", problem_type);
            data.put("ProblemOn", problem_on);
            data.put("ProblemDis", etDescription.getText().toString());
            data.put("Image_Name", image_name);
            data.put("Image_View", image_view);
            serviceModel.doPostRequest(data, "EditTicketManagementSystem");
        } else {
            Toast.makeText(TokenSubmitActivity.this, "Please check your internet conncetion", Toast.LENGTH_SHORT).show();
        }
    }
}
