// Stand-in for LitePal's org.litepal.crud.LitePalSupport: base class of the stored entities (see DataHandler).
package org.litepal.crud;

import java.io.Serializable;

public class LitePalSupport implements Serializable {

    /** Row id once saved; 0 while unsaved. */
    protected long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or rewrites every column when already saved; links saved associated rows. */
    public boolean save() {
        return DataHandler.save(this);
    }

    /** Writes the fields that differ from a fresh instance into row {@code id}; returns rows changed. */
    public int update(long id) {
        return DataHandler.update(this, id);
    }

    /** Like update(id) for every row matching the where clause ({@code "name = ?", value}). */
    public int updateAll(String... conditions) {
        return DataHandler.updateAll(this, conditions);
    }

    /** Deletes this row and the rows of one-to-many lists that point at it; returns rows deleted. */
    public int delete() {
        return DataHandler.delete(this);
    }
}
