/*
 * Pairs a nullable country name with a nullable platform Image logo, both reassignable.
 */
package com.fenbelor.tvsea.dataclass

import android.media.Image

class Country(country_name: String? = null, country_logo: Image? = null) {
    //ข้อมูลของ ชื่อประเทศ+โลโก้
    var country_name: String? = country_name
    var country_logo: Image? = country_logo
}
