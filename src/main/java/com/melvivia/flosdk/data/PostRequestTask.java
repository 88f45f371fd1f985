package com.melvivia.flosdk.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melvivia.flosdk.enums.RequestType;
import com.melvivia.flosdk.models.PackageChangeLog;
import com.melvivia.flosdk.util.PreferenceHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Posts a plain-text body and, on HTTP 200, records success for the given request type.
 */
public class PostRequestTask extends AsyncTask<Void, Void, Void> {


    URL url;
    String body;
    Context context;
    /**
     * Must be set through setDate before running for the analytics and package-change types, whose
     * success branches call date.getTime().
     */
    Date date;
    RequestType requestType;
    /**
     * Defaults to empty, so the package-change branch deletes nothing when built with the shorter
     * constructor.
     */
    List<PackageChangeLog> logs = new ArrayList<>();

    public PostRequestTask(URL url, String body, Context context, RequestType requestType) {

        this.url = url;
        this.body = body;
        this.context = context;
        this.requestType = requestType;
    }

    public PostRequestTask(URL url, String body, Context context, RequestType requestType,
                           List<PackageChangeLog> logs) {

        this.url = url;
        this.body = body;
        this.context = context;
        this.requestType = requestType;
        this.logs = logs;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {

            connection = (HttpURLConnection)url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain");

            connection.connect();

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, so non-Latin-1 text is not sent
            // intact.
            wr.writeBytes(body);
            wr.flush();
            wr.close();

            // Any status other than 200 leaves preferences and the database unchanged.
            if (connection.getResponseCode() == 200) {

                // Read data from response.
                BufferedReader br=new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                String responseLine = null;
                StringBuilder responseOutput = new StringBuilder();
                while ((responseLine = br.readLine()) != null) {
                    responseOutput.append(responseLine+"\n");
                }
                br.close();

                if(requestType.equals(RequestType.ANALYTICS_LOG_SUBMIT_REQUEST)){
                    PreferenceHelper.setLong(context,"last_analytics_data_uploaded_time",date.getTime());
                }
                if(requestType.equals(RequestType.USDK_REGISTRATION)){
                    PreferenceHelper.setBoolean(context, "usdk_device_registered", true);
                }
                if(requestType.equals(RequestType.USDK_LAST_EVENT)){
                    int count = PreferenceHelper.getInt(context, "last_event_count", 0);
                    PreferenceHelper.setInt(context, "last_event_logging_success_count", count);
                }
                // Uploaded logs are deleted from the local table only after a 200 response, so
                // failed uploads keep them for a later attempt.
                if(requestType.equals(RequestType.USDK_PACKAGE_CHANGE_LOG_REQUEST)){
                    PackageChangeLogDatabase db = new PackageChangeLogDatabase(context);
                    for(PackageChangeLog log : logs){
                        db.deleteLog(log.getId());
                    }
                    PreferenceHelper.setLong(context, "heart_beat_update_time",
                            date.getTime());
                    db.close();
                }

                // Print response from data
                System.out.println(responseOutput);
                System.out.println(connection.getResponseMessage());
            } else {
                System.out.println(connection.getResponseMessage());
            }
        } catch (MalformedURLException e) {
            Log.e("PostRequest", "Error occurred while submitting analytics log", e);
        } catch (IOException e) {
            Log.e("PostRequest", "Error occurred while submitting analytics log", e);
        } catch (Exception e){
            Log.e("PostRequest", "Error occurred while submitting analytics log", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
