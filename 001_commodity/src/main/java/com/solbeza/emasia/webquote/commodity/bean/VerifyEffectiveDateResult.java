/*
 * Holds, as plain text, the four values that together identify a pricer in an effective date
 * check. The fields are independent, and none is checked or required.
 */
package com.solbeza.emasia.webquote.commodity.bean;

import java.io.Serializable;

/**
 * The key of a pricer whose effective dates were checked: manufacturer, part, business unit and
 * cost indicator.
 */
public class VerifyEffectiveDateResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mfr;
    private String fullMfrPartNumber;
    private String bizUnit;
    /**
     * The cost indicator name as text, not the CostIndicator entity.
     */
    private String costIndicator;

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public String getFullMfrPartNumber() {
        return fullMfrPartNumber;
    }

    public void setFullMfrPartNumber(String fullMfrPartNumber) {
        this.fullMfrPartNumber = fullMfrPartNumber;
    }

    public String getBizUnit() {
        return bizUnit;
    }

    public void setBizUnit(String bizUnit) {
        this.bizUnit = bizUnit;
    }

    public String getCostIndicator() {
        return costIndicator;
    }

    public void setCostIndicator(String costIndicator) {
        this.costIndicator = costIndicator;
    }
}
