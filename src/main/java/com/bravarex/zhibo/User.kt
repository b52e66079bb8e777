/*
 * Plain holder for a session's token, refresh token and expiry text, plus nested signing and
 * storage records; reading a lateinit field before it is set throws.
 */
package com.bravarex.zhibo

class User {

    lateinit var expires: String

    lateinit var token: String

    lateinit var refresh_token: String

    lateinit var sign: RoomserviceSign

    lateinit var cosInfo: CosInfo

    class RoomserviceSign{
        var sdkAppID = 0L
        lateinit var userID: String
        lateinit var accountType: String
        lateinit var userSig: String
    }

    class CosInfo {
         lateinit var Bucket: String
         lateinit var Region: String
         lateinit var SecretId: String
         var Appid = 0L
    }
}
