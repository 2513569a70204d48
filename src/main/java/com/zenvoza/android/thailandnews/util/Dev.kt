/*
 * Debug-only helpers that log under the tag DEBUG and show long toasts; in release builds both do
 * nothing.
 */
package com.zenvoza.android.thailandnews.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.zenvoza.android.thailandnews.BuildConfig

class Dev {
    companion object {
        fun toast(context:Context, message:String) {
            if (BuildConfig.DEBUG) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        fun log(message:String) {
            if (BuildConfig.DEBUG) {
                Log.i("DEBUG", message)
            }
        }

        /**
         * Sends one message to both outputs, the log before the toast.
         */
        fun all(context:Context, message:String) {
            Dev.log(message)
            Dev.toast(context, message)
        }

        /**
         * Builds a new mutable list holding one fixed identifier string on each call.
         */
        fun testDevices() : List<String> {
            return mutableListOf(
                "149946F1047F5AA4E724F8D9F2F87248"
            )
        }
    }
}
