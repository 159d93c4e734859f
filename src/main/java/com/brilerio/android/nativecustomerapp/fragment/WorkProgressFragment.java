/*
 * Lets the user pick one of their units from a spinner and lists that unit's work progress fetched
 * from the server. onCreateView takes the user from the host MainActivity, fills the spinner with
 * unit names and registers the fragment as its listener. Each selection calls getWorkProgress,
 * which reads the server URL, auth token and cloud code from shared preferences and enqueues a
 * Retrofit call. The field selectedUnit is shared between the request and its callback, so only
 * the answer for the latest selection replaces the list. A shimmer placeholder stays visible until
 * a response, a failure or a missing user hides it.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.adapter.WorkProgressAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.model.WorkProgressModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkProgressFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView recyclerView;
    /**
     * Taken from the host activity in onCreateView; getWorkProgress reads its username without a
     * null check, which holds because the spinner gets this fragment as listener only when the
     * user is non-null.
     */
    private UserModel userModel;
    // The unit asked for last; an answer for any other unit comes too late and is dropped.
    private String selectedUnit;

    public WorkProgressFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_payment, container, false);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        recyclerView=view.findViewById(R.id.recyclerView);
        // Casts the host to MainActivity, so this fragment can only be hosted there; any other
        // activity fails here with a ClassCastException.
        userModel=((MainActivity)getActivity()).userModelInfo;
        FloatingActionButton fab=view.findViewById(R.id.fab_request);
        // The layout's request button is not used on this screen.
        fab.setVisibility(View.GONE);
        if (userModel !=null) {
            // Unit names are added in list order, so spinner position i shows
            // unitsModels.get(i).getUnit(), and that label is what onItemSelected sends as the
            // unit.
            List<UnitsModel> unitsModels=userModel.getUnits();
            List<String> units=new ArrayList<>();
            for (UnitsModel unitsModel :unitsModels){
                units.add(unitsModel.getUnit());
            }
            Spinner spinner=view.findViewById(R.id.spinner);
            // A Spinner reports its initial selection at position 0 once it is laid out, so the
            // first unit is fetched without a tap; an empty unit list gives no selection and so no
            // request.
            spinner.setOnItemSelectedListener(WorkProgressFragment.this);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, units);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        } else {
            // With no user there is nothing to fetch, so the placeholder is stopped here instead
            // of in a callback; the dialog's OK button only dismisses it.
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder
                    .setMessage("Data not available")
                    .setPositiveButton("OK",
                            (dialog, id) -> {
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Every selection starts a new request; requests for earlier selections are not cancelled,
        // and their answers are dropped by the check in onResponse.
        getWorkProgress(parent.getItemAtPosition(position).toString());
    }

    /**
     * Nothing to do: the list from the last accepted answer stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getWorkProgress(String spinnerSelectedString) {
        // Set before the call is built, so the callback can compare its own unit against the
        // newest one.
        selectedUnit = spinnerSelectedString;
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // A client is built for each request from the stored server URL; a missing preference
        // falls back to an empty string, as do the token and cloud code below.
        Api api= RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL","")).create(Api.class);
        final Call<List<WorkProgressModel>> workProgressModelCall= api.getWorkProgress(sharedPreferences.getString("auth_token",""),sharedPreferences.getString("cloudCode",""),userModel.getUsername(),spinnerSelectedString);
        Log.d("TAG", "getWorkProgress: "+workProgressModelCall.request().url().toString());
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, which is why they touch views directly.
        workProgressModelCall.enqueue(new Callback<List<WorkProgressModel>>() {
            @Override
            public void onResponse(Call<List<WorkProgressModel>> call, Response<List<WorkProgressModel>> response) {
                // Example: choosing A and then B sets selectedUnit to B; if A's answer lands after
                // that, A differs from B and the callback returns before touching the list or the
                // placeholder.
                if (!spinnerSelectedString.equals(selectedUnit)) return;
                if (response.body() != null) {
                    try {
                        List<WorkProgressModel> workProgressModel =response.body();
                        // A new adapter and layout manager replace the previous ones on each
                        // accepted answer, instead of the old list being updated.
                        WorkProgressAdapter workProgressAdapter=new WorkProgressAdapter(getActivity(),workProgressModel);
                        recyclerView.setAdapter(workProgressAdapter);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Any exception while binding the list is shown to the user as its text.
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
                // Runs for both null and non-null bodies, so the placeholder never stays visible
                // after the selected unit's response arrives.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

            }

            // Unlike onResponse, this does not compare units, so a failed older request also shows
            // the toast and hides the placeholder.
            @Override
            public void onFailure(Call<List<WorkProgressModel>> call, Throwable t) {
                // Nothing to show once the user has left the screen: getActivity() is then null.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });


    }
}
