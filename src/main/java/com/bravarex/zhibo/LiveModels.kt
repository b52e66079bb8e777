package com.bravarex.zhibo

import com.google.gson.annotations.SerializedName

// Gson models of the live backend (goapi/interface/...): categories, charge, rooms (applications), banners, apply body.

/** A page of items with the total count on the server. */
class LiveWrapped<T> {
    var items: List<T> = emptyList()
    var total: Int = 0
}

class LiveCategory {
    var id: Int = 0
    var name: String = ""
}

/** Hourly charge for a live room: unitPrice per hour in unit (e.g. a coin name). */
class LiveCharge {
    @SerializedName("unit")
    var uint: String? = null
    @SerializedName("unit_price")
    var unitPrice: Double = 0.0
}

/** One application for a live room; liveStatus 1 = to pay, 2 = paid (can start), 4 = ended. */
class LiveRoom {
    var id: Int = 0
    var title: String? = null
    var cover: String? = null
    var category: String? = null
    var duration: Long = 0
    var price: Float = 0f
    var unit: String = ""
    var status: Int = 0
    @SerializedName("live_status")
    var liveStatus: Int = 0
    @SerializedName("order_sn")
    var orderSn: String = ""
}

class LiveBannar {
    var image_url: String = ""
}

/** Body of the live-room application. */
class LiveAppParam {
    var title: String = ""
    var cover: String = ""
    @SerializedName("category_id")
    var categoryId: Int = 0
    /** Seconds. */
    var duration: Long = 0
    @SerializedName("apply_id")
    var applyId: Int = 0
    var price: Float = 0f
}
