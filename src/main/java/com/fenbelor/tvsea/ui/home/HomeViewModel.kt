/*
 * Holds a fixed string in LiveData; HomeFragment obtains this model but reads nothing from it.
 */
package com.fenbelor.tvsea.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}
