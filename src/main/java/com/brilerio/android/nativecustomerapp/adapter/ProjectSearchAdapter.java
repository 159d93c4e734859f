/*
 * Supplies an AutoCompleteTextView with project names. getView shows each entry of items in a
 * customer-list row, and the filter rebuilds the suggestions for each typed text. On each
 * filtering pass the full name list is reloaded through MobileField.checkadcombo and matched
 * case-insensitively, and the matches then replace the adapter's contents on the UI thread. The
 * fields items, tempItems and suggestions are shared by getView, the background filtering pass and
 * publishResults.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.utils.MobileField;

import java.util.ArrayList;
import java.util.List;

public class ProjectSearchAdapter extends ArrayAdapter<String> {
    /**
     * items is the list handed to the superclass and read by getView; tempItems is the full list
     * that filtering searches; suggestions holds the latest matches.
     */
    public List<String> items, tempItems, suggestions;
    int textViewResourceId, resource;
    Context context;
    public AutoCompleteTextView actv_project_name;

    public ProjectSearchAdapter(Context context, int resource, int textViewResourceId, List<String> items, AutoCompleteTextView actv_project_name) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // A copy, so tempItems still has names to search if the first reload in performFiltering
        // throws.
        tempItems = new ArrayList<String>(items);
        suggestions = new ArrayList<String>();
        this.actv_project_name = actv_project_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_customer_list_adapter, parent, false);
        }
        // A row is filled only when the name is non-null and the layout has tv_user_name;
        // otherwise the recycled or new view is returned as it is.
        String projectName = items.get(position);
        if (projectName != null) {
            TextView lblName = v.findViewById(R.id.tv_user_name);
            if (lblName != null) {
                lblName.setText(projectName);
            }
        }
        return v;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Puts the chosen suggestion's own text into the field when the user picks it.
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list each pass: the previous one may still be published on the UI thread.
                suggestions = new ArrayList<String>();
                try {
                    // Reloads the full list on each pass; if this throws, tempItems keeps the list
                    // from the last good load and matching goes on with it.
                    tempItems = MobileField.checkadcombo(context, null, null, null, actv_project_name);
                } catch (Exception e) {
                    Log.d("HUS", "EXCEPTION " + e);
                }
                for (String projectName : tempItems) {
                    // Case-insensitive substring match: typing "ab" keeps "Alabama", since
                    // "alabama" contains "ab".
                    if (projectName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(projectName);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, so publishResults leaves
                // the current list as it is.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // Only a non-empty result replaces the list; when nothing matches, the earlier
            // suggestions stay shown.
            if (results != null && results.count > 0) {
                clear();
                for (String projectName : filterList) {
                    add(projectName);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
