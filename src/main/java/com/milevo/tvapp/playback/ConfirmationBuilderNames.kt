package com.milevo.tvapp.playback

import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment

/** The confirmation builder's options text (shown as its claim) as ZapResultHandler names it. */
fun ConfirmationFragment.Builder.setSelectOptions(selectOptions: String) = apply { this.selectOptions = selectOptions }

/** The confirmation builder's arrows switch as ZapResultHandler names it. */
fun ConfirmationFragment.Builder.setShowArrowsBool(showArrows: Boolean) = setShowArrows(showArrows)
