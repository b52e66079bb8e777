/*
 * Builds the gift catalogue from three parallel arrays, where image resource, display name and
 * value share an index, and getGift turns each index into one Gift.
 */
package com.tencent.qcloud.xiaozhibo.anchor;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.bean.Gift;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    static final int[] giftImg = {R.mipmap.ic_gift_spaceship,
            R.mipmap.ic_gift_rocket,
            R.mipmap.ic_gift_fighter,
            R.mipmap.ic_gift_car,
            R.mipmap.ic_gift_glasses,
            R.mipmap.ic_gift_chip,
            R.mipmap.ic_gift_up,
            R.mipmap.ic_gift_red
    };

    static final String[] giftName = {"宇宙飞船",
            "星际火箭",
            "时空战机",
            "探险汽车",
            "激光眼镜",
            "陨石碎片",
            "赞",
            "红包"};

    /**
     * The last gift has value 0, unlike every other entry.
     */
    static final int[] giftValue = {1, 2, 5, 8, 10, 20, 50, 0};


    public static List<Gift> getGift() {
        List<Gift> giftList = new ArrayList<>();
        // Loops over giftImg's length, so giftName and giftValue must be at least as long and in
        // the same order, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < giftImg.length; i++) {
            Gift gift = new Gift();
            gift.setImg(giftImg[i]);
            gift.setName(giftName[i]);
            gift.setValue(giftValue[i]);
            giftList.add(gift);
        }
        return giftList;
    }
}
