/*
 * Works out a loan's equal monthly instalment from three text fields and shows it with two
 * decimals and thousands grouping. onCreateView binds the views and wires the button to
 * calculateEmi. calculateEmi parses the inputs, keeps every intermediate in the float fields and
 * writes the result to the emi view.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brilerio.android.nativecustomerapp.R;

public class EMIcalculatorFragmentCopy extends Fragment {




    private TextView emi;
    private EditText et_loan_amount;
    private EditText et_interest;
    private EditText et_tenure;
    private String amount;

/**
 * Intermediates of the latest calculation, overwritten on each press.
 */
float emiValue;
    float loanAmount;
    float annualRate;
    float tenureYears;
    float monthlyRate;
    float tenureMonths;
    float compoundFactor;
    float emiNumerator,emiDenominator;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi_calculator_copy, container, false);
        et_loan_amount=view.findViewById(R.id.et_loan_amount);
        et_interest=view.findViewById(R.id.et_interest);
        et_tenure=view.findViewById(R.id.et_tenure);
        emi=view.findViewById(R.id.emi);
        Button btn_cal = view.findViewById(R.id.btn_cal);
        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateEmi(et_loan_amount.getText().toString(), et_interest.getText().toString(), et_tenure.getText().toString());
            }
        });
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

   /**
    * Applies EMI = P·r·(1+r)^n / ((1+r)^n − 1). For example, 100000 at 12 percent over 1 year
    * gives r = 0.01, n = 12 and a factor of about 1.12683, so 1126.83 / 0.12683 ≈ 8884.88.
    */
   public void  calculateEmi(String loanAmount, String annualRate, String tenureYears)
    {
        try {
            this.loanAmount = Float.parseFloat(loanAmount);
            this.annualRate = Float.parseFloat(annualRate);
            this.tenureYears = Float.parseFloat(tenureYears);
            // Fractional years give fractional months, e.g. 1.5 becomes 18.
            tenureMonths=this.tenureYears*12;
            monthlyRate=this.annualRate/12/100;
            compoundFactor=(float)Math.pow(1+monthlyRate, tenureMonths);
             emiNumerator = this.loanAmount * monthlyRate * compoundFactor;
            // At a zero rate, numerator and denominator are both zero, so the loan is instead shared
            // evenly over the months.
            emiDenominator=compoundFactor-1;
            emiValue= monthlyRate == 0 ? this.loanAmount / tenureMonths : emiNumerator/emiDenominator;
            // Rounds to two decimals first, then reformats with grouping, so 8884.88 shows as
            // "8,884.88".
            String s = String.format("%.2f", emiValue);
          emi.setText(String.format("%,.2f", Double.parseDouble(s)));
        }
        catch (Exception ex)
        {
            // An empty or non-numeric field lands here and the shown value stays as it was.
            System.out.print(ex);
        }
    }



}
