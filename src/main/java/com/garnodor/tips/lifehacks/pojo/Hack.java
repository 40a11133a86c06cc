/*
 * Holds one hack row as the DAO reads and writes it. sortOrder is the primary key and the order
 * hacks are stored in, name is the hack's category, and content is its text. Two flags record
 * whether the hack is a favourite and whether it was newly fetched.
 */
package com.garnodor.tips.lifehacks.pojo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One hack: its category name, its text, and whether it is a favourite and newly fetched. The id
 * is the SortOrder key.
 */
@Entity
public class Hack {

    /**
     * Nullable, so NewHackDao can tell that a hack has no key yet (hasKey is false) and set it to
     * the row id after an insert.
     */
    @Id
    private Long sortOrder;
    private String name;
    private String content;
    private boolean favourite;
    private boolean isNew;

    public Hack(Long sortOrder, String name, String content, boolean favourite, boolean isNew) {
        this.sortOrder = sortOrder;
        this.name = name;
        this.content = content;
        this.favourite = favourite;
        this.isNew = isNew;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * NewHackDao calls this getter by this name when it binds and reads the IS_NEW column.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
