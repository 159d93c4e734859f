/*
 * Shows payment summary rows in a RecyclerView, one row per PaymentSummaeyModel. onBindViewHolder
 * copies the voucher type, particulars and cheque number as they are, formats the due and received
 * amounts as currency, and reformats the entry date and cheque date to day-month-year. A date that
 * does not match the expected input shape shows NA instead. The holder caches the seven text views
 * and gives each one the regular asset font.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.PaymentSummaeyModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Stored as passed in; read by index on every bind, and getItemCount follows its size.
     */
    public List<PaymentSummaeyModel> paymentSummaeyModelList;

    public PaymentSummaryAdapter(Activity activity, List<PaymentSummaeyModel> paymentSummaeyModelList) {
        this.activity = activity;
        this.paymentSummaeyModelList = paymentSummaeyModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.iteam_payment_summary, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        Locale locale = new Locale("en", "IN");
        // An en-IN currency formatter groups digits the Indian way, so 150000 shows as 1,50,000.00
        // after the currency sign.
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);

        VContentInfoHolder holder = (VContentInfoHolder) holder1;
        holder.tv_vau_type.setText(paymentSummaeyModelList.get(position).getVoucher_Type());
        holder.tv_tv_particulars.setText(paymentSummaeyModelList.get(position).getParticulars());
        holder.tv_cheq_no.setText(paymentSummaeyModelList.get(position).getCheque_No());

        // Both amounts must be numeric strings; anything else throws NumberFormatException out of
        // the bind.
        String due_amt = currencyFormatter.format(Double.parseDouble(paymentSummaeyModelList.get(position).getDue_Amount()));
        String rec_amt = currencyFormatter.format(Double.parseDouble(paymentSummaeyModelList.get(position).getReceived_Amount()));

        holder.tv_due_amt.setText(due_amt);
        holder.tv_rec_amt.setText(rec_amt);


        // The time part, including ".0", is literal text in the pattern, so only dates written
        // with a time of exactly 00:00:00.0 parse; parse ignores any text after that match.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date newDate = null;
        try {
            newDate = spf.parse(paymentSummaeyModelList.get(position).getDate());
            String finalDate = df.format(newDate);
            ((VContentInfoHolder) holder1).tv_date.setText(finalDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse shows NA, which also overwrites what a recycled row held.
            holder.tv_date.setText("NA");
        }

        // The cheque date goes through a second, identical pair of formats with the same NA
        // fallback.
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
        Date newDate1 = null;
        try {
            newDate1 = spf1.parse(paymentSummaeyModelList.get(position).getCheque_Date());
            String finalDate1 = df1.format(newDate1);
            ((VContentInfoHolder) holder1).tv_cheq_date.setText(finalDate1);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_cheq_date.setText("NA");
        }
    }

    @Override
    public int getItemCount() {
        return paymentSummaeyModelList.size();
    }

    /**
     * Looks each text view up once per holder; the later local lookups return the same views and
     * only set the font.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_vau_type;
        private TextView tv_tv_particulars;
        private TextView tv_cheq_no;
        private TextView tv_due_amt;
        private TextView tv_rec_amt;
        private TextView tv_cheq_date;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_vau_type = itemView.findViewById(R.id.tv_vau_type);
            tv_tv_particulars = itemView.findViewById(R.id.tv_tv_particulars);
            tv_cheq_no = itemView.findViewById(R.id.tv_cheq_no);
            tv_due_amt = itemView.findViewById(R.id.tv_due_amt);
            tv_rec_amt = itemView.findViewById(R.id.tv_rec_amt);
            tv_cheq_date = itemView.findViewById(R.id.tv_cheq_date);


            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");

            TextView tv_date = itemView.findViewById(R.id.tv_date);
            tv_date.setTypeface(custom_font);

            TextView tv_vau_type = itemView.findViewById(R.id.tv_vau_type);
            tv_vau_type.setTypeface(custom_font);

            TextView tv_tv_particulars = itemView.findViewById(R.id.tv_tv_particulars);
            tv_tv_particulars.setTypeface(custom_font);

            TextView tv_cheq_no = itemView.findViewById(R.id.tv_cheq_no);
            tv_cheq_no.setTypeface(custom_font);

            TextView tv_due_amt = itemView.findViewById(R.id.tv_due_amt);
            tv_due_amt.setTypeface(custom_font);

            TextView tv_cheq_date = itemView.findViewById(R.id.tv_cheq_date);
            tv_cheq_date.setTypeface(custom_font);

            TextView tv_rec_amt = itemView.findViewById(R.id.tv_rec_amt);
            tv_rec_amt.setTypeface(custom_font);


        }


    }


}
