package com.fenbelor.tvsea.dataclass

class ChannelRest {
    //ประเภทข้อมูล Rest api ส่งมาจาก api call
    var status: Boolean? = false
    var totals: String? = null
    var channels: Channels

    /**
     * channels is set at construction, so it is never null and readers need no null check.
     */
    init {
        channels = Channels()
    }
}
