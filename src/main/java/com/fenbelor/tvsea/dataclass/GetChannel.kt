/*
 * Holds one channel with an Int id defaulting to 0, unlike the String id in Channels; other fields
 * default to null.
 */
package com.fenbelor.tvsea.dataclass

class GetChannel(
        channel_id: Int?= 0,
        channel_name: String?= null,
        channel_logo: String?= null,
        channel_url: String?= null

) {
//ข้อมูลของช่องดูออนไลน์
    var channel_id: Int? = channel_id
    var channel_name: String?=channel_name
    var channel_logo: String?=channel_logo
    var channel_url: String?=channel_url
}
