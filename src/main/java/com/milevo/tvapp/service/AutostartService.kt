/*
 * Foreground service that keeps StartAppReceiver registered at runtime so screen-on, and on most
 * devices boot, broadcasts reach it. onCreate first posts the ongoing notification that foreground
 * state requires, then registers the receiver. onDestroy cancels the receiver's pending
 * subscription before unregistering it.
 */
package com.milevo.tvapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.milevo.tvapp.receiver.StartAppReceiver

class AutostartService : Service() {
  private val receiver = StartAppReceiver()

  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * START_STICKY asks the system to recreate the service after it is killed, which re-runs
   * onCreate and the registration.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

  override fun onCreate() {
    val channelName = "acmetv-channel"
    // Notification channels exist only from API 26 (O); older releases get an empty id, which
    // NotificationCompat does not use there.
    val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      "acmetv".also {
        // IMPORTANCE_NONE blocks notifications posted on this channel from being shown.
        val chan = NotificationChannel(
          it,
          channelName,
          NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)
      }
    } else {
      ""
    }

    val notification = NotificationCompat.Builder(this, channelId).apply {
      setOngoing(true)
      setContentTitle("")
      setSmallIcon(android.R.drawable.stat_sys_download)
      setTicker("")
    }.build()
    startForeground(8081, notification)

    val intentFilter = IntentFilter()
    // These two Build.DEVICE values do not register for boot completion; screen-on is registered
    // on every device.
    if (Build.DEVICE != "HPA12_8GB" && Build.DEVICE != "SEI300T") {
      intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
    }
    intentFilter.addAction(Intent.ACTION_SCREEN_ON)
    registerReceiver(receiver, intentFilter)
  }

  override fun onDestroy() {
    // Disposing before unregistering stops a pending lookup from starting the activity after the
    // service is gone.
    receiver.disposable?.dispose()
    unregisterReceiver(receiver)
    super.onDestroy()
  }
}
