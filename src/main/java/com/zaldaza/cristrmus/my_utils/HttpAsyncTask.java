/*
 * Fetches one URL with an HTTP GET on a background thread and hands the body, as a string, to a
 * listener on the UI thread. AsyncTask runs onPreExecute, which calls listener.onStart, then
 * doInBackground, then onPostExecute. onPostExecute calls onFailed plus a toast, or onSuccess,
 * depending on the failed flag set during the download.
 */
package com.zaldaza.cristrmus.my_utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpAsyncTask extends AsyncTask<String, Void, String> {

    private Context mContext;
    private HttpTaskListener listener;
    /**
     * Set only when an IOException is thrown; a non-200 response leaves it false, so onSuccess
     * then receives null.
     */
    private boolean failed = false;

    public interface HttpTaskListener {
        void onStart();

        void onSuccess(String result);

        void onFailed();
    }

    public HttpAsyncTask(Context mContext, HttpTaskListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is used.
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("GET");
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            // The body is decoded as UTF-8 and read in 4096-char chunks until the end of the
            // stream.
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (failed) {
            listener.onFailed();
            Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
        } else {
            listener.onSuccess(result);
        }
    }
}
