/*
 * Loads and lists a unit's payment schedule for the user held by MainActivity. onCreateView fills
 * a spinner with the user's unit codes, and each selection calls getPaymentDetails. That method
 * records the unit in selectedUnit, reads the server URL, token and cloud code from the
 * "customerpp" preferences and enqueues a Retrofit call. The callback drops answers for units no
 * longer selected; otherwise it installs a new PaymentAdapter that carries the member code and
 * unit, then hides the shimmer. selectedUnit is the only state the selection and the callback
 * share.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.adapter.PaymentAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.PaymentModel;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the payment schedule of one unit of the logged-in user; each row can fetch its demand
 * letter. Every unit selection sends a fresh server request.
 */
public class PaymentFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * This fragment only stops and hides it. Nothing here starts it again, so later unit
     * selections load without it.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView recyclerView;
    /**
     * Taken from MainActivity when the view is created. When it is null the spinner is never set
     * up and no request is sent.
     */
    private UserModel userModel;
    // The unit asked for last; an answer for any other unit comes too late and is dropped.
    private String selectedUnit;

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The host must be MainActivity, or this cast throws ClassCastException.
        userModel = ((MainActivity) getActivity()).userModelInfo;
        FloatingActionButton fab = view.findViewById(R.id.fab_request);
        // The layout is shared with ServiceRequestFragment, which uses this button; here it stays
        // hidden.
        fab.setVisibility(View.GONE);
        if (userModel != null) {
            List<String> units = new ArrayList<>();
            // One spinner entry per unit, in the user's order. The entry text is later sent to the
            // server as the unit code.
            for (UnitsModel unitsModel : userModel.getUnits()) {
                units.add(unitsModel.getUnit());
            }
            Spinner spinner = view.findViewById(R.id.spinner);
            spinner.setOnItemSelectedListener(PaymentFragment.this);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, units);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Selecting the first unit loads its schedule.
            spinner.setAdapter(adapter);
        } else {
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // With no user there is nothing to load, so the placeholder is removed and a dialog is
            // shown whose OK button only dismisses it.
            new AlertDialog.Builder(getActivity())
                    .setMessage("Data not available")
                    .setPositiveButton("OK", (dialog, id) -> {
                    })
                    .create().show();
        }
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is the unit string added in onCreateView. Picking the entry that is already
        // selected raises no new event, so no reload happens.
        getPaymentDetails(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getPaymentDetails(final String unitCode) {
        // Written before the call is enqueued, so an earlier call that answers later sees a
        // different unit. For example, pick A, then B: if A's list arrives after B was chosen, the
        // check in onResponse drops it.
        selectedUnit = unitCode;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // A Retrofit instance is obtained on every call, with the stored server URL as the base.
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPreferences.getString("Client_Server_URL", "")).create(Api.class);
        // The user name identifies the member, and the unit code comes from the spinner selection.
        Call<List<PaymentModel>> call = api.getPaymentDetails(sharedPreferences.getString("auth_token", ""), sharedPreferences.getString("cloudCode", ""), userModel.getUsername(), unitCode);
        call.enqueue(new Callback<List<PaymentModel>>() {
            @Override
            public void onResponse(Call<List<PaymentModel>> call, Response<List<PaymentModel>> response) {
                // Retrofit runs Android callbacks on the main thread, the same thread that writes
                // selectedUnit, so the comparison sees the latest selection. A dropped answer
                // leaves the shimmer for the newer call to stop.
                if (!unitCode.equals(selectedUnit)) return;
                // body() is null for a non-2xx status. In that case the previous list stays on
                // screen and only the placeholder is hidden.
                if (response.body() != null) {
                    try {
                        // The member code and unit go with the adapter for the demand letter lookup.
                        PaymentAdapter paymentAdapter = new PaymentAdapter(getActivity(), response.body(), userModel.getUsername(), unitCode);
                        recyclerView.setAdapter(paymentAdapter);
                        // The layout manager is also recreated on each answer, so the list starts
                        // again at its first row.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception text itself is what the user sees.
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for both null and non-null bodies, so any accepted answer ends the loading
                // state.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<PaymentModel>> call, Throwable t) {
                // Nothing to show once the user has left the screen: getActivity() is then null.
                if (!isAdded()) return;
                // Retrofit calls onFailure for network and conversion errors. Error status codes
                // arrive in onResponse instead.
                Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }
}
