package com.brilerio.android.nativecustomerapp;

import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** What a screen shows: amounts as the app formats them, rows of lists and items of spinners. */
final class Shown {
    private Shown() {
    }

    static String rs(double amount) {
        return NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(amount);
    }

    /** The texts of those views under root, joined by "|". */
    static String line(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) root.findViewById(id)).getText().toString());
        return String.join("|", out);
    }

    /** The list's row at that position, scrolled into view and laid out (rows are recycled on the way). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> items(AdapterView<?> spinner) {
        List<String> out = new ArrayList<>();
        SpinnerAdapter adapter = (SpinnerAdapter) spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }
}
