package com.bravarex.wallet.db.entity;

import java.util.ArrayList;
import java.util.List;

/** A page of announcements from the wallet backend (Gson bean). */
public class Notices {

    private List<Notice> list;

    public List<Notice> getList() {
        return list == null ? new ArrayList<Notice>() : list;
    }
}
