/*
 * Plays a TV channel stream passed in through intent extras, keeps a most-recent-first viewing
 * history and a favorites list in shared preferences, and shows banner and interstitial ads.
 * onCreate reads the channel fields and sets the favorite toggle from the stored "favorite list".
 * It then either plays the URL in a VideoView and records it under "last list", or forwards the
 * channel to PlayYoutube. Both lists are JSON arrays of LastestChannels under the "pref" file.
 * Each edit goes through the shared LastChannels field: loadData fills it, the caller edits it,
 * and saveDataHistory writes it back.
 */
package com.fenbelor.tvsea.ui.playvideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.dataclass.LastestChannels

class PlayVideo : AppCompatActivity() {

    var channel_id: Int? = 0

    var channel_url: String? = null
    var channel_name: String? = null
    var channel_logo:String? = null
    private var togglebutton: ToggleButton? = null



    private var videoView: VideoView? = null
    private var isContinuously = false

    private var uri: Uri? = null
    /**
     * Scratch list shared by history and favorites; each loadData call replaces it, so it holds
     * whichever list was loaded last.
     */
    var LastChannels = ArrayList<LastestChannels>()

    private var mediacontroller: MediaController? = null
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_video)

        try {
            val id = intent.getStringExtra("Channel_id")
            channel_url = intent.getStringExtra("Channel_url")
            // A non-numeric id makes toInt throw, which the catch below turns into a "Connection
            // failed..." toast.
            channel_id = id?.toInt()
            channel_logo = intent.getStringExtra("Channel_logo")
            channel_name = intent.getStringExtra("Channel_name")
            togglebutton = findViewById(R.id.tgbtFavorite)
            togglebutton?.text = null
            togglebutton?.textOn = null
            togglebutton?.textOff = null
            // Needs channel_id to be set first, because the lookup matches on it.
            if (CheckFavorite("favorite list")) {
                togglebutton!!.setBackgroundResource(R.drawable.fav_icon_orang)
                togglebutton!!.isChecked = true
            } else {
                togglebutton!!.setBackgroundResource(R.drawable.fav_icon_white)
                togglebutton!!.isChecked = false
            }

            videoView = findViewById(R.id.video_view)
            mediacontroller = MediaController(this)
            mediacontroller!!.setAnchorView(videoView)
            videoView!!.setMediaController(mediacontroller)
            // An empty URL or a YouTube URL goes to the else branch; a null URL passes the first
            // test, then throws at the !! and lands in the catch.
            if (channel_url != "" && !channel_url!!.contains("youtube")) {
                val txtTitle = findViewById<TextView>(R.id.txtTitle)
                txtTitle.text = channel_name

                this.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // Hide action bar
                supportActionBar?.hide()

                //specify the location of media file
                uri = Uri.parse(channel_url)

                //Setting URI, then starting the videoView
                videoView!!.setVideoURI(uri)
                videoView!!.requestFocus()
                videoView!!.start()
                // Restarts the stream after it ends, but only while isContinuously is true.
                videoView!!.setOnCompletionListener {
                    if (isContinuously) {
                        videoView!!.start()
                    }
                }
                val channel = LastestChannels(
                    channel_id,
                    channel_name,
                    channel_logo,
                    channel_url
                )
                loadData("last list")
                // Stored lists are newest-first; reversing puts the newest at the end so the
                // current channel can be appended. For example, stored [C,B,A] and opening B gives
                // [A,B,C], then [A,C] after removal, then [A,C,B], and finally [B,C,A] once saved.
                LastChannels.reverse()
                val check = LastChannels.find { x -> x.channel_id == channel_id }
                // True only when find returned a match; removeAll then drops every entry with this
                // id, so the channel is stored once.
                if (check in LastChannels) {
                    LastChannels.removeAll { x -> x.channel_id == channel_id }
                }
                LastChannels.add(channel)
                LastChannels.reverse()
                saveDataHistory("last list")


            } else {
                if (channel_url!!.contains("youtube")) {
                    // Forwards the same four extras, with the id still as the raw string.
                    val intentYoutube = Intent(this, PlayYoutube::class.java)
                    intentYoutube.putExtra("Channel_id", id)
                    intentYoutube.putExtra("Channel_url", channel_url)
                    intentYoutube.putExtra("Channel_logo", channel_logo)
                    intentYoutube.putExtra("Channel_name", channel_name)


                    startActivity(intentYoutube)
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Please check your internet connection.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Connection failed...", Toast.LENGTH_SHORT).show()
        }


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this)
        // Runs even if playback setup failed, so mInterstitialAd is initialized before
        // onBackPressed can read it.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        val adRequest = AdRequest.Builder().build()
        val mAdView : AdView = findViewById(R.id.ad_view)
        mAdView.loadAd(adRequest)
    }

    private fun saveDataHistory(key: String){
        // Serializes whatever LastChannels holds at the time of the call, so the caller must have
        // loaded the list matching the key. commit writes synchronously.
        val sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(LastChannels)
        editor.putString(key, json)
        editor.commit()
    }

    private fun loadData(key: String){
        val sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val gson = Gson()
        // A missing key yields "", which leaves an empty list instead of a Gson parse.
        val json = sharedPreferences.getString(key, "")
        val type = object : TypeToken<ArrayList<LastestChannels>>() {}.type
        if(json!=null && json!=""){
            LastChannels = gson.fromJson(json, type)
        }
        else{
            LastChannels = ArrayList()
        }

    }

    /**
     * Returns true only when the stored list has an entry whose channel_id equals the current one;
     * a missing or empty entry returns false.
     */
    private fun CheckFavorite(key: String): Boolean {
        val sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString(key, "")
        val type = object : TypeToken<ArrayList<LastestChannels>>() {}.type
        var temp = ArrayList<LastestChannels>()
        if(json!=null && json!=""){
            temp  = gson.fromJson(json, type)
            if(temp.find {  x -> x.channel_id == channel_id} in temp){
                return true
            }
            else{
                return false
            }
        }
        else{
            return false
        }
    }

    fun onToggleClicked(view: View) {
        // Reads the state the toggle has after the click.
        val on = (view as ToggleButton).isChecked
        if (on) {
            val channel = LastestChannels(
                channel_id,
                channel_name,
                channel_logo,
                channel_url
            )
            loadData("favorite list")
            LastChannels.reverse()
            // When checked, moves the channel to the front of the favorites, using the same
            // reverse, remove, append and reverse steps as the history.
            togglebutton!!.setBackgroundResource(R.drawable.fav_icon_orang)

            val check = LastChannels.find { x -> x.channel_id == channel_id }
            if (check in LastChannels) {
                LastChannels.removeAll { x -> x.channel_id == channel_id }
            }
            LastChannels.add(channel)
            LastChannels.reverse()
            saveDataHistory("favorite list")
        } else {
            togglebutton!!.setBackgroundResource(R.drawable.fav_icon_white)
            // When unchecked, removes every entry with this id; no reversal is needed because the
            // order of the remaining entries is unchanged.
            loadData("favorite list")
            val checklast = LastChannels.find { x -> x.channel_id == channel_id }
            if (checklast in LastChannels) {
                LastChannels.removeAll { x -> x.channel_id == channel_id }
            }
            saveDataHistory("favorite list")
        }
    }


    override fun onPause() {
        // The banner AdView is paused, resumed and destroyed alongside the activity lifecycle.
        val mAdView = findViewById<AdView>(R.id.ad_view)
        mAdView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val mAdView = findViewById<AdView>(R.id.ad_view)
        mAdView.resume()
    }

    override fun onDestroy() {
        val mAdView = findViewById<AdView>(R.id.ad_view)
        mAdView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // If an interstitial is ready, back shows it, and the activity finishes once the ad
        // closes; otherwise back behaves normally.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            mInterstitialAd.adListener = object : AdListener(){
                override fun onAdClosed() {
                    super.onAdClosed()
                    this@PlayVideo.finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }
}
