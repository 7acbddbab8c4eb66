/*
 * Carries one parsed row of a pricer upload through checking and saving. The text cells are filled
 * first, then the matching Material, CostIndicator and Pricer entities are attached.
 * PricerUtils.convert reads both kinds to build a SimplePricer. initPricerUploadParametersBean in
 * PricerUploadCommonSB fills ocostIndicator from the costIndicator text when it is still null, so
 * that text must match a CostIndicator name exactly.
 */
package com.solbeza.emasia.webquote.commodity.bean;

import com.solbeza.emasia.webquote.entity.CostIndicator;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.Pricer;

import java.io.Serializable;

/**
 * One row of a pricer upload file. The String fields hold the cell text; material, ocostIndicator
 * and pricer hold the entities found for it. The quotation effective date is dd/MM/yyyy, validity
 * the number of days the price stays valid from that date, and the quantity breaks and their
 * prices go pairwise (the same index).
 */
public class PricerUploadTemplateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int lineSeq;
    private String pricerType;
    private String mfr;
    private String fullMfrPart;
    private String region;
    /**
     * Cell text only. The entity used for saving is ocostIndicator, which is looked up by this
     * exact name.
     */
    private String costIndicator;
    /**
     * Empty text makes PricerUtils use today at midnight and leave displayQuoteEffDate null. Other
     * text that does not parse as dd/MM/yyyy gives a null effective date.
     */
    private String quotationEffectiveDate;
    /**
     * When not empty, this must parse as a whole number (surrounding blanks allowed), or
     * getEffectiveTo throws NumberFormatException. For example, "30" ends the range 30 days after
     * the effective date.
     */
    private String validity;
    /**
     * Both arrays start empty, so a row with no breaks converts to an empty break list rather than
     * failing. convert reads quantityBreakPrices at each break's index, so it needs at least as
     * many prices as breaks.
     */
    private String[] quantityBreaks = new String[0];
    private String[] quantityBreakPrices = new String[0];
    private Material material;
    private CostIndicator ocostIndicator;
    private Pricer pricer;
    private String qedCheckState;

    public int getLineSeq() {
        return lineSeq;
    }

    public void setLineSeq(int lineSeq) {
        this.lineSeq = lineSeq;
    }

    public String getPricerType() {
        return pricerType;
    }

    public void setPricerType(String pricerType) {
        this.pricerType = pricerType;
    }

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public String getFullMfrPart() {
        return fullMfrPart;
    }

    public void setFullMfrPart(String fullMfrPart) {
        this.fullMfrPart = fullMfrPart;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCostIndicator() {
        return costIndicator;
    }

    public void setCostIndicator(String costIndicator) {
        this.costIndicator = costIndicator;
    }

    public String getQuotationEffectiveDate() {
        return quotationEffectiveDate;
    }

    public void setQuotationEffectiveDate(String quotationEffectiveDate) {
        this.quotationEffectiveDate = quotationEffectiveDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String[] getQuantityBreaks() {
        return quantityBreaks;
    }

    /**
     * Keeps the array passed in, not a copy. Calling it with no arguments stores an empty array,
     * while an explicit null stores null.
     */
    public void setQuantityBreaks(String... quantityBreaks) {
        this.quantityBreaks = quantityBreaks;
    }

    public String[] getQuantityBreakPrices() {
        return quantityBreakPrices;
    }

    public void setQuantityBreakPrices(String... quantityBreakPrices) {
        this.quantityBreakPrices = quantityBreakPrices;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public CostIndicator getOcostIndicator() {
        return ocostIndicator;
    }

    public void setOcostIndicator(CostIndicator ocostIndicator) {
        this.ocostIndicator = ocostIndicator;
    }

    public Pricer getPricer() {
        return pricer;
    }

    public void setPricer(Pricer pricer) {
        this.pricer = pricer;
    }

    public String getQedCheckState() {
        return qedCheckState;
    }

    public void setQedCheckState(String qedCheckState) {
        this.qedCheckState = qedCheckState;
    }
}
