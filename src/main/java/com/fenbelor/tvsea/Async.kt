package com.fenbelor.tvsea

import android.os.AsyncTask
import java.net.URL
import java.net.URLEncoder

/**
 * Fetches the channel API's JSON text for one country off the main thread, then hands it to
 * onResult on the main thread.
 */
class Async(private val countryName: String?, private val onResult: (String) -> Unit)
    : AsyncTask<Void, Void, String>() {

    companion object {
        // The channel API's address; the tests and the start point it at the stand-in server of stubs/.
        var apiUrl = "http://localhost:8080/"
    }

    override fun doInBackground(vararg params: Void?): String =
        URL(apiUrl + "channels?country=" + URLEncoder.encode(countryName, "UTF-8")).readText()

    override fun onPostExecute(result: String) = onResult(result)
}
