/*
 * Holds one row of a contract price upload as a plain Serializable bean. Text values are kept in
 * String fields, while resolved objects (business unit, material, customers, cost indicator) and
 * dates sit in separate typed fields. Every accessor reads or writes a single field with no
 * conversion, check or cross-update, so the String and typed forms of the same value stay
 * independent and whoever fills one must also fill the other. Unset fields stay null, seq stays 0
 * and errorRow stays false.
 */
package com.solbeza.emasia.webquote.commodity.bean;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.CostIndicator;
import com.solbeza.emasia.webquote.entity.Customer;
import com.solbeza.emasia.webquote.entity.Material;

import java.io.Serializable;
import java.util.Date;

public class ContractPriceUploadBean implements Serializable {

    /**
     * Fixed stream version id; changing it makes instances serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5776665768758479406L;

    /**
     * Plain int with no bounds check, zero until setSeq is called; the class neither assigns it
     * nor checks that it is unique.
     */
    private int seq;

    /**
     * Raw text columns; numbers and dates such as normSell, cost, vendorQuoteQty, startDate and
     * shipmentValidity are kept as strings, so no parse error can arise inside this bean and
     * malformed text is stored unchanged.
     */
    private String mfr;
    private String fullMfrPart;
    private String customerName;
    private String soldToCode;
    private String endCustomerName;
    private String endCustomerCode;
    private String normSell;
    private String cost;
    private String currency;
    private String startDate;
    private String validity;
    private String shipmentValidity;
    private String costIndicator;
    private String vendorQuoteNo;
    private String vendorQuoteQty;
    private String solbezaQCComment;
    private String overriddenStr;

    /**
     * Typed counterparts kept apart from the strings above; serializing the bean needs each
     * non-null one of these objects to be serializable, otherwise writeObject throws
     * NotSerializableException.
     */
    private BizUnit bizUnit;
    private Material material;
    private Date dShipmentValidity;
    private Date dStartDate;
    private Customer soldToCustomer;
    private Customer endCustomer;
    private CostIndicator ocostIndicator;

    /**
     * False by default; nothing in this class sets it from the other fields.
     */
    private boolean errorRow;

    public String getOverriddenStr() {
        return overriddenStr;
    }

    public void setOverriddenStr(String overriddenStr) {
        this.overriddenStr = overriddenStr;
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSoldToCode() {
        return soldToCode;
    }

    public void setSoldToCode(String soldToCode) {
        this.soldToCode = soldToCode;
    }

    public String getEndCustomerName() {
        return endCustomerName;
    }

    public void setEndCustomerName(String endCustomerName) {
        this.endCustomerName = endCustomerName;
    }

    public String getEndCustomerCode() {
        return endCustomerCode;
    }

    public void setEndCustomerCode(String endCustomerCode) {
        this.endCustomerCode = endCustomerCode;
    }

    public String getNormSell() {
        return normSell;
    }

    public void setNormSell(String normSell) {
        this.normSell = normSell;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getCostIndicator() {
        return costIndicator;
    }

    public void setCostIndicator(String costIndicator) {
        this.costIndicator = costIndicator;
    }

    public String getVendorQuoteNo() {
        return vendorQuoteNo;
    }

    public void setVendorQuoteNo(String vendorQuoteNo) {
        this.vendorQuoteNo = vendorQuoteNo;
    }

    public String getVendorQuoteQty() {
        return vendorQuoteQty;
    }

    public void setVendorQuoteQty(String vendorQuoteQty) {
        this.vendorQuoteQty = vendorQuoteQty;
    }

    public String getSolbezaQCComment() {
        return solbezaQCComment;
    }

    public void setSolbezaQCComment(String solbezaQCComment) {
        this.solbezaQCComment = solbezaQCComment;
    }

    public String getShipmentValidity() {
        return shipmentValidity;
    }

    public void setShipmentValidity(String shipmentValidity) {
        this.shipmentValidity = shipmentValidity;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public BizUnit getBizUnit() {
        return bizUnit;
    }

    public void setBizUnit(BizUnit bizUnit) {
        this.bizUnit = bizUnit;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it through the returned reference
     * changes this bean.
     */
    public Date getdShipmentValidity() {
        return dShipmentValidity;
    }

    /**
     * Stores the reference given; it does not update shipmentValidity, and setShipmentValidity
     * likewise leaves this field alone.
     */
    public void setdShipmentValidity(Date dShipmentValidity) {
        this.dShipmentValidity = dShipmentValidity;
    }

    public Date getdStartDate() {
        return dStartDate;
    }

    public void setdStartDate(Date dStartDate) {
        this.dStartDate = dStartDate;
    }

    public Customer getSoldToCustomer() {
        return soldToCustomer;
    }

    public void setSoldToCustomer(Customer soldToCustomer) {
        this.soldToCustomer = soldToCustomer;
    }

    public Customer getEndCustomer() {
        return endCustomer;
    }

    public void setEndCustomer(Customer endCustomer) {
        this.endCustomer = endCustomer;
    }

    public boolean isErrorRow() {
        return errorRow;
    }

    public void setErrorRow(boolean errorRow) {
        this.errorRow = errorRow;
    }

    /**
     * Returns the typed cost indicator, separate from the costIndicator string returned by
     * getCostIndicator; the two may disagree, since neither setter touches the other.
     */
    public CostIndicator getOcostIndicator() {
        return ocostIndicator;
    }

    public void setOcostIndicator(CostIndicator ocostIndicator) {
        this.ocostIndicator = ocostIndicator;
    }

}
