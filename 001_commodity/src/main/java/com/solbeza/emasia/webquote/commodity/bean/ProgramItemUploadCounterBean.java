/*
 * Tallies the outcome of a program item upload as twenty int counters. Six groups (part, normal,
 * program, contract price, simple pricer and sales cost pricer items) each have added, updated and
 * removed counts, plus separate counts of firesales and commodity items. Each setter overwrites
 * its counter and each getter reads it, with no increment method, so accumulating a total takes a
 * get followed by a set. A new instance starts every counter at zero and there is no reset, so a
 * fresh count needs a fresh object.
 */
package com.solbeza.emasia.webquote.commodity.bean;

import java.io.Serializable;

public class ProgramItemUploadCounterBean implements Serializable {

    /**
     * Fixed stream version id; changing it breaks deserialization of instances written with the
     * old value.
     */
    private static final long serialVersionUID = 8503338386966128444L;
    /**
     * Counters have no lower or upper bound: a negative value is stored as given, and adding one
     * to Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    private int addedPartCount;
    private int updatedPartCount;
    private int removedPartCount;

    /**
     * The normal group is independent of the part group above; updating one never changes the
     * other.
     */
    private int addedNormalCount;
    private int updatedNormalCount;
    private int removedNormalCount;

    private int addedProgramCount;
    private int updatedProgramCount;
    private int removedProgramCount;

    /**
     * The contract price triple follows the same added, updated and removed pattern as the other
     * groups; each of the three is set on its own, so their sum is never checked against any row
     * total.
     */
    private int addedContractPriceCount;
    private int updatedContractPriceCount;
    private int removedContractPriceCount;

    private int addedSimplePricerCount;
    private int updatedSimplePricerCount;
    private int removedSimplePricerCount;

    private int addedSalesCostPricerCount;
    private int updatedSalesCostPricerCount;
    private int removedSalesCostPricerCount;

    /**
     * Counted apart from the added, updated and removed groups, and nothing here ties these two to
     * those totals.
     */
    private int numberOfFiresalesItem;
    private int numberOfCommodityItem;

    public int getAddedContractPriceCount() {
        return addedContractPriceCount;
    }

    /**
     * Overwrites rather than adds: to record one more added row, call
     * setAddedContractPriceCount(getAddedContractPriceCount() + 1), so 3 becomes 4.
     */
    public void setAddedContractPriceCount(int addedContractPriceCount) {
        this.addedContractPriceCount = addedContractPriceCount;
    }

    public int getUpdatedContractPriceCount() {
        return updatedContractPriceCount;
    }

    public void setUpdatedContractPriceCount(int updatedContractPriceCount) {
        this.updatedContractPriceCount = updatedContractPriceCount;
    }

    public int getAddedNormalCount() {
        return addedNormalCount;
    }

    public void setAddedNormalCount(int addedNormalCount) {
        this.addedNormalCount = addedNormalCount;
    }

    public int getUpdatedNormalCount() {
        return updatedNormalCount;
    }

    public void setUpdatedNormalCount(int updatedNormalCount) {
        this.updatedNormalCount = updatedNormalCount;
    }

    public int getAddedProgramCount() {
        return addedProgramCount;
    }

    public void setAddedProgramCount(int addedProgramCount) {
        this.addedProgramCount = addedProgramCount;
    }

    public int getUpdatedProgramCount() {
        return updatedProgramCount;
    }

    public void setUpdatedProgramCount(int updatedProgramCount) {
        this.updatedProgramCount = updatedProgramCount;
    }

    public int getNumberOfFiresalesItem() {
        return numberOfFiresalesItem;
    }

    /**
     * Stores the count as given; it is not derived from any other counter in this bean.
     */
    public void setNumberOfFiresalesItem(int numberOfFiresalesItem) {
        this.numberOfFiresalesItem = numberOfFiresalesItem;
    }

    public int getNumberOfCommodityItem() {
        return numberOfCommodityItem;
    }

    public void setNumberOfCommodityItem(int numberOfCommodityItem) {
        this.numberOfCommodityItem = numberOfCommodityItem;
    }

    public int getRemovedContractPriceCount() {
        return removedContractPriceCount;
    }

    public void setRemovedContractPriceCount(int removedContractPriceCount) {
        this.removedContractPriceCount = removedContractPriceCount;
    }

    public int getRemovedNormalCount() {
        return removedNormalCount;
    }

    public void setRemovedNormalCount(int removedNormalCount) {
        this.removedNormalCount = removedNormalCount;
    }

    public int getAddedPartCount() {
        return addedPartCount;
    }

    public void setAddedPartCount(int addedPartCount) {
        this.addedPartCount = addedPartCount;
    }

    public int getUpdatedPartCount() {
        return updatedPartCount;
    }

    public void setUpdatedPartCount(int updatedPartCount) {
        this.updatedPartCount = updatedPartCount;
    }

    public int getRemovedPartCount() {
        return removedPartCount;
    }

    public void setRemovedPartCount(int removedPartCount) {
        this.removedPartCount = removedPartCount;
    }

    public int getRemovedProgramCount() {
        return removedProgramCount;
    }

    public void setRemovedProgramCount(int removedProgramCount) {
        this.removedProgramCount = removedProgramCount;
    }

    public int getAddedSimplePricerCount() {
        return addedSimplePricerCount;
    }

    public void setAddedSimplePricerCount(int addedSimplePricerCount) {
        this.addedSimplePricerCount = addedSimplePricerCount;
    }

    public int getUpdatedSimplePricerCount() {
        return updatedSimplePricerCount;
    }

    public void setUpdatedSimplePricerCount(int updatedSimplePricerCount) {
        this.updatedSimplePricerCount = updatedSimplePricerCount;
    }

    public int getRemovedSimplePricerCount() {
        return removedSimplePricerCount;
    }

    public void setRemovedSimplePricerCount(int removedSimplePricerCount) {
        this.removedSimplePricerCount = removedSimplePricerCount;
    }

    public int getAddedSalesCostPricerCount() {
        return addedSalesCostPricerCount;
    }

    public void setAddedSalesCostPricerCount(int addedSalesCostPricerCount) {
        this.addedSalesCostPricerCount = addedSalesCostPricerCount;
    }

    public int getUpdatedSalesCostPricerCount() {
        return updatedSalesCostPricerCount;
    }

    public void setUpdatedSalesCostPricerCount(int updatedSalesCostPricerCount) {
        this.updatedSalesCostPricerCount = updatedSalesCostPricerCount;
    }

    public int getRemovedSalesCostPricerCount() {
        return removedSalesCostPricerCount;
    }

    /**
     * Like every setter here, it returns nothing and leaves the other counters untouched.
     */
    public void setRemovedSalesCostPricerCount(int removedSalesCostPricerCount) {
        this.removedSalesCostPricerCount = removedSalesCostPricerCount;
    }
}
