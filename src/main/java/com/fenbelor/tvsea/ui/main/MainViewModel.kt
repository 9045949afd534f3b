/*
 * Declares an empty ViewModel that MainFragment obtains for its own scope.
 */
package com.fenbelor.tvsea.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {

}
