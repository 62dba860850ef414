/*
 * Groups four lists of Groups items from the horizontal scroll menu library, named areas, groups,
 * sorts and gerens, each with a plain getter and setter.
 */
package com.melvaza.lemonvideolib.play.bean;

import com.lanririo.horizontalscrollmenu.Groups;

import java.util.List;

public class FindCondition {


    /**
     * Each list is null until its setter runs, and the getters return the stored list itself.
     */
    private List<Groups> areas;
    private List<Groups> groups;
    private List<Groups> sorts;
    private List<Groups> gerens;

    public List<Groups> getGroups() {
        return groups;
    }

    public void setGroups(List<Groups> groups) {
        this.groups = groups;
    }

    public List<Groups> getAreas() {
        return areas;
    }

    public void setAreas(List<Groups> areas) {
        this.areas = areas;
    }

    public List<Groups> getGerens() {
        return gerens;
    }

    public void setGerens(List<Groups> gerens) {
        this.gerens = gerens;
    }

    public List<Groups> getSorts() {
        return sorts;
    }

    public void setSorts(List<Groups> sorts) {
        this.sorts = sorts;
    }
}
