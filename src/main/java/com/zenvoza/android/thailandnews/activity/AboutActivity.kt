/*
 * Shows an about screen with a toolbar that navigates back, a version label built from a string
 * resource plus the build's version name, and buttons that hand off to other apps. Sharing sends a
 * plain-text subject and body through a system chooser. The review button tries the store app's
 * market URI first and falls back to a web page for the same package. The two provider buttons
 * open fixed web pages in a Custom Tab tinted with the primary color. All wiring happens once in
 * onCreate, and nothing is kept between clicks.
 */
package com.zenvoza.android.thailandnews.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.zenvoza.android.thailandnews.BuildConfig
import com.zenvoza.android.thailandnews.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // The navigation icon only closes this screen, which returns the user to whichever
        // activity started it.
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        findViewById<MaterialTextView>(R.id.version_text_view).apply {
            // The label and the version name are joined by one space, so a label "Version" and a
            // version name "1.2" give "Version 1.2".
            text = "${getText(R.string.about_version)} ${BuildConfig.VERSION_NAME}"
        }

        findViewById<MaterialButton>(R.id.like_this_app_share_button).setOnClickListener {
            with(Intent(Intent.ACTION_SEND)) {
                type = "text/plain"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The body ends with a store web link built from packageName at runtime, so it
                // always names the installed app's own package.
                val body = "\u0e40\u0e2e\u0e49\u0e1e\u0e27\u0e01\u0e19\u0e32\u0e22 \u0e41\u0e2d\u0e1b\u0e2d\u0e48\u0e32\u0e19\u0e02\u0e48\u0e32\u0e27\u0e44\u0e17\u0e22\u0e40\u0e08\u0e4b\u0e07\u0e14\u0e35 \u0e42\u0e2b\u0e25\u0e14\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e19\u0e30 http://play.google.com/store/apps/details?id=$packageName"
                putExtra(Intent.EXTRA_SUBJECT, "\u0e40\u0e2e\u0e49\u0e1e\u0e27\u0e01\u0e19\u0e32\u0e22 \u0e41\u0e2d\u0e1b\u0e2d\u0e48\u0e32\u0e19\u0e02\u0e48\u0e32\u0e27\u0e44\u0e17\u0e22\u0e40\u0e08\u0e4b\u0e07\u0e14\u0e35")
                putExtra(Intent.EXTRA_TEXT, body)
                // The chooser asks the user to pick a target app on each tap and is titled with
                // the share action string.
                startActivity(Intent.createChooser(this, resources.getString(R.string.action_share)))
            }
        }

        findViewById<MaterialButton>(R.id.like_this_app_review_button).setOnClickListener {
            // A market URI resolves only if a store app is installed; otherwise startActivity
            // throws ActivityNotFoundException and the catch below runs.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // The fallback opens the same listing over http in whatever handles web links; an
                // exception from this second call is not caught here.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        findViewById<MaterialButton>(R.id.news_provider_newsapi_button).setOnClickListener {
            // A new Custom Tabs intent is built on every click, with its toolbar tinted to the
            // app's primary color before build().
            with(CustomTabsIntent.Builder().apply {
                val color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)
                setToolbarColor(color)
            }.build()) {
                launchUrl(
                    this@AboutActivity,
                    Uri.parse("https://newsapi.org")
                )
            }
        }

        findViewById<MaterialButton>(R.id.news_provider_thairath_button).setOnClickListener {
            with(CustomTabsIntent.Builder().apply {
                val color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)
                setToolbarColor(color)
            }.build()) {
                launchUrl(
                    this@AboutActivity,
                    Uri.parse("https://www.thairath.co.th")
                )
            }
        }
    }
}
