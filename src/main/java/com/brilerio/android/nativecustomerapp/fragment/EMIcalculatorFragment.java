/*
 * Works out a monthly loan installment from a loan amount, a yearly interest rate and a number of
 * years. Each value has a text field and a seek bar kept in step: typing moves the bar, and moving
 * the bar rewrites the field. Every change ends in calculateEmi, which parses the three strings,
 * applies the amortization formula and writes the result with thousands separators to the emi
 * view. It clears the view instead when a value is empty or unreadable. The amount string is
 * shared state that the amount listeners set and the interest and year listeners reuse.
 */
package com.brilerio.android.nativecustomerapp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.utils.Constants;

public class EMIcalculatorFragment extends Fragment {
    /**
     * Last loan amount text, set by the amount watcher and the amount seek bar. The interest and
     * year listeners fall back to the field's current text while this is still null.
     */
    private String amount;
    /**
     * Working values of calculateEmi. By the time the formula runs, rate holds the monthly
     * fraction and time holds the month count.
     */
    double principal, rate, time, emiValue;
    private TextView emi;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi_calculator, container, false);
        final EditText tv_loan_amount = view.findViewById(R.id.et_loan_amount);
        final EditText tv_interest = view.findViewById(R.id.et_interest);
        final EditText tv_year = view.findViewById(R.id.et_year);
        emi = view.findViewById(R.id.emi);
        final SeekBar loan_amountseekBar = view.findViewById(R.id.loan_amount);
        final SeekBar loan_interest = view.findViewById(R.id.loan_interest);
        final SeekBar loan_year = view.findViewById(R.id.loan_year);
        tv_loan_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Commas are dropped before checking because the amount seek bar writes the
                    // field with thousands separators, such as 1,500,000.
                    String data = s.toString().replaceAll(",", "");
                    // Accepts at most 10 characters and values below 1,000,000,001. A 10-digit
                    // value above the int range, such as 9999999999, makes parseInt throw, and the
                    // catch below clears the installment with no message.
                    if (data.length() < 11) {
                        if (Integer.parseInt(data) < 1000000001) {
                            // amount keeps the raw text, commas included; calculateEmi strips them.
                            amount = s.toString();
                            if (amount == null) {
                                amount = tv_loan_amount.getText().toString();
                            }
                            tv_loan_amount.setSelection(tv_loan_amount.length());
                            // Moving the bar fires its listener, which writes the formatted amount
                            // back into this field and re-enters this watcher. On the second pass
                            // the progress is unchanged, so setProgress fires no callback and the
                            // loop ends.
                            loan_amountseekBar.setProgress(Integer.parseInt(amount.replaceAll(",", "")));
                            calculateEmi(amount, tv_interest.getText().toString(), tv_year.getText().toString());
                        } else {
                            Constants.toastMessage(getActivity(), "Number exceeded");
                        }
                    } else {
                        Constants.toastMessage(getActivity(), "Number exceeded");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emi.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String data = s.toString();
                    // Up to four characters are accepted, such as 12.5. A longer entry shows a
                    // message and leaves the installment as it was.
                    if (data.length() < 5) {
                        // amount is null until the amount watcher or its bar has run, so the
                        // field's current text is used instead.
                        if (amount == null) {
                            amount = tv_loan_amount.getText().toString();
                        }
                        tv_interest.setSelection(tv_interest.length());
                        try {
                            // Decimals like "8.5" fail parseInt and leave the seek bar as it was,
                            // and data is then normalized through Double, so ".5" becomes "0.5".
                            // An empty field fails both parses, and the outer catch clears the
                            // installment.
                            loan_interest.setProgress(Integer.parseInt(s.toString()));
                        } catch (Exception e) {
                            data = String.valueOf(Double.parseDouble(s.toString()));
                        }
                        // data is the raw text when it parsed as a whole number, or its Double
                        // form otherwise.
                        calculateEmi(amount, data, tv_year.getText().toString());
                    } else {
                        Constants.toastMessage(getActivity(), "Please can not enter more than 36");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emi.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String data = s.toString();
                    // Same flow as the interest watcher: up to four characters, whole numbers also
                    // move the bar, and decimals only reach calculateEmi.
                    if (data.length() < 5) {
                        if (amount == null) {
                            amount = tv_loan_amount.getText().toString();
                        }
                        tv_year.setSelection(tv_year.length());
                        try {
                            loan_year.setProgress(Integer.parseInt(s.toString()));
                        } catch (Exception e) {
                            data = String.valueOf(Double.parseDouble(s.toString()));
                        }
                        calculateEmi(amount, tv_interest.getText().toString(), data);
                    } else {
                        Constants.toastMessage(getActivity(), "Please can not enter more than 46");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emi.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The bar yields whole numbers only. Its value replaces amount without commas and is
        // written back with grouping, so 250000 becomes 250,000, which re-enters the amount
        // watcher.
        loan_amountseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                amount = progress + "";
                tv_loan_amount.setText(String.format("%,d", progress));
                calculateEmi(amount, tv_interest.getText().toString(), tv_year.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        loan_interest.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setText fires the interest text watcher, which also calls calculateEmi. Its
                // setProgress with the same value fires no callback, so there is no loop.
                tv_interest.setText(progress + "");
                // Covers the interest bar moving before any amount has been typed or dragged.
                if (amount == null) {
                    amount = tv_loan_amount.getText().toString();
                }
                calculateEmi(amount, tv_interest.getText().toString(), tv_year.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        loan_year.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As with the interest bar, this setText re-runs the year watcher, so one move of
                // the bar calls calculateEmi twice.
                tv_year.setText(progress + "");
                if (amount == null) {
                    amount = tv_loan_amount.getText().toString();
                }
                calculateEmi(amount, tv_interest.getText().toString(), tv_year.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void calculateEmi(String _amount, String _interest, String _year) {
        // Removes thousands separators so 1,500,000 parses as 1500000.
        String data = _amount.replaceAll(",", "");
        try {
            // Values are parsed as float, so they keep only about seven significant digits before
            // being widened to double.
            principal = Float.parseFloat(data);
            // A decimal rate such as 8.5 is accepted here, although the interest bar only carries
            // whole numbers.
            rate = Float.parseFloat(_interest);
            time = Float.parseFloat(_year);
            // Converts the yearly percentage to a monthly fraction: 12 becomes 12 / 1200 = 0.01.
            rate = rate / 1200;
            System.out.print("one month interest= " + rate + "\n");
            // Converts years to months: 5 becomes 60.
            time = time * 12;
            System.out.print("one month period= " + time + "\n");
            if (time == 0) {
                // Zero years leave no months to pay in, so no installment is shown.
                emi.setText("");
                return;
            }
            // Without interest the principal is shared evenly over the months.
            emiValue = rate == 0 ? principal / time : (principal * rate * Math.pow((1 + rate), time)) / ((Math.pow((1 + rate), time)) - 1);
            // Example: 100000 at 12% for 1 year gives rate 0.01 and time 12, and (1.01)^12 ≈
            // 1.126825, so the installment is 100000 × 0.01 × 1.126825 / 0.126825 ≈ 8884.88. The
            // result is rounded to two places, then formatted again with grouping, so it shows as
            // 8,884.88.
            String result = String.format("%.2f", emiValue);
            double d = Double.parseDouble(result);
            String result1 = String.format("%,.2f", d);
            emi.setText(result1);
        } catch (Exception e) {
            System.out.print(e);
            // An empty or unreadable field leaves no installment to show.
            emi.setText("");
        }
    }
}
