/*
 * Shows the disconnected screen by inflating its layout, requiring the OK button to exist, setting
 * the layout as content and handing the button's clicks to OkClickListener.
 */
package com.milevo.tvapp.view.disconnected

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import app.base.BaseLocaleActivity
import app.disconnected.OkClickListener
import app.util.CommonUtils
import com.milevo.tvapp.R

class DisconnectedActivity : BaseLocaleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutInflater.from(this).inflate(R.layout.activity_disconnected, null, false)
        val root = view as FrameLayout
        // Fails before anything is shown if the layout lacks okBtn, naming the missing resource.
        val okBtn = CommonUtils.findChildViewById(view, R.id.okBtn) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.okBtn))

        setContentView(root)
        okBtn.setOnClickListener(OkClickListener)
    }

    companion object
}
