/*
 * Holds one channel's id, logo, name and URL as nullable strings.
 */
package com.fenbelor.tvsea.dataclass

import java.text.SimpleDateFormat

class Channels {
    //ช่องทีวีออนไลน์
    var channel_id: String? = null
    var channel_logo: String? = null
    var channel_name: String? = null
    var channel_url: String? = null
}

/**
 * Top-level and mutable; LastestChannels formats its default date with it.
 */
var simpleDateFormat = SimpleDateFormat("dd-MM-yyyy : HH.mm")
