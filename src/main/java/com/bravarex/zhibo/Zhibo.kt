/*
 * Three lateinit text fields; reading one before it is assigned throws.
 */
package com.bravarex.zhibo

class Zhibo {
    lateinit var status: String

    lateinit var img: String

    lateinit var author: String
}
