/*
 * Carries lookup maps and a set of Long ids for a pricer upload, grouped in one Serializable bean.
 * The constructor creates each collection empty, so a fresh instance returns non-null maps and a
 * non-null set until a setter replaces them, and callers fill them in place through the getters.
 */
package com.solbeza.emasia.webquote.commodity.bean;

import com.solbeza.emasia.webquote.entity.CostIndicator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PricerUploadParametersBean implements Serializable {
    private static final long serialVersionUID = 1881503987094157295L;

    /**
     * Keys are typed Object, so lookups rely on the key class's equals and hashCode: an entry
     * stored under Integer 5 is not found with Long 5L.
     */
    private Map<Object, Object> manfterNMap;
    private Map<Object, Object> groupMap1;
    private Map<Object, Object> groupMap2;
    private Map<Object, CostIndicator> costIdtMap;
    private Map<Object, Object> categoryMap;
    private Map<Object, Object> pgmTypeMap;
    private Map<Object, Object> regionMap;
    /**
     * Holds Long values only; calling contains with an int argument boxes it to Integer, which
     * never matches a stored Long.
     */
    private Set<Long> pTypeIdSet;



    public PricerUploadParametersBean() {
        super();
        manfterNMap = new HashMap<Object, Object>();
        groupMap1 = new HashMap<Object, Object>();
        groupMap2 = new HashMap<Object, Object>();
        costIdtMap = new HashMap<Object, CostIndicator>();
        categoryMap = new HashMap<Object, Object>();
        pgmTypeMap = new HashMap<Object, Object>();
        regionMap = new HashMap<Object, Object>();
        pTypeIdSet = new HashSet<Long>();
    }

    /**
     * Returns the live map, not a copy; every getter here does the same, so changes made by a
     * caller are seen by every later reader.
     */
    public Map<Object, Object> getManfterNMap() {
        return manfterNMap;
    }

    /**
     * Replaces the reference without copying or a null check; passing null makes later
     * getManfterNMap calls return null.
     */
    public void setManfterNMap(Map<Object, Object> manfterNMap) {
        this.manfterNMap = manfterNMap;
    }

    public Map<Object, Object> getGroupMap1() {
        return groupMap1;
    }

    public void setGroupMap1(Map<Object, Object> groupMap1) {
        this.groupMap1 = groupMap1;
    }

    public Map<Object, Object> getGroupMap2() {
        return groupMap2;
    }

    public void setGroupMap2(Map<Object, Object> groupMap2) {
        this.groupMap2 = groupMap2;
    }

    public Map<Object, CostIndicator> getCostIdtMap() {
        return costIdtMap;
    }

    public void setCostIdtMap(Map<Object, CostIndicator> costIdtMap) {
        this.costIdtMap = costIdtMap;
    }

    public Map<Object, Object> getCategoryMap() {
        return categoryMap;
    }

    public void setCategoryMap(Map<Object, Object> categoryMap) {
        this.categoryMap = categoryMap;
    }

    public Map<Object, Object> getPgmTypeMap() {
        return pgmTypeMap;
    }

    public void setPgmTypeMap(Map<Object, Object> pgmTypeMap) {
        this.pgmTypeMap = pgmTypeMap;
    }

    public Map<Object, Object> getRegionMap() {
        return regionMap;
    }

    public void setRegionMap(Map<Object, Object> regionMap) {
        this.regionMap = regionMap;
    }

    public Set<Long> getpTypeIdSet() {
        return pTypeIdSet;
    }

    public void setpTypeIdSet(Set<Long> pTypeIdSet) {
        this.pTypeIdSet = pTypeIdSet;
    }
}
