/*
 * Top-level throttling helpers share mutable timestamps across all callers, and an MD5 helper
 * hex-encodes a string's UTF-8 bytes with Walletapi.byteTohex.
 */
package com.bravarex.wallet.utils

import java.security.MessageDigest

import walletapi.Walletapi

private var lastCheckTime: Long = 0
private var burstCount: Long = 0

fun isTooFrequent(): Boolean {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastCheckTime < 3000) {
        burstCount++
        if (burstCount >= 6) {
            return true
        }
    } else {
        burstCount = 0
    }
    lastCheckTime = currentTime
    return false
}

/**
 * Click utils
 */
private var lastClickTime: Long = 0

fun isDoubleClick(): Boolean {
    val time = System.currentTimeMillis()
    val timeD = time - lastClickTime
    // The timestamp updates on every call, so calls at 0, 800 and 1600 ms all count as doubles.
    val isDouble = timeD <= 1000
    lastClickTime = time
    return isDouble
}
fun md5Hex(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    return Walletapi.byteTohex(md.digest(input.toByteArray()))
}
