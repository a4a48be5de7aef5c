/*
 * Holds a link between two posts, stored as a string id plus linkedPostId and parentPostId values,
 * which LinkedPost_Adapter writes to and reads from the LinkedPost table through these getters and
 * setters.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LinkedPost extends BaseModel {
    private long linkedPostId;

    private long parentPostId;

    /**
     * Used as the primary key of the LinkedPost table, so two links with the same id stand for the
     * same row.
     */
    private String id;

    public LinkedPost() {
    }

    /**
     * The argument order (id, linkedPostId, parentPostId) differs from the field order, so callers
     * must pass id first.
     */
    public LinkedPost(String id, long linkedPostId, long parentPostId) {
        this.linkedPostId = linkedPostId;
        this.parentPostId = parentPostId;
        this.id = id;
    }

    public long getLinkedPostId() {
        return linkedPostId;
    }

    public void setLinkedPostId(long linkedPostId) {
        this.linkedPostId = linkedPostId;
    }

    public long getParentPostId() {
        return parentPostId;
    }

    public void setParentPostId(long parentPostId) {
        this.parentPostId = parentPostId;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
