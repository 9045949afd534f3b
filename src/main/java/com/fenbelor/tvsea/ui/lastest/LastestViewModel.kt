/*
 * Holds a fixed string in LiveData; LastestFragment obtains this model but reads nothing from it.
 */
package com.fenbelor.tvsea.ui.lastest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LastestViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
