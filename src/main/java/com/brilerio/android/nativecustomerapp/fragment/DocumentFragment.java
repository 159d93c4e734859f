/*
 * Shows the documents stored for one of the signed-in customer's units. onCreateView fills a
 * spinner with the units from the UserModel held by MainActivity, and each selection calls
 * getDocuments. getDocuments sends the user name and unit to Api.getCustomerDocument on the client
 * server saved in shared preferences. The reply fills the RecyclerView through DocumetAdapter and
 * hides the shimmer placeholder, and selectedUnit makes sure only the reply for the latest
 * selection does so.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.adapter.DocumetAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.DocumeentModel;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DocumentFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView recyclerView;
    /**
     * Taken from MainActivity when the view is created. getDocuments reads the user name from it.
     */
    private UserModel userModel;
    // The unit asked for last; an answer for any other unit comes too late and is dropped.
    private String selectedUnit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The cast requires the host activity to be MainActivity. A null userModel takes the
        // dialog branch below instead of building the spinner.
        userModel = ((MainActivity) getActivity()).userModelInfo;
        Log.d("TAG", "onCreateView: " + new Gson().toJson(userModel));
        if (userModel != null) {
            // Units keep their UnitsModel order, so spinner position i shows the i-th unit's name.
            List<UnitsModel> unitsModels = userModel.getUnits();
            List<String> units = new ArrayList<>();
            for (UnitsModel model : unitsModels) {
                units.add(model.getUnit());
            }
            Spinner spinner = view.findViewById(R.id.spinner);
            // Setting the adapter makes the spinner select its first item and call onItemSelected,
            // so the first unit's documents load with no user action. With an empty unit list
            // nothing is selected, getDocuments never runs, and the shimmer keeps playing.
            spinner.setOnItemSelectedListener(this);
            ArrayAdapter<String> ad
                    = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item,
                    units);
            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(ad);
        } else {
            // No user data means no request will be made, so the placeholder is stopped at once.
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("Data not available")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // OK only closes the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // The spinner's items are plain strings, so toString gives the unit name itself.
        getDocuments(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getDocuments(String unit_name) {
        // This is set before the call is queued, so any reply still pending for an earlier unit
        // fails the check in onResponse from this point on.
        selectedUnit = unit_name;
        SharedPreferences preferences = getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // A fresh Retrofit is built on the stored client server address for each request.
        // getRetrofitInstance(String) also replaces the shared instance that the no-argument
        // version returns.
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", ""));
        Api api = retrofit.create(Api.class);
        // For example, user name u1 and unit A-101 give the value string u1@j@A-101@j@.
        Call<List<DocumeentModel>> call = api.getCustomerDocument(preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""), userModel.getUsername() + "@j@" + unit_name + "@j@");
        // Only the path is logged, the query carries the auth token
        Log.d("TAG", "getDocuments: " + call.request().url().encodedPath());
        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can update views directly.
        call.enqueue(new Callback<List<DocumeentModel>>() {
            @Override
            public void onResponse(Call<List<DocumeentModel>> call, Response<List<DocumeentModel>> response) {
                // A stale reply returns here without touching the list or the shimmer, which the
                // latest request will settle.
                if (!unit_name.equals(selectedUnit)) return;
                // A null body, as on an HTTP error status, skips the list but still stops the
                // shimmer below.
                if (response.body() != null) {
                    try {
                        List<DocumeentModel> documents = response.body();
                        // Each reply gets a new adapter and layout manager, which replace the
                        // previous unit's list.
                        DocumetAdapter documetAdapter = new DocumetAdapter(getActivity(), documents);
                        recyclerView.setAdapter(documetAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every current reply, whether or not it had a body.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<DocumeentModel>> call, Throwable t) {
                // Nothing to show once the user has left the screen: getActivity() is then null.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }
}
