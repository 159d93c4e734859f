/*
 * Builds query parameter strings for dependent dropdown fields and fetches dropdown values from
 * the server. The constructor stores base URL, cloudcode, token and mandatory list in static
 * fields, so every instance shares the last values set, and replacesqllistapp reads mandatory from
 * there. The two fetch methods read the server URL, token and cloudCode from the "customerpp"
 * preferences and use Retrofit's blocking execute, so they must run off the main thread. On an
 * exception they log it and return an empty list; otherwise they return whatever body Retrofit
 * gave.
 */
package com.brilerio.android.nativecustomerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.DropDownTypeModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MobileField {
    public static int dcombocounter = 0;
    public static String baseurl = "";
    public static String cloudcode = "";
    public static String token = "";
    public static String mandatory = "";

    public MobileField(String baseurl, String cloudcode, String token, String mandatory) {
        MobileField.baseurl = baseurl;
        MobileField.cloudcode = cloudcode;
        MobileField.token = token;
        MobileField.mandatory = mandatory;
    }

    // Builds the "@j@" / "@jj@" separated parameter values for each dependent query in sql.
    public static String replacesqllistapp(Context context, String dcoindex, String suffix, String sql, boolean would, EditText autoCompleteTextView) {
        // An empty sql is returned unchanged; otherwise the result is rebuilt from scratch.
        String str = sql;
        if (!sql.equals("")) {
            String fieldText = autoCompleteTextView.getText().toString();
            String[] queries = sql.split(";");
            str = "";

            // Java's split drops trailing empty pieces and this loop stops one short, so the last
            // segment is never processed: "q1;q2" handles only q1.
            for (int j = 0; j < queries.length - 1; j++) {

                final String query = queries[j];
                // Each query is "findId@@id/id/…"; a query without "@@" throws
                // ArrayIndexOutOfBoundsException here.
                String[] queryParts = query.split("@@");
                String splitonsfind = queryParts[0];

                String[] fieldIds = queryParts[1].split("/");
                String part = "";
                // As with the queries, the last id after splitting on "/" is skipped, and every id
                // takes its value from the same field text.
                for (int i = 0; i < fieldIds.length - 1; i++) {
                    // The break keeps whatever part was built before the marker, and that partial
                    // part is still appended with "@jj@".
                    if (fieldIds[i].equals("ERROR")) {
                        Toast.makeText(context, "There is a small ERROR in SQL query of this field.", Toast.LENGTH_LONG).show();
                        break;
                    }
                    int w;
                    // An id is mandatory if the list starts with "id/" or contains "/id/", "_id/"
                    // or "_id" plus suffix plus "/"; with mandatory "12/34/", id "34" matches
                    // through "/34/".
                    if ((mandatory.indexOf(fieldIds[i] + "/")) == 0 || mandatory.indexOf("/" + fieldIds[i] + "/") > -1 || mandatory.indexOf("_" + fieldIds[i] + "/") > -1 || mandatory.indexOf("_" + fieldIds[i] + suffix + "/") > -1) {
                        w = 1;
                    } else {
                        w = 0;
                    }
                    // A mandatory id with empty text clears the whole query's part, so that query
                    // contributes only "@jj@".
                    if (w == 1 && fieldText.isEmpty() && !fieldIds[i].equals(splitonsfind)) {
                        part = "";
                        break;
                    } else if (fieldIds[i].equals(splitonsfind) && would == false) {
                        // The query's own lookup field gets an empty slot unless would is true.
                        part = part + "@j@";
                    } else {
                        String value;
                        // Display text like "ABC   --- label" is cut at the first "   ---" marker
                        // and trimmed, giving "ABC".
                        if (fieldText.indexOf("   ---") > -1) {
                            value = fieldText.split("   ---")[0].trim();
                        } else {
                            value = fieldText;
                        }
                        String[] dateTime = value.split("T");
                        String datePart = dateTime[0], timePart = dateTime.length > 1 ? dateTime[1] : "";
                        //2005-12-29 with its time after the T; any other text stays as it is
                        if (dateTime.length > 1 && datePart.matches("\\d{4}-\\d{2}-\\d{2}")) {
                            String subString[] = datePart.split("-");
                            String year = subString[0];
                            String month = subString[1];
                            String day = subString[2];

                            datePart = day + "/" + month + "/" + year;
                            //29/12/2005
                            value = datePart + " " + timePart;
                        }

                        // "2005-12-29T10:30" becomes "29/12/2005 10:30" and then
                        // "29%2F12%2F2005%2010%3A30", since URLEncoder turns the space into "+"
                        // and the replace turns that into %20.
                        value = URLEncoder.encode(value).replace("+", "%20").replace("&", "%26");

                        part = part + value + "@j@";
                    }
                }
                str = str + part + "@jj@";

            }
        }
        return str;
    }

    public static List<String> checkadcombo(Context context, String dcoindex, String suffix, String sql, AutoCompleteTextView autoCompleteTextView) {
        List<String> dropDownList = new ArrayList<>();
        try {
            SharedPreferences preferences = context.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
            Call<List<String>> call = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", "")).
                    create(Api.class).availability(autoCompleteTextView.getText().toString()+"@j@@jj@", autoCompleteTextView.getText().toString(), preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""), "39199");

            // execute blocks the calling thread until the server answers or fails.
            Response<List<String>> response = call.execute();
            // body() is null when the response is not successful, so callers can receive null
            // instead of a list.
            dropDownList = response.body();
        } catch (Exception e) {
            Log.d("HUS", "EXCEPTION " + e);
        }
        return dropDownList;
    }

    /**
     * Fetches the choices for one combo field id; the list stays empty only when an exception is
     * thrown.
     */
    public static List<DropDownTypeModel> comboField(Context context, String fieldId) {
        List<DropDownTypeModel> dropDownList = new ArrayList<>();
        try {

            SharedPreferences preferences = context.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
            Call<List<DropDownTypeModel>> call = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", "")).
                    create(Api.class).getDropDownList(preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""), fieldId);

            Response<List<DropDownTypeModel>> response = call.execute();
            dropDownList = response.body();

        } catch (Exception e) {
            Log.d("HUS", "EXCEPTION " + e);
        }


        return dropDownList;

    }
}
