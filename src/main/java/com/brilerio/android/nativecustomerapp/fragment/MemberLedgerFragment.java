/*
 * Lets the user narrow a ledger query through six spinners filled from server lookups, then opens
 * MemberLedgerFActivty with the chosen member code and unit code as extras. Every lookup reads the
 * server URL, auth token and cloud code from the "customerpp" preferences and builds an Api from
 * them. It shows a progress HUD and, on a non-empty answer, replaces one string list and the
 * matching spinner's adapter. Selection listeners chain the lookups so each choice loads the next
 * level, while the unit code list loads on its own from the signed-in user's name. The fields that
 * reach the next screen hold whatever the latest selection wrote.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.MemberLedgerFActivty;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.MemerFieldModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cascade runs company, project, sub-project, member name, member code. Each onItemSelected
 * reads the chosen text from the list behind that spinner and passes a key built from it to the
 * next lookup. A spinner given a new non-empty adapter reports its first entry as selected once
 * laid out, so one answer usually pulls the next level for that first entry without a tap. Each
 * adapter is built on the very list stored in its field, so a spinner position indexes that list
 * directly.
 */
public class MemberLedgerFragment extends Fragment {

    /**
     * Found in onCreateView; their listeners are attached only in onViewCreated.
     */
    private Spinner name_of_Company, project_Name, Sub_Name, member_Name, member_code, unit_code;
    /**
     * Each list is null until its first non-empty answer and is replaced together with its
     * spinner's adapter.
     */
    private List<String> stringListNameCompany,stringProjectName,stringSubName,stringMemberName,stringMemberCode;
    /**
     * selectedCompanyName also keys the member name and member code lookups. The two code strings
     * start null and are passed on as they stand.
     */
    private String selectedCompanyName,projectNameSelected,unitCodeString,memmberCodeString;
    /**
     * Starts empty rather than null, unlike the other lists.
     */
    private List<String> stringunitCode = new ArrayList<>();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmnet_ledger, container, false);

        name_of_Company = view.findViewById(R.id.name_of_Company);
        project_Name = view.findViewById(R.id.project_Name);
        Sub_Name = view.findViewById(R.id.Sub_Name);
        member_Name = view.findViewById(R.id.member_Name);
        member_code = view.findViewById(R.id.member_code);
        unit_code = view.findViewById(R.id.unit_code);

        Button btn_nxt = view.findViewById(R.id.btn_nxt);
        btn_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no selection has set them yet, both extras are put as null.
                Intent intent = new Intent(getActivity(), MemberLedgerFActivty.class);
                // Holds the code from the member code spinner or the one split from a unit entry,
                // whichever was selected last.
                intent.putExtra("memmberCodeString",memmberCodeString);
                intent.putExtra("unitCodeString",unitCodeString);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation. Each answer replaces the unit code entries of earlier runs.
        getUnitCodes();
        // Fills the company spinner, which starts the cascade described on the class.
        getNameOfCompany();
        name_of_Company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 selectedCompanyName=stringListNameCompany.get(position);
                // For a company "X" the project lookup gets "X@j@"; the same "@j@" suffix ends
                // every lookup key here.
                getProjectName(selectedCompanyName+"@j@");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        project_Name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                projectNameSelected=stringProjectName.get(position);
                // The sub-project lookup is keyed by the chosen project text.
                getSubProjectName(projectNameSelected+"@j@");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Sub_Name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The sub-project choice is not read. Member names are looked up by the company
                // chosen earlier, so every sub-project entry sends the same request.
                getMemberName(selectedCompanyName+"@j@");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        member_Name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The key joins company and member name: company "X" and member "Y" give
                // "X@j@Y@j@".
                getMemberCode(selectedCompanyName+"@j@"+stringMemberName.get(position)+"@j@");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        member_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites any member code taken earlier from a unit entry.
                memmberCodeString=stringMemberCode.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        unit_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each entry is expected as "<unit> --- <member>". For example, "U1 --- M2" sets
                // unitCodeString to "U1" and memmberCodeString to "M2", replacing any code picked
                // in the member code spinner.
                unitCodeString=stringunitCode.get(position).split(" --- ")[0];
                memmberCodeString=stringunitCode.get(position).split(" --- ")[1];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The only cascade lookup sent without a selection key: the server gets just the token and
     * cloud code. Its answer fills the spinner whose selection starts the cascade.
     */
    private void getNameOfCompany(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp",Context.MODE_PRIVATE);
        // A missing server URL falls back to an empty string, as do the token and cloud code
        // below.
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        Call<List<MemerFieldModel>> companyNameCall = retrofitService.getCompanyName(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode",""));
        // Each call makes its own HUD, so overlapping lookups can show several at once, each
        // dismissed by its own callback.
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        // The style is indeterminate, so the value 90 only sets the stored progress.
        progressHUD.setProgress(90);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, where views may be touched.
        companyNameCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                // Dropped once the user has left the screen, as in every lookup below: getActivity()
                // is then null.
                if (!isAdded()) return;
                // A null or empty body leaves the previous list and adapter in place. While the
                // screen is shown, the HUD is dismissed in every branch, including failure.
                if (response.body()!=null && !response.body().isEmpty()){
                    List<MemerFieldModel>modelList=response.body();
                    stringListNameCompany=new ArrayList<>();
                    for (MemerFieldModel memerFieldModel:modelList){
                        stringListNameCompany.add(memerFieldModel.getName_of_Company());
                    }
                    // getActivity() is non-null here because of the isAdded check above.
                    ArrayAdapter<String>stringArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,stringListNameCompany);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    name_of_Company.setAdapter(stringArrayAdapter);

                }
                progressHUD.dismiss();

            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                // Shows the failure message and keeps the previous list and adapter.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();

            }
        });
    }

    /**
     * Loads the projects for a "company@j@" key into project_Name. Its new adapter's first entry
     * then triggers the sub-project lookup.
     */
    private void getProjectName(String companyName){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp",Context.MODE_PRIVATE);
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        Call<List<MemerFieldModel>> projectNameCall = retrofitService.getProjectName(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode","") ,companyName);
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        progressHUD.setProgress(90);
        projectNameCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                if (!isAdded()) return;
                if (response.body()!=null && !response.body().isEmpty()){
                    List<MemerFieldModel>modelList=response.body();
                    stringProjectName=new ArrayList<>();
                    for (MemerFieldModel memerFieldModel:modelList){
                        stringProjectName.add(memerFieldModel.getProject_Name());
                    }
                    ArrayAdapter<String>stringArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,stringProjectName);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    project_Name.setAdapter(stringArrayAdapter);
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Loads the sub-projects for a "project@j@" key. Its list is only shown; no listener reads it
     * back.
     */
    private void getSubProjectName(String projectName){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp",Context.MODE_PRIVATE);
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        Call<List<MemerFieldModel>> subProjectNameCall = retrofitService.getSubProjectName(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode","") ,projectName);
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        progressHUD.setProgress(90);
        subProjectNameCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                if (!isAdded()) return;
                if (response.body()!=null && !response.body().isEmpty()){
                    List<MemerFieldModel>modelList=response.body();
                    stringSubName=new ArrayList<>();
                    for (MemerFieldModel memerFieldModel:modelList){
                        stringSubName.add(memerFieldModel.getSub_Project());
                    }
                    ArrayAdapter<String>stringArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,stringSubName);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Sub_Name.setAdapter(stringArrayAdapter);
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Loads the member codes for a "company@j@member@j@" key into member_code, whose listener
     * copies the picked code into memmberCodeString.
     */
    private void getMemberCode(String memberKey){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp",Context.MODE_PRIVATE);
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        Call<List<MemerFieldModel>> memberCodeCall = retrofitService.getMemberCode(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode","") ,memberKey);
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        progressHUD.setProgress(90);
        memberCodeCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                if (!isAdded()) return;
                if (response.body()!=null && !response.body().isEmpty()){
                    List<MemerFieldModel>modelList=response.body();
                    stringMemberCode=new ArrayList<>();
                    for (MemerFieldModel memerFieldModel:modelList){
                        stringMemberCode.add(memerFieldModel.getMember_Code());
                    }
                    ArrayAdapter<String>stringArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,stringMemberCode);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    member_code.setAdapter(stringArrayAdapter);
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Loads the member names for a company key into member_Name. Its list is read by position to
     * build the member code key.
     */
    private void getMemberName(String companyName){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp",Context.MODE_PRIVATE);
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        Call<List<MemerFieldModel>> memberNameCall = retrofitService.getMemberName(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode","") ,companyName);
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        progressHUD.setProgress(90);
        memberNameCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                if (!isAdded()) return;
                if (response.body()!=null && !response.body().isEmpty()){
                    List<MemerFieldModel>modelList=response.body();
                    stringMemberName=new ArrayList<>();
                    for (MemerFieldModel memerFieldModel:modelList){
                        stringMemberName.add(memerFieldModel.getMember_Name());
                    }
                    ArrayAdapter<String>stringArrayAdapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,stringMemberName);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    member_Name.setAdapter(stringArrayAdapter);
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Fills unit_code apart from the cascade, keyed by the signed-in user's name.
     */
    private void getUnitCodes() {
        // The host must be a MainActivity with userModelInfo set; otherwise the cast or
        // getUsername throws before any request is built.
        UserModel userModelInfo = ((MainActivity) getActivity()).userModelInfo;

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api retrofitService = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL", "")).create(Api.class);
        // A user named "Y" is sent as "Y@j@".
        Call<List<MemerFieldModel>> unitCodeCall = retrofitService.getUnitCode(sharedPreferences.getString("auth_token", ""), sharedPreferences.getString("cloudCode", ""), userModelInfo.getUsername() + "@j@");
        // request() builds the request without sending it, so its URL can be logged before
        // enqueue.
        Log.d("TAG", "getUnitCodes: " + unitCodeCall.request().url().toString());
        KProgressHUD progressHUD=KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        progressHUD.setProgress(90);
        unitCodeCall.enqueue(new Callback<List<MemerFieldModel>>() {
            @Override
            public void onResponse(Call<List<MemerFieldModel>> call, Response<List<MemerFieldModel>> response) {
                if (!isAdded()) return;
                if (response.body() != null && !response.body().isEmpty()) {
                    List<MemerFieldModel> model = response.body();
                    // Replaced rather than cleared, as in the lookups above.
                    stringunitCode = new ArrayList<>();
                    for (MemerFieldModel memerFieldModel : model) {
                        // The getUnit_Code2 text is both the shown entry and the string later
                        // split on " --- ".
                        stringunitCode.add(memerFieldModel.getUnit_Code2());
                    }
                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringunitCode);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Once laid out, this adapter reports entry 0 as selected, which fills both
                    // codes before any tap.
                    unit_code.setAdapter(stringArrayAdapter);

                }
                progressHUD.dismiss();


            }

            @Override
            public void onFailure(Call<List<MemerFieldModel>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }
}
