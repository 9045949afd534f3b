/*
 * Holds one watched channel plus a formatted date string; FavoriteFragment restores lists of these
 * from JSON.
 */
package com.fenbelor.tvsea.dataclass

import java.util.Date

/**
 * The date default is the current time, formatted when each object is constructed.
 */
class LastestChannels(channel_id: Int? = 0, channel_name: String? = null, channel_logo: String? = null, channel_url: String? = null, date: String? = simpleDateFormat.format(Date())) {
    //ข้อมูลของช่องดูทีวีออนไลน์ล่าสุดที่ดูไป
    var channel_id: Int? = channel_id
    var channel_name: String? = channel_name
    var channel_logo: String? = channel_logo
    var channel_url: String? = channel_url
    var date: String? = date
}
