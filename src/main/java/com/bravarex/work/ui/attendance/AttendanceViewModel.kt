package com.bravarex.work.ui.attendance

import android.content.Context
import androidx.lifecycle.ViewModel

/** View model of the attendance screen. */
class AttendanceViewModel(val context: Context, val repository: WorkRepository) : ViewModel()
