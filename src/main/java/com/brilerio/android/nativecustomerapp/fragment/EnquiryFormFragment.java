/*
 * Shows a customer enquiry form whose visible rows are chosen by a form definition fetched from
 * the server when the view is created. onCreateView hides every row and calls getForm. getForm
 * picks a display label for each non-hidden field and hands the labels to showFormFields, which
 * reveals the matching rows. A "Source" row also triggers getSource, which fills the spinner using
 * the drop-down id that getForm stored in Constants.COMBOFIELDID. submit checks only the rows left
 * visible and passes the raw texts to Constants.firstSave, and clear empties the inputs.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.ProjectSearchAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.DropDownTypeModel;
import com.brilerio.android.nativecustomerapp.model.Field;
import com.brilerio.android.nativecustomerapp.model.FormFieldsPojo;
import com.brilerio.android.nativecustomerapp.utils.Constants;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EnquiryFormFragment extends Fragment {
    /**
     * View references bound once in onCreateView; the listeners and submit/clear read them
     * directly.
     */
    private EditText et_name,et_email,et_mobile,et_comments,et_city;
    private Spinner spacer_source;
    private AutoCompleteTextView actv_project_name,actv_et_city;

    /**
     * Stays null until the spinner reports a selection. submit treats null as "nothing chosen" and
     * sends "" when the Source row is hidden.
     */
    private String selectedSource;
    /**
     * Backs the spinner adapter built in getSource. getSource only appends to it, so each call
     * adds its entries after any already present.
     */
    private List<String> sourceList;
    /**
     * Replaced with a new instance on every text change in the project field. The suggestion click
     * handler reads its items.
     */
    private ProjectSearchAdapter projectAdapter;
    /**
     * Set only when a suggestion is picked. submit sends the field's current text, not this value.
     */
    private String selectedProject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_enquiry_form, container, false);
        et_name = rootView.findViewById(R.id.et_name);
        et_email = rootView.findViewById(R.id.et_email);
        et_mobile = rootView.findViewById(R.id.et_mobile);
        et_comments = rootView.findViewById(R.id.et_comments);
        et_city = rootView.findViewById(R.id.et_city);
        actv_project_name = rootView.findViewById(R.id.actv_project_name);

        spacer_source = rootView.findViewById(R.id.spacer_source);
        sourceList = new ArrayList<>();

        // Rows start hidden. Only the ones listed by the server form are made visible again in
        // showFormFields.
        rootView.findViewById(R.id.ll_name).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_email).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_mobile).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_city).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_comment).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_porject_name).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_source).setVisibility(View.GONE);

        // The request is asynchronous and Retrofit delivers callbacks on the main thread later, so
        // the listeners registered below are in place before any row is revealed.
        getForm();

        spacer_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedSource is read by position from sourceList. That works because the spinner's
                // adapter is built on this same list, so positions line up.
                selectedSource = sourceList.get(position);
            }

            // Leaves selectedSource at its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This raw-typed list is empty here and is handed to every ProjectSearchAdapter built
        // below, together with the field itself.
        List data = new ArrayList<>();
        actv_project_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With a threshold of 1, suggestions may appear after the first typed character.
                actv_project_name.setThreshold(1);
                // A fresh adapter is built and attached on each keystroke, so the drop-down always
                // reflects the adapter created for the latest text.
                projectAdapter = new ProjectSearchAdapter(getActivity(),R.layout.activity_main,R.id.tv_user_name,data,actv_project_name);
                actv_project_name.setAdapter(projectAdapter);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        actv_project_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the current adapter's items. projectAdapter is non-null here
                // because typing, which creates it, comes before a suggestion can be shown.
                selectedProject = projectAdapter.items.get(i);
                actv_project_name.setText(selectedProject);
                // Moves the cursor to the end of the inserted project name.
                actv_project_name.setSelection(actv_project_name.getText().length());

                actv_project_name.setTextColor(getResources().getColor(R.color.black_de));

                // Closes the soft keyboard once a choice is made, so the rest of the form is
                // visible.
                Constants.hideKeyboard(getActivity());
            }
        });

        // All three callbacks do the same work. On any edit they reload both fonts from assets,
        // give the field the regular face and the black_de colour, and give its TextInputLayout
        // the bold face.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                    et_name.setTypeface(font);
                    et_name.setTextColor(getResources().getColor(R.color.black_de));

                    Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");

                    // The layout is found through the activity rather than rootView, so this works
                    // only while the fragment's view is attached to the activity's hierarchy.
                    TextInputLayout nameLayout = getActivity().findViewById(R.id.input_layout_name);
                    nameLayout.setTypeface(bold);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_name.setTypeface(font);
                et_name.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");

                TextInputLayout nameLayout = getActivity().findViewById(R.id.input_layout_name);
                nameLayout.setTypeface(bold);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_name.setTypeface(font);
                et_name.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");

                TextInputLayout nameLayout = getActivity().findViewById(R.id.input_layout_name);
                nameLayout.setTypeface(bold);
            }
        });

        // Same styling pattern as the name field, applied to the email field and its
        // input_layout_email wrapper.
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_email.setTypeface(font);
                et_email.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout emailLayout = getActivity().findViewById(R.id.input_layout_email);
                emailLayout.setTypeface(bold);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_email.setTypeface(font);
                et_email.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout emailLayout = getActivity().findViewById(R.id.input_layout_email);
                emailLayout.setTypeface(bold);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_email.setTypeface(font);
                et_email.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout emailLayout = getActivity().findViewById(R.id.input_layout_email);
                emailLayout.setTypeface(bold);
            }
        });


        // Same styling pattern, for the mobile field and input_layout_mobile.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_mobile.setTypeface(font);
                et_mobile.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout mobileLayout = getActivity().findViewById(R.id.input_layout_mobile);
                mobileLayout.setTypeface(bold);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_mobile.setTypeface(font);
                et_mobile.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout mobileLayout = getActivity().findViewById(R.id.input_layout_mobile);
                mobileLayout.setTypeface(bold);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_mobile.setTypeface(font);
                et_mobile.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout mobileLayout = getActivity().findViewById(R.id.input_layout_mobile);
                mobileLayout.setTypeface(bold);
            }
        });

        // Same styling pattern, but the city wrapper has the id input_city rather than an
        // input_layout_ prefix.
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_city.setTypeface(font);
                et_city.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout cityLayout = getActivity().findViewById(R.id.input_city);
                cityLayout.setTypeface(bold);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_city.setTypeface(font);
                et_city.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout cityLayout = getActivity().findViewById(R.id.input_city);
                cityLayout.setTypeface(bold);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Titillium-Regular.otf");

                et_city.setTypeface(font);
                et_city.setTextColor(getResources().getColor(R.color.black_de));

                Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "titillium-web.bold.ttf");
                TextInputLayout cityLayout = getActivity().findViewById(R.id.input_city);
                cityLayout.setTypeface(bold);
            }
        });

        Button btnSubmit = rootView.findViewById(R.id.btnSubmit);
        // All validation happens in submit; the button itself does nothing else.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        Button btnClear = rootView.findViewById(R.id.btnClear);
        // Empties the text fields and resets the spinner position.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Loads the form definition for the logged-in user. Everything comes from the "customerpp"
     * preferences: the token, the server base URL, the form key and the cloud code. On success the
     * rows are revealed through showFormFields. On failure every row and both buttons stay hidden.
     */
    public void getForm(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String auth_token = sharedPreferences.getString("auth_token", "");


            // With no stored token no request is made and no progress dialog is shown. The rows
            // hidden in onCreateView stay hidden and the buttons stay visible.
            if (!auth_token.isEmpty()) {
                // The Retrofit instance is built for the server URL stored at login, so different
                // clients reach their own hosts.
                Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL", ""));
                Api api = retrofit.create(Api.class);


                // Sends the stored form key, a fixed timestamp string, the token and the cloud
                // code. The token is read from preferences again rather than taken from
                // auth_token; both reads use the same key.
                Call<FormFieldsPojo> call = api.getFormJson(sharedPreferences.getString("Enquiry_Form", ""),"1991-10-03 11:20:00",sharedPreferences.getString("auth_token", ""), sharedPreferences.getString("cloudCode", ""));

                Log.d("TAG", "getForm: "+call.request().url().toString());

                // Shown before enqueue. Each path of the callbacks dismisses it, except the early
                // returns taken when the fragment is no longer attached.
                KProgressHUD hud = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setMaxProgress(100)
                        .show();
                hud.setProgress(90);

                call.enqueue(new Callback<FormFieldsPojo>() {
                    @Override
                    public void onResponse(Call<FormFieldsPojo> call, Response<FormFieldsPojo> response) {
                              // Dropped once the user has left the screen, as in every callback
                              // below: getActivity() is then null.
                              if (!isAdded()) return;
                              try {

                                  // Retrofit gives a null body for non-2xx responses, so a server
                                  // error lands in this branch's else and shows the toast.
                                  if (response.body() != null) {

                                      // The fields sit two levels down, under getJson(). A null at
                                      // either level throws into the catch below.
                                      List<Field> list = response.body().getJson().getFields();
                                      List<Field> newList = new ArrayList<>();
                                      List<String> labelList = new ArrayList<>();

                                      // Each field gets one label, in priority order:
                                      // showfieldname, then fieldName, then label. For example, a
                                      // field with showfieldname "Name" and label "Full name"
                                      // contributes "Name". Fields of type "hidden", in any case,
                                      // are skipped in every branch.
                                      for (int i = 0; i < list.size(); i++) {
                                          // Because this branch wins whenever showfieldname is
                                          // set, the Source check in the third branch runs only
                                          // for fields whose label is their sole name.
                                          if(list.get(i).getShowfieldname()!=null && !list.get(i).getShowfieldname().isEmpty() && !list.get(i).getType().equalsIgnoreCase("hidden")) {
                                              newList.add(list.get(i));
                                              labelList.add(list.get(i).getShowfieldname());
                                          }else if(list.get(i).getFieldName()!=null && !list.get(i).getFieldName().isEmpty() && !list.get(i).getType().equalsIgnoreCase("hidden")) {
                                              newList.add(list.get(i));
                                              labelList.add(list.get(i).getFieldName());
                                          }else if(list.get(i).getLabel()!=null && !list.get(i).getLabel().isEmpty() && !list.get(i).getType().equalsIgnoreCase("hidden")) {
                                              newList.add(list.get(i));
                                              labelList.add(list.get(i).getLabel());

                                              // The numeric part of an id like "field12" is the drop-down id used to load the sources
                                              if("Source".equalsIgnoreCase(list.get(i).getLabel())){
                                                  // With an id of "field12", split("field") gives ["",
                                                  // "12"], so element 1 is "12" and COMBOFIELDID
                                                  // becomes 12. An id without "field" or with a
                                                  // non-numeric suffix throws here; the catch below
                                                  // then dismisses the progress dialog, no row is
                                                  // shown and the user is told the form is not
                                                  // available.
                                                  Constants.COMBOFIELDID = Integer.parseInt(String.valueOf(list.get(i).getId().split("field")[1]));
                                              }
                                          }
                                      }

                                      // This must run after the loop, because the "Source" case in
                                      // showFormFields calls getSource, which reads
                                      // Constants.COMBOFIELDID set while scanning the fields.
                                      showFormFields(labelList);

                                      // Dismissed only after showFormFields returns. By then any
                                      // getSource call has shown its own progress dialog, which
                                      // stays up until the sources arrive.
                                      hud.dismiss();
                                  }else {
                                      Toast.makeText(getActivity(),"Form not available",Toast.LENGTH_SHORT).show();
                                      hud.dismiss();
                                  }
                              }catch (Exception e){
                                  e.printStackTrace();
                                  Toast.makeText(getActivity(),"Form not available",Toast.LENGTH_SHORT).show();
                                  hud.dismiss();
                              }
                    }

                    @Override
                    public void onFailure(Call<FormFieldsPojo> call, Throwable t) {
                        // Skipping here also leaves the progress dialog undismissed, since the
                        // hosting activity is gone.
                        if (!isAdded()) return;

                        // Hides every row again and also both buttons, so a form that failed to
                        // load cannot be submitted or cleared.
                        getActivity().findViewById(R.id.ll_name).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_email).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_mobile).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_city).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_comment).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_porject_name).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_source).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.btnSubmit).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.btnClear).setVisibility(View.GONE);

                        hud.dismiss();

                        // The OK button has an empty handler; pressing it just closes the dialog,
                        // as AlertDialog buttons do by default.
                        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
                        builder.setMessage("Form not available")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();


                    }
                });
            }
        }
    }

    /**
     * Resets every row to hidden, then reveals the rows whose label matches a case exactly. "name"
     * or "Full Name" match nothing and are ignored. A label listed twice only re-shows its row,
     * except "Source", which calls getSource again each time.
     */
    private void showFormFields(List<String> labelList) {

        // Clearing first means the result depends only on this labelList, whatever was visible
        // before.
        getActivity().findViewById(R.id.ll_name).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_email).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_mobile).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_city).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_comment).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_porject_name).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ll_source).setVisibility(View.GONE);

        for (String item : labelList){

            switch (item){
                case "Name":
                    getActivity().findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
                    break;

                case "Email":
                    getActivity().findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
                    break;

                case "Mobile":
                    getActivity().findViewById(R.id.ll_mobile).setVisibility(View.VISIBLE);
                    break;

                case "City":
                    getActivity().findViewById(R.id.ll_city).setVisibility(View.VISIBLE);
                    break;

                case "Comments":
                    getActivity().findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
                    break;

                case "Project Name":
                    getActivity().findViewById(R.id.ll_porject_name).setVisibility(View.VISIBLE);
                    break;

                case "Source":
                    getActivity().findViewById(R.id.ll_source).setVisibility(View.VISIBLE);
                    // Runs asynchronously; the spinner fills in when the response arrives.
                    getSource();
                    break;
            }

        }
    }

    /**
     * Fetches the drop-down entries for the Source field, using the id getForm parsed into
     * Constants.COMBOFIELDID. It appends each entry's display text to sourceList and attaches an
     * adapter over that list to the spinner.
     */
    private void getSource() {
        // The progress dialog is created before the preferences are checked, so it appears even
        // when no request follows.
        KProgressHUD hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String auth_token = sharedPreferences.getString("auth_token", "");

            if (!auth_token.isEmpty()) {
                Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL", ""));
                Api api = retrofit.create(Api.class);
                // The drop-down id is sent as a string; with COMBOFIELDID 12 the argument is "12".
                Call<List<DropDownTypeModel>> call = api.getDropDownList(sharedPreferences.getString("auth_token", ""), sharedPreferences.getString("cloudCode", ""), String.valueOf(Constants.COMBOFIELDID));

                call.enqueue(new Callback<List<DropDownTypeModel>>() {
                    @Override
                    public void onResponse(Call<List<DropDownTypeModel>> call, Response<List<DropDownTypeModel>> response) {
                        if (!isAdded()) return;
                        // A null or empty list leaves the spinner without a new adapter. The
                        // dialog is still dismissed below.
                        if (response.body() != null && !response.body().isEmpty()) {

                            // Only getDisplay() is kept, so the spinner shows and submits the
                            // display text of each entry.
                            for (DropDownTypeModel item : response.body()) {
                                sourceList.add(item.getDisplay());
                            }


                            // The adapter wraps sourceList itself, which is what lets
                            // onItemSelected map a position straight back to an entry.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, sourceList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    TextView tv = ((TextView) v);
                                    // Forces 15dip text on the collapsed spinner view. Drop-down
                                    // rows come from getDropDownView, which is not overridden.
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                    return v;
                                }
                            };

                            spacer_source.setAdapter(adapter);


                        }

                        hud.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<DropDownTypeModel>> call, Throwable t) {
                        if (!isAdded()) return;
                        // Shows the Throwable's own message, for example a connection error's
                        // text, instead of a fixed string.
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                        hud.dismiss();

                    }
                });
            }
        }
    }

    /**
     * Used for non-"91" countries. It rejects strings made only of letters, then requires 9 to 13
     * characters, then defers to Patterns.PHONE. "12345678" fails on length (8), "abcdefghij"
     * fails as all letters, and "+44 20 7946" (11 characters) goes on to the PHONE pattern.
     */
    public static boolean isValidMobile(String phone) {
        Log.d("TAG", "isValidMobile: "+phone);

        boolean isValidPhone =false;


        // Pattern.matches must cover the whole input, so "abc123" is not all letters and goes on
        // to the length check.
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            Log.d("TAG", "isValidMobile: "+ "inside else");

            isValidPhone =false;
        }else {

            // Bounds are inclusive: lengths 9 and 13 pass, 8 and 14 fail. Spaces and symbols count
            // toward the length.
            if (phone.length() < 9 || phone.length() > 13){
                Log.d("TAG", "isValidMobile: "+ "inside if-1-if");
                isValidPhone = false;
            }else {
                Log.d("TAG", "isValidMobile: "+ "inside if-1-else");
                // The final verdict comes from the platform's PHONE pattern, which accepts digits
                // with separators such as spaces, dashes and parentheses.
                isValidPhone = android.util.Patterns.PHONE.matcher(phone).matches();
            }


        }

        Log.d("TAG", "isValidMobile: "+isValidPhone);
        return isValidPhone;
    }

    /**
     * Validates the visible fields and, when all pass, passes the raw field texts to
     * Constants.firstSave. Rows hidden by the server form are not checked, but their fields'
     * current text is still passed along.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String email = et_email.getText().toString();
        String mobile = et_mobile.getText().toString();
        String project_name = actv_project_name.getText().toString();
        String city = et_city.getText().toString();
         // Captured before validation; the null and placeholder checks below guard the value
         // passed on to firstSave. A form without a Source row has no source, sent as "".
         String source = selectedSource == null ? "" : selectedSource;
        String comments = et_comments.getText().toString();

        // Checks run in this order and stop at the first failure, so only one message is shown per
        // tap. Each field is checked only when the server form shows its row.
        if(getActivity().findViewById(R.id.ll_name).getVisibility()==View.VISIBLE && et_name.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Name cannot be blank",Toast.LENGTH_LONG).show();
        }else if(getActivity().findViewById(R.id.ll_email).getVisibility()==View.VISIBLE && et_email.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Email cannot be blank",Toast.LENGTH_LONG).show();
        }else if(getActivity().findViewById(R.id.ll_email).getVisibility()==View.VISIBLE && !email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")){
            Toast.makeText(getActivity(),"Invalid email address",Toast.LENGTH_SHORT).show();
        }else if(getActivity().findViewById(R.id.ll_mobile).getVisibility()==View.VISIBLE && et_mobile.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Mobile cannot be blank",Toast.LENGTH_LONG).show();
        }else if(getActivity().findViewById(R.id.ll_mobile).getVisibility()==View.VISIBLE && ((isValid(mobile)==false && getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE).getString("Client_Country","").equals("91")) || (isValidMobile(mobile)==false && !(getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE).getString("Client_Country","").equals("91"))))){
            Toast.makeText(getActivity(),"Phone number is invalid",Toast.LENGTH_LONG).show();
        }else if((getActivity().findViewById(R.id.ll_porject_name).getVisibility()==View.VISIBLE) && (actv_project_name.getText().toString().isEmpty())){
            Toast.makeText(getActivity(),"Project cannot be blank",Toast.LENGTH_LONG).show();
        }else if(getActivity().findViewById(R.id.ll_city).getVisibility()==View.VISIBLE && et_city.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"City cannot be blank",Toast.LENGTH_LONG).show();
        }else if(getActivity().findViewById(R.id.ll_source).getVisibility()==View.VISIBLE && selectedSource == null){
            Toast.makeText(getActivity(),"Source cannot be blank",Toast.LENGTH_LONG).show();
        }else if (selectedSource != null && selectedSource.equalsIgnoreCase("< select >")){
            Toast.makeText(getActivity(),"Please Select Source",Toast.LENGTH_LONG).show();
        }
        else if(getActivity().findViewById(R.id.ll_comment).getVisibility()==View.VISIBLE && et_comments.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Comment cannot be blank",Toast.LENGTH_LONG).show();
        }
        else{
            // firstSave receives the untrimmed texts plus source, which is "" when no selection
            // was ever made.
            Constants.firstSave(getActivity(),name,email,mobile,project_name,city,source,comments);
        }
    }

    private void clear() {
        et_name.setText("");
        et_email.setText("");
        et_mobile.setText("");
        actv_project_name.setText("");
        et_city.setText("");
        et_comments.setText("");


         // Selecting index 0 fires onItemSelected, which resets selectedSource to the first source entry.
         spacer_source.setSelection(0);


    }

    /**
     * Accepts an optional literal "0/91" prefix, then one digit from 7 to 9 followed by nine more
     * digits. "9876543210" matches. "98765" fails because nine digits must follow the first one.
     */
    public static boolean isValid(String number) {
        Pattern p = Pattern.compile("(0/91)?[7-9][0-9]{9}");

        Matcher m = p.matcher(number);
        // find() can match a substring, so the group is compared with the whole input. For
        // "19876543210", find matches "9876543210" starting at index 1; that is not equal to the
        // input, so the result is false.
        return (m.find() && m.group().equals(number));
    }



}
