// Stand-in for the Google Mobile Ads SDK's initialization types: only the members that the app calls.
package com.google.android.gms.ads.initialization

class InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
