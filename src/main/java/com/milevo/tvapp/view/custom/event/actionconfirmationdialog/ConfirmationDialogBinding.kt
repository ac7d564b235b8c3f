package com.milevo.tvapp.view.custom.event.actionconfirmationdialog

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of fragment_confirmation_dialog that ConfirmationFragment fills: the title
 * (actionDescriptionTV), the subtitle (shadowedSubtitleTV), the claim, the logo, the QR code
 * (woocomerceQRIV), the scroll arrows and the button dock.
 */
class ConfirmationDialogBinding(
    val rootLayout: ConstraintLayout,
    val titleText: TextView,
    val arrowDown: ImageView,
    val arrowUp: ImageView,
    val buttonsDockLL: LinearLayout,
    val claimText: TextView,
    val constraintParentCL: ConstraintLayout,
    val logoView: ImageView,
    val primaryActionBT: Button,
    val subtitleText: TextView,
    val qrCodeView: ImageView,
)
