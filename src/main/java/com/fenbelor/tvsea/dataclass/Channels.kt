package com.fenbelor.tvsea.dataclass

/**
 * Fields keep their snake_case names because Gson matches JSON keys to field names; any missing
 * key stays null.
 */
class Channels {
    //ช่องทีวีออนไลน์
    var channel_id: String? = null
    var channel_logo: String? = null
    var channel_name: String? = null
    var channel_url: String? = null
}
