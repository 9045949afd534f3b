@file:JvmName("ChannelsKt")

package com.fenbelor.tvsea.dataclass

import java.text.SimpleDateFormat

/**
 * Day-month-year then hour.minute on a 24-hour clock. SimpleDateFormat is not thread-safe, so keep
 * this shared instance on one thread.
 */
var simpleDateFormat = SimpleDateFormat("dd-MM-yyyy : HH.mm")
