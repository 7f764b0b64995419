/*
 * Holds one chapter's subtitle, title, start instant and colour view model, plus two shared
 * sentinel instances. Equality and hashing use subtitle, begin and title only, so colours never
 * affect whether two chapters match, for example in a list lookup.
 */
package com.renrovo.chapter.data;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.interactive.ViewModel;

import org.joda.time.Instant;

public class ChapterItem extends ViewModel {

    /**
     * Empty and Invalid are both built by the private constructor with blank texts, begin at
     * instant 0 and null colors, so they compare equal under equals and only a reference check
     * tells them apart.
     */
    public static final ChapterItem Empty = new ChapterItem();
    public static final ChapterItem Invalid = new ChapterItem();

    private String title;
    private String subtitle;
    private Instant begin;
    private ColorsViewModel colors;

    private ChapterItem() {
        title = "";
        subtitle = "";
        begin = new Instant(0);
    }

    /**
     * Parameter order is subtitle before title; values are stored as given, nulls included, which
     * hashCode and equals both tolerate.
     */
    public ChapterItem(String subtitle, String title, Instant beginTimeCode, ColorsViewModel colors) {
        this.subtitle = subtitle;
        this.title = title;
        this.begin = beginTimeCode;
        this.colors = colors;
    }

    public ColorsViewModel getColors() {
        return colors;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Instant getBegin() {
        return begin;
    }

    @Override
    public String toString() {
        return "ActionItem id = " + subtitle + ", title = " + title + ", beginTimeCode = " + begin;
    }

    @Override
    public int hashCode() {
        // Colors are left out here to stay consistent with equals, which also ignores them.
        int result = 1;
        result = 31 * result + ((subtitle == null) ? 0 : subtitle.hashCode());
        result = 31 * result + ((begin == null) ? 0 : begin.hashCode());
        result = 31 * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (getClass() != obj.getClass()) return false;

        ChapterItem other = (ChapterItem) obj;
        if (subtitle == null) {
            if (other.subtitle != null)
                return false;
        } else if (!subtitle.equals(other.subtitle))
            return false;

        if (begin == null) {
            if (other.begin != null)
                return false;
        } else if (!begin.equals(other.begin))
            return false;

        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;

        return true;
    }
}
