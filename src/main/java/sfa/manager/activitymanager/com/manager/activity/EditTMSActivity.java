/*
 * Shows one support ticket received through Intent extras and forwards it to TokenSubmitActivity
 * for editing when the user may edit it. onCreate binds the views, copies the extras into string
 * fields, then writes those fields into the form. setData needs both earlier steps, because it
 * writes the copied fields into the bound views. The floating button checks user type and
 * ownership before opening the submit screen, and the back row goes back. The Observable model is
 * handed to BaseActivityRX, but update() ignores whatever it reports.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Observable;

import sfa.manager.activitymanager.com.manager.token.TokenSubmitActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.rxchanges.models.ServiceModel;
import sfa.marg.rxchanges.views.BaseActivityRX;

public class EditTMSActivity extends BaseActivityRX implements View.OnClickListener {

    private TextView tms_comp_name,tms_user_full_name;
    private EditText edt_token_no,edt_expected_date,edt_remarks,edt_problem_type,edt_prob_desc,edt_use_file;
    private FloatingActionButton fab_edt_ticket;
    private LinearLayout ll_back;


    public ServiceModel serviceModel = new ServiceModel();
    /**
     * Each field starts as the empty string, but intentData overwrites it with getStringExtra,
     * which gives null for any extra the caller did not send.
     */
    String token_no = "", expected_date = "", problem_type = "",problem_on = "",prob_desc = "" , use_file = "", remarks ="",
            comp_name = "",user_full_name = "", id = "",user_id = "", selected_user_id = "",image_name = "", image_view = "", user_type = "";

    @Override
    public Observable getModel() {
        return serviceModel;
    }

    @Override
    public void update(Observable o, Object result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_edit);

        initView();
        intentData();
        setData();
    }

    private void initView() {
        tms_comp_name = (TextView)findViewById(R.id.tms_comp_name);
        tms_user_full_name = (TextView)findViewById(R.id.tms_user_full_name);
        edt_token_no = (EditText)findViewById(R.id.edt_token_no);
        edt_expected_date = (EditText)findViewById(R.id.edt_expected_date);
        edt_problem_type = (EditText)findViewById(R.id.edt_problem_type);
        edt_prob_desc = (EditText)findViewById(R.id.edt_prob_desc);
        edt_use_file = (EditText)findViewById(R.id.edt_use_file);
        edt_remarks = (EditText)findViewById(R.id.edt_remarks);
        fab_edt_ticket = (FloatingActionButton)findViewById(R.id.fab_edt_ticket);
        ll_back = (LinearLayout)findViewById(R.id.ll_back);

        fab_edt_ticket.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    private void intentData() {
        // onClick uses user_type and selected_user_id to decide whether editing is allowed.
        user_type = getIntent().getStringExtra("user_type");
        token_no = getIntent().getStringExtra("token_no");
        expected_date = getIntent().getStringExtra("expected_date");
        problem_type = getIntent().getStringExtra("problem_type");
        problem_on = getIntent().getStringExtra("problem_on");
        prob_desc = getIntent().getStringExtra("prob_desc");
        use_file = getIntent().getStringExtra("use_file");
        remarks = getIntent().getStringExtra("remarks");
        id = getIntent().getStringExtra("id");
        user_id = getIntent().getStringExtra("user_id");
        image_name = getIntent().getStringExtra("image_name");
        image_view = getIntent().getStringExtra("image_view");
        selected_user_id = getIntent().getStringExtra("selected_user_id");
    }

    private void setData()
    {
        // The company and user names come from stored preferences, not from the ticket, and are
        // empty when unset.
        tms_comp_name.setText(MargApp.getInstance().getPreferences("CompanyName",""));
        tms_user_full_name.setText(MargApp.getInstance().getPreferences("UserName",""));
        edt_token_no.setText(token_no);
        edt_expected_date.setText(expected_date);
        // Codes 0 to 3 map to labels. A null, empty or other code leaves the problem type field as
        // the layout defines it.
        if (problem_type != null && problem_type.length()>0){
            switch (problem_type){
                case "0":
                    edt_problem_type.setText("Improvement");
                    break;
                case "1":
                    edt_problem_type.setText("Development");
                    break;
                case "2":
                    edt_problem_type.setText("Bugs");
                    break;
                case "3":
                    edt_problem_type.setText("Other");
                    break;
            }
        }
        edt_prob_desc.setText(prob_desc);
        edt_use_file.setText(use_file);
        edt_remarks.setText(remarks);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_back) {
            onBackPressed();
        } else if (viewId == R.id.fab_edt_ticket) {
            // User type "1" may always edit. Any other type may edit only when user_id equals
            // selected_user_id: type "2" with ids "7" and "7" opens the editor, while "7" and "8"
            // shows the toast. A null user_type or selected_user_id throws here.
            if (user_type.equalsIgnoreCase("1")){
                // Forwards only the ids, the problem fields and the image names, with comp_id sent
                // empty. The token number, expected date, file and remarks are not passed on.
                Intent intent1 = new Intent(EditTMSActivity.this,TokenSubmitActivity.class);
                intent1.putExtra("user_type",user_type);
                intent1.putExtra("comp_id","");
                intent1.putExtra("user_id",user_id);
                intent1.putExtra("id",id);
                intent1.putExtra("problem_type",problem_type);
                intent1.putExtra("problem_on",problem_on);
                intent1.putExtra("prob_desc",prob_desc);
                intent1.putExtra("image_name",image_name);
                intent1.putExtra("image_view",image_view);
                startActivity(intent1);
            }
            else {
                if (selected_user_id.equalsIgnoreCase(user_id)){
                    Intent intent2 = new Intent(EditTMSActivity.this,TokenSubmitActivity.class);
                    intent2.putExtra("user_type",user_type);
                    intent2.putExtra("comp_id","");
                    intent2.putExtra("user_id",user_id);
                    intent2.putExtra("id",id);
                    intent2.putExtra("problem_type",problem_type);
                    intent2.putExtra("problem_on",problem_on);
                    intent2.putExtra("prob_desc",prob_desc);
                    intent2.putExtra("image_name",image_name);
                    intent2.putExtra("image_view",image_view);
                    startActivity(intent2);
                }
                else {
                    Toast.makeText(EditTMSActivity.this,"Cannot edit details",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
