/*
 * Holds three lists of Float values, each starting as an empty ArrayList rather than null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import java.util.ArrayList;
import java.util.List;

public class Graph {

    private List<Float>  list_1 = new ArrayList<>();
    private List<Float> list_2 = new ArrayList<>();
    private List<Float> list_3 = new ArrayList<>();

    public Graph() {

    }

    /**
     * Getters hand back the stored list itself, so adding to the result changes this object;
     * setters replace it, and a null passed in makes the matching getter return null.
     */
    public List<Float> getList_1() {
        return list_1;
    }

    public List<Float> getList_2() {
        return list_2;
    }

    public List<Float> getList_3() {
        return list_3;
    }

    public void setList_1(List<Float> list_1) {
        this.list_1 = list_1;
    }

    public void setList_2(List<Float> list_2) {
        this.list_2 = list_2;
    }

    public void setList_3(List<Float> list_3) {
        this.list_3 = list_3;
    }
}
