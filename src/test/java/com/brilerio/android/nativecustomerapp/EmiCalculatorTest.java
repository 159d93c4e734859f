/*
 * Drives the EMI calculator through its text fields and seek bars and checks the formatted
 * installment after each change. The expected values fit the monthly formula with the annual rate
 * divided by 12 and years times 12: 12% over 1 year is 0.01 over 12 months, giving 8,884.88 on
 * 100,000.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.fragment.EMIcalculatorFragment;

import org.junit.Test;

/** The EMI calculator keeps fields and seek bars in step and shows the installment. */
public class EmiCalculatorTest extends AppHarness {

    private static MainActivity openCalculator() {
        // The calculator needs no server, but its menu lives on the logged-in home screen.
        MainActivity main = loginToHome("9876543210");
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_emi));
        waitFor("EMI calculator", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EMIcalculatorFragment);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void typingAndSlidingShowTheInstallment() {
        MainActivity main = openCalculator();
        type(main, R.id.et_loan_amount, "100000");
        type(main, R.id.et_interest, "12");
        type(main, R.id.et_year, "1");
        // Typed amounts come back with grouping commas, and the seek bar follows the raw value.
        assertEquals("100,000", text(main, R.id.et_loan_amount));
        assertEquals(100000, ((SeekBar) main.findViewById(R.id.loan_amount)).getProgress());
        assertEquals("8,884.88", text(main, R.id.emi));

        ((SeekBar) main.findViewById(R.id.loan_amount)).setProgress(200000);
        assertEquals("200,000", text(main, R.id.et_loan_amount));
        assertEquals("17,769.76", text(main, R.id.emi));
        ((SeekBar) main.findViewById(R.id.loan_year)).setProgress(2);
        assertEquals("2", text(main, R.id.et_year));
        // The same 200,000 at 1% a month over 24 months gives 9,414.69.
        assertEquals("9,414.69", text(main, R.id.emi));
    }

    @Test
    public void noInterestSharesTheLoanOverTheMonthsAndNoYearsShowNoInstallment() {
        MainActivity main = openCalculator();
        type(main, R.id.et_loan_amount, "120000");
        type(main, R.id.et_interest, "0");
        type(main, R.id.et_year, "2");
        // With no interest the loan is shared evenly: 120,000 over 24 months is 5,000.00.
        assertEquals("5,000.00", text(main, R.id.emi));
        ((SeekBar) main.findViewById(R.id.loan_year)).setProgress(0);
        // Zero years leaves no months, so the installment field is emptied rather than showing a
        // number.
        assertEquals("", text(main, R.id.emi));
    }

    @Test
    public void formulaTakesDecimalRatesAndLargeAmountsAndFieldsRejectTooLongInput() {
        MainActivity main = openCalculator();
        type(main, R.id.et_loan_amount, "5000000");
        type(main, R.id.et_interest, "8.5");
        type(main, R.id.et_year, "20");
        assertEquals("43,391.16", text(main, R.id.emi));
        type(main, R.id.et_interest, "7.25");
        type(main, R.id.et_year, "15.5");
        type(main, R.id.et_loan_amount, "2500000");
        // The amount is typed last and the installment still updates, so a change to any field
        // triggers the calculation.
        assertEquals("22,415.05", text(main, R.id.emi));

        type(main, R.id.et_loan_amount, "500000000");
        assertEquals("500,000,000", text(main, R.id.et_loan_amount));
        // 200 times 2,500,000 gives 200 times the unrounded 22,415.045..., which rounds to
        // 4,483,009.03, so rounding happens only when the value is shown.
        assertEquals("4,483,009.03", text(main, R.id.emi));

        type(main, R.id.et_loan_amount, "1000000001");
        waitForToast("Number exceeded");
        type(main, R.id.et_interest, "12.50");
        waitForToast("Please can not enter more than 36");
        type(main, R.id.et_year, "10.25");
        waitForToast("Please can not enter more than 46");
        // The rejected inputs leave the last installment in place.
        assertEquals("4,483,009.03", text(main, R.id.emi));
    }
}
